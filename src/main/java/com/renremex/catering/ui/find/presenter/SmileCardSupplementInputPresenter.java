/*
 * Presenter for entering smile cards afterwards for the previous team session at a store. It loads
 * the store's employees and the previous team's cards, along with that team's start time, end time
 * and teamId. The view then passes that teamId to the reward and non-reward upload methods, which
 * add cards to the same session. Every request follows the same cycle: show loading, send, hide
 * loading in the callback, then report success, an error or a tip. The start and end times are
 * reformatted by formatLocalTime before the view sees them.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.bean.EmployeeBean;
import com.renremex.catering.bean.SmileCurrentInputBean;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.SmileCardSupplementInputView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmileCardSupplementInputPresenter extends BasePresenter<SmileCardSupplementInputView> {

    /**
     * Every request method calls mView.showLoading first, so the view attached here must be
     * non-null.
     */
    public SmileCardSupplementInputPresenter(SmileCardSupplementInputView mView) {
        attachView(mView);
    }

    /**
     * 获取门店所有员工
     */
    public void getAllEmployeeByStore(Context mContext, int bizId) {
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix() + "employees/byBiz")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    List<EmployeeBean> employeeList = new ArrayList<>();
                                    // A data string that is not a JSON array throws here, so no
                                    // employee list reaches the view.
                                    JSONArray jsonArray = new JSONArray(commonHttpParse.getData());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // A malformed element is skipped so the others still
                                        // reach getAllEmployeeDone.
                                        try {
                                            // A single bad element is caught on its own, so a
                                            // four-element array with one bad entry delivers three
                                            // employees.
                                            employeeList.add(new Gson().fromJson(jsonArray.getString(i), EmployeeBean.class));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    mView.getAllEmployeeDone(employeeList);
                                } else {
                                    // The view receives the error code and message, and a tip is
                                    // also shown through the supplied context.
                                    mView.getError(commonHttpParse.getErrorCode(), commonHttpParse.getErrorMsg());
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                            // All transport failures are reported as ErrorCode.NETWORK_ERROR with
                            // the fixed message "网络异常" (network error).
                            mView.getError(ErrorCode.NETWORK_ERROR, "网络异常");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * 获取上一团队用户所有的笑脸卡
     */
    public void getAllSmileCardByFlag(Context mContext, int bizId) {
        mView.showLoading();
        try {

            OkGo.<String>get(Api.getApiPrefix() + "smilingData/lastTeam/byBiz")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    JSONObject jsonObject = new JSONObject(commonHttpParse.getData());
                                    // startTime, endTime and teamId are all required. If any is
                                    // missing or mistyped, the method throws before any card is
                                    // parsed, and the view gets no callback.
                                    String startTime = jsonObject.getString("startTime");
                                    String endTime = jsonObject.getString("endTime");
                                    // This teamId is the session that supplemental uploads must
                                    // target. The view receives it in getCurrentInputCardDone and
                                    // passes it back to the upload methods.
                                    int teamId = jsonObject.getInt("teamId");

                                    List<SmileCurrentInputBean> currentInputBeanList = new ArrayList<>();
                                    JSONArray jsonArray = jsonObject.getJSONArray("teamSmilingData");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject teamSmileData = jsonArray.getJSONObject(i);
                                        SmileCurrentInputBean currentInputBean = new SmileCurrentInputBean();
                                        // Each card entry is read strictly, so one bad field drops
                                        // the entire list.
                                        currentInputBean.setUserId(teamSmileData.getInt("userId"));
                                        currentInputBean.setUserName(teamSmileData.getString("userName"));
                                        currentInputBean.setSmileCard(teamSmileData.getString("smilingCard"));
                                        currentInputBean.setSmileType(teamSmileData.getInt("smilingType"));
                                        currentInputBean.setLocalTime(teamSmileData.getString("localTime"));
                                        currentInputBeanList.add(currentInputBean);
                                    }
                                    // Both times pass through formatLocalTime, so a time in
                                    // year-month-day form arrives as month-day with the year
                                    // removed. A time that cannot be parsed arrives as an empty
                                    // string.
                                    mView.getCurrentInputCardDone(currentInputBeanList, formatLocalTime(startTime), formatLocalTime(endTime), teamId);
                                } else {
                                    // On a non-zero code this branch only shows the tip, with no
                                    // view callback.
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                            mView.getError(ErrorCode.NETWORK_ERROR, "网络异常");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * 上传奖励笑脸卡
     */
    public void uploadRewardSmileCard(Context mContext, int bizId, String userIdentityCard, String smileCard, int teamId) {
        mView.showLoading();
        try {
            JSONObject smileCardObject = new JSONObject();
            smileCardObject.put("teamId", teamId);
            smileCardObject.put("identityCard", userIdentityCard);
            smileCardObject.put("smilingCard", smileCard);
            smileCardObject.put("smilingType", 1);
            smileCardObject.put("smilingRemark", "");
            String localTime = DateKit.getYmdhms(System.currentTimeMillis());
            smileCardObject.put("localTime", localTime);

            JSONObject realSmileCardObject = new JSONObject();
            realSmileCardObject.put("bizId", bizId);
            realSmileCardObject.put("smilingInfos", smileCardObject);
            OkGo.<String>post(Api.getApiPrefix() + "smilingData")
                    .tag(this)
                    .upJson(realSmileCardObject.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    mView.uploadSmileCardDone(smileCard, 1);
                                } else if (commonHttpParse.getErrorCode() == 51) {
                                    mView.cardNotExist();
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                            mView.getError(ErrorCode.NETWORK_ERROR, "网络异常");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * 上传未奖励笑脸卡
     */
    public void uploadNotRewardSmileCard(Context mContext, int bizId, String userIdentityCard, String smileCard, String notRewardReason, int teamId) {
        mView.showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("teamId", teamId);
            jsonObject.put("identityCard", userIdentityCard);
            jsonObject.put("smilingCard", smileCard);
            jsonObject.put("smilingType", 2);
            jsonObject.put("smilingRemark", notRewardReason);
            String localTime = DateKit.getYmdhms(System.currentTimeMillis());
            jsonObject.put("localTime", localTime);

            JSONObject realSmileCardObject = new JSONObject();
            realSmileCardObject.put("bizId", bizId);
            realSmileCardObject.put("smilingInfos", jsonObject);
            OkGo.<String>post(Api.getApiPrefix() + "smilingData")
                    .tag(this)
                    .upJson(realSmileCardObject.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    // Reports the argument's card number with type 2, matching
                                    // what was sent.
                                    mView.uploadSmileCardDone(smileCard, 2);
                                } else if (commonHttpParse.getErrorCode() == 51) {
                                    mView.cardNotExist();
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                            mView.getError(ErrorCode.NETWORK_ERROR, "网络异常");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * Reparses a server time in yyyy-MM-dd HH:mm:ss form and reformats it as MM-dd HH:mm:ss, which
     * drops only the year.
     */
    private String formatLocalTime(String localTime) {
        try {
            // Both formats use the default time zone, so the hour, minute and second are carried
            // through unchanged. A new formatter is created on each call.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = sdf1.parse(localTime);

            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm:ss");
            return sdf2.format(date1);
        } catch (Exception e) {
            return "";
        }
    }


}
