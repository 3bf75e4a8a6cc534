/*
 * Sends dish requests for one business and device to the server and reports the results to the
 * attached UrgeDishesView. Every method shows loading and then starts an asynchronous OkGo
 * request. On success the callback hides loading and parses the body with CommonHttpParse; on
 * error code 0 it calls one view method, otherwise it shows the server's error tip instead. The
 * marking call (POST) and the clearing call (DELETE) share the urgedDishes/new endpoint and the
 * same JSON body shape, while the three GET calls return dish lists. Failures are only printed, so
 * in those cases the view gets no result callback.
 */
package com.renremex.catering.ui.common.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.common.view.UrgeDishesView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 问题菜品
 */
public class UrgeDishesPresenter extends BasePresenter<UrgeDishesView> {

    /**
     * The view must be attached here because every method and callback reads mView.
     */
    public UrgeDishesPresenter(UrgeDishesView view) {
        attachView(view);
    }

    // 获取所有菜品
    public void getAllDishes(final Context mContext, int bizId) {
        mView.showLoading();
        try {
            // The request goes to the API prefix plus "dishes" with bizId as a query parameter;
            // tag(this) marks it as belonging to this presenter.
            OkGo.<String>get(Api.getApiPrefix()+"dishes")//
                    .tag(this)//
                    .params("bizId",bizId)//
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Loading is hidden before parsing, so a malformed body, whose
                                // exception is caught below, does not leave the spinner showing.
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0){//成功
                                    List<DishesModel> allDishes = new ArrayList<>();
                                    // The data field holds a JSON array, and each element's JSON
                                    // text is deserialized into a DishesModel. An empty array
                                    // yields an empty list, which is still passed to the view.
                                    JSONArray array = new JSONArray(parse.getData());
                                    for (int i=0;i<array.length();i++){
                                        // A new Gson is created for each element, and the list
                                        // keeps the server's order.
                                        Gson gson = new Gson();
                                        DishesModel dishesModel = gson.fromJson(array.getString(i),DishesModel.class);
                                        allDishes.add(dishesModel);
                                    }
                                    mView.getAllDishesDone(allDishes);
                                }else {
                                    // A non-zero error code ends here: the view receives no list,
                                    // only the error tip shown on mContext.
                                    parse.showErrorTip(mContext);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Network or HTTP failures only hide loading; no error is shown and no
                            // view callback runs.
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        }catch (Exception e){
            // Catches exceptions thrown while building or starting the request, which would
            // otherwise leave loading showing.
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    // 获取所有分配给设备的菜品
    public void getAllOrderDishes(final Context mContext, int bizId, long deviceId) {
        mView.showLoading();
        try {
            // Same flow as getAllDishes, but the orderDishes endpoint also takes deviceId, and the
            // result goes to getAllOrderDishes.
            OkGo.<String>get(Api.getApiPrefix()+"orderDishes")//
                    .tag(this)//
                    .params("bizId",bizId)//
                    .params("deviceId",deviceId)//
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0){//成功
                                    List<DishesModel> allDishes = new ArrayList<>();
                                    JSONArray array = new JSONArray(parse.getData());
                                    for (int i=0;i<array.length();i++){
                                        Gson gson = new Gson();
                                        DishesModel dishesModel = gson.fromJson(array.getString(i),DishesModel.class);
                                        allDishes.add(dishesModel);
                                    }
                                    mView.getAllOrderDishes(allDishes);
                                }else {
                                    parse.showErrorTip(mContext);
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

    // 取消问题菜品
    public void cancelUrgeDishes(final Context mContext, int bizId, long deviceId, int[] dishIds, final IMMessage imMessage, final boolean isCancel){
        try {
            mView.showLoading();
            // The ids are copied in order into a JSON array. For bizId 5, deviceId 42 and dishIds
            // {3, 7} the body is {"bizId":5,"deviceId":"42","urgedDishes":[3,7]}, with deviceId
            // sent as a string.
            JSONArray array = new JSONArray();
            for (int i=0;i< dishIds.length;i++){
                array.put(dishIds[i]);
            }
            JSONObject object=new JSONObject();
            object.put("bizId",bizId);
            object.put("deviceId",String.valueOf(deviceId));
            object.put("urgedDishes",array);
            // A DELETE with a JSON body, sent to the same urgedDishes/new path that urgeDishes
            // posts to.
            OkGo.<String>delete(Api.getApiPrefix()+"urgedDishes/new")
                    .tag(this)//
                    .upJson(object)//
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0){//成功
                                    // isCancel and imMessage are passed through unchanged; the
                                    // presenter never reads them, so their meaning is left to the
                                    // view.
                                    mView.urgeDishesDone(isCancel,imMessage);
                                }else {
                                    parse.showErrorTip(mContext);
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
        }
    }

    // 设置问题菜品
    public void urgeDishes(final Context mContext, int bizId, long deviceId, List<DishesModel> urgedDishes, final IMMessage imMessage, final boolean isCancel){
        try {
            mView.showLoading();
            JSONArray array = new JSONArray();
            // A null list is sent as an empty urgedDishes array rather than failing, and only each
            // model's id goes into the body.
            if (urgedDishes != null) {
                for (DishesModel model : urgedDishes){
                    array.put(model.getId());
                }
            }
            JSONObject object=new JSONObject();
            object.put("bizId",bizId);
            object.put("deviceId",String.valueOf(deviceId));
            object.put("urgedDishes",array);
            // A POST to the path that cancelUrgeDishes sends DELETE to, with the same body shape.
            OkGo.<String>post(Api.getApiPrefix()+"urgedDishes/new")
                    .tag(this)//
                    .upJson(object)//
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0){//成功
                                    mView.urgeDishesDone(isCancel,imMessage);
                                }else {
                                    parse.showErrorTip(mContext);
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
        }
    }

    /**
     * Loads the dishes currently marked for this device from urgedDishes/byDevice, sending bizId
     * and deviceId as query parameters.
     */
    public void getUrgeDishes(final Context mContext, int bizId, long deviceId){
        try {
            mView.showLoading();
            HttpParams params = new HttpParams();
            params.put("bizId",bizId);
            params.put("deviceId",deviceId);
            OkGo.<String>get(Api.getApiPrefix()+"urgedDishes/byDevice")
                    .tag(this)//
                    .params(params)//
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0){//成功
                                    List<DishesModel> allUrgeDishes = new ArrayList<>();
                                    JSONArray array = new JSONArray(parse.getData());
                                    for (int i=0;i<array.length();i++){
                                        // Each element is read field by field rather than with
                                        // Gson: dishId becomes the id, and dishCode and dishName
                                        // are copied. A missing key throws a JSONException that is
                                        // caught below, so the view gets nothing.
                                        JSONObject object = array.getJSONObject(i);
                                        DishesModel dishesModel = new DishesModel();
                                        dishesModel.setId(object.getInt("dishId"));
                                        dishesModel.setDishCode(object.getString("dishCode"));
                                        dishesModel.setDishName(object.getString("dishName"));
                                        // Models built here are always flagged as uploaded, while
                                        // the Gson-built lists from the other two GET calls get
                                        // that flag only from their JSON.
                                        dishesModel.setUploaded(true);
                                        allUrgeDishes.add(dishesModel);
                                    }
                                    mView.getUrgeDishes(allUrgeDishes);
                                }else {
                                    parse.showErrorTip(mContext);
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
        }
    }
}
