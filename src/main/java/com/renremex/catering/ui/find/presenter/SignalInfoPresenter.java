/*
 * Fetches the signal levels of a business's devices and passes them to the attached view as
 * DeviceSignalModel objects. getSignal shows the loader and requests signalLevel/byBiz with bizId
 * as a query parameter. The callback hides the loader and checks the CommonHttpParse error code.
 * On 0 it maps each allSignalLevel element into a model and calls getSignalDone; on any other code
 * it shows the error tip instead.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.DeviceSignalModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.SignalInfoView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignalInfoPresenter extends BasePresenter<SignalInfoView> {

    public SignalInfoPresenter(SignalInfoView view){
        attachView(view);
    }

    public void getSignal(final Context mContext, int bizId) {
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix() + "signalLevel/byBiz")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if(commonHttpParse.getErrorCode() == 0){

                                    // Here getData is a JSON object, not an array: it holds
                                    // entityDeviceType alongside the allSignalLevel array.
                                    JSONObject info = new JSONObject(commonHttpParse.getData());
                                    // Reading entityDeviceType with getInt makes that key
                                    // required. If it is missing, the whole response is treated as
                                    // a parse failure and only logged.
                                    int entity = info.getInt("entityDeviceType");

                                    DeviceSignalModel model;
                                    List<DeviceSignalModel> list = new ArrayList<>();
                                    JSONArray array = info.getJSONArray("allSignalLevel");
                                    for(int i = 0; i < array.length(); i++){
                                        JSONObject object = array.getJSONObject(i);
                                        model = new DeviceSignalModel();
                                        // deviceId is read as a long and the other numbers as
                                        // ints. A missing key in any element aborts the loop, and
                                        // the view then gets no list at all.
                                        model.setDeviceId(object.getLong("deviceId"));
                                        model.setDeviceName(object.getString("deviceName"));
                                        model.setDeviceType(object.getInt("deviceType"));
                                        model.setSignal(object.getInt("signalLevel"));
                                        model.setLocalTime(object.getString("localTime"));
                                        list.add(model);
                                    }

                                    // An empty allSignalLevel array still reaches the view, as an
                                    // empty list.
                                    mView.getSignalDone(list);
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e){
                                // A parse error is only logged; the loader was already hidden at
                                // the start of the callback.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a network failure the view only loses its loader and receives no
                            // list.
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e){
            e.printStackTrace();
            mView.hideLoading();
        }
    }
}
