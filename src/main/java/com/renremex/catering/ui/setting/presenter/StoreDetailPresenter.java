/*
 * Backs the store detail screen with two requests: loading a store's full details and deleting the
 * store. getStoreInfo GETs bizs/new/{storeId}. It splits the data into station status and
 * nimAccount from bizInfos, plus pay services, tables and employees, then hands all five to
 * getStoreInfoDone in a single call. deleteStore sends a DELETE with a JSON body and removes the
 * local Realm record only after the server confirms. Error code 9 maps to a fixed message, shown
 * through showError, asking the user to unbind the station first.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.bean.PayServiceBean;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.view.StoreDetailView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商户详情页
 */

public class StoreDetailPresenter extends BasePresenter<StoreDetailView> {

    public StoreDetailPresenter(StoreDetailView view) {
        super();
        // Attaching the view here lets both request methods use mView without further setup.
        attachView(view);
    }

    /**
     * 获取商户信息
     * @param storeId 商户id
     */
    public void getStoreInfo(int storeId) {
        try {
            mView.showLoading();
            // The store id goes into the URL path rather than a query parameter.
            OkGo.<String>get(Api.getApiPrefix() + "bizs/new/" + storeId).tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    JSONObject jsonObject = new JSONObject(commonHttpParse.getData());
                                    // Every section read below (bizInfos, payService, tables,
                                    // employees) must be present. Any missing key throws, is
                                    // printed, and no done callback is made.
                                    JSONObject bizInfo = jsonObject.getJSONObject("bizInfos");

                                    // 基站状态
                                    int status = bizInfo.getInt("status");
                                    // status and nimAccount are the store's station binding, the
                                    // same pair the station detail presenter writes locally when
                                    // linking or unlinking.
                                    String nimAccount = bizInfo.getString("nimAccount");

                                    // 服务信息
                                    PayServiceBean payServiceBean = new PayServiceBean();
                                    JSONArray payServiceArray = jsonObject.getJSONArray("payService");
                                    for (int i = 0; i < payServiceArray.length(); i++) {
                                        // getString(i) yields the element's JSON text, which Gson
                                        // parses into a ServiceBean. Every element goes through
                                        // setServiceBean on the same PayServiceBean instance.
                                        PayServiceBean.ServiceBean serviceBean = new Gson().fromJson(payServiceArray.getString(i), PayServiceBean.ServiceBean.class);
                                        payServiceBean.setServiceBean(serviceBean);
                                    }

                                    // 桌子信息
                                    List<TableModel> tableModelList = new ArrayList<>();
                                    JSONArray tablesArray = jsonObject.getJSONArray("tables");
                                    for (int i = 0; i < tablesArray.length(); i++) {
                                        JSONObject object = tablesArray.getJSONObject(i);
                                        TableModel tableModel = new TableModel();
                                        // The table id is read with getInt in this method.
                                        tableModel.setTableId(object.getInt("deviceId"));
                                        tableModel.setTableName(object.getString("deviceName"));
                                        tableModel.setTableType(object.getInt("deviceType"));
                                        tableModel.setTableGroup(object.getInt("deviceGroup"));
                                        tableModel.setTableRegion(object.getInt("deviceRegion"));

                                        // An isExistQrcode value of 1 gives true, and any other
                                        // integer gives false.
                                        tableModel.setExistQrCode(object.getInt("isExistQrcode") == 1);
                                        tableModelList.add(tableModel);
                                    }

                                    // 员工信息
                                    List<EmployeeBean> employeeBeans = new ArrayList<>();
                                    JSONArray employeesArray = jsonObject.getJSONArray("employees");
                                    for (int i = 0; i < employeesArray.length(); i++) {
                                        // Each employee element's JSON text is parsed by a fresh
                                        // Gson into an EmployeeBean and appended in array order.
                                        EmployeeBean employeeBean = new Gson().fromJson(employeesArray.getString(i), EmployeeBean.class);
                                        employeeBeans.add(employeeBean);
                                    }

                                    // All five parts arrive together in one call, in this order:
                                    // account, status, services, tables, employees.
                                    mView.getStoreInfoDone(nimAccount, status, payServiceBean, tableModelList, employeeBeans);
                                }

                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * 删除店铺
     * @param mContext Context
     * @param storeId 商户id
     */
    public void deleteStore(final Context mContext,final int storeId) {
        try {
            mView.showLoading();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bizId", storeId);

            // Uses DELETE on bizs, with the bizId in a JSON body rather than in the path.
            OkGo.<String>delete(Api.getApiPrefix() + "bizs").tag(this)
                    .upJson(jsonObject).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {

                        mView.hideLoading();
                        CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                        if (commonHttpParse.getErrorCode() == 0) {
                            RealmHelper realmHelper = new RealmHelper();
                            // The local store record is removed only after the server reports
                            // success, so a failed delete leaves it in place.
                            realmHelper.deleteStore(storeId);
                            mView.deleteStoreDone();
                        } else if (commonHttpParse.getErrorCode() == 9) {
                            // Error code 9 gets a fixed message through showError, telling the
                            // user to unbind the base station before deleting the store, instead
                            // of the parser's generic tip.
                            mView.showError(commonHttpParse.getErrorCode(), "请先解绑基站, 然后再删除店铺!");
                        } else {
                            commonHttpParse.showErrorTip(mContext);
                        }

                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A transport failure only hides loading; the local record is untouched.
                    mView.hideLoading();
                }
            });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
