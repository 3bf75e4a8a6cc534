/*
 * Lists, adds, deletes and edits the dishes of a business for the dish management screen. Each
 * method shows loading and sends one request to the dishes endpoint, where the HTTP verb picks the
 * action: GET lists, POST adds, DELETE removes and PATCH edits. In each callback it hides loading
 * and checks the error code. It then calls the view's matching Done method or shows the server's
 * error tip. If building a request throws, loading is hidden in that catch as well.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.setting.view.DishManagementView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.DeleteRequest;
import com.renremex.http.request.GetRequest;
import com.renremex.http.request.PatchRequest;
import com.renremex.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DishManagementPresenter extends BasePresenter<DishManagementView> {

    public DishManagementPresenter(DishManagementView view) {
        attachView(view);
    }

    /**
     * Maps each array element to DishesModel with Gson. One element that fails to parse drops the
     * whole list, and the view gets no callback.
     */
    public void getAllDishes(Context mContext, int bizId) {
        mView.showLoading();

        try {
            GetRequest<String> request = OkGo.<String>get(Api.getApiPrefix() + "dishes").tag(this);
            request.params("bizId", bizId);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();

                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            List<DishesModel> dishes = new ArrayList<>();
                            JSONArray dataArray = new JSONArray(parse.getData());
                            for (int i = 0; i < dataArray.length(); i++) {
                                DishesModel model = new Gson().fromJson(dataArray.getString(i), DishesModel.class);
                                dishes.add(model);
                            }

                            // An empty array still reaches the view, as an empty list.
                            mView.getAllDishesDone(dishes);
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

    /**
     * The model handed to the view is built from the server's reply rather than from the
     * arguments. It therefore carries the dishId the server assigned, along with the code and name
     * as stored.
     */
    public void addDishes(Context mContext, int bizId, String dishCode, String dishName) {
        mView.showLoading();

        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("bizId", bizId);
            requestObject.put("dishCode", dishCode);
            requestObject.put("dishName", dishName);

            PostRequest<String> request = OkGo.<String>post(Api.getApiPrefix() + "dishes").tag(this);
            request.upJson(requestObject);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();

                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            JSONObject resultObject = new JSONObject(parse.getData());
                            DishesModel dishes = new DishesModel();
                            // Only id, code and name are set. Any other DishesModel fields stay at
                            // their defaults.
                            dishes.setId(resultObject.getInt("dishId"));
                            dishes.setDishCode(resultObject.getString("dishCode"));
                            dishes.setDishName(resultObject.getString("dishName"));

                            mView.addDishesDone(dishes);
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

    /**
     * dishId goes as a request parameter. It is captured by the callback to tell the view which
     * dish was removed, because the response data is not read.
     */
    public void deleteDishes(Context mContext, final int dishId) {
        mView.showLoading();

        try {
            DeleteRequest<String> request = OkGo.<String>delete(Api.getApiPrefix() + "dishes").tag(this);
            request.params("dishId", dishId);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();

                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            mView.deleteDishesDone(dishId);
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

    /**
     * Sent as a PATCH with a JSON body keyed by dishId. The view is told the dishId, code and name
     * the server returns, not the arguments passed in.
     */
    public void modifyDishes(Context mContext, int dishId, String dishCode, String dishName) {
        mView.showLoading();

        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("dishId", dishId);
            requestObject.put("dishCode", dishCode);
            requestObject.put("dishName", dishName);

            PatchRequest<String> request = OkGo.<String>patch(Api.getApiPrefix() + "dishes").tag(this);
            request.upJson(requestObject);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();

                        CommonHttpParse parse = new CommonHttpParse(response.body());
                        if (parse.getErrorCode() == 0) {
                            JSONObject resultObject = new JSONObject(parse.getData());
                            // If any of the three keys is missing from the reply, the getter
                            // throws and the view is not told of the change.
                            mView.modifyDishesDone(resultObject.getInt("dishId"), resultObject.getString("dishCode"), resultObject.getString("dishName"));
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
}
