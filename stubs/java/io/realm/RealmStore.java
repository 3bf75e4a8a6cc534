package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Part of the stand-in for Realm (Realm's native core does not load on the JVM): the in-memory
 * database behind one configuration name. Every {@link Realm} opened on that name shares it, so
 * what one instance commits the next one reads. Rows are the managed model objects themselves,
 * kept per class in insertion order; one write transaction runs at a time.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final Map<String, Set<String>> addedFields = new HashMap<>();
    private final Map<Thread, Realm> instances = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private long schemaVersion;
    /** Bumped on every change, so that live results know when to run their query again. */
    private long changes;

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /**
     * The store of this configuration, created empty at the configuration's schema version, or
     * brought up to it by the configuration's migration when it was opened before at a lower one.
     */
    static synchronized RealmStore open(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.name);
        if (store == null) {
            store = new RealmStore(configuration.schemaVersion);
            STORES.put(configuration.name, store);
        } else if (store.schemaVersion > configuration.schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                    + " is less than last set version " + store.schemaVersion + ".");
        } else if (store.schemaVersion < configuration.schemaVersion) {
            if (configuration.migration == null) {
                throw new IllegalStateException("Migration is required due to schema version change from "
                        + store.schemaVersion + " to " + configuration.schemaVersion + ".");
            }
            configuration.migration.migrate(new DynamicRealm(store), store.schemaVersion, configuration.schemaVersion);
            store.schemaVersion = configuration.schemaVersion;
        }
        return store;
    }

    /**
     * The calling thread's instance: opened once per thread and counted, like Realm's cache.
     */
    synchronized Realm instanceForThread() {
        Realm realm = instances.get(Thread.currentThread());
        if (realm == null) {
            realm = new Realm(this);
            instances.put(Thread.currentThread(), realm);
        } else {
            realm.retain();
        }
        return realm;
    }

    synchronized void released(Realm realm) {
        instances.remove(realm.thread);
    }

    void lockForWrite() {
        writeLock.lock();
    }

    void unlockForWrite() {
        writeLock.unlock();
    }

    /**
     * The calling thread's instance, which must be in a write transaction.
     */
    synchronized Realm writingInstance() {
        Realm realm = instances.get(Thread.currentThread());
        if (realm == null || !realm.isWriting()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        return realm;
    }

    synchronized long changes() {
        return changes;
    }

    synchronized void changed() {
        changes++;
    }

    synchronized boolean contains(RealmObject object) {
        List<RealmObject> rows = tables.get(object.getClass());
        return rows != null && indexOf(rows, object) >= 0;
    }

    synchronized void insert(RealmObject object, int index) {
        List<RealmObject> rows = table(object.getClass());
        rows.add(index < 0 ? rows.size() : Math.min(index, rows.size()), object);
        object.realm$store = this;
        changes++;
    }

    /**
     * Removes the row and gives the place it held, or -1 when it is not stored.
     */
    synchronized int remove(RealmObject object) {
        List<RealmObject> rows = tables.get(object.getClass());
        int index = rows == null ? -1 : indexOf(rows, object);
        if (index >= 0) {
            rows.remove(index);
            object.realm$store = null;
            changes++;
        }
        return index;
    }

    /**
     * A copy of the rows of this class, in insertion order.
     */
    synchronized List<RealmObject> rows(Class<?> modelClass) {
        return new ArrayList<>(table(modelClass));
    }

    synchronized Class<?> classNamed(String simpleName) {
        for (Class<?> modelClass : tables.keySet()) {
            if (modelClass.getSimpleName().equals(simpleName)) {
                return modelClass;
            }
        }
        return null;
    }

    synchronized Set<String> addedFields(String className) {
        Set<String> fields = addedFields.get(className);
        if (fields == null) {
            fields = new LinkedHashSet<>();
            addedFields.put(className, fields);
        }
        return fields;
    }

    private List<RealmObject> table(Class<?> modelClass) {
        List<RealmObject> rows = tables.get(modelClass);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(modelClass, rows);
        }
        return rows;
    }

    private static int indexOf(List<RealmObject> rows, RealmObject object) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The persisted fields of a model class: its own and its superclasses' fields below
     * RealmObject, without static and transient ones.
     */
    static List<Field> fieldsOf(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field field(Class<?> modelClass, String fieldName) {
        for (Field field : fieldsOf(modelClass)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + modelClass.getSimpleName() + "'.");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new, unmanaged object of the same class holding the same field values.
     */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copy(E source) {
        try {
            E target = (E) source.getClass().getDeclaredConstructor().newInstance();
            for (Field field : fieldsOf(source.getClass())) {
                Object value = field.get(source);
                if (value instanceof Date) {
                    value = new Date(((Date) value).getTime());
                }
                field.set(target, value);
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + source.getClass().getName(), e);
        }
    }
}
