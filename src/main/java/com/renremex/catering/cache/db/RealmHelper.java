/*
 * Keeps one thread-bound Realm instance, taken in the constructor, and offers insert, query,
 * update and delete operations for stores, stations, notifications, login and payment data, and
 * per-store record tables (raw, question, lottery, urge, out-of-stock, dish-optimize), plus
 * announcement read status and achievements. Inserts and single-record updates run between
 * beginTransaction and commitTransaction, while bulk deletes go through executeTransaction. Many
 * write methods and a few readers call close() when done. Most list queries return detached copies
 * through copyFromRealm, but several lookups hand back managed objects bound to mRealm. Min/max id
 * lookups return fixed fallback values when a store has no rows.
 */
package com.renremex.catering.cache.db;

import com.renremex.catering.app.App;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.db.table.AchievementData;
import com.renremex.catering.cache.db.table.AnnouncementReadStatusData;
import com.renremex.catering.cache.db.table.DishesOptimizeData;
import com.renremex.catering.cache.db.table.LoginData;
import com.renremex.catering.cache.db.table.LotteryRawData;
import com.renremex.catering.cache.db.table.Notification;
import com.renremex.catering.cache.db.table.OutOfStockDishesData;
import com.renremex.catering.cache.db.table.PayServiceData;
import com.renremex.catering.cache.db.table.QuestionRawData;
import com.renremex.catering.cache.db.table.QuestionTitleData;
import com.renremex.catering.cache.db.table.Station;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.cache.db.table.StoreRawData;
import com.renremex.catering.cache.db.table.UrgeDishesData;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.DateKit;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class RealmHelper {
    /**
     * Default Realm instance for the thread that built this helper; every method reads and writes
     * through it, so a helper must only be used on that thread.
     */
    private Realm mRealm;

    public RealmHelper() {
        // Takes one reference-counted handle on the default Realm configuration for the current
        // thread; close() gives it back.
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * 关闭realm
     */
    public void close() {
        if (mRealm != null) {
            // Releases the reference taken in the constructor; managed objects returned earlier
            // from this helper cannot be read once the instance is actually closed.
            mRealm.close();
        }
    }

    /**
     * 添加餐厅
     */
    public void addStore(Store store) {
        LogUtil.db("addStore");
        // Realm rejects writes made outside a transaction, so the transaction must be open before
        // copyToRealm.
        mRealm.beginTransaction();
        // Copies the given object into the database; the argument itself is left as it was. If the
        // model defines a primary key, an existing key makes copyToRealm throw and the transaction
        // stays open.
        mRealm.copyToRealm(store);
        mRealm.commitTransaction();
        // Closes only after the commit, so the new row is persisted before the handle is released.
        close();
    }

    /**
     * 添加餐厅
     */
    public void addStores(List<Store> list) {
        LogUtil.db("addStores");
        mRealm.beginTransaction();
        // All stores in the list are inserted in a single transaction and become visible together
        // at commit.
        mRealm.copyToRealm(list);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 删除餐厅
     */
    public void deleteStore(int storeId) {
        LogUtil.db("deleteStore");
        // The storeId must match a stored row: findFirst yields null when nothing matches, and the
        // delete below is called on that result.
        Store store = mRealm.where(Store.class).equalTo("storeId", storeId).findFirst();
        mRealm.beginTransaction();
        store.deleteFromRealm();
        mRealm.commitTransaction();
        close();
    }

    /**
     * 删除所有餐厅
     */
    public void deleteAllStore() {
        LogUtil.db("deleteAllStore");
        // The query runs before the transaction. RealmResults is live, so it still holds the
        // matching rows when the block executes.
        final RealmResults<Store> stores = mRealm.where(Store.class).findAll();
        // executeTransaction commits when the block returns and cancels the transaction if it
        // throws. This method does not call close().
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                stores.deleteAllFromRealm();
            }
        });
    }

    /**
     * 通过餐厅id查询餐厅
     */
    public Store selectStoreById(int storeId) {
        LogUtil.db("selectStoreById");
        // Returns a managed object tied to mRealm, or null if no store has this id; it can only be
        // read while the instance is open and on this thread.
        return mRealm.where(Store.class).equalTo("storeId", storeId).findFirst();
    }

    /**
     * 查询所有餐厅
     */
    public List<Store> selectAllStore() {
        LogUtil.db("selectAllStore");
        RealmResults<Store> stores = mRealm.where(Store.class).findAll();
        // copyFromRealm builds detached copies, so the list stays readable after close(), and
        // changing it does not write to the database.
        return mRealm.copyFromRealm(stores);
    }

    /**
     * 通过id更新餐厅名字
     */
    public void updateStoreName(int storeId, String storeName) {
        LogUtil.db("updateStoreName");
        // The storeId must match a stored row, since findFirst returns null for no match and the
        // setter is called on that result.
        Store store = mRealm.where(Store.class).equalTo("storeId", storeId).findFirst();
        mRealm.beginTransaction();
        store.setStoreName(storeName);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 更新餐厅绑定状态
     */
    public void updateStoreStatus(int storeId, int stationStatus, String nimAccount) {
        LogUtil.db("updateStoreName");
        Store store = mRealm.where(Store.class).equalTo("storeId", storeId).findFirst();
        mRealm.beginTransaction();
        // Both fields are changed inside the same transaction, so the status and the account
        // commit together.
        store.setStationStatus(stationStatus);
        store.setNimAccount(nimAccount);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 通过餐厅id获取餐厅绑定状态
     */
    public int getStoreLinkStatus(int storeId) {
        LogUtil.db("getStoreLinkStatus");
        Store store = mRealm.where(Store.class).equalTo("storeId", storeId).findFirst();
        // Fallback when no store matches: the method returns 0 instead of failing.
        int linkStatus = 0;
        if (store != null) {
            linkStatus = store.getStationStatus();
        }
        // The status was copied into a local int, so it survives closing the instance.
        close();
        return linkStatus;
    }

    /**
     * 通过餐厅id获取餐厅nim状态
     */
    public String getStoreNimStatus(int storeId) {
        LogUtil.db("getStoreNimStatus");
        Store store = mRealm.where(Store.class).equalTo("storeId", storeId).findFirst();
        // Returned unchanged when no store has this id.
        String nimAccount = "";
        if (store != null) {
            nimAccount = store.getNimAccount();
        }
        // The account string was read into a local before close(), so returning it after close is
        // fine.
        close();
        return nimAccount;
    }

    /**
     * 添加分店
     */
    public void addStation(Station station) {
        LogUtil.db("addStation");
        mRealm.beginTransaction();
        // Same pattern as addStore: the insert happens inside an explicit transaction that is
        // committed before close().
        mRealm.copyToRealm(station);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 添加分店
     */
    public void addStations(List<Station> list) {
        LogUtil.db("addStations");
        mRealm.beginTransaction();
        // The whole list is inserted in one transaction.
        mRealm.copyToRealm(list);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 删除分店
     */
    public void deleteStation(int stationId) {
        LogUtil.db("deleteStation");
        // The stationId must match a stored row; findFirst returns null otherwise and the delete
        // is called on that result.
        Station station = mRealm.where(Station.class).equalTo("stationId", stationId).findFirst();
        mRealm.beginTransaction();
        station.deleteFromRealm();
        mRealm.commitTransaction();
        close();
    }

    /**
     * 删除所有分店
     */
    public void deleteAllStation() {
        LogUtil.db("deleteAllStation");
        final RealmResults<Station> stations = mRealm.where(Station.class).findAll();
        // Removes every Station row in one transaction; like the other bulk deletes, it leaves the
        // instance open.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                stations.deleteAllFromRealm();
            }
        });
    }

    /**
     * 删除指定餐厅的所有分店
     */
    public void deleteAllStationByStore(int storeId) {
        LogUtil.db("deleteAllStationByStore");
        // Only stations whose storeId equals the argument are matched, so other stores' stations
        // are kept.
        final RealmResults<Station> stations = mRealm.where(Station.class).equalTo("storeId", storeId).findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                stations.deleteAllFromRealm();
            }
        });
    }

    /**
     * 通过分店id查询分店
     */
    public Station selectStationById(int stationId) {
        LogUtil.db("selectStationById");
        // Managed result or null, bound to mRealm like selectStoreById.
        return mRealm.where(Station.class).equalTo("stationId", stationId).findFirst();
    }

    /**
     * 查询所有分店
     */
    public List<Station> selectAllStation() {
        LogUtil.db("selectAllStation");
        RealmResults<Station> stations = mRealm.where(Station.class).findAll();
        // Detached copies of every station, still usable after the instance is closed.
        return mRealm.copyFromRealm(stations);
    }

    /**
     * 查询指定餐厅的所有分店
     */
    public List<Station> selectAllStation(int storeId) {
        LogUtil.db("selectAllStation");
        // Overload limited to the given store's stations; returns an empty list when the store has
        // none.
        RealmResults<Station> stations = mRealm.where(Station.class).equalTo("storeId", storeId).findAll();
        return mRealm.copyFromRealm(stations);
    }

    /**
     * 查询所有当前联动的分店
     */
    public List<Station> selectAllLinkStation() {
        LogUtil.db("selectAllLinkStation");
        // Keeps only stations whose stationStatus is 1, the field that updateStationStatus writes.
        RealmResults<Station> stations = mRealm.where(Station.class).equalTo("stationStatus", 1).findAll();
        return mRealm.copyFromRealm(stations);
    }

    /**
     * 通过id更新分店名字
     */
    public void updateStationName(int stationId, String stationName) {
        LogUtil.db("updateStationName");
        // The stationId must exist, because findFirst returns null when nothing matches.
        Station station = mRealm.where(Station.class).equalTo("stationId", stationId).findFirst();
        mRealm.beginTransaction();
        station.setStationName(stationName);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 通过id更新分店状态
     */
    public void updateStationStatus(int stationId, int stationStatus) {
        LogUtil.db("updateStationStatus");
        // The stationId must exist, for the same reason as updateStationName.
        Station station = mRealm.where(Station.class).equalTo("stationId", stationId).findFirst();
        mRealm.beginTransaction();
        // The new value decides whether selectAllLinkStation includes this station, which requires
        // exactly 1.
        station.setStationStatus(stationStatus);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 添加通知
     */
    public void addNotification(Notification notification) {
        LogUtil.db("addNotification");
        mRealm.beginTransaction();
        // Inserted in its own transaction, then the instance is closed.
        mRealm.copyToRealm(notification);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 删除通知
     */
    public void deleteNotification(long id) {
        LogUtil.db("deleteNotification");
        Notification notification = mRealm.where(Notification.class).equalTo("id", id).findFirst();
        // An id with no matching notification is skipped without a transaction, but close() still
        // runs.
        if (notification != null) {
            mRealm.beginTransaction();
            notification.deleteFromRealm();
            mRealm.commitTransaction();
        }
        close();
    }

    /**
     * 查询当前用户的所有通知
     */
    public List<Notification> selectAllNotification() {
        LogUtil.db("selectAllNotification");
        // The phone is read from SharedPref on each call, so only notifications stored under the
        // current phone value are returned.
        RealmResults<Notification> notifications = mRealm.where(Notification.class).equalTo("phone", SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", "")).findAll();
        return mRealm.copyFromRealm(notifications);
    }

    /**
     * 添加rawData
     */
    public void addRawData(List<StoreRawData> list) {
        LogUtil.db("addRawData");
        mRealm.beginTransaction();
        // The whole batch is written in one transaction.
        mRealm.copyToRealm(list);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 查询最大的数据Id
     */
    public long selectMaxDataId(int storeId) {
        LogUtil.db("selectMaxDataId");
        // max over cloudId within one store; Realm returns null when the store has no rows.
        // Example: cloudIds 5 and 9 give 9, and no rows gives 0.
        Number dataId = mRealm.where(StoreRawData.class).equalTo("storeId", storeId).findAll().max("cloudId");
        if (dataId == null) {
            return 0;
        }
        return dataId.longValue();
    }

    /**
     * 查询最小的数据Id
     */
    public long selectMinDataId(int storeId) {
        LogUtil.db("selectMinDataId");
        // min over cloudId; with no rows the result is null and Integer.MAX_VALUE (2147483647) is
        // returned as a long. Example: cloudIds 12 and 40 give 12.
        Number dataId = mRealm.where(StoreRawData.class).equalTo("storeId", storeId).findAll().min("cloudId");
        if (dataId == null) {
            return Integer.MAX_VALUE;
        }
        return dataId.longValue();
    }

    /**
     * 获取rawData
     */
    public List<StoreRawData> selectRawData(int storeId, String startTime, String endTime) {
        LogUtil.db("selectRawData");
        // Both time strings pass through DateKit.strToDate. Realm's between includes both bounds,
        // so rows exactly at startTime or endTime are kept.
        RealmResults<StoreRawData> rawDatas = mRealm.where(StoreRawData.class)
                .equalTo("storeId", storeId)
                .between("localTime", DateKit.strToDate(startTime), DateKit.strToDate(endTime))
                .findAll();
        // sort returns a new ordered result set and leaves the original unchanged, which is why
        // the variable is reassigned before copying.
        rawDatas = rawDatas.sort("serviceId", Sort.ASCENDING);
        return mRealm.copyFromRealm(rawDatas);
    }

    /**
     * 获取微信相关的rawData
     */
    public List<StoreRawData> selectWxServiceRawData(int storeId, String startTime, String endTime) {
        LogUtil.db("selectWxServiceRawData");
        // The in clause matches rows whose cmd equals any of these three values, combined with the
        // store and time filters.
        Integer[] cmds = {106, 107, 108};
        RealmResults<StoreRawData> wxServiceRawDatas = mRealm.where(StoreRawData.class)
                .equalTo("storeId", storeId)
                .between("localTime", DateKit.strToDate(startTime), DateKit.strToDate(endTime))
                .in("cmd", cmds)
                .findAll();
        // Ordered by serviceId ascending, the same order selectRawData uses.
        wxServiceRawDatas = wxServiceRawDatas.sort("serviceId", Sort.ASCENDING);
        return mRealm.copyFromRealm(wxServiceRawDatas);
    }

    /**
     * 添加登录时存储的数据
     */
    public void addLoginData(LoginData loginData) {
        LogUtil.db("addLoginData");
        mRealm.beginTransaction();
        // Inserted in its own transaction before close().
        mRealm.copyToRealm(loginData);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 查询所有登录时存储的数据
     */
    public List<LoginData> selectAllLoginData() {
        LogUtil.db("selectAllLoginData");
        // Detached copies of every LoginData row, with no filter.
        RealmResults<LoginData> loginDatas = mRealm.where(LoginData.class).findAll();
        return mRealm.copyFromRealm(loginDatas);
    }

    /**
     * 删除登录时存储的数据
     */
    public void deleteLoginData(long id) {
        LogUtil.db("deleteLoginData");
        LoginData loginData = mRealm.where(LoginData.class).equalTo("id", id).findFirst();
        // An unknown id leaves the table unchanged, and close() still runs.
        if (loginData != null) {
            mRealm.beginTransaction();
            loginData.deleteFromRealm();
            mRealm.commitTransaction();
        }
        close();
    }

    /**
     * 添加问题标题
     */
    public void addQuestionTitleData(List<QuestionTitleData> list) {
        LogUtil.db("addQuestionTitleData");
        mRealm.beginTransaction();
        // The list is inserted in a single transaction.
        mRealm.copyToRealm(list);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 查询指定餐厅的所有问题标题
     */
    public List<QuestionTitleData> selectAllQuestionTitleDataByStore(int storeId) {
        LogUtil.db("selectAllQuestionTitleDataByStore");
        RealmResults<QuestionTitleData> questionTitleDatas = mRealm.where(QuestionTitleData.class).equalTo("storeId", storeId).findAll();
        // Titles come back ordered by problemId ascending.
        questionTitleDatas = questionTitleDatas.sort("problemId", Sort.ASCENDING);
        return mRealm.copyFromRealm(questionTitleDatas);
    }

    /**
     * 删除所有问题标题
     */
    public void deleteQuestionTitleDataByStore(int storeId) {
        LogUtil.db("deleteQuestionTitleDataByStore");
        // Only rows of the given store are removed, in one executeTransaction.
        final RealmResults<QuestionTitleData> questionTitleDatas = mRealm.where(QuestionTitleData.class).equalTo("storeId", storeId).findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                questionTitleDatas.deleteAllFromRealm();
            }
        });
    }

    /**
     * 添加问题详情
     */
    public void addQuestionRawData(List<QuestionRawData> list) {
        LogUtil.db("addQuestionRawData");
        mRealm.beginTransaction();
        // The list is inserted in a single transaction.
        mRealm.copyToRealm(list);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 删除所有问题详情
     */
    public void deleteQuestionRawDataByStore(int storeId) {
        LogUtil.db("deleteQuestionRawDataByStore");
        // Deletes only the given store's question rows; the instance is left open.
        final RealmResults<QuestionRawData> questionRawDatas = mRealm.where(QuestionRawData.class).equalTo("storeId", storeId).findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                questionRawDatas.deleteAllFromRealm();
            }
        });
    }

    /**
     * 查询最大的问题详情数据Id
     */
    public long selectQuestionRawDataMaxDataId(int storeId) {
        LogUtil.db("selectQuestionRawDataMaxDataId");
        // Highest cloudId for the store, or 0 when it has no rows; same scheme as selectMaxDataId.
        Number dataId = mRealm.where(QuestionRawData.class).equalTo("storeId", storeId).findAll().max("cloudId");
        if (dataId == null) {
            return 0;
        }
        return dataId.longValue();
    }

    /**
     * 查询最小的问题详情数据Id
     */
    public long selectQuestionRawDataMinDataId(int storeId) {
        LogUtil.db("selectQuestionRawDataMinDataId");
        // Lowest cloudId for the store, or Integer.MAX_VALUE when it has no rows.
        Number dataId = mRealm.where(QuestionRawData.class).equalTo("storeId", storeId).findAll().min("cloudId");
        if (dataId == null) {
            return Integer.MAX_VALUE;
        }
        return dataId.longValue();
    }

    /**
     * 查询问题详情rawData
     */
    public List<QuestionRawData> selectQuestionRawData(int storeId, String startTime, String endTime) {
        LogUtil.db("selectQuestionRawData");
        // Store and inclusive localTime range are combined with AND.
        RealmResults<QuestionRawData> questionRawDatas = mRealm.where(QuestionRawData.class).equalTo("storeId", storeId).between("localTime", DateKit.strToDate(startTime), DateKit.strToDate(endTime)).findAll();
        // Ordered by cloudId here, not by serviceId as the store raw data is.
        questionRawDatas = questionRawDatas.sort("cloudId", Sort.ASCENDING);
        return mRealm.copyFromRealm(questionRawDatas);
    }

    /**
     * 添加支付登录时存储的数据
     */
    public void addPayServiceData(PayServiceData payServiceData) {
        LogUtil.db("addPayServiceData");
        mRealm.beginTransaction();
        // Inserted in its own transaction, then closed.
        mRealm.copyToRealm(payServiceData);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 查询所有支付服务登录存储数据
     */
    public List<PayServiceData> selectPayServiceData() {
        LogUtil.db("selectPayServiceData");
        // Detached copies of all payment rows.
        RealmResults<PayServiceData> payServiceDatas = mRealm.where(PayServiceData.class).findAll();
        return mRealm.copyFromRealm(payServiceDatas);
    }

    /**
     * 删除所有支付服务登录存储数据
     */
    public void deletePayServiceData() {
        LogUtil.db("deletePayServiceData");
        // Clears the whole PayServiceData table, whatever store the rows belong to.
        final RealmResults<PayServiceData> payServiceDatas = mRealm.where(PayServiceData.class).findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                payServiceDatas.deleteAllFromRealm();
            }
        });
    }

    /**
     * 添加抽奖rawData
     */
    public void addLotteryRawDatas(List<LotteryRawData> list) {
        LogUtil.db("addLotteryRawDatas");
        mRealm.beginTransaction();
        // The batch is written in one transaction.
        mRealm.copyToRealm(list);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 获取餐厅指定时间内所有抽奖数据
     */
    public List<LotteryRawData> selectLotteryRawData(int storeId, String startTime, String endTime) {
        LogUtil.db("selectLotteryRawData startTime:" + startTime + "-endTime:" + endTime);
        // Filters by store and inclusive time range; unlike the other time-range readers, it
        // applies no sort.
        RealmResults<LotteryRawData> lotteryRawDatas = mRealm.where(LotteryRawData.class)
                .equalTo("storeId", storeId)
                .between("localTime", DateKit.strToDate(startTime), DateKit.strToDate(endTime))
                .findAll();
        return mRealm.copyFromRealm(lotteryRawDatas);
    }

    /**
     * 获取餐厅指定抽奖活动、指定时间内所有抽奖数据
     */
    public List<LotteryRawData> selectLotteryRawData(int storeId, int lotteryId, String startTime, String endTime) {
        LogUtil.db("selectLotteryRawData startTime:" + startTime + "-endTime:" + endTime);
        // Adds an exact lotteryId match to the store and time filters; all clauses are ANDed.
        RealmResults<LotteryRawData> lotteryRawDatas = mRealm.where(LotteryRawData.class)
                .equalTo("storeId", storeId)
                .equalTo("lotteryId", lotteryId)
                .between("localTime", DateKit.strToDate(startTime), DateKit.strToDate(endTime))
                .findAll();
        return mRealm.copyFromRealm(lotteryRawDatas);
    }

    /**
     * 获取餐厅指定抽奖活动、指定状态、指定时间内所有抽奖数据
     */
    public List<LotteryRawData> selectLotteryRawData(int storeId, int lotteryId, int lotteryStatus, String startTime, String endTime) {
        LogUtil.db("selectLotteryRawData startTime:" + startTime + "-endTime:" + endTime);
        // All four conditions must hold: store, lottery, status and time range.
        RealmResults<LotteryRawData> lotteryRawDatas = mRealm.where(LotteryRawData.class)
                .equalTo("storeId", storeId)
                .equalTo("lotteryId", lotteryId)
                .equalTo("lotteryStatus", lotteryStatus)
                .between("localTime", DateKit.strToDate(startTime), DateKit.strToDate(endTime))
                .findAll();
        return mRealm.copyFromRealm(lotteryRawDatas);
    }

    /**
     * 获取餐厅指定状态、指定时间内所有抽奖数据
     */
    public List<LotteryRawData> selectLotteryRawDataByStatus(int storeId, int lotteryStatus, String startTime, String endTime) {
        LogUtil.db("selectLotteryRawData startTime:" + startTime + "-endTime:" + endTime);
        // Same as the four-condition overload but without the lotteryId clause.
        RealmResults<LotteryRawData> lotteryRawDatas = mRealm.where(LotteryRawData.class)
                .equalTo("storeId", storeId)
                .equalTo("lotteryStatus", lotteryStatus)
                .between("localTime", DateKit.strToDate(startTime), DateKit.strToDate(endTime))
                .findAll();
        return mRealm.copyFromRealm(lotteryRawDatas);
    }

    /**
     * 删除指定餐厅所有抽奖数据
     */
    public void deleteAllLotteryRawData(int storeId) {
        LogUtil.db("deleteAllLotteryRawData");
        // Deletes only the given store's lottery rows in one executeTransaction.
        final RealmResults<LotteryRawData> lotteryRawDatas = mRealm.where(LotteryRawData.class).equalTo("storeId", storeId).findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                lotteryRawDatas.deleteAllFromRealm();
            }
        });
    }

    /**
     * 查询最大的抽奖数据Id
     */
    public long selectLotteryRawDataMaxDataId(int storeId) {
        LogUtil.db("selectLotteryRawDataMaxDataId");
        // The maximum is taken over lotteryId, not cloudId; with no rows the result is 0.
        Number dataId = mRealm.where(LotteryRawData.class).equalTo("storeId", storeId).findAll().max("lotteryId");
        if (dataId == null) {
            return 0;
        }
        return dataId.longValue();
    }

    /**
     * 查询最小的抽奖数据Id
     */
    public long selectLotteryRawDataMinDataId(int storeId) {
        LogUtil.db("selectLotteryRawDataMinDataId");
        // Minimum over lotteryId; with no rows it returns Integer.MAX_VALUE.
        Number dataId = mRealm.where(LotteryRawData.class).equalTo("storeId", storeId).findAll().min("lotteryId");
        if (dataId == null) {
            return Integer.MAX_VALUE;
        }
        return dataId.longValue();
    }

    /**
     * 添加公告状态Data
     */
    public void addAnnouncementReadStatusDatas(List<AnnouncementReadStatusData> list) {
        LogUtil.db("addAnnouncementReadStatusDatas");
        mRealm.beginTransaction();
        // The list is inserted in a single transaction.
        mRealm.copyToRealm(list);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 添加公告状态Data
     */
    public void addAnnouncementReadStatusData(AnnouncementReadStatusData announcementReadStatusData) {
        LogUtil.db("addAnnouncementReadStatusData");
        mRealm.beginTransaction();
        // Single-record version of the batch insert, followed by close().
        mRealm.copyToRealm(announcementReadStatusData);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 更新公告阅读状态
     */
    public void updateAnnouncementReadStatus(String uuid, int readStatus) {
        LogUtil.db("updateAnnouncementReadStatus");
        // The uuid must match a stored row, because findFirst yields null when nothing matches.
        AnnouncementReadStatusData announcementReadStatusData = mRealm.where(AnnouncementReadStatusData.class).equalTo("uuid", uuid).findFirst();
        mRealm.beginTransaction();
        announcementReadStatusData.setReadStatus(readStatus);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 更新所有未读公告的阅读状态
     */
    public void updateAllAnnouncementReadStatus(int readStatus) {
        LogUtil.db("updateAllAnnouncementReadStatus");
        // Only rows with readStatus 0 are selected, and every one of them gets the new status
        // inside one transaction.
        List<AnnouncementReadStatusData> announcementReadStatusDatas = mRealm.where(AnnouncementReadStatusData.class).equalTo("readStatus", 0).findAll();
        if (announcementReadStatusDatas != null) {
            mRealm.beginTransaction();
            for (AnnouncementReadStatusData announcementReadStatusData : announcementReadStatusDatas) {
                announcementReadStatusData.setReadStatus(readStatus);
            }
            mRealm.commitTransaction();
        }
        close();
    }

    /**
     * 获取所有未读公告阅读状态
     */
    public List<AnnouncementReadStatusData> selectUnreadAnnouncementReadStatusData() {
        LogUtil.db("selectAnnouncementReadStatusData");
        // Returns the live RealmResults, not a copy, so the list follows later writes and is only
        // readable while mRealm is open on this thread.
        return mRealm.where(AnnouncementReadStatusData.class).equalTo("readStatus", 0).findAll();
    }

    /**
     * 获取指定公告阅读状态
     */
    public AnnouncementReadStatusData selectAnnouncementReadStatusData(String uuid) {
        LogUtil.db("selectAnnouncementReadStatusData");
        // Managed object or null, readable only while the instance is open.
        return mRealm.where(AnnouncementReadStatusData.class).equalTo("uuid", uuid).findFirst();
    }

    /**
     * 添加催单的菜信息
     */
    public void addUrgedDishesData(List<UrgeDishesData> urgedDishesDatas) {
        LogUtil.db("addUrgedDishesData");
        mRealm.beginTransaction();
        // The list is inserted in one transaction.
        mRealm.copyToRealm(urgedDishesDatas);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 查询最大的催单菜品数据Id
     */
    public long selectMaxUrgedDishesDataId(int storeId) {
        LogUtil.db("selectMaxUrgedDishesDataId");
        // Highest cloudId of the store's urge rows, or 0 when there are none.
        Number dataId = mRealm.where(UrgeDishesData.class).equalTo("storeId", storeId).findAll().max("cloudId");
        if (dataId == null) {
            return 0;
        }
        return dataId.longValue();
    }

    /**
     * 查询最小的催单菜品数据Id
     */
    public long selectMinUrgedDishesDataId(int storeId) {
        LogUtil.db("selectMinUrgedDishesDataId");
        // Lowest cloudId, or Integer.MAX_VALUE when the store has no urge rows.
        Number dataId = mRealm.where(UrgeDishesData.class).equalTo("storeId", storeId).findAll().min("cloudId");
        if (dataId == null) {
            return Integer.MAX_VALUE;
        }
        return dataId.longValue();
    }

    /**
     * 查询催单数据
     */
    public List<UrgeDishesData> selectUrgedDishesData(int storeId, String startTime, String endTime) {
        LogUtil.db("selectUrgedDishesData");
        RealmResults<UrgeDishesData> questionRawDatas = mRealm.where(UrgeDishesData.class).equalTo("storeId", storeId).between("localTime", DateKit.strToDate(startTime), DateKit.strToDate(endTime)).findAll();
        // Ordered by cloudId ascending before copying.
        questionRawDatas = questionRawDatas.sort("cloudId", Sort.ASCENDING);
        return mRealm.copyFromRealm(questionRawDatas);
    }

    /**
     * 添加缺货的菜信息
     */
    public void addOutOfStockDishesData(List<OutOfStockDishesData> outOfStockDishesDatas) {
        LogUtil.db("addOutOfStockDishesData");
        mRealm.beginTransaction();
        // The list is inserted in one transaction.
        mRealm.copyToRealm(outOfStockDishesDatas);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 查询最大的缺货菜品数据Id
     */
    public long selectMaxOutOfStockDishesDataId(int storeId) {
        LogUtil.db("selectMaxOutOfStockDishesDataId");
        // Highest cloudId, or 0 when the store has no out-of-stock rows.
        Number dataId = mRealm.where(OutOfStockDishesData.class).equalTo("storeId", storeId).findAll().max("cloudId");
        if (dataId == null) {
            return 0;
        }
        return dataId.longValue();
    }

    /**
     * 查询最小的缺货菜品数据Id
     */
    public long selectMinOutOfStockDishesDataId(int storeId) {
        LogUtil.db("selectMinOutOfStockDishesDataId");
        // Lowest cloudId, or Integer.MAX_VALUE when none exist.
        Number dataId = mRealm.where(OutOfStockDishesData.class).equalTo("storeId", storeId).findAll().min("cloudId");
        if (dataId == null) {
            return Integer.MAX_VALUE;
        }
        return dataId.longValue();
    }

    /**
     * 查询缺货数据
     */
    public List<OutOfStockDishesData> selectOutOfStockDishesData(int storeId, String startTime, String endTime) {
        LogUtil.db("selectOutOfStockDishesData");
        // Besides store and inclusive time range, only rows whose outOfStock equals 1 are kept.
        RealmResults<OutOfStockDishesData> outOfStockDishesDatas = mRealm.where(OutOfStockDishesData.class)
                .equalTo("storeId", storeId)
                .equalTo("outOfStock", 1)
                .between("localTime", DateKit.strToDate(startTime), DateKit.strToDate(endTime))
                .findAll();
        // Ordered by cloudId ascending.
        outOfStockDishesDatas = outOfStockDishesDatas.sort("cloudId", Sort.ASCENDING);
        return mRealm.copyFromRealm(outOfStockDishesDatas);
    }

    /**
     * 添加新的成就数据
     */
    public void addAchievementData(AchievementData achievementData) {
        LogUtil.db("addAchievementData");
        mRealm.beginTransaction();
        // Inserted in its own transaction before close().
        mRealm.copyToRealm(achievementData);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 获取指定类型的成就列表
     */
    public List<AchievementData> selectAchievementData(int achievementType) {
        LogUtil.db("selectAchievementData");
        // Filters on achievementType only; the isShow value is not considered.
        RealmResults<AchievementData> achievementDatas = mRealm.where(AchievementData.class).equalTo("achievementType", achievementType).findAll();
        return mRealm.copyFromRealm(achievementDatas);
    }

    /**
     * 将某个类型的成就列表的isShow字段更新为1
     */
    public void updateAchievementDataStatus(int achievementType) {
        LogUtil.db("updateAchievementDataStatus");
        // Every achievement of the type is selected, whatever its current isShow value.
        List<AchievementData> achievementDataList = mRealm.where(AchievementData.class).equalTo("achievementType", achievementType).findAll();
        if (achievementDataList != null) {
            mRealm.beginTransaction();
            for (AchievementData achievementData : achievementDataList) {
                // Each row is set to 1 inside the one open transaction, so all rows commit
                // together.
                achievementData.setIsShow(1);
            }
            mRealm.commitTransaction();
        }
        close();
    }

    /**
     * 添加菜品优化
     */
    public void addDishesOptimizeData(List<DishesOptimizeData> list) {
        LogUtil.db("addDishesOptimizeData");
        mRealm.beginTransaction();
        // The batch is written in one transaction.
        mRealm.copyToRealm(list);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 查询最大的菜品优化
     */
    public long selectMaxDishesOptimizeDataId(int storeId) {
        LogUtil.db("selectMaxDishesOptimizeDataId");
        // For this table the min/max key is the id field; with no rows the result is 0.
        Number dataId = mRealm.where(DishesOptimizeData.class).equalTo("storeId", storeId).findAll().max("id");
        if (dataId == null) {
            return 0;
        }
        return dataId.longValue();
    }

    /**
     * 查询最小的菜品优化
     */
    public long selectMinDishesOptimizeDataId(int storeId) {
        LogUtil.db("selectMinDishesOptimizeDataId");
        // Minimum id, or Integer.MAX_VALUE when the store has no rows.
        Number dataId = mRealm.where(DishesOptimizeData.class).equalTo("storeId", storeId).findAll().min("id");
        if (dataId == null) {
            return Integer.MAX_VALUE;
        }
        return dataId.longValue();
    }

    /**
     * 获取菜品优化数据
     */
    public List<DishesOptimizeData> selectDishesOptimizeData(int storeId, String startTime, String endTime) {
        LogUtil.db("selectDishesOptimizeData");
        RealmResults<DishesOptimizeData> dishesOptimizeDatas = mRealm.where(DishesOptimizeData.class)
                .equalTo("storeId", storeId)
                .between("localTime", DateKit.strToDate(startTime), DateKit.strToDate(endTime))
                .findAll();
        // Ordered by id ascending, and the other DishesOptimizeData readers below sort the same
        // way.
        dishesOptimizeDatas = dishesOptimizeDatas.sort("id", Sort.ASCENDING);
        return mRealm.copyFromRealm(dishesOptimizeDatas);
    }

    /**
     * 获取指定用户的菜品优化数据
     */
    public List<DishesOptimizeData> selectDishesOptimizeDataByUserId(int storeId, int userId, String startTime, String endTime) {
        LogUtil.db("selectDishesOptimizeDataByUserId");
        // Adds an exact userId match to the store and time filters.
        RealmResults<DishesOptimizeData> dishesOptimizeDatas = mRealm.where(DishesOptimizeData.class)
                .equalTo("storeId", storeId)
                .equalTo("userId", userId)
                .between("localTime", DateKit.strToDate(startTime), DateKit.strToDate(endTime))
                .findAll();
        dishesOptimizeDatas = dishesOptimizeDatas.sort("id", Sort.ASCENDING);
        return mRealm.copyFromRealm(dishesOptimizeDatas);
    }

    /**
     * 获取指定菜名的菜品优化数据
     */
    public List<DishesOptimizeData> selectDishesOptimizeDataByDishName(int storeId, String ortPhotoName, String startTime, String endTime) {
        LogUtil.db("selectDishesOptimizeDataByDishName");
        // Matches ortPhotoName exactly, so case or spacing differences exclude a row.
        RealmResults<DishesOptimizeData> dishesOptimizeDatas = mRealm.where(DishesOptimizeData.class)
                .equalTo("storeId", storeId)
                .equalTo("ortPhotoName", ortPhotoName)
                .between("localTime", DateKit.strToDate(startTime), DateKit.strToDate(endTime))
                .findAll();
        dishesOptimizeDatas = dishesOptimizeDatas.sort("id", Sort.ASCENDING);
        return mRealm.copyFromRealm(dishesOptimizeDatas);
    }

    /**
     * 获取指定菜名、指定tag的菜品优化数据
     */
    public List<DishesOptimizeData> selectDishesOptimizeDataByDishName(int storeId, String ortPhotoName, int tag, String startTime, String endTime) {
        LogUtil.db("selectDishesOptimizeDataByDishName");
        // Overload that adds an exact tag match to the name, store and time filters.
        RealmResults<DishesOptimizeData> dishesOptimizeDatas = mRealm.where(DishesOptimizeData.class)
                .equalTo("storeId", storeId)
                .equalTo("ortPhotoName", ortPhotoName)
                .equalTo("tag", tag)
                .between("localTime", DateKit.strToDate(startTime), DateKit.strToDate(endTime))
                .findAll();
        dishesOptimizeDatas = dishesOptimizeDatas.sort("id", Sort.ASCENDING);
        return mRealm.copyFromRealm(dishesOptimizeDatas);
    }

    /**
     * 删除所有菜品优化
     */
    public void deleteAllDishesOptimizeData(int storeId) {
        LogUtil.db("deleteAllDishesOptimizeData");
        // Deletes only the given store's rows; the instance is left open.
        final RealmResults<DishesOptimizeData> dishesOptimizeDatas = mRealm.where(DishesOptimizeData.class).equalTo("storeId", storeId).findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                dishesOptimizeDatas.deleteAllFromRealm();
            }
        });
    }

    /**
     * 更新菜品优化tag和菜名
     */
    public void updateDishesOptimizeDataInfo(int id, int tag, String ortPhotoName) {
        LogUtil.db("updateDishesOptimizeDataInfo");
        // The id must match a stored row; findFirst returns null otherwise, and the setters are
        // called on that result.
        DishesOptimizeData dishesOptimizeData = mRealm.where(DishesOptimizeData.class).equalTo("id", id).findFirst();
        mRealm.beginTransaction();
        dishesOptimizeData.setTag(tag);
        dishesOptimizeData.setOrtPhotoName(ortPhotoName);
        mRealm.commitTransaction();
        close();
    }

    /**
     * 删除菜品优化
     */
    public void deleteDishesOptimizeDataById(long id) {
        LogUtil.db("deleteDishesOptimizeDataById");
        // An id with no matching row is a no-op, and close() still runs.
        DishesOptimizeData dishesOptimizeData = mRealm.where(DishesOptimizeData.class).equalTo("id", id).findFirst();
        if (dishesOptimizeData != null) {
            mRealm.beginTransaction();
            dishesOptimizeData.deleteFromRealm();
            mRealm.commitTransaction();
        }
        close();
    }
}
