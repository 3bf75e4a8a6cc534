package io.realm;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for the
 * model class
 * {@code com.renremex.catering.cache.db.table.AnnouncementReadStatusData}:
 * one getter and one setter per persisted field, which the model implements over its own fields.
 */
public interface com_renremex_catering_cache_db_table_AnnouncementReadStatusDataRealmProxyInterface {
    String realmGet$announcementContent();

    String realmGet$promulgator();

    int realmGet$readStatus();

    int realmGet$storeId();

    String realmGet$teamId();

    String realmGet$uuid();

    void realmSet$announcementContent(String announcementContent);

    void realmSet$promulgator(String promulgator);

    void realmSet$readStatus(int readStatus);

    void realmSet$storeId(int storeId);

    void realmSet$teamId(String teamId);

    void realmSet$uuid(String uuid);
}
