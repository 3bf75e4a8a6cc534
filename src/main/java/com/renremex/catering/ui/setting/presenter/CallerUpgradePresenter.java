/*
 * Loads the tables of a business and maps each one to a device id and name for the caller upgrade
 * screen. getAllTables shows loading and sends a GET to tables/byBiz with bizId. When the error
 * code is zero, it builds one model per array element and passes the list to getAllTablesDone.
 * Otherwise it shows the server's error tip.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.activity.store.CallerUpgradeActivity;
import com.renremex.catering.ui.setting.view.CallerUpgradeView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallerUpgradePresenter extends BasePresenter<CallerUpgradeView> {
    public CallerUpgradePresenter(CallerUpgradeView view) {
        attachView(view);
    }

    /**
     * Needs the view attached by the constructor, since it calls mView before the request is
     * built.
     */
    public void getAllTables(Context mContext, int bizId) {
        try {
            mView.showLoading();

            GetRequest<String> request = OkGo.<String>get(Api.getApiPrefix() + "tables/byBiz").tag(this);
            request.params("bizId", bizId);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // An empty server array still calls getAllTablesDone, with an empty list.
                    List<CallerUpgradeActivity.UpgradeTableModel> data = new ArrayList<>();
                    try {
                        mView.hideLoading();
                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            JSONArray dataArray = new JSONArray(parse.getData());
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataObj = dataArray.getJSONObject(i);

                                CallerUpgradeActivity.UpgradeTableModel model = new CallerUpgradeActivity.UpgradeTableModel();
                                // getLong and getString throw if a key is missing. That throw
                                // abandons the whole list in the catch below, and the view
                                // receives nothing.
                                model.setDeviceId(dataObj.getLong("deviceId"));
                                model.setDeviceName(dataObj.getString("deviceName"));
                                data.add(model);
                            }
                            mView.getAllTablesDone(data);
                        } else {
                            parse.showErrorTip(mContext);
                        }
                    } catch (Exception e) {
                        // Parse failures are only logged. Loading was already hidden at the start
                        // of the try.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    mView.hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
