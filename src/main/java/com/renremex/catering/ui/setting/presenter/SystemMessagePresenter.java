/*
 * Sends an employee invite for a store to the employees endpoint and reports the result to a
 * SystemMessageView. The request always uses the TYPE_EMPLOYEE type, permissionReport 0 and an
 * empty identityCard. Only inviteName, bizId and invitePhone come from the caller.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.common.constant.EmployeeEnum;
import com.renremex.catering.ui.setting.view.SystemMessageView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import org.json.JSONObject;

public class SystemMessagePresenter extends BasePresenter<SystemMessageView> {

    public SystemMessagePresenter(SystemMessageView mView) {
        attachView(mView);
    }

    /**
     * Loading is hidden on success, on server error, on network error and when the request body
     * cannot be built. addEmployeeDone is called only for error code 0.
     */
    public void addEmployeeInfo(final Context mContext, int bizId, String inviteName, String invitePhone) {
        mView.showLoading();

        try {
            JSONObject addJson = new JSONObject();
            addJson.put("userName", inviteName);
            addJson.put("bizId", bizId);
            addJson.put("destPhone", invitePhone);
            addJson.put("employeeType", EmployeeEnum.TYPE_EMPLOYEE.getValue());
            addJson.put("permissionReport", 0);
            addJson.put("identityCard", "");

            String url = Api.getApiPrefix() + "employees";
            OkGo.<String>post(url)
                    .tag(this)
                    .upJson(addJson.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                // On a non-zero code addEmployeeDone is not called. The view
                                // learns of the failure only from the toast or error tip.
                                if (commonHttpParse.getErrorCode() == 0) {

                                    mView.addEmployeeDone();
                                } else {
                                    // Code 68 gets its own fixed toast instead of the server's
                                    // generic error tip. Every other non-zero code falls through
                                    // to showErrorTip.
                                    if (commonHttpParse.getErrorCode() == 68) {
                                        ToastUtil.show(mContext, "其它管理员已同意申请");
                                    } else {
                                        commonHttpParse.showErrorTip(mContext);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(com.renremex.http.model.Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

            // Loading is hidden here because the request was never sent, so neither callback will
            // run.
            mView.hideLoading();
        }
    }

}
