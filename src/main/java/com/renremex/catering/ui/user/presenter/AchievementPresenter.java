/*
 * Fetches achievement data from the server for an AchievementView and hands the parsed lists back
 * to it. Both requests follow the same pattern. Each shows loading, sends an OkGo GET tagged with
 * this presenter and hides loading when the response arrives. It then either passes a list to the
 * view or lets CommonHttpParse show the server's error tip. getMyAchievements also writes to the
 * local Realm store any achievement whose type the store does not yet hold, with its shown flag
 * cleared.
 */
package com.renremex.catering.ui.user.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.AchievementBean;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.AchievementData;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.user.view.AchievementView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AchievementPresenter extends BasePresenter<AchievementView> {

    /**
     * Attaches the view through BasePresenter so the request methods below can report to it
     * through mView.
     */
    public AchievementPresenter(AchievementView view) {
        attachView(view);
    }

    /**
     * Returns the business achievements and then the user achievements as one list, each part in
     * the order the server sent. The context is only used to show the server's error tip.
     */
    public void getMyAchievements(final Context mContext) {
        mView.showLoading();
        try {
            // Tagging the request with the presenter lets all of its pending requests be cancelled
            // together through OkGo's tag cancellation.
            OkGo.<String>get(Api.getApiPrefix() + "achievements")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Loading is hidden before parsing starts, so a failure caught
                                // below still clears the indicator but sends nothing to the view.
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                // An error code of 0 means success. The data field must then hold
                                // a JSON object with bizAchievement and userAchievement arrays.
                                // getJSONArray throws if either is missing, which ends in the
                                // catch below.
                                if (commonHttpParse.getErrorCode() == 0) {
                                    JSONObject jsonObject = new JSONObject(commonHttpParse.getData());
                                    List<AchievementData> achievementDataList = new ArrayList<>();
                                    JSONArray bizArray = jsonObject.getJSONArray("bizAchievement");
                                    for (int i = 0; i < bizArray.length(); i++) {
                                        // Gson maps each array element, read back as a JSON
                                        // string, onto AchievementData by field name.
                                        AchievementData achievementData = new Gson().fromJson(bizArray.getString(i), AchievementData.class);
                                        // Store achievements not yet known locally, marked as not shown
                                        if (new RealmHelper().selectAchievementData(achievementData.getAchievementType()).size() == 0) {
                                            // The shown flag is cleared only for entries stored
                                            // now. Entries already in Realm keep their stored
                                            // flag, and their list item carries whatever the
                                            // server sent.
                                            achievementData.setIsShow(0);
                                            new RealmHelper().addAchievementData(achievementData);
                                        }
                                        // Every entry goes into the result, whether it was stored
                                        // just now or was already known locally.
                                        achievementDataList.add(achievementData);
                                    }
                                    JSONArray userArray = jsonObject.getJSONArray("userAchievement");
                                    for (int i = 0; i < userArray.length(); i++) {
                                        AchievementData achievementData = new Gson().fromJson(userArray.getString(i), AchievementData.class);
                                        // User achievements go through the same store-if-unknown
                                        // step, keyed by achievement type.
                                        if (new RealmHelper().selectAchievementData(achievementData.getAchievementType()).size() == 0) {
                                            achievementData.setIsShow(0);
                                            new RealmHelper().addAchievementData(achievementData);
                                        }
                                        achievementDataList.add(achievementData);
                                    }
                                    // The view gets the combined list, which is empty when both
                                    // arrays are empty.
                                    mView.getMyAchievementsDone(achievementDataList);
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                // Parse or storage failures are only logged; the view gets neither
                                // a result nor an error callback.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A transport failure only hides loading; no failure is reported to
                            // the view.
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            // Covers failures while building or sending the request, so the loading indicator does
            // not stay visible.
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * Requests the singular achievement path and returns its top-level data array as
     * AchievementBean objects, in server order. Unlike getMyAchievements, it does not touch local
     * storage.
     */
    public void getAchievements(final Context mContext) {
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix() + "achievement")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    List<AchievementBean> achievementBeanList = new ArrayList<>();
                                    // Here the data must be a JSON array rather than an object;
                                    // any other value throws and is caught below.
                                    JSONArray jsonArray = new JSONArray(commonHttpParse.getData());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        AchievementBean achievementBean = new Gson().fromJson(jsonArray.getString(i), AchievementBean.class);
                                        achievementBeanList.add(achievementBean);
                                    }
                                    mView.getAchievementsDone(achievementBeanList);
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                // As in getMyAchievements, a parse failure is only logged and the
                                // view is not called.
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
