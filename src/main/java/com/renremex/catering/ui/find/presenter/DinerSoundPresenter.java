/*
 * Reads and changes a store's diner survey switch for DinerSoundView. getQuestionnaireEnable
 * fetches the current setting and reports the switch as a boolean plus the raw currentStatus.
 * modifyQuestionnaireEnable writes the new value through StoreSettingDataCache and echoes it back
 * on success. Both methods show a loading state first and hide it on success, on error and when
 * setting up the call throws.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.itk.StoreSettingDataCache;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.common.callback.CommonCallback;
import com.renremex.catering.ui.find.view.DinerSoundView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DinerSoundPresenter extends BasePresenter<DinerSoundView> {

    public DinerSoundPresenter(DinerSoundView iv) {
        attachView(iv);
    }

    //获取状态
    public void getQuestionnaireEnable(final Context mContext, int storeId) {
        mView.showLoading();
        try {
            // GET settings/survey/{storeId}; the store id goes in the path, not in a query
            // parameter.
            GetRequest<String> mResult = OkGo.<String>get(Api.getApiPrefix()+"settings/survey/" + storeId).tag(this);
            mResult.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // Loading is hidden before parsing, so a malformed body still clears it. A
                        // missing surveySwitch or currentStatus key throws, and the view then gets
                        // no result.
                        mView.hideLoading();
                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            JSONObject mObject = new JSONObject(parse.getData());
                            // Only a surveySwitch of exactly 1 counts as enabled; any other
                            // number, such as 0 or 2, reports false.
                            if (mObject.getInt("surveySwitch") == 1) {
                                mView.getEnableDone(true, mObject.getInt("currentStatus"));
                            } else {
                                mView.getEnableDone(false, mObject.getInt("currentStatus"));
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
            mView.hideLoading();
        }
    }

    //修改状态
    public void modifyQuestionnaireEnable(final Context mContext, int storeId, final boolean enable) {
        mView.showLoading();
        try {
            Map<String, Object> mMap = new HashMap<>();
            // The settings map has one key, surveyEnable, sent as 1 or 0.
            mMap.put("surveyEnable", enable ? 1 : 0);
            StoreSettingDataCache.getInstance().uploadSetting(storeId, mMap, new CommonCallback() {
                @Override
                public void onSuccess() {
                    mView.hideLoading();
                    // The view receives the requested value, not a value read back from the
                    // server.
                    mView.modifyEnableDone(enable);
                }

                @Override
                public void onError(String error) {
                    mView.hideLoading();
                    // A failure shows the error text from the cache callback as a toast.
                    ToastUtil.show(mContext, error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideLoading();
        }
    }
}
