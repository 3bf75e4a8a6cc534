/*
 * Fetches the customer-service contact for a business and hands it to the attached view. The
 * constructor attaches the view, so mView is set before getCustomerServiceAccount runs. That
 * method shows the loading state and issues a GET tagged with this presenter. When the reply
 * arrives it hides loading, then either passes the nickname and phone to the view or shows the
 * server's error tip.
 */
package com.renremex.catering.ui.work.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.work.view.CustomerServiceView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import org.json.JSONObject;

public class CustomerServicePresenter extends BasePresenter<CustomerServiceView> {


    public CustomerServicePresenter(CustomerServiceView mView) {
        attachView(mView);
    }

    /**
     * bizId is sent as a query parameter. mContext is used only to show an error tip when the
     * reply's error code is non-zero.
     */
    public void getCustomerServiceAccount(final Context mContext, int bizId) {
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix() + "users/supportAccount")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parseJson = new CommonHttpParse(response.body());
                                // Only error code 0 counts as success. The data object must hold
                                // both nickName and phone, or getString throws and the exception
                                // is printed. In that case the view gets no done callback,
                                // although loading is already hidden.
                                if (parseJson.getErrorCode() == 0) {
                                    //成功
                                    JSONObject dataObject = new JSONObject(parseJson.getData());
                                    String nickName = dataObject.getString("nickName");
                                    String phone = dataObject.getString("phone");
                                    mView.getCustomerServiceDone(nickName, phone);
                                } else {
                                    parseJson.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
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
            mView.hideLoading();
        }
    }
}
