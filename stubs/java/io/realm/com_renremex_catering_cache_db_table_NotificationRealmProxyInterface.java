package io.realm;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for the
 * model class
 * {@code com.renremex.catering.cache.db.table.Notification}:
 * one getter and one setter per persisted field, which the model implements over its own fields.
 */
public interface com_renremex_catering_cache_db_table_NotificationRealmProxyInterface {
    String realmGet$content();

    String realmGet$fromAccount();

    long realmGet$id();

    String realmGet$phone();

    int realmGet$status();

    String realmGet$time();

    int realmGet$type();

    void realmSet$content(String content);

    void realmSet$fromAccount(String fromAccount);

    void realmSet$id(long id);

    void realmSet$phone(String phone);

    void realmSet$status(int status);

    void realmSet$time(String time);

    void realmSet$type(int type);
}
