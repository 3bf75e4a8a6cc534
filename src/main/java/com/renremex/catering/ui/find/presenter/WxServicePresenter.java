/*
 * Reads and switches a store's express service flag. getServiceEnable fetches the store's express
 * settings and reports a boolean. modifyServiceEnable sends the new value through
 * StoreSettingDataCache and reports the requested value once the upload succeeds. Both methods
 * show loading first and hide it on every outcome they handle.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.itk.StoreSettingDataCache;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.common.callback.CommonCallback;
import com.renremex.catering.ui.find.view.WxServiceView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WxServicePresenter extends BasePresenter<WxServiceView> {

    public WxServicePresenter(WxServiceView view) {
        super();
        attachView(view);
    }

    public void getServiceEnable(final Context mContext,int storeId){
        mView.showLoading();
        try {
            // The store id is part of the path, not a query parameter.
            OkGo.<String>get(Api.getApiPrefix()+"settings/express/"+storeId)
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                mView.hideLoading();
                                CommonHttpParse httpParse=new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode()==0){
                                    JSONObject jsonObject = new JSONObject(httpParse.getData());
                                    int hasEnable=jsonObject.getInt("expressSwitch");
                                    // Only the value 1 counts as enabled; 0 or any other number
                                    // reports false.
                                    if(hasEnable==1){
                                        mView.getEnableDone(true);
                                    }else{
                                        mView.getEnableDone(false);
                                    }
                                }else{
                                    httpParse.showErrorTip(mContext);
                                }
                            }catch (Exception e){
                                // A missing expressSwitch key or a non-integer value is only
                                // printed. Loading is already hidden, but getEnableDone is not
                                // called.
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
     * The flag goes out under the key expressEnable as 1 or 0, while the read side takes
     * expressSwitch from the reply.
     */
    public void modifyServiceEnable(final Context mContext, int storeId, final boolean enable){
        mView.showLoading();
        try {
            Map<String,Object> map=new HashMap<>();
            map.put("expressEnable",enable?1:0);
            StoreSettingDataCache.getInstance().uploadSetting(storeId, map, new CommonCallback() {
                @Override
                public void onSuccess() {
                    mView.hideLoading();
                    // The view gets the value it asked for, not one read back from the server.
                    mView.setEnableDone(enable);
                }

                @Override
                public void onError(String msg) {
                    mView.hideLoading();
                    // Upload failures show the message from StoreSettingDataCache as a toast; the
                    // view's flag state is not changed here.
                    ToastUtil.show(mContext,msg);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            mView.hideLoading();
        }
    }
}
