/*
 * Searches businesses by a partial name and returns the matches the user may join. The name is
 * sent as vagueName on a GET. On reply, each entry of the data array is turned into an
 * OrganizationalMatchBean by Gson and the list is handed to the view.
 */
package com.renremex.catering.ui.setting.presenter;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.OrganizationalMatchBean;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.view.OrganizationalJoinView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrganizationalJoinPresenter extends BasePresenter<OrganizationalJoinView> {

    public OrganizationalJoinPresenter(OrganizationalJoinView view) {
        attachView(view);
    }

    public void matchOrganizational(String name) {
        // Loading is shown outside the try, so both the outer catch and onError hide it again.
        mView.showLoading();
        try {
            GetRequest<String> getRequest = OkGo.<String>get(Api.getApiPrefix() + "bizs/vagueName/joinBiz")
                    .tag(this)
                    .params("vagueName", name);
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        List<OrganizationalMatchBean> resultList = new ArrayList<>();
                        mView.hideLoading();
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        if (httpParse.getErrorCode() == 0) {
                            JSONArray jsonArray = new JSONArray(httpParse.getData());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                // Each object is turned back into a string first, because Gson
                                // reads it from JSON text.
                                OrganizationalMatchBean matchBean = new Gson().fromJson(itemObject.toString(), OrganizationalMatchBean.class);
                                resultList.add(matchBean);
                            }
                        }
                        // Unlike the other presenters, this call runs whatever the error code. A
                        // non-zero code shows no tip and passes an empty list, so a failed search
                        // reaches the view exactly like one with no matches.
                        mView.matchOrganizationalDone(resultList);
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
            mView.hideLoading();
        }
    }
}
