/*
 * Lists and creates ordering accounts (service-center users) for one store. getAllOrderAccount
 * fetches a store object and copies its name and user type onto every account in its user array.
 * addOrderAccount posts a nickname and store id and builds a single owner-type account from the
 * reply. Both methods show the loading indicator, hide it on any reply, and show the error tip
 * through the given Context on a nonzero error code. Only addOrderAccount also reports
 * NETWORK_ERROR on a transport failure.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.bean.OrderModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.common.constant.KitchenTypeEnum;
import com.renremex.catering.ui.find.view.OrderView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderPresenter extends BasePresenter<OrderView> {
    public OrderPresenter(OrderView baseView) {
        // Attaching the view sets mView, which every callback here uses.
        this.attachView(baseView);
    }

    /**
     * The store is chosen only by storeId. The same id is also copied onto each returned account.
     */
    public void getAllOrderAccount(Context mContext, int storeId) {
        mView.showLoading();
        OkGo.<String>get(Api.getApiPrefix() + "serviceCenterUsers/byBiz")
                .tag(this)
                .params("bizId", storeId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();
                            CommonHttpParse parse = new CommonHttpParse(response.body());
                            if (parse.getErrorCode() == 0) {
                                List<OrderModel> orderAccountList = new ArrayList<>();
                                // Here the data is a JSON object, not an array. It holds
                                // store-level fields plus the serviceCenterUsers array.
                                JSONObject jsonObject = new JSONObject(parse.getData());
                                // The store name and user type are read once and applied to every
                                // account below.
                                String storeName = jsonObject.getString("bizName");
                                int type = jsonObject.getInt("userType");
                                JSONArray jsonArray = jsonObject.getJSONArray("serviceCenterUsers");

                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(index);
                                    OrderModel account = new OrderModel();
                                    account.setNickName(jsonObject1.getString("nickName"));
                                    account.setPassword(jsonObject1.getString("password"));
                                    account.setUserName(jsonObject1.getString("userName"));
                                    // The server's groupId becomes the account's team id.
                                    account.setTeamId(jsonObject1.getString("groupId"));

                                    account.setType(type);
                                    // The store id comes from the parameter, not the response, so
                                    // it always matches the store that was asked for.
                                    account.setStoreId(storeId);
                                    account.setStoreName(storeName);
                                    orderAccountList.add(account);
                                }
                                // A store with no users gives the view an empty list.
                                mView.getAllOrderAccountDone(orderAccountList);
                            } else {
                                parse.showErrorTip(mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On a transport error the indicator is hidden, but the view gets no error
                    // callback.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mView.hideLoading();
                    }
                });
    }

    /**
     * The map holds only strings, so bizId is sent as a JSON string. For example, storeId 12 and
     * nickName "A" give a body with "bizId":"12" and "nickName":"A", in either key order.
     */
    public void addOrderAccount(Context mContext, String nickName, int storeId) {
        mView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("bizId", String.valueOf(storeId));
        map.put("nickName", nickName);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post(Api.getApiPrefix() + "serviceCenterUsers")
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();
                            CommonHttpParse parse = new CommonHttpParse(response.body());
                            if (parse.getErrorCode() == 0) {
                                // The reply's data must contain nickName, password and userName. A
                                // missing key is caught below and the view gets nothing.
                                JSONObject object = new JSONObject(parse.getData());

                                OrderModel account = new OrderModel();
                                account.setNickName(object.getString("nickName"));
                                account.setPassword(object.getString("password"));
                                account.setUserName(object.getString("userName"));
                                // The type is always the owner value here, whatever the reply
                                // holds. Team id and store name start as empty strings.
                                account.setType(KitchenTypeEnum.TYPE_OWNER.getValue());
                                account.setTeamId("");
                                account.setStoreName("");
                                mView.addOrderAccountDone(account);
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
                        // A transport error also reports NETWORK_ERROR to the view, unlike
                        // getAllOrderAccount.
                        mView.getError(ErrorCode.NETWORK_ERROR);
                    }
                });
    }
}
