package io.realm;

/**
 * Stands in for Realm's {@code io.realm.RealmObject}, the base class of the model classes. An
 * object is managed while it is a row of an in-memory {@link RealmStore} (it got there through
 * {@link Realm#copyToRealm}); objects built with {@code new} or given by
 * {@link Realm#copyFromRealm} are not.
 */
public abstract class RealmObject {

    /** The store holding this object as a row, or null when it is not managed. */
    transient RealmStore realm$store;

    /**
     * Deletes this row; needs a write transaction on the calling thread.
     */
    public final void deleteFromRealm() {
        RealmStore store = realm$store;
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.writingInstance().delete(this);
    }
}
