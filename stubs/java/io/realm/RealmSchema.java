package io.realm;

/**
 * Stands in for Realm's {@code io.realm.RealmSchema}: the classes of the in-memory store, looked
 * up by their simple class names as a migration names them.
 */
public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /**
     * The schema of the class with this name, or null when the store holds no such class.
     */
    public RealmObjectSchema get(String className) {
        Class<?> modelClass = store.classNamed(className);
        if (modelClass == null) {
            return null;
        }
        return new RealmObjectSchema(store, className, modelClass);
    }
}
