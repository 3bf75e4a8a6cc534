/*
 * Drives the child-station detail screen: reading the station linked to a business, checking
 * ccids, linking and unlinking a station, and saving or resetting its settings. Each method sends
 * one request. Its callback parses the common response envelope, then either calls the matching
 * Done method on the view or shows the server's error tip. The constructor attaches the view, and
 * every method relies on mView being set. Every method except checkCcids shows loading first and
 * hides it when the response arrives or the request fails. checkCcids never shows loading.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.ChildStationSettingBean;
import com.renremex.catering.bean.ConfigurationStationNameBean;
import com.renremex.catering.bean.LinkStationBean;
import com.renremex.catering.bean.StationVersionBean;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.view.ChildStationDetailView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;
import com.renremex.http.request.PostRequest;
import com.renremex.http.request.PutRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChildStationDetailPresenter extends BasePresenter<ChildStationDetailView> {

    public ChildStationDetailPresenter(ChildStationDetailView view) {
        attachView(view);
    }

    /**
     * Asks for the child-station state of bizId. The returned data object must hold an integer
     * status, and its value picks between the two callback forms below.
     */
    public void getChildStationInfo(Context mContext, int bizId) {
        mView.showLoading();

        try {
            GetRequest<String> request = OkGo.<String>get(Api.getApiPrefix() + "subAnchors/byBizId").tag(this);
            request.params("bizId", bizId);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();

                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            JSONObject resultObject = new JSONObject(parse.getData());
                            int status = resultObject.getInt("status");
                            // Status 0 sends the view an empty account and null beans. Any other
                            // status needs subAnchor, subAnchorSetting and nimAccount. If any of
                            // them is missing, getString throws and the view receives no callback.
                            if(status == 0) {
                                mView.getChildStationDetailDone(status, "", null, null);
                            }
                            else {
                                // The version bean is built from the raw subAnchor JSON text by
                                // its own constructor, while the settings are mapped with Gson.
                                StationVersionBean versionBean = new StationVersionBean(resultObject.getString("subAnchor"));
                                ChildStationSettingBean settingBean = new Gson().fromJson(resultObject.getString("subAnchorSetting"), ChildStationSettingBean.class);
                                mView.getChildStationDetailDone(status, resultObject.getString("nimAccount"), versionBean, settingBean);
                            }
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
     * Sends every station's ccid in one POST and reports each returned ccid with its status text.
     * A null list still sends the request, with an empty ccids array. The result follows the key
     * order of the response object, not the order of stations, and holds only the ccids the server
     * returned.
     */
    public void checkCcids(Context mContext, List<ConfigurationStationNameBean> stations) {
        try {
            JSONArray ccidsArray = new JSONArray();
            if (stations != null) {
                for (int i = 0; i < stations.size(); i++) {
                    ccidsArray.put(stations.get(i).getCcid());
                }
            }
            JSONObject requestObject = new JSONObject();
            requestObject.put("ccids", ccidsArray);

            PostRequest<String> request = OkGo.<String>post(Api.getApiPrefix() + "ccidsStatus").tag(this);
            request.upJson(requestObject);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            List<LinkStationBean> mList = new ArrayList<>();
                            JSONObject dataObject = new JSONObject(parse.getData());
                            Iterator<String> iterator = dataObject.keys();
                            while (iterator.hasNext()) {
                                LinkStationBean bean = new LinkStationBean();

                                // keys() already yields strings, so toString leaves the value
                                // unchanged.
                                String key = iterator.next().toString();
                                bean.setCcid(key);
                                // getString also turns a numeric status into text. For example, 0
                                // becomes "0".
                                bean.setStation_status(dataObject.getString(key));
                                mList.add(bean);
                            }
                            mView.checkCcidsDone(mList);

                        } else {
                            parse.showErrorTip(mContext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // Only the base callback runs on failure, and no view method is called.
                    super.onError(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only if building the JSON body throws, before any request is sent.
            mView.hideLoading();
        }
    }

    /**
     * Checks one ccid and reports a boolean to the view. The result is false only when the server
     * returns 0 for that ccid. A ccid absent from the response counts as true. For example, data
     * {"A1":0} gives false for A1 but true for B2.
     */
    public void checkCcid(Context mContext, final String ccid) {
        mView.showLoading();

        try {
            JSONArray ccidsArray = new JSONArray();
            ccidsArray.put(ccid);
            JSONObject requestObject = new JSONObject();
            requestObject.put("ccids", ccidsArray);

            PostRequest<String> request = OkGo.<String>post(Api.getApiPrefix() + "ccidsStatus").tag(this);
            request.upJson(requestObject);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();

                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            JSONObject dataObject = new JSONObject(parse.getData());

                            if (dataObject.has(ccid)) {
                                // getInt accepts a number or numeric text such as "0". Non-numeric
                                // text throws and ends in the catch, and the view gets no
                                // callback.
                                if (dataObject.getInt(ccid) == 0) {
                                    mView.checkCcidDone(ccid, false);
                                } else {
                                    mView.checkCcidDone(ccid, true);
                                }
                            } else {
                                mView.checkCcidDone(ccid, true);
                            }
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
     * Posts bizId and ccid together as a JSON body. On success, the view is given the same ccid
     * passed in, not a value read from the response.
     */
    public void linkChildStation(Context mContext, int bizId, final String ccid) {
        mView.showLoading();

        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("bizId", bizId);
            requestObject.put("ccid", ccid);

            PostRequest<String> request = OkGo.<String>post(Api.getApiPrefix() + "subAnchors/link").tag(this);
            request.upJson(requestObject);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();

                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            mView.linkChildStationDone(ccid);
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
     * Unlinks by a PUT that carries bizId as request parameters rather than a JSON body. Only the
     * error code of the response is checked.
     */
    public void unlinkChildStation(Context mContext, int bizId) {
        mView.showLoading();

        try {
            HttpParams params = new HttpParams();
            params.put("bizId", bizId);

            PutRequest<String> request = OkGo.<String>put(Api.getApiPrefix() + "subAnchors/unlink").tag(this);
            request.params(params);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();

                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            mView.unlinkChildStationDone();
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
     * Posts the settings as JSON. settingBean must be non-null, because its getters run before the
     * request is built.
     */
    public void uploadChildStationSetting(Context mContext, int bizId, ChildStationSettingBean settingBean) {
        mView.showLoading();

        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("bizId", bizId);
            // fixedChannel is sent as its string form, so a value of 3 goes out as "3". The other
            // fields go in as their getters return them.
            requestObject.put("fixedChannel", String.valueOf(settingBean.getFixedChannel()));
            requestObject.put("customReceiveChannel", settingBean.getCustomReceiveChannel());
            requestObject.put("customSendChannel", settingBean.getCustomSendChannel());
            requestObject.put("interfereCode", settingBean.getInterfereCode());
            requestObject.put("networkInfo", settingBean.getNetworkInfo());

            PostRequest<String> request = OkGo.<String>post(Api.getApiPrefix() + "subAnchorSettings").tag(this);
            request.upJson(requestObject);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();

                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            mView.uploadChildStationSettingDone();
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
     * Resets the stored settings of bizId with a PUT whose parameters carry bizId. Only the error
     * code of the response is checked.
     */
    public void resetChildStationSetting(Context mContext, int bizId) {
        mView.showLoading();

        try {
            HttpParams params = new HttpParams();
            params.put("bizId", bizId);

            PutRequest<String> request = OkGo.<String>put(Api.getApiPrefix() + "subAnchorSettings/reset").tag(this);
            request.params(params);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();

                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            mView.resetChildStationSettingDone();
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
