/*
 * Backs a screen that lists the stores the user belongs to, reads a store's station settings and
 * tables, and sends commands to a station device. getAllStoreByOrganization gives the view the
 * stores sorted by a key taken from each name. getStationSettings stores the parsed settings in
 * StationDataCache before it notifies the view. getTableByStation first hands the raw response to
 * TableStatusHelper, then builds table models for the view. sendCommandToStation pushes a small
 * JSON notification to a NIM account over the peer-to-peer channel and reports nothing back.
 */
package com.renremex.catering.ui.find.presenter;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.AuthStoreModel;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.OnlineOperationFoodView;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.ui.talk.data.TableStatusHelper;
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

public class OnlineOperationFoodPresenter extends BasePresenter<OnlineOperationFoodView> {
    /**
     * Attaching the view sets mView, which every callback here uses.
     */
    public OnlineOperationFoodPresenter(OnlineOperationFoodView baseView) {
        this.attachView(baseView);
    }

    /**
     * No Context is passed in, so a nonzero error code shows no tip. The view still receives a
     * list, which is empty in that case.
     */
    public void getAllStoreByOrganization() {
        mView.showLoading();
        OkGo.<String>get(Api.getApiPrefix() + "employeeBelongToBiz")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The list is created outside the try. If parsing throws partway, the
                        // stores read so far are still sorted and delivered.
                        List<AuthStoreModel> authStoreBeanList = new ArrayList<>();
                        try {
                            mView.hideLoading();
                            CommonHttpParse parse = new CommonHttpParse(response.body());
                            if (parse.getErrorCode() == 0) {
                                JSONArray jsonArray = new JSONArray(parse.getData());
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(index);

                                    AuthStoreModel authStoreBean = new AuthStoreModel();
                                    // getInt throws if bizId or bizBelongTo is missing or not a
                                    // number, which ends the loop at that element.
                                    authStoreBean.setStoreId(jsonObject.getInt("bizId"));
                                    authStoreBean.setStoreName(jsonObject.getString("bizName"));
                                    authStoreBean.setNimAccount(jsonObject.getString("nimAccount"));
                                    authStoreBean.setStoreType(jsonObject.getInt("bizBelongTo"));
                                    authStoreBeanList.add(authStoreBean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //排序列表
                        Collections.sort(authStoreBeanList, new Comparator<AuthStoreModel>() {
                            // Collections.sort is stable, so stores with equal keys keep the order
                            // the server sent them in.
                            @Override
                            public int compare(AuthStoreModel authStoreBean1, AuthStoreModel authStoreBean2) {
                                String str1 = StrKit.getFirstNum(authStoreBean1.getStoreName());
                                String str2 = StrKit.getFirstNum(authStoreBean2.getStoreName());
                                // Keys are compared as strings, character by character. If
                                // getFirstNum returns digit strings, "10" sorts before "9".
                                return str1.compareTo(str2);
                            }
                        });
                        // This runs on every successful HTTP reply, whatever the error code, so
                        // the view always gets a list here.
                        mView.getAllStoreByOrganizationDone(authStoreBeanList);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mView.hideLoading();
                    }
                });
    }

    /**
     * No loading indicator is used. Neither a nonzero code nor a transport error reaches the view.
     */
    public void getStationSettings(int storeId) {
        try {
            OkGo.<String>get(Api.getApiPrefix() + "anchorSettings/byBiz")
                    .tag(this)
                    .params("bizId", storeId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0) {
                                    // Gson maps the data JSON onto the bean by field name. Keys
                                    // the bean lacks are ignored.
                                    StoreSystemSettingBean storeSystemSettingBean = new Gson().fromJson(parse.getData(), StoreSystemSettingBean.class);
                                    //缓存点餐信息
                                    StationDataCache.getInstance().setSystemSettingBean(storeSystemSettingBean);
                                    // The cache is updated first, so view code that reads
                                    // StationDataCache during this callback sees the new settings.
                                    mView.getStationSettingDone(storeSystemSettingBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Only the base handling runs, and the view is not told about the
                            // failure.
                            super.onError(response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loading indicator is shown before the request. Only a reply, successful or failed, hides
     * it.
     */
    public void getTableByStation(int storeId) {
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix() + "tablesStatus/byBiz")
                    .tag(this)
                    .params("bizId", storeId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // TableStatusHelper gets the raw body before the error code is
                            // checked, so it sees every successful HTTP reply, including ones with
                            // a nonzero code.
                            TableStatusHelper.getInstance().parseResult(storeId, response.body());

                            // The list is built outside the try, so the tables parsed before any
                            // exception are still delivered.
                            List<TableModel> tableBeanList = new ArrayList<>();
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0) {
                                    JSONArray jsonArray = new JSONArray(parse.getData());
                                    for (int index = 0; index < jsonArray.length(); index++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                                        String deviceName = jsonObject.getString("deviceName");
                                        // Digit-only names lose their leading zeros: "007" becomes
                                        // "7". A digit string too large for an int makes parseInt
                                        // throw, which ends the loop with the tables read so far.
                                        if (StrKit.isDigit(deviceName)) {
                                            deviceName = String.valueOf(Integer.parseInt(deviceName));
                                        }

                                        TableModel tableBean = new TableModel();
                                        // The device id is read as a long and becomes the table
                                        // id, and the normalized name becomes its label.
                                        tableBean.setTableId(jsonObject.getLong("deviceId"));
                                        tableBean.setTableName(deviceName);
                                        tableBeanList.add(tableBean);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The view receives the list on every successful HTTP reply. It is
                            // empty when the code is nonzero or the first element fails to parse.
                            mView.getTableByStation(tableBeanList);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a transport error the indicator is hidden, but getTableByStation
                            // is not called on the view.
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message type is fixed at 13, and cmd and deviceId are copied in unchanged. Sending is
     * fire-and-forget: nothing reports the result to the view, and a JSON or send exception is
     * only printed.
     */
    public void sendCommandToStation(int cmd, long deviceId, String nimAccount) {
        try {
            JSONObject jsonObjectMain = new JSONObject();
            jsonObjectMain.put("type", 13);
            jsonObjectMain.put("device_id", deviceId);
            jsonObjectMain.put("cmd", cmd);
            NimMessageProvider.getInstance().sendP2PNotification(nimAccount, jsonObjectMain.toString(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
