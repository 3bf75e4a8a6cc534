package io.realm;

/**
 * Stands in for Realm's {@code io.realm.DynamicRealm}, the class-less view of a Realm that a
 * {@link RealmMigration} receives. In the stand-in it gives the schema of the in-memory store.
 */
public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmStore store) {
        this.schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
