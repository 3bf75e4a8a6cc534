/*
 * Fetches the current user's pay services, grouped by business, and hands them to the view as one
 * PayServiceBean per business. Each business entry carries a bizId, a bizName and a payService
 * array. The business fields are copied by hand, and each service element is parsed by Gson into a
 * PayServiceBean.ServiceBean.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.PayServiceBean;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.view.PayServiceCentreView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayServiceCentrePresenter extends BasePresenter<PayServiceCentreView> {

    public PayServiceCentrePresenter(PayServiceCentreView view) {
        attachView(view);
    }

    public void getPayService(final Context mContext) {
        try {
            // Loading is shown inside the try, and both callbacks hide it again.
            mView.showLoading();
            GetRequest<String> getRequest = OkGo.<String>get(Api.getApiPrefix() + "payServices/byUser")
                    .tag(this);
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        if (httpParse.getErrorCode() == 0) {
                            List<PayServiceBean> payServiceBeans = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(httpParse.getData());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                PayServiceBean payServiceBean = new PayServiceBean();
                                payServiceBean.setStoreId(itemObject.getInt("bizId"));
                                payServiceBean.setStoreName(itemObject.getString("bizName"));
                                // Every business must carry payService. If it is missing,
                                // getJSONArray throws and the whole result is dropped, not just
                                // that business.
                                JSONArray subArray = itemObject.getJSONArray("payService");
                                for (int j = 0; j < subArray.length(); j++) {
                                    // setServiceBean is called once per service, in array order,
                                    // each time with a fresh Gson-built ServiceBean. For a
                                    // business with an empty payService array it is never called.
                                    payServiceBean.setServiceBean(new Gson().fromJson(subArray.getString(j), PayServiceBean.ServiceBean.class));
                                }
                                payServiceBeans.add(payServiceBean);
                            }
                            mView.getPayServiceDone(payServiceBeans);
                        } else {
                            // On a non-zero code, getPayServiceDone is not called and only the tip
                            // is shown.
                            httpParse.showErrorTip(mContext);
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
