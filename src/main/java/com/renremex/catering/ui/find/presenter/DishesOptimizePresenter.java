/*
 * Fetches, edits and deletes dish photo records for a business over HTTP and reports results to
 * the attached DishesOptimizeView. Every method follows the same path: show the loading indicator,
 * send the request, hide the indicator in onSuccess or onError, then check the CommonHttpParse
 * error code. A zero code leads to a view callback ending in Done; the three list queries first
 * turn each element of the data array into a DishesOptimizeImageBean with Gson. Any other code
 * shows an error tip through the Context the caller passed in.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.DishesOptimizeImageBean;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.DishesOptimizeView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DishesOptimizePresenter extends BasePresenter<DishesOptimizeView> {

    /**
     * Binds the view through attachView; every request method and callback below calls mView, so
     * the presenter is built with its view before any request is made.
     */
    public DishesOptimizePresenter(DishesOptimizeView view) {
        attachView(view);
    }

    /**
     * 获取餐品图片(按分类)
     */
    public void getDishesImagesByTag(final Context mContext, int bizId) {
        // Requests the photos for bizId from the ort/unmark endpoint and hands them to
        // getDishesImagesByTagDone.
        try {
            mView.showLoading();
            OkGo
                    .<String>get(Api.getApiPrefix() + "ort/unmark")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                // Only error code 0 counts as success; any other code shows the
                                // server's error tip, and the view gets no list callback.
                                if (parse.getErrorCode() == 0) {
                                    List<DishesOptimizeImageBean> list = new ArrayList<>();
                                    // parse.getData() must hold a JSON array string, and each
                                    // element is read back as a string and mapped by Gson. An
                                    // array of N objects yields N beans in server order, and an
                                    // empty array still reaches the view as an empty list.
                                    JSONArray jsonArray = new JSONArray(parse.getData());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        DishesOptimizeImageBean bean = new Gson().fromJson(jsonArray.getString(i), DishesOptimizeImageBean.class);
                                        list.add(bean);
                                    }
                                    mView.getDishesImagesByTagDone(list);
                                } else {
                                    parse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                // A malformed array or element lands here after hideLoading has
                                // already run, so the indicator is gone but the view receives no
                                // list.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Hiding the indicator after the base handler means a failed request
                            // still clears the loading state shown at the start.
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取餐品图片(当天)
     */


    public void getDishesImagesByToday(final Context mContext, int bizId) {
        // Builds a one-day window whose boundaries fall at 04:00 rather than midnight and queries
        // ort/byTime with it, delivering results to getDishesImagesByTodayDone.
        try {
            mView.showLoading();
            String startTime, endTime;
            // 一天以凌晨4点为界
            if (DateKit.getHour(System.currentTimeMillis()) >= 4) {
                // From hour 4 on, the window starts on today's date. At 10:00 on day D it
                // covers D 04:00 to D+1 04:00.
                startTime = DateKit.getYmd(System.currentTimeMillis());
                // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, which fits in an int before being
                // added to the long timestamp; only the date part of the shifted time is used.
                endTime = DateKit.getYmd(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
            } else {
                // Before hour 4 the current moment still belongs to the previous business day. At
                // 02:00 on day D, start is D-1 and end is D, which gives D-1 04:00 to D 04:00.
                startTime = DateKit.getYmd(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
                endTime = DateKit.getYmd(System.currentTimeMillis());
            }
            // Both bounds get the fixed " 04:00:00" suffix, so the strings from DateKit.getYmd
            // must carry only a date.
            OkGo
                    .<String>get(Api.getApiPrefix() + "ort/byTime")
                    .tag(this)
                    .params("bizId", bizId)
                    .params("startTime", startTime + " 04:00:00")
                    .params("endTime", endTime + " 04:00:00")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0) {
                                    List<DishesOptimizeImageBean> list = new ArrayList<>();
                                    JSONArray jsonArray = new JSONArray(parse.getData());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        DishesOptimizeImageBean bean = new Gson().fromJson(jsonArray.getString(i), DishesOptimizeImageBean.class);
                                        list.add(bean);
                                    }
                                    // Parsing matches the tag query; only the view callback
                                    // differs.
                                    mView.getDishesImagesByTodayDone(list);
                                } else {
                                    parse.showErrorTip(mContext);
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

    /**
     * 获取餐品图片(指定日期查询)
     */


    public void getDishesImagesByTime(final Context mContext, int bizId, String startTime, String endTime) {
        // Treats startTime and endTime as date strings for an inclusive range of business days,
        // and moves the end bound to the following day's 04:00.
        try {
            mView.showLoading();
            // Example: start S and end E give S 04:00 to E+1 04:00. Choosing the same date for
            // both therefore covers one 24-hour business day, the same shape of window that
            // getDishesImagesByToday uses.
            long nextTime = DateKit.ymdDateToStamp(endTime) + 24 * 60 * 60 * 1000;
            String neDate = DateKit.getYmd(nextTime);
            OkGo
                    .<String>get(Api.getApiPrefix() + "ort/byTime")
                    .tag(this)
                    .params("bizId", bizId)
                    .params("startTime", startTime + " 04:00:00")
                    .params("endTime", neDate + " 04:00:00")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0) {
                                    List<DishesOptimizeImageBean> list = new ArrayList<>();
                                    JSONArray jsonArray = new JSONArray(parse.getData());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        DishesOptimizeImageBean bean = new Gson().fromJson(jsonArray.getString(i), DishesOptimizeImageBean.class);
                                        list.add(bean);
                                    }
                                    // Results of a chosen range arrive through their own callback,
                                    // separate from the today query's callback.
                                    mView.getDishesImagesByTimeDone(list);
                                } else {
                                    parse.showErrorTip(mContext);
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

    /**
     * 删除餐品
     */
    public void deleteDishesImages(final Context mContext, final int id) {
        // Deletes one photo record by ortId with an HTTP DELETE to the ort path.
        try {
            mView.showLoading();
            OkGo.<String>delete(Api.getApiPrefix() + "ort")
                    .tag(this)
                    .params("ortId", id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0) {
                                    // The response body is read only for its error code, so the
                                    // view is handed back the id that was sent.
                                    mView.deleteDishesImagesDone(id);
                                } else {
                                    parse.showErrorTip(mContext);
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

    /**
     * 编辑餐品
     */
    public void modifyDishesImages(final Context mContext, final int id, final String ortPhotoName, final int tag) {
        try {
            mView.showLoading();
            // The id, new name and tag go as request parameters of a PATCH to the same ort path
            // that delete uses.
            HttpParams params = new HttpParams();
            params.put("ortId", id);
            params.put("ortPhotoName", ortPhotoName);
            params.put("tag", tag);
            OkGo.<String>patch(Api.getApiPrefix() + "ort")
                    .tag(this)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0) {
                                    // The view gets the values that were sent, not values read
                                    // from the response, and only after the server answers with
                                    // code 0.
                                    mView.modifyDishesImagesDone(id, ortPhotoName, tag);
                                } else {
                                    parse.showErrorTip(mContext);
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
