/*
 * Runs the store-level table and dish requests behind a TalkTableDataView: loading table status,
 * resetting it, listing dishes, and setting the out-of-stock flag of one or several dishes. Apart
 * from a zero store id in the status call, each public method shows the view's loading state and
 * sends one OkGo request tagged with this presenter. Both the success and error callbacks hide the
 * loading state first. Responses other than table status are wrapped in CommonHttpParse, and only
 * an error code of 0 reaches the view; other codes show an error tip, except in the reset call,
 * which stays silent. After a successful stock change, the change is also sent to the store's
 * intercom team as a JSON text message over the NIM SDK.
 */
package com.renremex.catering.ui.talk.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.DishesModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.talk.data.TableStatusHelper;
import com.renremex.catering.ui.talk.view.TalkTableDataView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalkTableDataPresenter  extends BasePresenter<TalkTableDataView> {

    /**
     * The request methods report through mView, so the view is attached here before any of them
     * can run.
     */
    public TalkTableDataPresenter(TalkTableDataView view) {
        attachView(view);
    }



    /**
     *
     * @param storeId 从网络获取桌码状态
     */
    public void getTableStatusFromServer(int storeId) {
        // A store id of 0 is dropped before the loading state is shown, so no request is sent and
        // the view hears nothing back.
        if (storeId == 0)return;
        try {
            mView.showLoading();
            OkGo.<String>get(Api.getApiPrefix() + "tablesStatus/byBiz")
                    .tag(this)
                    .params("bizId", storeId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Hiding the loading state before parsing means a parse failure
                                // caught below still dismisses the loading state.
                                mView.hideLoading();
                                // Unlike the other calls, the raw body is not checked for an error
                                // code here; it goes with the store id to the TableStatusHelper
                                // singleton, and getTableStatusDone is then called with no
                                // arguments.
                                TableStatusHelper.getInstance()
                                        .parseResult(storeId,response.body());
                                mView.getTableStatusDone();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Network or HTTP failures only dismiss the loading state; the view
                            // gets no done callback.
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     *
     * @param storeId 清空桌码状态
     */
    public void clearTableStatus(int storeId) {
        mView.showLoading();
        try {
            JSONObject obj = new JSONObject();
            // The reset body carries only the store id, as {"bizId": storeId}, posted as JSON
            // rather than as a query parameter as the status call does.
            obj.put("bizId", storeId);
            OkGo.<String>post(Api.getApiPrefix() + "resetState/new")
                    .tag(this)
                    .upJson(obj)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                               // A non-zero error code is ignored here: no tip is shown and
                               // clearTableStatusDone is not called.
                               if (commonHttpParse.getErrorCode() == 0) {
                                   mView.clearTableStatusDone();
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


    public void getAllDishes(Context mContext, int storeId) {
        mView.showLoading();
        try {

            // Dishes for the store are fetched on a GET with bizId as a query parameter.
            OkGo.<String>get(Api.getApiPrefix() + "dishes").tag(this)
                    .params("bizId", storeId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse
                                        .getErrorCode() == 0) {
                                    List<DishesModel> dishesModelList = new ArrayList<>();
                                    // The data field is parsed as a JSON array and each element is
                                    // decoded separately with Gson; an array of three dish objects
                                    // yields a three-item list, and an empty array still reaches
                                    // getAllDishesDone as an empty list.
                                    JSONArray ja = new JSONArray(commonHttpParse.getData());
                                    for (int i = 0; i < ja.length(); i++)
                                        dishesModelList.add(new Gson()
                                                .fromJson(ja.getString(i), DishesModel.class));

                                    mView.getAllDishesDone(dishesModelList);
                                } else {
                                    // Non-zero codes show an error tip through the given context
                                    // instead of updating the view.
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
            // An exception while setting up the request lands here, so the loading state shown
            // above is hidden here too.
            mView.hideLoading();
        }
    }



    /**
     * 菜品的停售功能
     */
    public void outOfStockDishes(final Context mContext, final int storeId
            , final int dishId, final int outOfStock, final String sendImMsg) {
        mView.showLoading();
        try {
            // The single-dish change is sent as a PATCH whose JSON body holds bizId, dishId and
            // the outOfStock flag; store 7, dish 12 and flag 1 give
            // {"bizId":7,"dishId":12,"outOfStock":1}.
            JSONObject obj = new JSONObject();
            obj.put("bizId", storeId);
            obj.put("dishId", dishId);
            obj.put("outOfStock", outOfStock);

            OkGo.<String>patch(Api.getApiPrefix() + "outOfStock")
                    .tag(this)
                    .upJson(obj)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    // The view is updated before the IM message is sent, so a
                                    // failure while sending the message, caught below, does not
                                    // undo the view change.
                                    mView.outOfStockDishes(
                                            dishId, outOfStock);
                                    // sendImMsg is passed through untouched; an empty string skips
                                    // the message.
                                    sendOutOfStockDishesMessage(storeId,sendImMsg,outOfStock);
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
            mView.hideLoading();
        }
    }




    /**
     * Batch form of the stock change: one POST sets the same outOfStock flag on every dish in
     * dishIds. On success it calls outOfStockDishesDone with the whole array instead of the
     * single-dish outOfStockDishes callback, then sends one message for the batch.
     */
    public void outOfStockDishes(final Context mContext, final int storeId
            , final int[] dishIds, final  int outOfStock, final String sendImMsg) {
        mView.showLoading();
        try {


            JSONObject obj = new JSONObject();
            JSONArray jaOutOfStock = new JSONArray();
            // Each dish becomes its own entry with the shared flag: dishIds {3, 5} and flag 1 give
            // [{"dishId":3,"outOfStock":1},{"dishId":5,"outOfStock":1}], and an empty array sends
            // an empty list.
            for (int dId : dishIds) {
                JSONObject objO = new JSONObject();
                objO.put("dishId",dId);
                objO.put("outOfStock",outOfStock);
                jaOutOfStock.put(objO);
            }

            obj.put("outOfStockInfos", jaOutOfStock);
            obj.put("bizId", storeId);
            OkGo.<String>post(Api.getApiPrefix() + "outOfStocks/new")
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

                                    mView.outOfStockDishesDone(dishIds, outOfStock);
                                    sendOutOfStockDishesMessage(storeId,sendImMsg,outOfStock);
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
            mView.hideLoading();
        }
    }

    /**
     * Sends a stock change to the store's intercom team; the text comes from the caller, and the
     * JSON wrapper adds the type and a cancel flag.
     */
    private void sendOutOfStockDishesMessage(int storeId, String sendImMsg,int outOfStock) {

        // An empty message skips sending entirely; this check sits outside the try, so an
        // exception here goes back to the caller's catch in the success callback.
        if (sendImMsg.isEmpty()) return;
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", 10);
            // isCancel inverts the flag: outOfStock 0 sends isCancel 1, and any other value, such
            // as 1, sends isCancel 0.
            if (outOfStock == 0) {
                obj.put("isCancel",1);
            } else {
                obj.put("isCancel",0);
            }
            obj.put("message", sendImMsg);
            // The team id comes from the store provider's record for storeId; if the lookup fails,
            // the catch below drops the message without notifying the view.
            String originStoreIntercomTeamId = AppController.getStoreProvider()
                    .getStoreById(storeId).getIntercomTeamId();
            // The whole JSON object is sent as the text body of a Team-session message, so the
            // body text is the serialized JSON, not sendImMsg alone.
            IMMessage textMsg = MessageBuilder.createTextMessage(originStoreIntercomTeamId,
                    SessionTypeEnum.Team, obj.toString());
            NimMessageProvider.getInstance().sendTeamTextMessage(originStoreIntercomTeamId, textMsg);
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

}
