/*
 * Loads a store's dish list and deletes or edits an optimization image record (ort) for
 * DishesOptimizeImageInfoView. Each method shows loading and sends one OkGo request tagged with
 * this presenter, so it can be cancelled by that tag. Loading is hidden on both success and error.
 * A zero error code calls the matching view callback, and a nonzero code goes to showErrorTip.
 * Delete and modify pass their own arguments back to the view, so the view can update its local
 * copy by id.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.DishesOptimizeImageInfoView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;
import com.renremex.http.request.DeleteRequest;
import com.renremex.http.request.GetRequest;
import com.renremex.http.request.PatchRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DishesOptimizeImageInfoPresenter extends BasePresenter<DishesOptimizeImageInfoView> {

    public DishesOptimizeImageInfoPresenter(DishesOptimizeImageInfoView iv) {
        attachView(iv);
    }

    /**
     * 拉取所有菜品列表
     */
    public void getAllDishes(final Context mContext, int storeId) {
        mView.showLoading();
        try {
            // GET dishes, with the store id sent as the bizId query parameter.
            GetRequest<String> mResult = OkGo.<String>get(Api.getApiPrefix()+"dishes").tag(this);
            mResult.params("bizId", storeId).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // Loading is hidden before parsing, so a parse failure still clears it.
                        mView.hideLoading();
                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            List<DishesModel> mList = new ArrayList<>();
                            // The data is a JSON array. Each element is turned back into text by
                            // getString and mapped to a DishesModel with Gson, keeping server
                            // order. If any element fails to map, the exception is printed and the
                            // view gets no list at all.
                            JSONArray mArray = new JSONArray(parse.getData());
                            for (int i = 0; i < mArray.length(); i++) {
                                mList.add(new Gson().fromJson(mArray.getString(i), DishesModel.class));
                            }
                            mView.getAllDishesDone(mList);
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
            // Clears loading if the request cannot even be built.
            mView.hideLoading();
        }
    }

    /**
     * 删除优化图片
     */
    public void deleteDishesImages(final Context mContext, final int ortId) {
        try {
            mView.showLoading();
            // DELETE ort with ortId as a parameter. On success the same ortId is passed back, so
            // the view knows which image to remove.
            DeleteRequest<String> mResult = OkGo.<String>delete(Api.getApiPrefix()+"ort").tag(this);
            mResult.params("ortId", ortId).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();
                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            mView.deleteDishesImagesDone(ortId);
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

    /*
     * 修改优化图片
     * */
    public void modifyDishesImages(final Context mContext, final int ortId, final String ortPhotoName, final int tag) {
        try {
            mView.showLoading();
            // ortId, ortPhotoName and tag are sent as request parameters of a PATCH to ort.
            HttpParams mParams = new HttpParams();
            mParams.put("ortId", ortId);
            mParams.put("ortPhotoName", ortPhotoName);
            mParams.put("tag", tag);
            PatchRequest<String> mResult = OkGo.<String>patch(Api.getApiPrefix()+"ort").tag(this);
            mResult.params(mParams).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();
                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            // All three inputs are returned unchanged, so the view applies exactly
                            // what it asked for once the server accepts it.
                            mView.modifyDishesImagesDone(ortId, ortPhotoName, tag);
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
