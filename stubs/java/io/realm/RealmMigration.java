package io.realm;

/**
 * Stands in for Realm's {@code io.realm.RealmMigration}: run when a Realm whose stored schema
 * version is lower than the configuration's {@link RealmConfiguration.Builder#schemaVersion} is
 * opened, to bring the stored schema up to date.
 */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
