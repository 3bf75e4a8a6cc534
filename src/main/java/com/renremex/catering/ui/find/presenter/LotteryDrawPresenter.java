/*
 * Manages the lottery award options of a business through the server API: listing, adding,
 * changing and deleting them. The list call maps each server record to a LotteryOptionBean,
 * renaming name to option content and quantity to count. The write calls send those server field
 * names back as JSON: POST to add and PATCH to change. Delete sends only an awardId parameter.
 * Each method shows the loading state first, then hides it in both callbacks and also when
 * building the request throws. Success reaches the view through one done method per call, and a
 * non-zero error code shows the server's tip via the passed context.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.LotteryOptionBean;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.LotteryDrawView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryDrawPresenter extends BasePresenter<LotteryDrawView> {

    public LotteryDrawPresenter(LotteryDrawView view) {
        super();
        this.attachView(view);
    }

    /**
     * Ends in getAllLotteryOptionsDone after any parsed reply. The list holds the options on
     * success, is empty after an error tip, and holds the options parsed so far if a record fails
     * to parse.
     */
    public void getAllLotteryOptions(Context mContext, int bizId) {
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
                                // Zero is the success code. Otherwise the tip is shown and the
                                // empty list still goes to the view below.
                                if (parse.getErrorCode() == 0) {
                                    JSONArray array = new JSONArray(parse.getData());
                                    for (int index = 0; index < array.length(); index++) {
                                        JSONObject item = array.getJSONObject(index);
                                        LotteryOptionBean option = new LotteryOptionBean();
                                        // getInt and getString throw on a missing key, so one
                                        // incomplete record stops the loop and later records are
                                        // dropped. Probability, quantity and isSpare are read as
                                        // whole numbers.
                                        option.setId(item.getInt("id"));
                                        option.setOptionContent(item.getString("name"));
                                        option.setProbability(item.getInt("probability"));
                                        option.setCount(item.getInt("quantity"));
                                        option.setIsSpare(item.getInt("isSpare"));
                                        option.setDuration(item.getInt("duration"));
                                        // The execute start and end times are kept as the strings
                                        // the server sent, with no parsing.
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
                            mView.getAllLotteryOptionsDone(lotteryList);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            // Covers failures while the request is built, so the loading state does not stay on.
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * Adds an option to business bizId. probability and count arrive as text and are put into the
     * JSON as strings, while duration goes as a number. The list call later reads these fields
     * with getInt.
     */
    public void addLotteryOption(Context mContext,
                                 int bizId, String optionContent,
                                 String probability, String count,
                                 int duration, String cashStartTime,
                                 String cashEndTime, String description) {
        mView.showLoading();
        try {
            JSONObject object = new JSONObject();
            object.put("bizId", bizId);
            object.put("name", optionContent);
            object.put("probability", probability);
            object.put("quantity", count);
            object.put("duration", duration);
            object.put("executeStartTime", cashStartTime);
            object.put("executeEndTime", cashEndTime);
            object.put("description", description);
            // Only the reply's error code is read, so addLotteryOptionDone carries no data about
            // the new option.
            OkGo.<String>post(Api.getApiPrefix() + "awardOptions")
                    .tag(this)
                    .upJson(object)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                // On a non-zero code the tip is shown and addLotteryOptionDone is
                                // not called.
                                if (parse.getErrorCode() == 0) {
                                    mView.addLotteryOptionDone();
                                } else {
                                    parse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A transport failure only hides the loading state. The view gets
                            // neither a done call nor a tip.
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
     * Same body as addLotteryOption, except the option is chosen by awardId instead of bizId and
     * the body is sent by PATCH to the same path.
     */
    public void modifyLotteryOption(Context mContext,
                                    int awardId, String optionContent,
                                    String probability, String count,
                                    int duration, String cashStartTime,
                                    String cashEndTime, String description) {
        mView.showLoading();
        try {
            JSONObject object = new JSONObject();
            object.put("awardId", awardId);
            object.put("name", optionContent);
            object.put("probability", probability);
            object.put("quantity", count);
            object.put("duration", duration);
            object.put("executeStartTime", cashStartTime);
            object.put("executeEndTime", cashEndTime);
            object.put("description", description);
            OkGo.<String>patch(Api.getApiPrefix() + "awardOptions")
                    .tag(this)
                    .upJson(object)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                // modifyLotteryOptionDone fires only for a zero code; other codes
                                // show the server tip.
                                if (parse.getErrorCode() == 0) {
                                    mView.modifyLotteryOptionDone();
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
            mView.hideLoading();
        }
    }

    /**
     * Deletes option awardId. Unlike add and modify, it sends no JSON body, only an awardId
     * request parameter.
     */
    public void deleteLotteryOption(Context mContext, int awardId) {
        mView.showLoading();
        try {
            HttpParams params = new HttpParams();
            params.put("awardId", awardId, new boolean[0]);
            OkGo.<String>delete(Api.getApiPrefix() + "awardOptions")
                    .tag(this)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0) {
                                    // deleteLotteryOptionDone takes no argument, so the removed ID
                                    // is not passed back to the view.
                                    mView.deleteLotteryOptionDone();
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
            // Covers failures while building the parameters or the request, so the loading state
            // is cleared.
            e.printStackTrace();
            mView.hideLoading();
        }
    }

}
