/*
 * Loads and claims ranking award records and reports each outcome to the attached
 * GlobalRankRewardView. Every request runs asynchronously through OkGo. Its success callback
 * treats an errorCode of 0 from CommonHttpParse as success and shows an error tip for any other
 * code. getMyGift flattens per-store records into one list and stores it in the app-wide reward
 * provider before handing it to the view. getMonthGift maps the month list directly, and claimGift
 * sends one record id and echoes it back on success. Exceptions thrown inside callbacks are only
 * printed, so the view then gets no done callback.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.GiftBean;
import com.renremex.catering.bean.MonthGiftBean;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.view.GlobalRankRewardView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;
import com.renremex.http.request.PutRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalRankRewardPresenter extends BasePresenter<GlobalRankRewardView> {

    /**
     * The view is attached here because every request method and its callbacks reach it through
     * mView.
     */
    public GlobalRankRewardPresenter(GlobalRankRewardView view) {
        attachView(view);
    }

    /**
     * Shows loading, fetches the current user's award records grouped by store, and delivers them
     * as one flat list.
     */
    public void getMyGift(final Context mContext) {
        mView.showLoading();
        try {
            // The request is tagged with this presenter, so it can be cancelled or looked up by
            // that tag.
            GetRequest request = OkGo.<String>get(Api.getApiPrefix() + "rankingAwardRecords/self/new").tag(this);

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // Loading is hidden before parsing, so a malformed body that throws below
                        // still clears the indicator.
                        mView.hideLoading();

                        CommonHttpParse parser = new CommonHttpParse(response.body());
                        if (parser.getErrorCode() == 0) {
                            // Flatten each store's award records, tagging every record with its store
                            List<GiftBean> list = new ArrayList<>();
                            // For example, two stores holding two records and one record give a
                            // list of three. The first two carry the first store's bizId and
                            // bizName, and the third carries the second store's.
                            JSONArray resultArr = new JSONArray(parser.getData());
                            for (int i = 0; i < resultArr.length(); i++) {
                                JSONObject onceJson = resultArr.getJSONObject(i);
                                int storeId = onceJson.getInt("bizId");
                                String storeName = onceJson.getString("bizName");
                                JSONArray recordArr = onceJson.getJSONArray("awardRecords");
                                for (int j = 0; j < recordArr.length(); j++) {
                                    // Each record is turned back into a JSON string and mapped by
                                    // Gson. The store fields are then set from the enclosing
                                    // object, which replaces any values Gson read for them.
                                    GiftBean gift = new Gson().fromJson(recordArr.getString(j), GiftBean.class);
                                    gift.setStoreId(storeId);
                                    gift.setStoreName(storeName);
                                    list.add(gift);
                                }
                            }
                            // The provider is updated before the view is notified, so code that
                            // reads the provider from getMyGiftDone sees this same list.
                            AppController.getGlobalRankRewardProvider().setRewardList(list);
                            mView.getMyGiftDone(list);
                        } else {
                            parser.showErrorTip(mContext);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // A transport failure must also clear the loading state, or the indicator
                    // shown at the start would stay up.
                    super.onError(response);
                    mView.hideLoading();
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * Fetches the monthly award list without showing loading. Each array element is mapped to a
     * MonthGiftBean in server order.
     */
    public void getMonthGift(final Context mContext) {
        try {
            GetRequest request = OkGo.<String>get(Api.getApiPrefix() + "rankingAwardRecords/month").tag(this);

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CommonHttpParse parser = new CommonHttpParse(response.body());
                        if (parser.getErrorCode() == 0) {
                            List<MonthGiftBean> list = new ArrayList<>();
                            JSONArray resultArr = new JSONArray(parser.getData());
                            for (int i = 0; i < resultArr.length(); i++) {
                                // A single element that fails to map aborts the whole list, and
                                // getMonthGiftDone is not called.
                                list.add(new Gson().fromJson(resultArr.getString(i), MonthGiftBean.class));
                            }
                            mView.getMonthGiftDone(list);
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
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * Claims one award record with a PUT whose JSON body is {"awardRecordId": id}.
     */
    public void claimGift(final Context mContext, final int awardRecordId) {
        try {
            JSONObject body = new JSONObject();
            body.put("awardRecordId", awardRecordId);

            PutRequest request = OkGo.<String>put(Api.getApiPrefix() + "rankingAwardRecords/claimPrize").tag(this);

            request.upJson(body).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CommonHttpParse parser = new CommonHttpParse(response.body());
                        if (parser.getErrorCode() == 0) {
                            // The id captured from the call is passed back so the view can mark
                            // that record claimed. The response body carries no data that is used
                            // here.
                            mView.claimGiftDone(awardRecordId);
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
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
            mView.hideLoading();
        }
    }

}
