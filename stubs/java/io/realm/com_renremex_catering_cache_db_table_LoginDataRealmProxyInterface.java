package io.realm;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for the
 * model class
 * {@code com.renremex.catering.cache.db.table.LoginData}:
 * one getter and one setter per persisted field, which the model implements over its own fields.
 */
public interface com_renremex_catering_cache_db_table_LoginDataRealmProxyInterface {
    long realmGet$id();

    String realmGet$localTime();

    String realmGet$phone();

    int realmGet$type();

    void realmSet$id(long id);

    void realmSet$localTime(String localTime);

    void realmSet$phone(String phone);

    void realmSet$type(int type);
}
