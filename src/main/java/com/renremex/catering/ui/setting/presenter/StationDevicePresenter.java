/*
 * Loads a store's table list and its system setting for the device screen, caching both in the
 * StationDataCache singleton before telling the StationDeviceView. Tables come from GET
 * tables/byBiz, and each element becomes one TableModel in a list stored under the storeId. The
 * setting comes from AppController's store-setting provider rather than a request sent here.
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
import com.renremex.catering.ui.setting.view.StationDeviceView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StationDevicePresenter extends BasePresenter<StationDeviceView> {

    public StationDevicePresenter(StationDeviceView view) {
        super();
        attachView(view);
    }


    /**
     * 获取所有桌子列表
     */
    public void getAllTables(final Context mContext, final int storeId) {

        try {

            // Loading is hidden in both onSuccess and onError.
            mView.showLoading();

            OkGo.<String>get(Api.getApiPrefix() + "tables/byBiz")
                    .tag(this)
                    .params("bizId", storeId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            // The list is created before the try block and is only filled and
                            // cached when the error code is 0.
                            List<TableModel> tableModelList = new ArrayList<>();

                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    JSONArray jsonArray = new JSONArray(commonHttpParse.getData());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        TableModel tableModel = new TableModel();
                                        // Server device fields map onto table fields one to one.
                                        // isExistQrcode becomes true only when it equals 1, and
                                        // any other integer gives false. A missing key throws,
                                        // which skips both the cache write and getAllTablesDone.
                                        tableModel.setTableId(object.getLong("deviceId"));
                                        tableModel.setTableName(object.getString("deviceName"));
                                        tableModel.setTableType(object.getInt("deviceType"));
                                        tableModel.setExistQrCode(object.getInt("isExistQrcode") == 1);
                                        tableModel.setTableRegion(object.getInt("deviceRegion"));
                                        tableModel.setTableGroup(object.getInt("deviceGroup"));
                                        tableModelList.add(tableModel);
                                    }


                                    // The cache is filled before getAllTablesDone, which carries
                                    // no list, so the new list is already in StationDataCache when
                                    // the view is told.
                                    StationDataCache.getInstance().setTableModelList(storeId, tableModelList);
                                    mView.getAllTablesDone();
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


    /**
     * Asks the setting provider for storeId. A success caches the bean and forwards it to the
     * view. onError is empty, so a failure gives the view no callback.
     */
    public void getStoreSetting(Context context, int storeId) {

        AppController.getStoreSettingProvider().fetchSettingById(storeId, new SettingCallback() {
            @Override
            public void onSuccess(StoreSystemSettingBean storeSystemSettingBean) {
                // The bean is cached first so later reads from StationDataCache see it, and then
                // it is passed to getSettingDone.
                StationDataCache.getInstance().setSystemSettingBean(storeSystemSettingBean);
                mView.getSettingDone(storeSystemSettingBean);
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

}
