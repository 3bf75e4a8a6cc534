/*
 * Drives the urged-dish requests for a store behind an UrgeDishesManageView: listing tables with
 * urged dishes, clearing all of them, and adding or removing urged dishes for a device. Each
 * method shows the view's loading state, sends one OkGo request tagged with this presenter, and
 * hides the loading state first in both callbacks. Each success response goes to CommonHttpParse,
 * reaching the view only on error code 0 and showing an error tip otherwise. Adding and removing
 * share the urgedDishes/new path, differing only in POST versus DELETE, and both report through
 * urgeDishesDone, handing back the caller's IMMessage and flag untouched.
 */
package com.renremex.catering.ui.talk.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.TableUrgeModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.talk.view.UrgeDishesManageView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UrgeDishesManagePresenter  extends BasePresenter<UrgeDishesManageView> {

    public UrgeDishesManagePresenter(UrgeDishesManageView view) {
        // attachView runs first because every request method calls mView.showLoading immediately.
        attachView(view);
    }



    /**
     * 获取所有需要催单的列表
     */
    public void getAllUrgeDishes(final Context mContext, final int storeId) {
        mView.showLoading();
        // bizId goes as a query parameter on a GET, with no surrounding try, unlike the add and
        // remove calls.
        OkGo.<String>get(Api.getApiPrefix() + "urgedDishes/byBiz")
                .tag(this)
                .params("bizId", storeId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();
                            CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                            if (commonHttpParse.getErrorCode() == 0) {
                                List<TableUrgeModel> tableUrgeModelList = new ArrayList<>();
                                JSONArray ja = new JSONArray(commonHttpParse.getData());
                                for (int i = 0; i < ja.length(); i++) {
                                    // Each table is decoded separately and kept only when its
                                    // urgedDishes list is non-empty; three tables where one has an
                                    // empty list give a two-item list for the view.
                                    TableUrgeModel tableUrgeModel = new Gson().fromJson(ja.getString(i),TableUrgeModel.class);
                                    if (tableUrgeModel.getUrgedDishes().size() > 0)
                                        tableUrgeModelList.add(tableUrgeModel);
                                }
                                mView.getAllUrgeDishesDone(tableUrgeModelList);
                            } else {
                                commonHttpParse.showErrorTip(mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request only hides the loading state; getAllUrgeDishesDone is
                        // not called.
                        super.onError(response);
                        mView.hideLoading();
                    }
                });
    }


    public void cleanAllUrgeDishes(Context mContext, int storeId) {
        mView.showLoading();
        // Clearing sends bizId through HttpParams as a request parameter on a DELETE, whereas the
        // per-device cancel sends a JSON body.
        HttpParams params = new HttpParams();
        params.put("bizId", storeId);
        OkGo.<String>delete(Api.getApiPrefix() + "urgedDishes/biz")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();
                            CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                             if (commonHttpParse.getErrorCode() == 0) {
                                 // cleanAllUrgeDishesDone takes no data; the view is only told
                                 // that the clear succeeded.
                                 mView.cleanAllUrgeDishesDone();
                             } else {
                                 commonHttpParse.showErrorTip(mContext);
                             }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mView.hideLoading();
                    }
                });
    }



    /**
     *
     * @param mContext  上下文
     * @param storeId   门店ID
     * @param deviceId  设备ID
     * @param dishIds   菜品ID 数组
     * @param cancelMessage  催菜的IM消息对象
     * @param cancelSendToAll 回调 urgeDishesDone 时传回的标志
     */
    public void cancelUrgeDishes(final Context mContext,
                                 final int storeId, final long deviceId, final int[] dishIds,
                                 final IMMessage cancelMessage, final boolean cancelSendToAll) {
        try {
            mView.showLoading();
            // Dish ids are copied in order into a JSON array, so dishIds {4, 9} become [4,9].
            JSONArray jaDishIds = new JSONArray();
            for (int i = 0; i < dishIds.length;i ++) {
                jaDishIds.put(dishIds[i]);
            }

            JSONObject obj = new JSONObject();
            obj.put("bizId", storeId);
            // deviceId is sent as a decimal string, not a number, in both this call and
            // urgeDishes; 1234567890123 becomes "1234567890123".
            obj.put("deviceId", String.valueOf(deviceId));
            obj.put("urgedDishes", jaDishIds);

            // Same path as urgeDishes; the DELETE verb with a JSON body is what makes this a
            // removal.
            OkGo.<String>delete(Api.getApiPrefix() + "urgedDishes/new")
                    .tag(this)
                    .upJson(obj)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse
                                        .getErrorCode() == 0) {
                                    // Success reuses the add callback, passing back
                                    // cancelSendToAll and cancelMessage exactly as given.
                                    mView.urgeDishesDone(cancelSendToAll, cancelMessage);
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }

                            }catch (Exception e) {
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



    /**
     * Adds urged dishes for one device; only each bean's dish id is sent, and the IMMessage and
     * sendToAll flag are not used in the request, only handed to urgeDishesDone on success.
     */
    public void urgeDishes(final Context mContext,
                           final int storeId, final long deviceId,
                           final List<TableUrgeModel.UrgedDishesBean> urgedDishesBeanList,
                           final IMMessage message,final boolean sendToAll ) {
        try {
            mView.showLoading();
            JSONArray jaDishIds = new JSONArray();
            // A null list is treated like an empty one, so the POST still goes out with
            // urgedDishes as [].
            if (urgedDishesBeanList != null) {
                for (TableUrgeModel.UrgedDishesBean bean : urgedDishesBeanList) {
                    jaDishIds.put(bean.getDishId());
                }
            }


            JSONObject obj = new JSONObject();
            obj.put("bizId", storeId);
            obj.put("deviceId", String.valueOf(deviceId));
            obj.put("urgedDishes", jaDishIds);
            OkGo.<String>post(Api.getApiPrefix() + "urgedDishes/new")
                    .tag(this)
                    .upJson(obj)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    // The view receives the caller's message and flag only after
                                    // the server answers with error code 0.
                                    mView.urgeDishesDone(sendToAll,message);
                                } else {
                                    commonHttpParse.showErrorTip(mContext);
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
