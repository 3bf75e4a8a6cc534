/*
 * Lists a business's lottery options and marks one of them as the spare award. The list request
 * and its mapping to LotteryOptionBean match the draw presenter's, and each record's isSpare value
 * is carried over. The select call sends the business and award IDs by PATCH and, on success,
 * passes the chosen ID to the view. Both methods show the loading state first, then hide it in
 * each callback and also when building the request throws.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.LotteryOptionBean;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.LotterySpareView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotterySparePresenter extends BasePresenter<LotterySpareView> {

    public LotterySparePresenter(LotterySpareView view) {
        super();
        this.attachView(view);
    }

    /**
     * Calls getLotteryOptionDone after any parsed reply. The list is empty after a non-zero error
     * code and holds the options parsed so far if a record is incomplete.
     */
    public void getAllLotteryOption(Context mContext, int bizId) {
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix() + "awardOptions/byBiz")
                    .tag(this)
                    .params("bizId", bizId, new boolean[0])
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            List<LotteryOptionBean> lotteryList = new ArrayList<>();
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                // Zero is the success code. Otherwise the server tip is shown and
                                // the empty list is still delivered below.
                                if (parse.getErrorCode() == 0) {
                                    JSONArray array = new JSONArray(parse.getData());
                                    for (int index = 0; index < array.length(); index++) {
                                        JSONObject item = array.getJSONObject(index);
                                        LotteryOptionBean option = new LotteryOptionBean();
                                        option.setId(item.getInt("id"));
                                        option.setOptionContent(item.getString("name"));
                                        option.setProbability(item.getInt("probability"));
                                        option.setCount(item.getInt("quantity"));
                                        // isSpare is kept as the server's int value rather than
                                        // turned into a boolean.
                                        option.setIsSpare(item.getInt("isSpare"));
                                        option.setDuration(item.getInt("duration"));
                                        option.setCashStartTime(item.getString("executeStartTime"));
                                        option.setCashEndTime(item.getString("executeEndTime"));
                                        option.setDescription(item.getString("description"));
                                        lotteryList.add(option);
                                    }
                                } else {
                                    parse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mView.getLotteryOptionDone(lotteryList);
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

    /**
     * Marks award lotteryId as the spare option of business bizId. Both IDs go as request
     * parameters, with no JSON body.
     */
    public void selectSpareLotteryOption(Context mContext, int bizId, int lotteryId) {
        mView.showLoading();
        try {
            HttpParams params = new HttpParams();
            params.put("bizId", bizId, new boolean[0]);
            params.put("awardId", lotteryId, new boolean[0]);
            OkGo.<String>patch(Api.getApiPrefix() + "awardOptions/spare")
                    .tag(this)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0) {
                                    // The ID passed back is the method's own argument captured by
                                    // the callback, not a value read from the reply. On a non-zero
                                    // code only the tip is shown.
                                    mView.selectSpareLotteryOptionDone(lotteryId);
                                } else {
                                    parse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A transport failure only hides the loading state, and
                            // selectSpareLotteryOptionDone is not called.
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            // Covers failures while building the parameters or the request, so the loading state
            // is cleared.
            e.printStackTrace();
            mView.hideLoading();
        }
    }

}
