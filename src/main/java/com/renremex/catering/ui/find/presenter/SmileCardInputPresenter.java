/*
 * Presenter for live smile-card entry at a store. Each public method shows the view's loading
 * state, sends one HTTP request, and reports back to the attached view. In every success callback,
 * loading is hidden first and the response is wrapped in CommonHttpParse, where error code 0 means
 * success. authStartInput opens a team session and passes its teamId to the view. getLastData can
 * also return the teamId of a session that is still open. The view hands that teamId back to the
 * two upload methods and to authEndInput, which closes the session. All state is the view
 * reference held by BasePresenter.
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
import com.renremex.catering.ui.find.view.SmileCardInputView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every request method calls mView.showLoading before anything else, so the view given to the
 * constructor must be non-null and attached before any request is made.
 */
public class SmileCardInputPresenter extends BasePresenter<SmileCardInputView> {
    public SmileCardInputPresenter(SmileCardInputView mView) {
        attachView(mView);
    }

    /**
     * Loads the store's employees with a GET to employees/byBiz, sending bizId as a query
     * parameter. The payload must be a JSON array whose elements are each mapped to EmployeeBean
     * by Gson.
     */
    public void getAllEmployeeByStore(Context mContext, int bizId) {
        mView.showLoading();
        try {
            // The presenter instance is the tag on every request it sends, so all of this
            // presenter's requests share one tag.
            OkGo.<String>get(Api.getApiPrefix() + "employees/byBiz")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                // CommonHttpParse splits the raw body into an error code, a
                                // message and a data string; the branches below read only those
                                // three.
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    List<EmployeeBean> employeeList = new ArrayList<>();
                                    // If the data string is not a JSON array (for example, an
                                    // object or null text), this constructor throws. The outer
                                    // catch then swallows it, so getAllEmployeeDone is not called,
                                    // although loading was already hidden.
                                    JSONArray jsonArray = new JSONArray(commonHttpParse.getData());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // A malformed element is skipped so the others still
                                        // reach getAllEmployeeDone.
                                        try {
                                            // getString(i) gives each element back as JSON text,
                                            // which Gson then binds to EmployeeBean. For a
                                            // three-element array with one bad entry, the list
                                            // delivered has two beans.
                                            employeeList.add(new Gson().fromJson(jsonArray.getString(i), EmployeeBean.class));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    mView.getAllEmployeeDone(employeeList);
                                } else {
                                    // On a non-zero code, the view receives the code and message
                                    // through getError, and a tip is also shown using the supplied
                                    // context, so both happen.
                                    mView.getError(commonHttpParse.getErrorCode(), commonHttpParse.getErrorMsg());
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Transport-level failures (no response or a failed call) reach
                            // onError instead of onSuccess. This branch maps them all to
                            // ErrorCode.NETWORK_ERROR with the fixed message "网络异常" (network
                            // error).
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
     * 获取当前团队用户所有的笑脸卡
     */
    public void getAllSmileCardByFlag(Context mContext, int bizId) {
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix() + "smilingData/currentTeam/byBiz")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    List<SmileCurrentInputBean> currentInputBeanList = new ArrayList<>();
                                    JSONObject jsonObject = new JSONObject(commonHttpParse.getData());
                                    // getJSONArray throws if teamSmilingData is missing or not an
                                    // array, so the whole result is dropped.
                                    JSONArray jsonArray = jsonObject.getJSONArray("teamSmilingData");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject teamSmileData = jsonArray.getJSONObject(i);
                                        SmileCurrentInputBean currentInputBean = new SmileCurrentInputBean();
                                        // Each entry must have userId, userName, smilingCard,
                                        // smilingType and localTime with the right types. A single
                                        // missing or mistyped field throws, and the list never
                                        // reaches the view. Bad employee elements, by contrast,
                                        // are skipped one at a time.
                                        currentInputBean.setUserId(teamSmileData.getInt("userId"));
                                        currentInputBean.setUserName(teamSmileData.getString("userName"));
                                        currentInputBean.setSmileCard(teamSmileData.getString("smilingCard"));
                                        currentInputBean.setSmileType(teamSmileData.getInt("smilingType"));
                                        currentInputBean.setLocalTime(teamSmileData.getString("localTime"));
                                        currentInputBeanList.add(currentInputBean);
                                    }
                                    mView.getCurrentInputCardDone(currentInputBeanList);
                                } else {
                                    // On a non-zero code this branch shows the tip and makes no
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
     * 授权开始
     */
    public void authStartInput(Context mContext, int bizId, String userIdentityCard) {
        mView.showLoading();
        try {
            // JSONObject.put can throw JSONException, which the outer catch handles by hiding
            // loading with no other view callback.
            JSONObject authStartObject = new JSONObject();
            authStartObject.put("bizId", bizId);
            authStartObject.put("identityCard", userIdentityCard);
            // The timestamp comes from the device clock when the request is built, so it reflects
            // the phone's time, not the server's time.
            String localTime = DateKit.getYmdhms(System.currentTimeMillis());
            authStartObject.put("localTime", localTime);

            OkGo.<String>post(Api.getApiPrefix() + "smilingTeams/start")
                    .tag(this)
                    .upJson(authStartObject.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    JSONObject jsonObject = new JSONObject(commonHttpParse.getData());
                                    // A success body without an integer teamId throws here, and
                                    // authStartInputDone is not called.
                                    int teamId = jsonObject.getInt("teamId");
                                    mView.authStartInputDone(teamId);
                                } else {
                                    // Non-zero codes go only to getError, and no tip is shown from
                                    // this method.
                                    mView.getError(commonHttpParse.getErrorCode(), commonHttpParse.getErrorMsg());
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
     * 授权结束
     */
    public void authEndInput(final Context mContext, int teamId, int bizId, String userIdentityCard) {
        mView.showLoading();
        try {
            JSONObject authEndObject = new JSONObject();
            authEndObject.put("bizId", bizId);
            authEndObject.put("identityCard", userIdentityCard);
            authEndObject.put("teamId", teamId);
            String localTime = DateKit.getYmdhms(System.currentTimeMillis());
            authEndObject.put("localTime", localTime);
            OkGo.<String>post(Api.getApiPrefix() + "smilingTeams/end")
                    .tag(this)
                    .upJson(authEndObject.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    mView.authEndInputDone();
                                } else {
                                    // Failures are routed to authFail rather than getError, so the
                                    // view can tell a rejected session end apart from other
                                    // errors. Network failures still arrive through getError.
                                    mView.authFail(commonHttpParse.getErrorCode(), commonHttpParse.getErrorMsg());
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
            // smilingType 1 marks a rewarded card and 2 marks one that was not rewarded.
            // uploadSmileCardDone receives the same value, so the view can tell the two upload
            // kinds apart.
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
                                    // The success callback reports the card number given as the
                                    // method argument, not a value read from the response.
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
                                    // The callback's second argument is 2 here, matching the
                                    // smilingType sent.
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
     * 最后一组数据
     */
    public void getLastData(Context mContext, int bizId) {
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix() + "isEnd")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    // No teamId is read in this branch, so 0 is passed.
                                    mView.isFlagOfLastData(true, 0);
                                } else if (commonHttpParse.getErrorCode() == 44) {
                                    // For code 44 the data must be an object containing an integer
                                    // teamId. Otherwise this throws, and the view gets no callback
                                    // after loading is hidden.
                                    JSONObject jsonObject = new JSONObject(commonHttpParse.getData());
                                    mView.isFlagOfLastData(false, jsonObject.getInt("teamId"));
                                } else {
                                    // Any code other than 0 or 44 is reported as an error.
                                    mView.getError(commonHttpParse.getErrorCode(), commonHttpParse.getErrorMsg());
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
}
