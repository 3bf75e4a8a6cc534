/*
 * Loads a store's tables and system setting for the settings screen and can restore the store's
 * default settings. getAllTables runs silently: it shows no loading and makes no view callback,
 * and its only effect is the StationDataCache write keyed by storeId. getStoreSetting caches the
 * provider's bean and forwards it. setStoreDefaultSetting posts to restoreSettings and echoes the
 * clearTable flag back to the view on success.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.common.callback.SettingCallback;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.ui.setting.view.StationSettingView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StationSettingPresenter extends BasePresenter<StationSettingView> {

    public StationSettingPresenter(StationSettingView view) {
        super();
        attachView(view);
    }


    /**
     * 获取所有桌子列表
     */
    public void getAllTables(final Context mContext, final int storeId) {
        // Same request and mapping as the device screen's table load, but the call is not wrapped
        // in a try block and shows no loading.
        OkGo.<String>get(Api.getApiPrefix() + "tables/byBiz")
                .tag(this)
                .params("bizId", storeId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        List<TableModel> tableModelList = new ArrayList<>();

                        try {
                            CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                            if (commonHttpParse.getErrorCode() == 0) {
                                JSONArray jsonArray = new JSONArray(commonHttpParse.getData());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    TableModel tableModel = new TableModel();
                                    tableModel.setTableId(object.getLong("deviceId"));
                                    tableModel.setTableName(object.getString("deviceName"));
                                    tableModel.setTableType(object.getInt("deviceType"));
                                    // An isExistQrcode value of 1 gives true, and any other
                                    // integer gives false.
                                    tableModel.setExistQrCode(object.getInt("isExistQrcode") == 1);
                                    tableModel.setTableRegion(object.getInt("deviceRegion"));
                                    tableModel.setTableGroup(object.getInt("deviceGroup"));
                                    tableModelList.add(tableModel);
                                }


                                // The cache write is the only result; the view is never notified
                                // that the tables have loaded.
                                StationDataCache.getInstance().setTableModelList(storeId, tableModelList);

                            } else {
                                commonHttpParse.showErrorTip(mContext);
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport failure falls through to the default handler only; the cache
                        // is left as it was.
                        super.onError(response);
                    }
                });
    }


    public void getStoreSetting(Context context, int storeId) {
        // onError is empty, so if the provider fails, getSettingDone is never called and the cache
        // keeps its previous setting.
        AppController.getStoreSettingProvider().fetchSettingById(storeId, new SettingCallback() {
            @Override
            public void onSuccess(StoreSystemSettingBean storeSystemSettingBean) {
                StationDataCache.getInstance().setSystemSettingBean(storeSystemSettingBean);
                mView.getSettingDone(storeSystemSettingBean);
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }


    public void setStoreDefaultSetting(Context mContext, int storeId, boolean clearTable){

        try {

            mView.showLoading();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bizId", storeId);
            // The boolean is sent as an integer. For example, clearTable=true produces
            // {"bizId":storeId,"clearTable":1}.
            jsonObject.put("clearTable", clearTable ? 1 : 0);

            OkGo.<String>post(Api.getApiPrefix() + "restoreSettings")
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {

                                    // The same flag the caller passed in is handed back, so the
                                    // view knows whether tables were cleared as well.
                                    mView.setStoreDefaultSettingDone(clearTable);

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
                            mView.hideLoading();

                        }
                    });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
