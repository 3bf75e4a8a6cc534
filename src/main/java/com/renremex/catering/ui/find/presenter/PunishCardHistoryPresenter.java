/*
 * Loads a store's punishment-card records for a time window and flattens the cards nested in every
 * returned record into one list for the view. getDataByTime shows the loading indicator and sends
 * a GET with the store id and both times. On a zero error code it hands the flat list to
 * getPunishCardHistoryDone, and on a nonzero code it shows the error tip through the given
 * Context. A transport error only hides the indicator.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.HistorySmileCardModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.PunishCardHistoryView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PunishCardHistoryPresenter extends BasePresenter<PunishCardHistoryView> {
    public PunishCardHistoryPresenter(PunishCardHistoryView baseView) {
        // Attaching the view sets mView, which every callback here uses.
        this.attachView(baseView);
    }

    /**
     * Unlike the per-employee smile history, no employee id is sent, so the results cover the
     * whole store.
     */
    public void getDataByTime(Context mContext, int storeId, String startTime, String endTime) {
        mView.showLoading();

        try {
            OkGo.<String>get(Api.getApiPrefix() + "smilingData/punish")
                    .tag(this)
                    .params("bizId", storeId)
                    .params("startTime", startTime)
                    .params("endTime", endTime)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // The indicator is hidden before parsing, so it goes away even if
                                // parsing throws.
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0) {
                                    // One list collects the cards from all records, in server
                                    // order: record by record, then card by card.
                                    List<HistorySmileCardModel> historySmileCardModelList = new ArrayList<>();
                                    JSONArray jsonArray = new JSONArray(parse.getData());
                                    for (int index = 0; index < jsonArray.length(); index++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(index);

                                        // Each record adds only its nested cards. Its other fields
                                        // are not read.
                                        JSONArray jsonArray2 = jsonObject.getJSONArray("teamSmilingData");
                                        for (int idx = 0; idx < jsonArray2.length(); idx++) {
                                            JSONObject jsonObject2 = jsonArray2.getJSONObject(idx);
                                            HistorySmileCardModel smileCardModel = new HistorySmileCardModel();
                                            // Each card gets its own id and the employee's
                                            // userName, which let the view tell apart cards from
                                            // different people. A missing key is caught below and
                                            // drops the whole list.
                                            smileCardModel.setId(jsonObject2.getString("smilingId"));
                                            smileCardModel.setType(jsonObject2.getInt("smilingType"));
                                            smileCardModel.setEmployeeName(jsonObject2.getString("userName"));
                                            smileCardModel.setSmileCardId(jsonObject2.getString("smilingCard"));
                                            smileCardModel.setRemark(jsonObject2.getString("smilingRemark"));
                                            smileCardModel.setLocalTime(jsonObject2.getString("localTime"));
                                            historySmileCardModelList.add(smileCardModel);
                                        }
                                    }
                                    // No records, or records with empty card arrays, give the view
                                    // an empty list.
                                    mView.getPunishCardHistoryDone(historySmileCardModelList);
                                } else {
                                    parse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                // The exception is only printed. The indicator was already hidden.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a transport error the indicator is hidden, but the view gets no
                            // error callback.
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // This hides the indicator if building or sending the request throws before any
            // callback runs.
            mView.hideLoading();
        }
    }
}
