/*
 * Fetches the route records of a business and turns those whose route IP lies between 1 and 29
 * into device rows for the amplifier upgrade screen. The constructor attaches the view, so mView
 * is set before getAllAmplifierDevice runs. That method shows loading and sends a GET with bizId.
 * When the error code is zero, it maps each array element with Gson, filters it, and hands the
 * kept rows to the view. Otherwise it shows the server's error tip.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.RouteBean;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.activity.store.AmplifierDeviceUpgradeActivity;
import com.renremex.catering.ui.setting.view.AmplifierDeviceUpgradeView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AmplifierDeviceUpgradePresenter extends BasePresenter<AmplifierDeviceUpgradeView> {

    public AmplifierDeviceUpgradePresenter(AmplifierDeviceUpgradeView view) {
        attachView(view);
    }

    /**
     * Uses mView at once, so it must only be called after the constructor has attached the view.
     * Loading is hidden on success or on a network error.
     */
    public void getAllAmplifierDevice(Context mContext, int bizId) {
        try {
            mView.showLoading();

            GetRequest<String> request = OkGo.<String>get(Api.getApiPrefix() + "routeData/byBiz").tag(this);
            request.params("bizId", bizId);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    List<AmplifierDeviceUpgradeActivity.AmplifierDeviceBean> data = new ArrayList<>();
                    try {
                        mView.hideLoading();
                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            JSONArray dataArray = new JSONArray(parse.getData());
                            for (int i = 0; i < dataArray.length(); i++) {
                                // getString returns each element as JSON text, which a new Gson
                                // instance then maps onto RouteBean.
                                RouteBean bean = new Gson().fromJson(dataArray.getString(i), RouteBean.class);
                                // Only route IPs 1 through 29 become devices. For example, routeIp
                                // 0 and routeIp 30 are both skipped.
                                if(bean.getRouteIp() > 0 && bean.getRouteIp() < 30) {
                                    AmplifierDeviceUpgradeActivity.AmplifierDeviceBean deviceBean = new AmplifierDeviceUpgradeActivity.AmplifierDeviceBean();
                                    // The label counts positions in the full server array, not in
                                    // the filtered list. If element 0 is skipped, the first row
                                    // shown is labelled 2 (index 1 plus 1).
                                    deviceBean.setTempName((i + 1) + "号");
                                    deviceBean.setRouteId(bean.getRouteId());
                                    deviceBean.setRouteIp(bean.getRouteIp());
                                    data.add(deviceBean);
                                }
                            }
                            // An array with no matching routes still calls the view, with an empty
                            // list.
                            mView.getAllAmplifierDeviceDone(data);
                        } else {
                            parse.showErrorTip(mContext);
                        }
                    } catch (Exception e) {
                        // One malformed record aborts the whole list; the user is told that the
                        // device list could not be read.
                        e.printStackTrace();
                        ToastUtil.show(mContext, "获取设备列表失败");
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // The view gets no completion call here, so whatever list it already shows
                    // stays in place.
                    super.onError(response);
                    mView.hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
