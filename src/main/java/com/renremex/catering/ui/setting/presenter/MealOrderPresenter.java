/*
 * Fetches the meal-order accounts for one business, updates an account, and toggles the business's
 * enabled flag, reporting each result to MealOrderView. Each method shows loading, sends an OkGo
 * request tagged with this presenter, and hides loading first in both callbacks. An errorCode of 0
 * from CommonHttpParse triggers the matching done callback. The two update methods report values
 * captured from the call rather than read from the response. Other codes show an error tip, and
 * exceptions inside callbacks are only printed.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.MealOrderModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.view.MealOrderView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;
import com.renremex.http.request.PatchRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MealOrderPresenter extends BasePresenter<MealOrderView> {

    public MealOrderPresenter(MealOrderView view) {
        attachView(view);
    }

    /**
     * Sends bizId as a query parameter and maps the whole data payload to a single MealOrderModel
     * for the view.
     */
    public void getAllAccount(final Context mContext, int bizId) {
        mView.showLoading();
        GetRequest request = OkGo.<String>get(Api.getApiPrefix() + "mealOrderUsers/byBiz").tag(this);
        request.params("bizId", bizId).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    mView.hideLoading();
                    CommonHttpParse parser = new CommonHttpParse(response.body());
                    if (parser.getErrorCode() == 0) {
                        // The data is expected to be one JSON object, not an array. Any other
                        // shape throws, the exception is printed, and the view gets nothing.
                        MealOrderModel mealModel = new Gson().fromJson(parser.getData(), MealOrderModel.class);
                        mView.getAllMealOrderDone(mealModel);
                    } else {
                        parser.showErrorTip(mContext);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hideLoading();
            }
        });
    }

    /**
     * Sends a PATCH that identifies the account by userName and carries the new nickName and
     * state.
     */
    public void modifyInfo(final Context mContext, final String nickName, final String state, String userName) {
        mView.showLoading();

        // A map is used so that all three fields go into the JSON body under fixed keys. userName
        // is not final because the callback never needs it.
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("nickName", nickName);
        params.put("state", state);
        JSONObject changeInfo = new JSONObject(params);

        PatchRequest request = OkGo.<String>patch(Api.getApiPrefix() + "mealOrderUsers").tag(this);
        request.upJson(changeInfo.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    mView.hideLoading();
                    CommonHttpParse parser = new CommonHttpParse(response.body());
                    if (parser.getErrorCode() == 0) {
                        // The view receives the nickName and state it asked for, which assumes the
                        // server stored them unchanged.
                        mView.modifyDone(nickName, state);
                    } else {
                        parser.showErrorTip(mContext);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hideLoading();
            }
        });
    }

    /**
     * Sends the business id, its token code and the new enable value as a PATCH body.
     */
    public void modifyBizEnable(final Context mContext, int bizId, int bizTokenCode, final int enable) {
        // The try covers the JSONObject.put calls, which declare JSONException. A failure there
        // only prints the exception.
        try {
            mView.showLoading();
            JSONObject body = new JSONObject();
            body.put("bizId", bizId);
            body.put("bizTokenCode", bizTokenCode);
            body.put("bizEnable", enable);

            PatchRequest request = OkGo.<String>patch(Api.getApiPrefix() + "tpi/bizEnable").tag(this);
            request.upJson(body).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();
                        CommonHttpParse parser = new CommonHttpParse(response.body());
                        if (parser.getErrorCode() == 0) {
                            // enable is echoed back from the call so the view can reflect the new
                            // state without another fetch.
                            mView.modifyBizEnableDone(enable);
                        } else {
                            parser.showErrorTip(mContext);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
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
