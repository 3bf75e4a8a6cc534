/*
 * Parses a login response and stores its results. When the server code is 0, it saves the user's
 * id, display name and phone in shared preferences and calls NimAccount.imLogin with the username.
 * It then clears the local store, station and pay-service tables and rebuilds the store and
 * pay-service data from the bizInfos array. It also hands each store's settings to
 * StoreSettingDataCache and registers every satisfactionSurvey id with SatisfactionHelper. The
 * last-login timestamp is written first, whatever the outcome.
 */
package com.renremex.catering.ui.user;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.App;
import com.renremex.catering.app.itk.StoreSettingDataCache;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.bean.PayServiceBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.PayServiceData;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.common.constant.PayServiceEnum;
import com.renremex.catering.ui.common.SatisfactionHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginHelper {


    /**
     * Returns the server error code, 0 meaning success. Exceptions are logged, and a failure after
     * a success code is returned as -1; anything written up to that point stays.
     */
    public static int parseLoginBody(String data, String username) {
        // Starts at 0 so that a failure before the server code is read, such as CommonHttpParse
        // throwing, is turned into -1 by the catch block.
        int errorCode = 0;
        try {
            // Written before any parsing, so the last-login time updates even when the body is
            // malformed or the server reports an error.
            SharedPref.getInstance(App.getAppContext()).putLong("KEY_APP_LAST_LOGIN_TIME", System.currentTimeMillis());
            CommonHttpParse commonHttpParse = new CommonHttpParse(data);
            // The code is captured before the branch. If a later step throws, the catch still sees
            // 0 and reports -1; a non-zero server code skips the branch and is returned unchanged.
            errorCode = commonHttpParse.getErrorCode();
            if (commonHttpParse.getErrorCode() == 0) {
                // The org.json getString, getInt and getJSONArray calls throw JSONException when a
                // key is missing, so any absent field aborts the remaining steps.
                JSONObject userinfoJson = new JSONObject(commonHttpParse.getData());
                String userId = userinfoJson.getString("userId");
                String userName = userinfoJson.getString("userName");
                // The username argument, not a response field, is saved as the user phone. It is
                // also used as every store's phone below.
                SharedPref.getInstance(App.getAppContext()).putString("KEY_FIRST_USER_ID", userId);
                SharedPref.getInstance(App.getAppContext()).putString("KEY_NICK_NAME", userName);
                SharedPref.getInstance(App.getAppContext()).putString("KEY_USER_PHONE", username);

                //云信登录
                NimAccount.getInstance().imLogin(App.getAppContext(), username);

                //删除之前数据
                new RealmHelper().deleteAllStore();
                // All three tables are emptied before the new rows are built. If the loop below
                // throws, no stores are saved, because addStores runs only after the loop.
                new RealmHelper().deleteAllStation();
                new RealmHelper().deletePayServiceData();

//              保存门店信息数据
                List<Store> storeData = new ArrayList<>();

                // Each bizInfos entry becomes one Store. Stores are collected and saved in one
                // batch after the loop, whereas pay-service rows are saved one entry at a time
                // inside it.
                JSONArray jsonArray = userinfoJson.getJSONArray("bizInfos");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int bizId = jsonObject.getInt("bizId");
                    String bizName = jsonObject.getString("bizName");
                    int bizType = jsonObject.getInt("bizType");
                    int anchorStatus = jsonObject.getInt("anchorStatus");
                    Store store = new Store();
                    store.setStoreId(bizId);
                    store.setStoreName(bizName);
                    store.setStoreType(bizType);
                    store.setStorePhone(username);
                    store.setStoreAddress("");
                    store.setStationStatus(anchorStatus);
                    store.setIntercomTeamId(jsonObject.getString("intercomTeamId"));
                    store.setWorkingTeamId(jsonObject.getString("workingTeamId"));
                    store.setNimAccount(jsonObject.getString("nimAccount"));

                    storeData.add(store);
                    // Settings are passed on as the raw bizSettings string keyed by bizId, before
                    // the stores reach the database.
                    StoreSettingDataCache.getInstance().setStoreSetting(bizId, jsonObject.getString("bizSettings"));

                    // Only entries with bizType 2 have their payService array read. Other types
                    // get no PayServiceData row.
                    if (bizType == 2) {
                        JSONArray jsonArray2 = jsonObject.getJSONArray("payService");
                        PayServiceData payServiceData = new PayServiceData();
                        payServiceData.setStoreId(bizId);
                        payServiceData.setStoreName(bizName);
                        // Each service item is matched by serviceKind against three PayServiceEnum
                        // types, and unmatched kinds are ignored. If a kind repeats, the later
                        // status overwrites the earlier one, so the last occurrence wins.
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            PayServiceBean.ServiceBean item = new Gson().fromJson(jsonArray2.getString(j), PayServiceBean.ServiceBean.class);
                            if (item.getServiceKind() == PayServiceEnum.SERVICE_ZBFW.getType()) {
                                payServiceData.setWxServiceStatus(item.getServiceEnable());
                            } else if (item.getServiceKind() == PayServiceEnum.SERVICE_XLFW.getType()) {
                                payServiceData.setSmileServiceStatus(item.getServiceEnable());
                            } else if (item.getServiceKind() == PayServiceEnum.SERVICE_SKXS.getType()) {
                                payServiceData.setQuestionServiceStatus(item.getServiceEnable());
                            }
                        }
                        // Saved per store inside the loop, so entries before a failing one may
                        // already be written.
                        new RealmHelper().addPayServiceData(payServiceData);
                    }
                }

                // Saved only after every entry has parsed, so an exception in any entry saves none
                // of the stores.
                new RealmHelper().addStores(storeData);


                //存储满意度调查
                JSONArray jsonArray2 = userinfoJson.getJSONArray("satisfactionSurvey");
                // Each integer in satisfactionSurvey is passed to SatisfactionHelper.addStore.
                // This runs after the stores are saved, so a failure here keeps them but still
                // returns -1.
                for (int j = 0; j < jsonArray2.length(); j++) {
                    SatisfactionHelper.getInstance().addStore(jsonArray2.getInt(j));
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Only a 0 is replaced. A code of 0 here means either parsing failed before the code
            // was read or the success branch failed part-way, and both cases report -1.
            if (errorCode == 0) {
                errorCode = -1;
            }
        }
        return errorCode;
    }


}
