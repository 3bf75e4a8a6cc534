/*
 * Lists the businesses the current employee belongs to and lets the employee leave one.
 * getBelongStore fetches that list with a parameterless GET and maps each entry to an
 * AuthStoreModel. relieveStore sends a DELETE for one business id; on success it reports that id
 * back and asks NimController's team provider to fetch teams again. Both methods show loading
 * before the request and hide it in every callback and in the catch. Non-zero error codes go to
 * ErrorCode.logError rather than to a tip.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.bean.AuthStoreModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.view.OrganizationalRelationshipView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.DeleteRequest;
import com.renremex.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrganizationalRelationshipPresenter extends BasePresenter<OrganizationalRelationshipView> {

    public OrganizationalRelationshipPresenter(OrganizationalRelationshipView view) {
        attachView(view);
    }

    public void getBelongStore(final Context mContext) {
        mView.showLoading();
        try {
            GetRequest<String> getRequest = OkGo.<String>get(Api.getApiPrefix() + "employeeBelongToBiz")
                    .tag(this);
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        if (httpParse.getErrorCode() == 0) {
                            List<AuthStoreModel> data = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(httpParse.getData());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject storeObject = jsonArray.getJSONObject(i);
                                AuthStoreModel storeModel = new AuthStoreModel();
                                // Only bizId and bizName are read, and bizId must be an int. A
                                // missing or non-numeric id throws, and the view then receives no
                                // list.
                                storeModel.setStoreId(storeObject.getInt("bizId"));
                                storeModel.setStoreName(storeObject.getString("bizName"));
                                data.add(storeModel);
                            }
                            mView.getBelongStoreDone(data);
                        } else {
                            // A non-zero code is passed on together with the Context, and
                            // getBelongStoreDone is not called.
                            ErrorCode.getInstance().logError(mContext, httpParse.getErrorCode());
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
            // This catches a failure while building or sending the request; loading was already
            // shown, so it is hidden here.
            ThrowableExtension.printStackTrace(e);
            mView.hideLoading();
        }
    }

    public void relieveStore(final Context mContext, final int storeId) {
        mView.showLoading();
        try {
            DeleteRequest<String> deleteRequest = OkGo.<String>delete(Api.getApiPrefix() + "leaveBiz")
                    .tag(this)
                    .params("bizId", storeId);
            deleteRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        if (httpParse.getErrorCode() == 0) {
                            mView.relieveStoreDone(storeId);
                            // Teams are refetched only after the view has been told of the
                            // removal, and only on code 0; a failed leave triggers no refetch.
                            NimController.getTeamProvider().fetchTeam();
                        } else {
                            ErrorCode.getInstance().logError(mContext, httpParse.getErrorCode());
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
            mView.hideLoading();
        }
    }
}
