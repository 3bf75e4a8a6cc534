package io.realm;

import java.util.Date;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for the
 * model class
 * {@code com.renremex.catering.cache.db.table.DishesOptimizeData}:
 * one getter and one setter per persisted field, which the model implements over its own fields.
 */
public interface com_renremex_catering_cache_db_table_DishesOptimizeDataRealmProxyInterface {
    int realmGet$id();

    Date realmGet$localTime();

    String realmGet$ortPhotoName();

    String realmGet$ortPhotoUrl();

    int realmGet$storeId();

    int realmGet$tag();

    int realmGet$userId();

    String realmGet$userName();

    void realmSet$id(int id);

    void realmSet$localTime(Date localTime);

    void realmSet$ortPhotoName(String ortPhotoName);

    void realmSet$ortPhotoUrl(String ortPhotoUrl);

    void realmSet$storeId(int storeId);

    void realmSet$tag(int tag);

    void realmSet$userId(int userId);

    void realmSet$userName(String userName);
}
