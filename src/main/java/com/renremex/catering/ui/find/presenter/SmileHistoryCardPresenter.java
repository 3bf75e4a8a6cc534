/*
 * Loads a store's smile card history from the server, flattens it into one list the view can
 * render, and deletes single history entries. Each public method shows the loading state and sends
 * a request tagged with this presenter. On a reply it hides loading before parsing, so loading is
 * cleared whether parsing succeeds or not. A reply whose error code is not zero goes to the shared
 * error tip. A parse failure is only printed, so in that case the view gets no result callback.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.HistorySmileCardModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.common.constant.SmileHistoryTypeEnum;
import com.renremex.catering.ui.find.view.SmileHistoryCardView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmileHistoryCardPresenter extends BasePresenter<SmileHistoryCardView> {

    public SmileHistoryCardPresenter(SmileHistoryCardView view) {
        super();
        attachView(view);
    }

    /**
     * Asks for the smile records of storeId, optionally narrowed to one team. teamId must not be
     * null: isEmpty would throw, the outer catch would print it and hide loading, and no request
     * would be sent. An empty teamId leaves the teamId parameter out, so the request is not
     * narrowed to a team.
     */
    public void getHistoryCard(final Context mContext,int storeId,final String teamId){
        try {
            mView.showLoading();
            HttpParams httpParams=new HttpParams();
            httpParams.put("bizId",storeId);
            if(!teamId.isEmpty()){
                httpParams.put("teamId",teamId);
            }
            OkGo.<String>get(Api.getApiPrefix()+"smilingData")
                    .tag(this)
                    .params(httpParams)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                mView.hideLoading();
                                CommonHttpParse httpParse=new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode()==0){
                                    // The list interleaves header and record items. Each team adds
                                    // one header of type TYPE_SMILE_FLAG carrying its
                                    // authorisation names and times, followed by one item per
                                    // record of that team. For two teams with 3 and 0 records the
                                    // list holds 5 items: header, 3 records, header.
                                    List<HistorySmileCardModel> mCardList=new ArrayList<>();
                                    JSONArray jsonArray = new JSONArray(httpParse.getData());
                                    for (int i=0;i<jsonArray.length();i++) {
                                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                                        HistorySmileCardModel.AuthInfoModel authInfoModel=new HistorySmileCardModel.AuthInfoModel();
                                        // Every key read with getString or getJSONArray must be
                                        // present. One missing key throws, the catch below drops
                                        // the whole list, and the view is not called.
                                        authInfoModel.setAuthStartName(jsonObject.getString("startAuthUserName"));
                                        authInfoModel.setAuthStartTime(jsonObject.getString("startTime"));
                                        authInfoModel.setAuthEndName(jsonObject.getString("endAuthUserName"));
                                        authInfoModel.setAuthEndTime(jsonObject.getString("endTime"));
                                        authInfoModel.setFlagId(jsonObject.getString("teamId"));
                                        HistorySmileCardModel mTeamData=new HistorySmileCardModel();
                                        mTeamData.setType(SmileHistoryTypeEnum.TYPE_SMILE_FLAG.getValue());
                                        mTeamData.setAuthInfoModel(authInfoModel);
                                        mCardList.add(mTeamData);

                                        JSONArray dataJsonArray=jsonObject.getJSONArray("teamSmilingData");
                                        for(int j=0;j<dataJsonArray.length();j++){
                                            JSONObject dataJsonObject=dataJsonArray.getJSONObject(j);
                                            HistorySmileCardModel mData=new HistorySmileCardModel();
                                            mData.setId(dataJsonObject.getString("smilingId"));
                                            // Record items take their type from smilingType, while
                                            // each header uses the TYPE_SMILE_FLAG value set
                                            // above.
                                            mData.setType(dataJsonObject.getInt("smilingType"));
                                            mData.setEmployeeName(dataJsonObject.getString("userName"));
                                            mData.setSmileCardId(dataJsonObject.getString("smilingCard"));
                                            mData.setRemark(dataJsonObject.getString("smilingRemark"));
                                            mData.setLocalTime(dataJsonObject.getString("localTime"));
                                            mCardList.add(mData);
                                        }
                                    }
                                    // Also called when the data array is empty, with an empty
                                    // list.
                                    mView.getAllHistoryCardDone(mCardList);
                                }else{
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
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * Deletes one record by its smilingId, sent as a query parameter on a DELETE request.
     * showLoading runs before the try here, so a failure while building the request still reaches
     * the hideLoading in the catch.
     */
    public void deleteSmileHistoryCard(final Context mContext, final String id){
        mView.showLoading();
        try {
            HttpParams httpParams=new HttpParams();
            httpParams.put("smilingId",id);
            OkGo.<String>delete(Api.getApiPrefix()+"smilingData")
                    .tag(this)
                    .params(httpParams)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                mView.hideLoading();
                                CommonHttpParse httpParse=new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode()==0){
                                    // The same id is handed back so the view can drop that entry;
                                    // no reload of the history is done here.
                                    mView.deleteSmileHistoryCardDone(id);
                                }else{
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

        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }
}
