/*
 * Reads and updates a store's smile award and punish settings, both kept as strings.
 * getSmileSetting fetches them by store and setSmileSetting sends new values with PATCH. Both end
 * in the same getSettingDone view callback, so the view handles a load and a save the same way.
 * Each call shows loading first and hides it on any reply before parsing. A non-zero error code
 * shows the shared error tip, and a parse failure is only printed.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.SmileSettingView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import org.json.JSONObject;

public class SmileSettingPresenter extends BasePresenter<SmileSettingView> {
    public SmileSettingPresenter(SmileSettingView view) {
        super();
        attachView(view);
    }


    public void getSmileSetting(final Context mContext, int storeId){
        mView.showLoading();
        try {
            // The store id goes in the query as bizId; the reply data must be a JSON object with
            // award and punish keys.
            OkGo.<String>get(Api.getApiPrefix()+"smilingSettings/byBiz")
                    .tag(this)
                    .params("bizId",storeId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                mView.hideLoading();
                                CommonHttpParse httpParse=new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode()==0){
                                    JSONObject jsonObject=new JSONObject(httpParse.getData());
                                    // getString turns a number in the reply into its string form.
                                    // A missing key throws, and the view is not called.
                                    String award=jsonObject.getString("award");
                                    String punish=jsonObject.getString("punish");
                                    mView.getSettingDone(award,punish);
                                }else{
                                    httpParse.showErrorTip(mContext);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * Builds the JSON body before the request, so a failure there is caught below, which hides the
     * loading shown just before the try.
     */
    public void setSmileSetting(final Context mContext,int storeId,String award,String punish){
        mView.showLoading();
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("bizId",storeId);
            jsonObject.put("award",award);
            jsonObject.put("punish",punish);
            OkGo.<String>patch(Api.getApiPrefix()+"smilingSettings")
                    .tag(this)
                    .upJson(jsonObject.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                mView.hideLoading();
                                CommonHttpParse httpParse=new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode()==0){
                                    // The view gets the award and punish values from the reply,
                                    // not the arguments passed in, so it shows whatever the server
                                    // returns after the update.
                                    JSONObject jsonObject=new JSONObject(httpParse.getData());
                                    String award=jsonObject.getString("award");
                                    String punish=jsonObject.getString("punish");
                                    mView.getSettingDone(award,punish);
                                }else{
                                    httpParse.showErrorTip(mContext);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            mView.hideLoading();
        }
    }
}
