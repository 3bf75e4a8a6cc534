package io.realm;

import java.util.Date;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for the
 * model class
 * {@code com.renremex.catering.cache.db.table.OutOfStockDishesData}:
 * one getter and one setter per persisted field, which the model implements over its own fields.
 */
public interface com_renremex_catering_cache_db_table_OutOfStockDishesDataRealmProxyInterface {
    long realmGet$cloudId();

    String realmGet$dishCode();

    int realmGet$dishId();

    String realmGet$dishName();

    Date realmGet$localTime();

    String realmGet$operationAccount();

    String realmGet$operationAccountName();

    int realmGet$outOfStock();

    int realmGet$storeId();

    void realmSet$cloudId(long cloudId);

    void realmSet$dishCode(String dishCode);

    void realmSet$dishId(int dishId);

    void realmSet$dishName(String dishName);

    void realmSet$localTime(Date localTime);

    void realmSet$operationAccount(String operationAccount);

    void realmSet$operationAccountName(String operationAccountName);

    void realmSet$outOfStock(int outOfStock);

    void realmSet$storeId(int storeId);
}
