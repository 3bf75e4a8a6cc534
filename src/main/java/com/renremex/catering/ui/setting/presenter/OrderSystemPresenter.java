/*
 * Calls three HTTP endpoints through OkGo for a business's token link. A GET looks up token, name
 * and enable flag by bizId and bizTokenCode, a POST links a token with an optional secret, and a
 * PATCH changes the enable flag. Every call shows the view's loading state before sending and
 * hides it in whichever callback fires. A body whose CommonHttpParse error code is 0 drives the
 * matching done method on the view; any other code shows an error tip in the passed Context
 * instead. Exceptions while building or parsing are only printed.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.view.OrderSystemView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import org.json.JSONObject;

public class OrderSystemPresenter extends BasePresenter<OrderSystemView> {

    public OrderSystemPresenter(OrderSystemView orderSystemView) {
        attachView(orderSystemView);
    }

    /**
     * Reads bizToken, tpiBizName and bizEnable from the response data. If a key is missing,
     * JSONObject throws, the exception is printed, and no done callback reaches the view.
     */
    public void getBizToken(Context mContext, int bizId, int bizTokenCode) {
        try {
            mView.showLoading();
            // The query values go through OkGo's params overload with an empty boolean array, and
            // tag(this) marks the request with this presenter.
            OkGo.<String>get(Api.getApiPrefix() + "tpi/storeName").tag(this)
                    .params("bizId", bizId, new boolean[0])
                    .params("bizTokenCode", bizTokenCode, new boolean[0])
                    .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // Loading is hidden before parsing, so a malformed body still clears it.
                        mView.hideLoading();
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        if (httpParse.getErrorCode() == 0) {
                            JSONObject data = new JSONObject(httpParse.getData());
                            mView.getBizTokenDone(data.getString("bizToken"), data.getString("tpiBizName"),data.getInt("bizEnable"));
                        } else {
                            // A nonzero error code shows the tip in the Context captured from the
                            // call; the view itself gets no callback.
                            httpParse.showErrorTip(mContext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // Transport or HTTP failures get the base callback's handling and then hide
                    // loading; this presenter calls no failure method on the view.
                    super.onError(response);
                    mView.hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void linkBizToken(Context mContext, int bizId, String bizToken, String bizTokenSecret, int bizTokenCode) {
        try {
            mView.showLoading();
            JSONObject params = new JSONObject();
            params.put("bizId", bizId);
            params.put("bizToken", bizToken);
            // An empty secret leaves bizTokenSecret out of the JSON body entirely rather than
            // sending it as an empty string.
            if (!bizTokenSecret.isEmpty()) {
                params.put("bizTokenSecret", bizTokenSecret);
            }
            params.put("bizTokenCode", bizTokenCode);
            OkGo.<String>post(Api.getApiPrefix() + "tpi/linkBizToken").tag(this)
                    .upJson(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if (httpParse.getErrorCode() == 0) {
                                    // The done callback receives the token that was sent, not
                                    // anything read from the response data.
                                    mView.linkBizDone(bizToken);
                                } else {
                                    httpParse.showErrorTip(mContext);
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
        }
    }

    public void modifyBizEnable(Context mContext, int bizId, int bizTokenCode, int enable) {
        try {
            mView.showLoading();
            JSONObject params = new JSONObject();
            params.put("bizId", bizId);
            params.put("bizTokenCode", bizTokenCode);
            params.put("bizEnable", enable);
            // Sent as a PATCH with a JSON body; on success the view gets back the same enable
            // value it asked for.
            OkGo.<String>patch(Api.getApiPrefix() + "tpi/bizEnable").tag(this)
                    .upJson(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if (httpParse.getErrorCode() == 0) {
                                    mView.modifyBizEnableDone(enable) ;
                                } else {
                                    httpParse.showErrorTip(mContext);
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
        }
    }
}
