package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Realm's {@code io.realm.Realm} (Realm's native core does not load on the JVM).
 * An instance is a handle on the in-memory {@link RealmStore} of its configuration: every instance
 * on the same configuration sees the same rows. As with Realm, one instance is kept per thread and
 * counted: {@link #getDefaultInstance()} on a thread that already holds an open one gives that
 * one again, and each call needs its own {@link #close()}. An instance may only be used on the
 * thread that opened it; writes need a transaction, and one transaction runs at a time.
 */
public class Realm {

    private static boolean initialized;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    final Thread thread;
    private int references = 1;
    private boolean writing;
    /** Undoes what the running transaction added or deleted, newest first, when it is cancelled. */
    private final List<Runnable> undo = new ArrayList<>();

    Realm(RealmStore store) {
        this.store = store;
        this.thread = Thread.currentThread();
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Must be called once before any other use; sets a default configuration.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (!initialized) {
            initialized = true;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return RealmStore.open(configuration).instanceForThread();
    }

    void retain() {
        references++;
    }

    boolean isWriting() {
        return writing;
    }

    public void beginTransaction() {
        checkUsable();
        if (writing) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.lockForWrite();
        writing = true;
        undo.clear();
    }

    public void commitTransaction() {
        checkWritable();
        endTransaction();
    }

    private void cancelTransaction() {
        checkWritable();
        for (int i = undo.size() - 1; i >= 0; i--) {
            undo.get(i).run();
        }
        endTransaction();
    }

    private void endTransaction() {
        writing = false;
        undo.clear();
        store.changed();
        store.unlockForWrite();
    }

    /**
     * Runs the transaction and commits it, or cancels it and rethrows when it throws.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (writing) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Stores a copy of the object and gives that managed copy; the argument stays unmanaged.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkWritable();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (object.realm$store == store) {
            return object;
        }
        final E managed = RealmStore.copy(object);
        store.insert(managed, -1);
        undo.add(new Runnable() {
            @Override
            public void run() {
                store.remove(managed);
            }
        });
        return managed;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        checkWritable();
        if (objects == null) {
            return new ArrayList<>();
        }
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealm(object));
        }
        return managed;
    }

    /**
     * Detached copies of managed objects: they stay readable after close, and changing them
     * changes nothing stored.
     */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkUsable();
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        for (E object : realmObjects) {
            if (object == null || object.realm$store != store) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            copies.add(RealmStore.copy(object));
        }
        return copies;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkUsable();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Gives back one reference; the last one closes the instance, cancelling a transaction that is
     * still running.
     */
    public void close() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (references <= 0) {
            return;
        }
        references--;
        if (references == 0) {
            if (writing) {
                cancelTransaction();
            }
            store.released(this);
        }
    }

    void delete(final RealmObject object) {
        checkWritable();
        final int index = store.remove(object);
        if (index >= 0) {
            undo.add(new Runnable() {
                @Override
                public void run() {
                    store.insert(object, index);
                }
            });
        }
    }

    void checkUsable() {
        if (references <= 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    void checkWritable() {
        checkUsable();
        if (!writing) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
