package io.realm;

import java.util.Date;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for the
 * model class
 * {@code com.renremex.catering.cache.db.table.LotteryRawData}:
 * one getter and one setter per persisted field, which the model implements over its own fields.
 */
public interface com_renremex_catering_cache_db_table_LotteryRawDataRealmProxyInterface {
    int realmGet$deviceId();

    String realmGet$deviceName();

    Date realmGet$localTime();

    String realmGet$lotteryContent();

    int realmGet$lotteryId();

    int realmGet$lotteryStatus();

    String realmGet$phone();

    int realmGet$storeId();

    String realmGet$wxName();

    void realmSet$deviceId(int deviceId);

    void realmSet$deviceName(String deviceName);

    void realmSet$localTime(Date localTime);

    void realmSet$lotteryContent(String lotteryContent);

    void realmSet$lotteryId(int lotteryId);

    void realmSet$lotteryStatus(int lotteryStatus);

    void realmSet$phone(String phone);

    void realmSet$storeId(int storeId);

    void realmSet$wxName(String wxName);
}
