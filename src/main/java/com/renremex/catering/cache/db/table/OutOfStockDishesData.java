/*
 * Realm model for one dish sell-status record in a store: the server-side record id, the dish's
 * id, code and name, the operator's account and name, an int out-of-stock state and a Date stamp.
 * Getters and setters go through realmGet$/realmSet$, which a generated Realm proxy overrides to
 * read and write the columns of a managed object; unmanaged instances keep their values in the
 * fields. cloudId is a long while storeId and dishId are int, so only cloudId can hold ids beyond
 * the int range.
 */
package com.renremex.catering.cache.db.table;

import io.realm.RealmObject;
import io.realm.com_renremex_catering_cache_db_table_OutOfStockDishesDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class OutOfStockDishesData extends RealmObject
        implements com_renremex_catering_cache_db_table_OutOfStockDishesDataRealmProxyInterface {
    /**
     * A long that reads 0 on an object not yet given a server id. No primary key is declared, so
     * Realm does not enforce uniqueness here.
     */
    private long cloudId;//服务器数据Id
    private int storeId;//门店Id
    /**
     * dishId and dishCode are stored independently, and nothing in this class ties one to the
     * other.
     */
    private int dishId;
    private String dishName;
    /**
     * The account and the operator's display name are separate columns, and this class does not
     * keep them in step.
     */
    private String operationAccount;//操作用户账号
    /**
     * A nullable Date that reads null until it is set.
     */
    private Date localTime;
    private String dishCode;//菜品编号
    /**
     * An int state that reads 0 on an unset record; what each value means is decided by callers.
     */
    private int outOfStock;//停售状态
    private String operationAccountName;//操作用户姓名

    /**
     * Only a Realm proxy instance injects its object context here.
     */
    public OutOfStockDishesData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    public long getCloudId() {
        return realmGet$cloudId();
    }

    public void setCloudId(long cloudId) {
        realmSet$cloudId(cloudId);
    }

    public int getStoreId() {
        return realmGet$storeId();
    }

    public void setStoreId(int storeId) {
        realmSet$storeId(storeId);
    }

    public int getDishId() {
        return realmGet$dishId();
    }

    public void setDishId(int dishId) {
        realmSet$dishId(dishId);
    }

    public String getDishName() {
        return realmGet$dishName();
    }

    public void setDishName(String dishName) {
        realmSet$dishName(dishName);
    }

    public String getOperationAccount() {
        return realmGet$operationAccount();
    }

    public void setOperationAccount(String operationAccount) {
        realmSet$operationAccount(operationAccount);
    }

    /**
     * On an unmanaged object this returns the held Date reference unchanged, so the caller shares
     * it with this record.
     */
    public Date getLocalTime() {
        return realmGet$localTime();
    }

    public void setLocalTime(Date localTime) {
        realmSet$localTime(localTime);
    }

    public String getDishCode() {
        return realmGet$dishCode();
    }

    public void setDishCode(String dishCode) {
        realmSet$dishCode(dishCode);
    }

    public int getOutOfStock() {
        return realmGet$outOfStock();
    }

    public void setOutOfStock(int outOfStock) {
        realmSet$outOfStock(outOfStock);
    }

    public String getOperationAccountName() {
        return realmGet$operationAccountName();
    }

    public void setOperationAccountName(String operationAccountName) {
        realmSet$operationAccountName(operationAccountName);
    }

    /**
     * These getters serve unmanaged instances; a managed proxy overrides each one to read its
     * column.
     */
    @Override
    public long realmGet$cloudId() {
        return cloudId;
    }

    @Override
    public String realmGet$dishCode() {
        return dishCode;
    }

    @Override
    public int realmGet$dishId() {
        return dishId;
    }

    @Override
    public String realmGet$dishName() {
        return dishName;
    }

    @Override
    public Date realmGet$localTime() {
        return localTime;
    }

    @Override
    public String realmGet$operationAccount() {
        return operationAccount;
    }

    @Override
    public String realmGet$operationAccountName() {
        return operationAccountName;
    }

    @Override
    public int realmGet$outOfStock() {
        return outOfStock;
    }

    @Override
    public int realmGet$storeId() {
        return storeId;
    }

    /**
     * On a managed proxy these setters write to the database, which Realm allows only inside an
     * open write transaction. Here they only assign the field.
     */
    @Override
    public void realmSet$cloudId(long cloudId) {
        this.cloudId = cloudId;
    }

    @Override
    public void realmSet$dishCode(String dishCode) {
        this.dishCode = dishCode;
    }

    @Override
    public void realmSet$dishId(int dishId) {
        this.dishId = dishId;
    }

    @Override
    public void realmSet$dishName(String dishName) {
        this.dishName = dishName;
    }

    @Override
    public void realmSet$localTime(Date localTime) {
        this.localTime = localTime;
    }

    @Override
    public void realmSet$operationAccount(String operationAccount) {
        this.operationAccount = operationAccount;
    }

    @Override
    public void realmSet$operationAccountName(String operationAccountName) {
        this.operationAccountName = operationAccountName;
    }

    @Override
    public void realmSet$outOfStock(int outOfStock) {
        this.outOfStock = outOfStock;
    }

    @Override
    public void realmSet$storeId(int storeId) {
        this.storeId = storeId;
    }
}
