/*
 * Fetches the stores for which the smile service is available and hands them to the view as a list
 * of AuthStoreModel. getAuthStore shows loading, sends a GET with no parameters, and hides loading
 * on any reply. On error code zero it maps each array element to a model holding store id, name
 * and role. A non-zero code shows the shared error tip; a parse failure is printed and the view is
 * not called.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.AuthStoreModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.SmileServiceView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmileServicePresenter extends BasePresenter<SmileServiceView> {

    public SmileServicePresenter(SmileServiceView view) {
        super();
        attachView(view);
    }

    public void getAuthStore(final Context mContext){
        try {
            mView.showLoading();
            OkGo.<String>get(Api.getApiPrefix()+"hasSmilingServiceBiz")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try{
                                mView.hideLoading();
                                CommonHttpParse httpParse=new CommonHttpParse(response.body());
                                if(httpParse.getErrorCode()==0){
                                    List<AuthStoreModel> mAuthStoreList=new ArrayList<>();
                                    // getData must be a JSON array text. An empty array yields an
                                    // empty list, which is still passed to getAuthStoreDone.
                                    JSONArray jsonArray = new JSONArray(httpParse.getData());
                                    for (int i=0;i<jsonArray.length();i++) {
                                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                                        AuthStoreModel authStore=new AuthStoreModel();
                                        // bizId and role are read with getInt, so a missing key or
                                        // a value that cannot be turned into an int aborts the
                                        // whole list.
                                        authStore.setStoreId(jsonObject.getInt("bizId"));
                                        authStore.setStoreName(jsonObject.getString("bizName"));
                                        authStore.setRole(jsonObject.getInt("role"));
                                        mAuthStoreList.add(authStore);
                                    }
                                    mView.getAuthStoreDone(mAuthStoreList);
                                }else{
                                    httpParse.showErrorTip(mContext);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // super.onError runs first; after that only loading is hidden and the
                            // view gets no result.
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
