/*
 * Loads staff smile rankings for a store, either by store alone or by store within a start and end
 * time. Both methods show loading, send a GET tagged with this presenter, and hide loading on any
 * reply. On error code zero they map each array element to a RankingModel and pass the list to
 * getSmileStoreRankingDone. The two methods differ only in endpoint and query parameters and share
 * the same view callback, so the view cannot tell which one produced a list.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.RankingModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.SmileStoreRankingView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmileStoreRankingPresenter extends BasePresenter<SmileStoreRankingView> {
    public SmileStoreRankingPresenter(SmileStoreRankingView view) {
        super();
        attachView(view);
    }

    public void getRanking(final Context mContext, int storeId){
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix()+"smilingData/bizRank/byBiz")
                    .tag(this)
                    .params("bizId",storeId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                mView.hideLoading();
                                CommonHttpParse httpParse=new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode()==0){
                                    // getData must hold a JSON array; an empty array gives an
                                    // empty list that is still passed on to the view.
                                    JSONArray jsonArray = new JSONArray(httpParse.getData());
                                    List<RankingModel> mRankingList=new ArrayList<>();
                                    for(int i=0;i<jsonArray.length();i++){
                                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                                        RankingModel mRanking=new RankingModel();
                                        mRanking.setUserId(jsonObject.getString("userId"));
                                        mRanking.setUserName(jsonObject.getString("userName"));
                                        // Field names differ between reply and model: award
                                        // becomes the card count, punish the lost card count, and
                                        // score the reward total. All five keys must exist and the
                                        // three counts must be readable as ints. Otherwise the
                                        // whole list is dropped and the view is not called.
                                        mRanking.setCardCount(jsonObject.getInt("award"));
                                        mRanking.setLoseCardCount(jsonObject.getInt("punish"));
                                        mRanking.setRewardTotal(jsonObject.getInt("score"));
                                        // Entries keep the order of the reply array; no sorting is
                                        // done here.
                                        mRankingList.add(mRanking);
                                    }
                                    mView.getSmileStoreRankingDone(mRankingList);
                                }else{
                                    // A non-zero error code shows the shared error tip with the
                                    // caller's context and does not call the view.
                                    httpParse.showErrorTip(mContext);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * startTime and endTime are sent unchanged as query parameters, with no check of their format
     * or that start comes before end.
     */
    public void getRankingByTime(final Context mContext, int storeId, String startTime, String endTime){
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix()+"smilingData/bizRank/byTime")
                    .tag(this)
                    .params("bizId",storeId)
                    .params("startTime",startTime)
                    .params("endTime",endTime)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                mView.hideLoading();
                                CommonHttpParse httpParse=new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode()==0){
                                    JSONArray jsonArray = new JSONArray(httpParse.getData());
                                    List<RankingModel> mRankingList=new ArrayList<>();
                                    for(int i=0;i<jsonArray.length();i++){
                                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                                        RankingModel mRanking=new RankingModel();
                                        mRanking.setUserId(jsonObject.getString("userId"));
                                        mRanking.setUserName(jsonObject.getString("userName"));
                                        // Same mapping as in getRanking: award, punish and score
                                        // fill the card count, lost card count and reward total.
                                        mRanking.setCardCount(jsonObject.getInt("award"));
                                        mRanking.setLoseCardCount(jsonObject.getInt("punish"));
                                        mRanking.setRewardTotal(jsonObject.getInt("score"));
                                        mRankingList.add(mRanking);
                                    }
                                    mView.getSmileStoreRankingDone(mRankingList);
                                }else{
                                    httpParse.showErrorTip(mContext);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Transport failures only hide loading after super.onError; the view
                            // receives no list.
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            mView.hideLoading();
        }
    }
}
