/*
 * Keeps the local store cache in step with the server and reports each outcome to a StoreListView.
 * getAllStore reads the cache through AppController's store provider and only asks the server when
 * the cache is empty. The server replies with three arrays, one per store type, and each entry is
 * written with RealmHelper. addStore, modifyStoreName and the server fetch each show loading
 * before the request and hide it in both onSuccess and onError. The view is told the task is done
 * only when the server returns error code 0 and no exception is thrown.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.App;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.common.constant.StoreType;
import com.renremex.catering.ui.setting.view.StoreListView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreListPresenter extends BasePresenter<StoreListView> {

    public StoreListPresenter(StoreListView mView) {
        attachView(mView);
    }

    /**
     * When the cache has any stores, getAllStoreDone is called at once and no request is made.
     * Otherwise the view hears back only through the server fetch's callbacks.
     */
    public void getAllStore(Context mContext) {
        List<Store> stores = getStoreFromDb(mContext);

        // An empty cache counts as a miss, so a user with no stores sends a new server request on
        // every call.
        if (stores.size() == 0) {
            getAllStoreFromServer(mContext);
        } else {
            mView.getAllStoreDone();
        }
    }

    private void getAllStoreFromServer(final Context mContext) {
        mView.showLoading();

        String url = Api.getApiPrefix() + "bizs";
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();

                            CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                            if (commonHttpParse.getErrorCode() == 0) {
                                // The data string must be a JSON object. If it is not, this line
                                // throws before the cache is cleared, so the old cache survives
                                // and getAllStoreDone is not called.
                                JSONObject dataJson = new JSONObject(commonHttpParse.getData());

                                RealmHelper realmHelper = new RealmHelper();
                                // The cache is emptied before any entry is parsed. A bad entry is
                                // skipped and the rest are still stored.
                                realmHelper.deleteAllStore();

                                // The one index variable is shared by all three loops, and each
                                // loop resets it to 0.
                                int index = 0;
                                // A group whose key is absent is read as empty.
                                JSONArray ownerArray = optArray(dataJson, "ownerBiz");

                                // Each owner entry is caught on its own, so one bad entry does
                                // not stop the later groups from being stored.
                                for (index = 0; index < ownerArray.length(); index++) {
                                    try {
                                        JSONObject storeJson = ownerArray.getJSONObject(index);
                                        Store store = new Store();
                                        // getInt and getString throw JSONException when a key is
                                        // missing. The entry is then skipped by the catch below,
                                        // and nothing is stored for it.
                                        store.setStoreId(storeJson.getInt("bizId"));
                                        store.setStoreName(storeJson.getString("bizName"));
                                        store.setStoreType(StoreType.TYPE_STORE_OWNER);
                                        // The store phone does not come from the response. It is
                                        // the logged-in user's phone from SharedPref, or "" when
                                        // none is saved.
                                        store.setStorePhone(SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", ""));
                                        store.setIntercomTeamId(storeJson.getString("intercomTeamId"));
                                        store.setWorkingTeamId(storeJson.getString("workingTeamId"));
                                        store.setNimAccount(storeJson.getString("nimAccount"));
                                        RealmHelper helper = new RealmHelper();
                                        helper.addStore(store);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Manager entries carry the same fields as owner entries, but they
                                // are stored as TYPE_STORE_SUB.
                                JSONArray mangerArray = optArray(dataJson, "managerBiz");

                                for (index = 0; index < mangerArray.length(); index++) {
                                    try {
                                        JSONObject manageJson = mangerArray.getJSONObject(index);
                                        Store store = new Store();
                                        store.setStoreId(manageJson.getInt("bizId"));
                                        store.setStoreName(manageJson.getString("bizName"));
                                        store.setStoreType(StoreType.TYPE_STORE_SUB);
                                        store.setStorePhone(SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", ""));
                                        store.setIntercomTeamId(manageJson.getString("intercomTeamId"));
                                        store.setWorkingTeamId(manageJson.getString("workingTeamId"));
                                        store.setNimAccount(manageJson.getString("nimAccount"));
                                        RealmHelper helper = new RealmHelper();
                                        helper.addStore(store);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                JSONArray unAuthArray = optArray(dataJson, "unAuthBiz");

                                // Unauthorised entries also need anchorStatus, which is stored as
                                // the station status, and they get an empty address. An entry that
                                // has no anchorStatus is skipped.
                                for (index = 0; index < unAuthArray.length(); index++) {
                                    try {
                                        JSONObject unAuthJson = unAuthArray.getJSONObject(index);
                                        Store store = new Store();
                                        store.setStoreId(unAuthJson.getInt("bizId"));
                                        store.setStoreName(unAuthJson.getString("bizName"));
                                        store.setStoreType(StoreType.TYPE_STORE_NOT_AUTH);
                                        store.setStorePhone(SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", ""));
                                        store.setStoreAddress("");
                                        store.setStationStatus(unAuthJson.getInt("anchorStatus"));
                                        store.setIntercomTeamId(unAuthJson.getString("intercomTeamId"));
                                        store.setWorkingTeamId(unAuthJson.getString("workingTeamId"));
                                        store.setNimAccount(unAuthJson.getString("nimAccount"));
                                        RealmHelper helper = new RealmHelper();
                                        helper.addStore(store);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // This runs after all three groups are processed, even when some
                                // or all entries were skipped. If every group is empty or absent,
                                // the cache is left empty.
                                mView.getAllStoreDone();
                            } else {
                                // With a non-zero code the cache is not touched and
                                // getAllStoreDone is not called.
                                commonHttpParse.showErrorTip(mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.renremex.http.model.Response<String> response) {
                        // Network failures hide loading after the base handling, and no view
                        // callback is made.
                        super.onError(response);
                        mView.hideLoading();
                    }
                });
    }

    /**
     * optJSONArray gives null both when the key is absent and when the value is not an array. In
     * both cases an empty array comes back, so callers can loop without a null check.
     */
    private static JSONArray optArray(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        return array != null ? array : new JSONArray();
    }

    /**
     * The context is not used. The stores come from AppController's provider, the same source that
     * fetchStationNimInfo reads.
     */
    private List<Store> getStoreFromDb(Context mContext) {
        return AppController.getStoreProvider().getAllStores();
    }

    /**
     * Only the name is sent. Once the server accepts it, the store it returns is cached as an
     * owner store and addStoreDone is called.
     */
    public void addStore(final Context mContext, String storeName) {
        try {
            mView.showLoading();

            JSONObject addJson = new JSONObject();
            addJson.put("bizName", storeName);

            String url = Api.getApiPrefix() + "bizs";
            OkGo.<String>post(url)
                    .tag(this)
                    .upJson(addJson)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                // This value is the user's phone, stored as the store phone.
                                String userPhone = SharedPref.getInstance(mContext).getString("KEY_USER_PHONE", "");

                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    JSONObject storeJson = new JSONObject(commonHttpParse.getData());
                                    // The id and name come from the response, not from the
                                    // storeName argument, so the cache holds the server's version
                                    // of the name.
                                    int storeId = storeJson.getInt("bizId");
                                    String storeName = storeJson.getString("bizName");

                                    Store store = new Store();
                                    store.setStoreId(storeId);
                                    store.setStoreName(storeName);
                                    store.setStoreType(StoreType.TYPE_STORE_OWNER);
                                    store.setStorePhone(userPhone);
                                    // intercomTeamId and workingTeamId are required. If either is
                                    // missing, the exception is caught below, nothing is cached
                                    // and addStoreDone is not called.
                                    store.setIntercomTeamId(storeJson.getString("intercomTeamId"));
                                    store.setWorkingTeamId(storeJson.getString("workingTeamId"));
                                    // nimAccount is read from the response, or "" when absent.
                                    store.setNimAccount(storeJson.optString("nimAccount", ""));

                                    RealmHelper helper = new RealmHelper();
                                    helper.addStore(store);

                                    mView.addStoreDone();
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(com.renremex.http.model.Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        } catch (JSONException e1) {
            // A failure while building the request body means the request is never sent.
            e1.printStackTrace();
        }
    }

    /**
     * Sends a PATCH with the id and the new name. The local name changes only after the server
     * accepts the change.
     */
    public void modifyStoreName(Context mContext, final int storeId, final String storeName) {
        mView.showLoading();

        try {
            JSONObject modifyJson = new JSONObject();
            modifyJson.put("bizId", storeId);
            modifyJson.put("bizName", storeName);

            String url = Api.getApiPrefix() + "bizs";
            OkGo.<String>patch(url)
                    .tag(this)
                    .upJson(modifyJson)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    RealmHelper realmHelper = new RealmHelper();
                                    realmHelper.updateStoreName(storeId, storeName);

                                    // This runs after the cache update and looks up the store's
                                    // cached nimAccount. Its own failures are caught inside it, so
                                    // modifyStoreNameDone still runs.
                                    fetchStationNimInfo(storeId);

                                    mView.modifyStoreNameDone();
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(com.renremex.http.model.Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the NIM UserService to fetch user info for the one nimAccount of the cached store with
     * this id. Any exception, whether from the lookup or the call, is printed and swallowed.
     */
    public void fetchStationNimInfo(int storeId) {
        try {
            Store store = AppController.getStoreProvider().getStoreById(storeId);

            List<String> fetchList = new ArrayList<>();
            fetchList.add(store.getNimAccount());

            NIMClient.getService(UserService.class).fetchUserInfo(fetchList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
