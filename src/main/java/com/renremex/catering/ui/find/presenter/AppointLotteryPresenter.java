/*
 * Supports the appointment-lottery setup screen. It uploads and reads one business's lottery
 * configuration at the unofficiallyAward endpoint, and loads that business's lottery options and
 * tables. The configuration goes out field by field from AppointLotteryActivity.ConfigBean getters
 * and comes back as the same class through Gson. The two configuration calls show and hide loading
 * around the request. The option and table fetches never call showLoading and their callbacks do
 * not hide it, so they can run alongside the configuration calls without touching the spinner.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.LotteryOptionBean;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.activity.dinerSound.AppointLotteryActivity;
import com.renremex.catering.ui.find.view.AppointLotteryView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppointLotteryPresenter extends BasePresenter<AppointLotteryView> {
    /**
     * Attaches the view that every request method reports to through mView.
     */
    public AppointLotteryPresenter(AppointLotteryView view) {
        attachView(view);
    }

    /**
     * 上传预约抽奖配置信息
     *
     * @param mContext
     * @param bizId
     * @param configBean
     */
    public void uploadAppointConfig(Context mContext, int bizId, AppointLotteryActivity.ConfigBean configBean) {
        // showLoading sits inside the try, so an exception while the body is being built is caught
        // here too.
        try {
            mView.showLoading();

            // Six getters from ConfigBean map one-to-one onto JSON keys of the same meaning. For
            // example, getDuration becomes "duration".
            JSONObject body = new JSONObject();
            body.put("bizId", bizId);
            body.put("deviceId", configBean.getDeviceId());
            body.put("awardId", configBean.getAwardId());
            body.put("whichPeople", configBean.getWhichPeople());
            body.put("duration", configBean.getDuration());
            body.put("unofficiallyAwardEnable", configBean.getUnofficiallyAwardEnable());

            OkGo.<String>post(Api.getApiPrefix() + "unofficiallyAward")
                    .tag(this)
                    .upJson(body)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                // Code 0 calls uploadAppointConfigDone. Any other code shows a tip
                                // with the caller's context.
                                if (httpParse.getErrorCode() == 0) {
                                    mView.uploadAppointConfigDone();
                                } else {
                                    httpParse.showErrorTip(mContext);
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
     * 获取预约抽奖配置信息
     *
     * @param mContext
     * @param bizId
     */
    public void getAppointConfig(Context mContext, int bizId) {
        try {
            mView.showLoading();

            // Reads the configuration with a GET that carries bizId as a query parameter.
            OkGo.<String>get(Api.getApiPrefix() + "unofficiallyAward")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if (httpParse.getErrorCode() == 0) {
                                    // Gson maps the data's JSON keys onto ConfigBean fields by
                                    // name. Keys not in the class are ignored, and fields missing
                                    // from the JSON keep their default values.
                                    AppointLotteryActivity.ConfigBean configBean = new Gson().fromJson(httpParse.getData(), AppointLotteryActivity.ConfigBean.class);
                                    mView.getAppointConfigDone(configBean);
                                } else {
                                    httpParse.showErrorTip(mContext);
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
     * 获取该店铺所有抽奖选项
     *
     * @param mContext
     * @param bizId
     */
    public void getAllLotteryOptions(Context mContext, int bizId) {
        // Response keys are renamed while mapping: name becomes the option content, quantity the
        // count, and executeStartTime/executeEndTime the cash start and end times.
        try {
            OkGo.<String>get(Api.getApiPrefix() + "awardOptions/byBiz")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The list is created outside the try, so it still exists after a
                            // parse failure and can be handed to the view below.
                            List<LotteryOptionBean> mLotteryOptions = new ArrayList<>();
                            try {
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if (httpParse.getErrorCode() == 0) {
                                    JSONArray rows = new JSONArray(httpParse.getData());
                                    for (int i = 0; i < rows.length(); i++) {
                                        JSONObject row = rows.getJSONObject(i);

                                        LotteryOptionBean option = new LotteryOptionBean();
                                        option.setId(row.getInt("id"));
                                        option.setOptionContent(row.getString("name"));
                                        option.setProbability(row.getInt("probability"));
                                        option.setCount(row.getInt("quantity"));
                                        option.setIsSpare(row.getInt("isSpare"));
                                        option.setDuration(row.getInt("duration"));
                                        option.setCashStartTime(row.getString("executeStartTime"));
                                        option.setCashEndTime(row.getString("executeEndTime"));
                                        option.setDescription(row.getString("description"));
                                        mLotteryOptions.add(option);
                                    }
                                } else {
                                    // A nonzero code shows a tip, and the view still receives the
                                    // empty list afterwards.
                                    httpParse.showErrorTip(mContext);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The view always gets the list, holding the rows parsed before any
                            // failure. If the third row lacks "duration", the view gets the first
                            // two options.
                            mView.getAllLotteryOptionsDone(mLotteryOptions);

                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A transport error ends here, with no view callback.
                            super.onError(response);
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }

    }

    /**
     * 获取当前店铺所有的桌位
     *
     * @param mContext
     * @param bizId
     */
    public void getAllTables(Context mContext, int bizId) {
        try {

            // Loads the business's tables with a GET that carries bizId as a query parameter.
            OkGo.<String>get(Api.getApiPrefix() + "tables/byBiz")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {
                        // Unlike the option fetch, the view gets the tables only when the code is
                        // 0 and every row parses.
                        @Override
                        public void onSuccess(Response<String> response) {
                            List<TableModel> mTableList = new ArrayList<>();
                            try {
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());

                                if (httpParse.getErrorCode() == 0) {
                                    JSONArray rows = new JSONArray(httpParse.getData());
                                    for (int i = 0; i < rows.length(); i++) {
                                        JSONObject row = rows.getJSONObject(i);
                                        TableModel table = new TableModel();
                                        // deviceId is read as a long, while the other numeric
                                        // fields are read as ints.
                                        table.setTableId(row.getLong("deviceId"));
                                        table.setTableName(row.getString("deviceName"));
                                        table.setTableType(row.getInt("deviceType"));
                                        boolean isExistQrCode = true;
                                        // Only the value 1 counts as having a QR code. For
                                        // example, 0 or 2 both give false.
                                        if (row.getInt("isExistQrcode") != 1) {
                                            isExistQrCode = false;
                                        }
                                        table.setExistQrCode(isExistQrCode);
                                        table.setTableRegion(row.getInt("deviceRegion"));
                                        table.setTableGroup(row.getInt("deviceGroup"));
                                        mTableList.add(table);
                                    }
                                    mView.getAllTablesDone(mTableList);
                                } else {
                                    httpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A transport error reaches the view neither as a result nor as a tip.
                            super.onError(response);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
