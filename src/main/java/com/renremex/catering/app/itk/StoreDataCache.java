/*
 * Keeps the user's stores in the local Realm database and answers store queries from it.
 * fetchAllStores replaces the stored set from the server, tagging entries from the ownerBiz,
 * managerBiz and unAuthBiz groups with their own store type. The readers query the database afresh
 * on each call and filter by store type and station status. They then sort by descending store
 * type and next by the string StrKit.getFirstNum takes from the name. A separate request asks the
 * server whether one store has a given paid service.
 */
package com.renremex.catering.app.itk;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.App;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.common.callback.ServiceStatusCallback;
import com.renremex.catering.common.callback.SimpleCallback;
import com.renremex.catering.common.constant.StoreType;
import com.renremex.catering.utils.kit.StrKit;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreDataCache {

    private static volatile StoreDataCache mInstance;

    public static StoreDataCache getInstance() {
        if (mInstance == null) {
            synchronized (StoreDataCache.class) {
                if (mInstance == null) {
                    mInstance = new StoreDataCache();
                }
            }
        }
        return mInstance;
    }

    private StoreDataCache() {

    }

    /**
     * Searches only owner and sub stores, so a store saved with the not-authorized type, or one
     * not saved at all, gives null.
     */
    public Store getStoreById(int storeId) {
        // Each call reads and sorts the whole table, so every lookup is a full linear scan.
        List<Store> storeList = getAllStores(false);
        for (Store store : storeList) {
            if (store.getStoreId() == storeId) {
                return store;
            }
        }
        return null;
    }

    /**
     * Returns an empty list, never null, when the database returns null or the query throws.
     */
    public List<Store> getAllStores(boolean containJoin) {
        List<Store> storeList = new ArrayList<>();
        try {
            List<Store> dbStoreList = new RealmHelper().selectAllStore();
            if (dbStoreList != null) {
                if (containJoin) {
                    // With containJoin the database list is used directly with no type filter, and
                    // the sort below reorders that list in place.
                    storeList = dbStoreList;
                } else {
                    for (Store store : dbStoreList) {
                        if (store.getStoreType() == StoreType.TYPE_STORE_SUB
                                || store.getStoreType() == StoreType.TYPE_STORE_OWNER) {
                            storeList.add(store);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sortStoreList(storeList);
        return storeList;
    }

    /**
     * Matches against the owner-and-sub list, so it returns true for a store of either type;
     * isStoreSub is what tells the two apart.
     */
    public boolean isStoreOwner(int storeId) {
        List<Store> storeList = getAllStores(false);
        for (Store store : storeList) {
            if (store.getStoreId() == storeId) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a saved store of the sub type; an owner store, a not-authorized store or an
     * unknown id gives false.
     */
    public boolean isStoreSub(int storeId) {
        List<Store> storeList = getAllStores(false);
        for (Store store : storeList) {
            if (store.getStoreId() == storeId) {
                if (store.getStoreType() == StoreType.TYPE_STORE_OWNER) {
                    return false;
                } else if (store.getStoreType() == StoreType.TYPE_STORE_SUB) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps only stores whose station status is 1; with containJoin every store type qualifies,
     * otherwise just owner and sub stores. The result is sorted as in getAllStores.
     */
    public List<Store> getAllLinkStores(boolean containJoin) {
        List<Store> storeList = new ArrayList<>();
        try {
            List<Store> dbStoreList = new RealmHelper().selectAllStore();
            if (dbStoreList != null) {
                for (Store store : dbStoreList) {
                    if (containJoin) {
                        if(store.getStationStatus() == 1){
                            storeList.add(store);
                        }
                    } else {
                        if ((store.getStoreType() == StoreType.TYPE_STORE_SUB || store.getStoreType() == StoreType.TYPE_STORE_OWNER)
                                && store.getStationStatus() == 1) {
                            storeList.add(store);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sortStoreList(storeList);
        return storeList;
    }

    /**
     * Answers on the calling thread with success true and code 0 even when the database query
     * failed, in which case the list is empty. Unlike the other readers, this list is not sorted.
     */
    public void getAllPermissionReportStores(final SimpleCallback<List<Store>> simpleCallback) {
        List<Store> storeList = new ArrayList<>();
        try {
            List<Store> dbStoreList = new RealmHelper().selectAllStore();
            if (dbStoreList != null) {
                for (Store store : dbStoreList) {
                    if (store.getStoreType() == StoreType.TYPE_STORE_SUB
                            || store.getStoreType() == StoreType.TYPE_STORE_OWNER) {
                        storeList.add(store);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        simpleCallback.onResult(true, storeList, 0);
    }

    /**
     * Nothing is reported back to the caller, so readers only see the new data by querying the
     * database after the response has been handled.
     */
    public void fetchAllStores() {
        try {
            OkGo.<String>get(Api.getApiPrefix() + "bizs")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0) {
                                    JSONObject jsonObject = new JSONObject(parse.getData());
                                    // All three arrays are read before the table is cleared, so a
                                    // response missing any of these keys throws into the outer
                                    // catch and leaves the saved stores unchanged. Once cleared,
                                    // stores absent from this response are gone, and the table
                                    // holds exactly the entries that parse below.
                                    JSONArray jsonArray_ownerBiz = jsonObject.getJSONArray("ownerBiz");
                                    JSONArray jsonArray_managerBiz = jsonObject.getJSONArray("managerBiz");
                                    JSONArray jsonArray_unAuthBiz = jsonObject.getJSONArray("unAuthBiz");

                                    // 删除所有的门店
                                    new RealmHelper().deleteAllStore();

                                    // Entries in every group are skipped one at a time when
                                    // they are malformed.
                                    for (int i = 0; i < jsonArray_ownerBiz.length(); i++) {
                                        try {
                                            JSONObject jobj = jsonArray_ownerBiz.getJSONObject(i);
                                            Store store = new Store();
                                            // Setters run in order until a field is missing; the
                                            // catch then skips addStore, so a half-filled store is
                                            // never saved.
                                            store.setStoreId(jobj.getInt("bizId"));
                                            store.setStoreName(jobj.getString("bizName"));
                                            store.setStoreType(StoreType.TYPE_STORE_OWNER);
                                            // Each store gets the signed-in user's saved phone,
                                            // defaulting to an empty string, and a blank address;
                                            // neither value is read from the response.
                                            store.setStorePhone(SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", ""));
                                            store.setStoreAddress("");
                                            store.setStationStatus(jobj.getInt("anchorStatus"));
                                            store.setIntercomTeamId(jobj.getString("intercomTeamId"));
                                            store.setWorkingTeamId(jobj.getString("workingTeamId"));
                                            store.setNimAccount(jobj.getString("nimAccount"));
                                            new RealmHelper().addStore(store);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    for (int i = 0; i < jsonArray_managerBiz.length(); i++) {
                                        try {
                                            JSONObject jobj = jsonArray_managerBiz.getJSONObject(i);
                                            Store store = new Store();
                                            store.setStoreId(jobj.getInt("bizId"));
                                            store.setStoreName(jobj.getString("bizName"));
                                            // Same mapping as the owner loop, differing only in
                                            // the sub store type.
                                            store.setStoreType(StoreType.TYPE_STORE_SUB);
                                            store.setStorePhone(SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", ""));
                                            store.setStoreAddress("");
                                            store.setStationStatus(jobj.getInt("anchorStatus"));
                                            store.setIntercomTeamId(jobj.getString("intercomTeamId"));
                                            store.setWorkingTeamId(jobj.getString("workingTeamId"));
                                            store.setNimAccount(jobj.getString("nimAccount"));
                                            new RealmHelper().addStore(store);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    for (int i = 0; i < jsonArray_unAuthBiz.length(); i++) {
                                        try {
                                            JSONObject jobj = jsonArray_unAuthBiz.getJSONObject(i);
                                            Store store = new Store();
                                            store.setStoreId(jobj.getInt("bizId"));
                                            store.setStoreName(jobj.getString("bizName"));
                                            // Unauthorized stores are saved too, under their own
                                            // type, but the owner-and-sub filters leave them out;
                                            // of the readers, only getAllStores or
                                            // getAllLinkStores with containJoin can return them.
                                            store.setStoreType(StoreType.TYPE_STORE_NOT_AUTH);
                                            store.setStorePhone(SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", ""));
                                            store.setStoreAddress("");
                                            store.setStationStatus(jobj.getInt("anchorStatus"));
                                            store.setIntercomTeamId(jobj.getString("intercomTeamId"));
                                            store.setWorkingTeamId(jobj.getString("workingTeamId"));
                                            store.setNimAccount(jobj.getString("nimAccount"));
                                            new RealmHelper().addStore(store);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A failed request only runs the default handling; the saved stores
                            // stay as they were.
                            super.onError(response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sortStoreList(List<Store> storeList) {
        Collections.sort(storeList, new Comparator<Store>() {
            @Override
            public int compare(Store o1, Store o2) {
                // Negating the difference puts higher store type values first: types 2 and 1 give
                // -(2 - 1) = -1, so the type-2 store comes first.
                int result = -(o1.getStoreType() - o2.getStoreType());
                if (result == 0) {
                    String firstStrNum1 = StrKit.getFirstNum(o1.getStoreName());
                    String firstStrNum2 = StrKit.getFirstNum(o2.getStoreName());
                    // Ties are broken by plain String.compareTo on the getFirstNum results, which
                    // compares character by character, so "10" sorts before "9".
                    return firstStrNum1.compareTo(firstStrNum2);
                } else {
                    return result;
                }
            }
        });
    }

    /**
     * Asks the payServices endpoint about a single store and answers through callback exactly once
     * per response with whether that store has the service of the given kind.
     */
    public void getStoreServiceStatusByType(int storeId, int serviceKind, final ServiceStatusCallback callback) {
        try {
            JSONArray storeIdArr = new JSONArray();
            storeIdArr.put(storeId);
            JSONObject jobj = new JSONObject();
            // The body is {"bizIds": [storeId], "serviceKind": serviceKind}; the ids go in an
            // array even though only one id is sent.
            jobj.put("bizIds", storeIdArr);
            jobj.put("serviceKind", serviceKind);
            OkGo.<String>post(Api.getApiPrefix() + "payServices/byBizs")
                    .tag(this)
                    .upJson(jobj)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            boolean openService = false;
                            try {
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0) {
                                    JSONArray jsonArray = new JSONArray(parse.getData());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jobj = jsonArray.getJSONObject(i);
                                        int bizId = jobj.getInt("bizId");
                                        if (bizId == storeId) {
                                            // Set before the callback so that if the callback
                                            // throws, the catch below does not lead to a second,
                                            // false answer.
                                            openService = true;
                                            // The server's name for the store comes back only on
                                            // this success path; every other outcome passes an
                                            // empty name.
                                            callback.onServiceStatus(jobj.getInt("bizId"), jobj.getString("bizName"), true);
                                            return;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached for a non-zero error code, a parse failure, or a list
                            // without this store.
                            if (!openService) {
                                callback.onServiceStatus(storeId, "", false);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // callback is not null-checked on either path, so a caller must pass
                            // one.
                            callback.onServiceStatus(storeId, "", false);
                        }
                    });
        } catch (Exception e) {
            // A failure while building the JSON body ends here, with no callback at all.
            e.printStackTrace();
        }
    }
}
