/*
 * Drives the base-station screen for one store. Each public method sends one request through OkGo,
 * tagged with this presenter, and reports back to the attached StationDetailView. Most methods
 * show loading before the request and hide it in onSuccess or onError. They parse the body with
 * CommonHttpParse: error code 0 leads to a view callback, and any other code shows the parser's
 * error tip. Linking, replacing and unlinking a station also write the store's station status and
 * account into the local Realm store through RealmHelper before the view is told. That keeps the
 * local record in step with the server. The ccid lookups only report results and change no local
 * state.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.ConfigurationStationNameBean;
import com.renremex.catering.bean.LinkStationBean;
import com.renremex.catering.bean.StationVersionBean;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.view.StationDetailView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callbacks reach the screen through mView, inherited from BasePresenter.
 */
public class StationDetailPresenter extends BasePresenter<StationDetailView> {

    public StationDetailPresenter(StationDetailView view) {
        // The view is attached here in the constructor, before any request method can run, and
        // every method below relies on it through mView.
        super();
        attachView(view);
    }

    /**
     * 获取当前连接基站信息
     */
    public void getStationInfo(Context mContext, int storeId) {

        // Loading is shown before the request goes out and is hidden in both onSuccess and
        // onError, so either outcome closes it.
        mView.showLoading();

        try {

            // GET anchors/byBiz?bizId=storeId; tag(this) groups the request under this presenter,
            // so OkGo can cancel everything this presenter started by that tag.
            OkGo.<String>get(Api.getApiPrefix() + "anchors/byBiz")
                    .tag(this)
                    .params("bizId", storeId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Loading is hidden before parsing, so it still goes away if the
                                // parse below throws.
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    // The raw data string is handed to StationVersionBean's
                                    // constructor, which builds the bean from it.
                                    StationVersionBean stationVersionBean = new StationVersionBean(commonHttpParse.getData());
                                    mView.getStationInfoDone(stationVersionBean);
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                // Any parse exception is only printed, so the view gets neither a
                                // done call nor an error tip.
                                ThrowableExtension.printStackTrace(e);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A transport failure only hides loading; getStationInfoDone is not
                            // called.
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * 解绑基站
     */
    public void unLinkStation(Context mContext, final int storeId) {
        mView.showLoading();

        try {
            // The bizId is packed into an HttpParams object and sent with a PUT to anchors/unlink.
            HttpParams httpParams = new HttpParams();
            httpParams.put("bizId", storeId);

            OkGo.<String>put(Api.getApiPrefix() + "anchors/unlink")
                    .tag(this)
                    .params(httpParams)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    // On success the local store record is reset to status 0 with
                                    // an empty account string. That is the reverse of what linking
                                    // writes: status 1 plus the returned nimAccount.
                                    RealmHelper realmHelper = new RealmHelper();
                                    realmHelper.updateStoreStatus(storeId, 0, "");
                                    mView.unLinkStationDone();
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * 批量验证CCID是否已经连接
     */
    public void checkCcids(Context mContext, List<ConfigurationStationNameBean> configurationStationNameBeen) {

        // Builds the request body {"ccids":[...]} from every bean's ccid in list order. A null
        // list is skipped and sends an empty array.
        JSONArray ccidArray = new JSONArray();
        try {

            if (configurationStationNameBeen != null) {
                for (int i = 0; i < configurationStationNameBeen.size(); i++) {
                    ccidArray.put(configurationStationNameBeen.get(i).getCcid());
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ccids", ccidArray);

            // Unlike checkCcid, this batch check shows no loading indicator and gives no callback
            // on a transport error.
            OkGo.<String>post(Api.getApiPrefix() + "ccidsStatus").tag(this)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {

                                    // The response data is an object keyed by ccid, and each pair
                                    // becomes one LinkStationBean. For example {"A1":0,"B2":1}
                                    // yields two beans, A1 with "0" and B2 with "1". List order
                                    // follows JSONObject.keys().
                                    List<LinkStationBean> linkStationBeen = new ArrayList<>();
                                    JSONObject jsonObject1 = new JSONObject(commonHttpParse.getData());
                                    Iterator iterator = jsonObject1.keys();
                                    while (iterator.hasNext()){
                                        LinkStationBean linkStationBean = new LinkStationBean();
                                        String key = iterator.next().toString();
                                        linkStationBean.setCcid(key);
                                        // getString turns a numeric status into its string form,
                                        // so the bean always stores text.
                                        linkStationBean.setStation_status(jsonObject1.getString(key));
                                        linkStationBeen.add(linkStationBean);
                                    }
                                    mView.checkCcidsDone(linkStationBeen);

                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Only a failure while building the JSON body or the request reaches here, and it
            // hides loading.
            mView.hideLoading();
        }
    }


    /**
     * 验证CCID是否已经连接
     */
    public void checkCcid(Context mContext, final String ccid) {

        mView.showLoading();
        try {
            // A single ccid is wrapped in the same {"ccids":[ccid]} body as the batch check, so
            // both calls share the ccidsStatus endpoint.
            JSONArray ccidArray = new JSONArray();
            ccidArray.put(ccid);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ccids", ccidArray);

            OkGo.<String>post(Api.getApiPrefix() + "ccidsStatus").tag(this)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {

                                    JSONObject jsonObject1 = new JSONObject(commonHttpParse.getData());

                                    // Only an explicit status of 0 reports false. A missing key or
                                    // any nonzero value reports true, for example {"X":0} gives
                                    // false, while {"X":2} and {} both give true. A non-numeric
                                    // value makes getInt throw, and then no callback is made.
                                    if (jsonObject1.has(ccid)) {

                                        if (jsonObject1.getInt(ccid) == 0) {
                                            mView.checkCcidDone(ccid, false);
                                        } else {
                                            mView.checkCcidDone(ccid, true);
                                        }
                                    } else {
                                        mView.checkCcidDone(ccid, true);
                                    }

                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * 连接基站
     */
    public void linkStation(Context mContext, final int storeId, String ccid) {

        mView.showLoading();

        try {

            // The body is {"bizId":storeId,"ccid":ccid}, sent as a JSON string.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bizId", storeId);
            jsonObject.put("ccid", ccid);
            OkGo.<String>post(Api.getApiPrefix() + "anchors/link")
                    .tag(this)
                    .upJson(jsonObject.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    // The data must contain nimAccount. If it is missing,
                                    // getString throws before the Realm write, so the local status
                                    // stays unchanged and linkStationDone is not called.
                                    JSONObject jsonObject = new JSONObject(commonHttpParse.getData());
                                    RealmHelper realmHelper = new RealmHelper();
                                    // Marks the store as linked (status 1) and stores the account
                                    // the server returned.
                                    realmHelper.updateStoreStatus(storeId, 1, jsonObject.getString("nimAccount"));
                                    mView.linkStationDone();
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * 修改已经绑定的基站
     */
    public void changeStation(Context mContext, final int storeId, String ccid) {

        try {

            // Here showLoading runs inside the try block.
            mView.showLoading();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bizId", storeId);
            jsonObject.put("ccid", ccid);

            // A PATCH to anchors/replace carries the same body as linkStation and swaps the
            // store's bound station.
            OkGo.<String>patch(Api.getApiPrefix() + "anchors/replace")
                    .tag(this)
                    .upJson(jsonObject.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    JSONObject jsonObject = new JSONObject(commonHttpParse.getData());
                                    RealmHelper realmHelper = new RealmHelper();
                                    // A replacement leaves the store linked, so it writes the same
                                    // status 1 and new nimAccount as a fresh link.
                                    realmHelper.updateStoreStatus(storeId, 1, jsonObject.getString("nimAccount"));
                                    mView.changeStationDone();
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }

                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }


    /**
     * Resolves a device sn code to its ccid with GET ccid/bySncode?sncode=snCode and passes the
     * ccid string to getCCidBySnCodeDone.
     */
    public void getCcidBySnCode(Context mContext, final String snCode) {

        try {

            mView.showLoading();

            OkGo.<String>get(Api.getApiPrefix() + "ccid/bySncode")
                    .tag(this)
                    .params("sncode", snCode)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Here hideLoading runs outside the inner try, before parsing begins.
                            mView.hideLoading();
                            try {
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {

                                    JSONObject jsonObject = new JSONObject(commonHttpParse.getData());
                                    // getString throws if the data lacks a ccid field, and then
                                    // the view gets no callback.
                                    String ccid = jsonObject.getString("ccid");
                                    mView.getCCidBySnCodeDone(ccid);

                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();

                        }
                    });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }


}
