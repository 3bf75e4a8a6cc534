/*
 * Reads and creates the kitchen accounts of a store through the server API and passes them to the
 * view as KitchenModel objects. getKitAccount lists the accounts and copies the store name and
 * user type from the reply's outer object onto each one. addKitAccount creates an account from a
 * nickname and fills the fields the reply lacks with fixed values. Both show the loading state
 * first and hide it in each callback. On a non-zero error code they show the server's tip instead
 * of calling the view's done method.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.bean.KitchenModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.common.constant.KitchenTypeEnum;
import com.renremex.catering.ui.find.view.KitchenView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KitchenPresenter extends BasePresenter<KitchenView> {

    public KitchenPresenter(KitchenView view) {
        super();
        this.attachView(view);
    }

    /**
     * storeId is sent as bizId and is also stored on each returned model, since the parsed items
     * carry no store ID of their own.
     */
    public void getKitAccount(Context mContext, int storeId) {
        mView.showLoading();
        OkGo.<String>get(Api.getApiPrefix() + "kitchenUsers/byBiz")
                .tag(this)
                .params("bizId", storeId, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();
                            CommonHttpParse parse = new CommonHttpParse(response.body());
                            // The view is told only on success. An error code shows a tip, and a
                            // parse failure reaches only the catch, so getAllKitAccountDone is
                            // never called with a partial list.
                            if (parse.getErrorCode() == 0) {
                                List<KitchenModel> kitList = new ArrayList<>();
                                // Here data is an object, not an array. bizName and userType apply
                                // to the whole store and are copied onto every account in
                                // kitchenUsers.
                                JSONObject object = new JSONObject(parse.getData());
                                String storeName = object.getString("bizName");
                                int type = object.getInt("userType");
                                JSONArray array = object.getJSONArray("kitchenUsers");
                                for (int index = 0; index < array.length(); index++) {
                                    JSONObject item = array.getJSONObject(index);
                                    KitchenModel model = new KitchenModel();
                                    model.setNickName(item.getString("nickName"));
                                    model.setPassword(item.getString("password"));
                                    model.setUserName(item.getString("userName"));
                                    // The server's groupId is kept as the model's team ID, and
                                    // splitScreenEnable is read as an int.
                                    model.setTeamId(item.getString("groupId"));
                                    model.setType(type);
                                    model.setStoreId(storeId);
                                    model.setStoreName(storeName);
                                    model.setSplitScreenEnable(item.getInt("splitScreenEnable"));
                                    kitList.add(model);
                                }
                                mView.getAllKitAccountDone(kitList);
                            } else {
                                parse.showErrorTip(mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure only hides the loading state here, while addKitAccount
                        // also reports NETWORK_ERROR.
                        super.onError(response);
                        mView.hideLoading();
                    }
                });

    }

    /**
     * Creates an account whose nickName is remark under store storeId. The body is built from a
     * string map, so bizId travels as a JSON string: store 12 is sent as "12".
     */
    public void addKitAccount(Context mContext, String remark, int storeId) {
        mView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("bizId", String.valueOf(storeId));
        params.put("nickName", remark);
        JSONObject object = new JSONObject(params);
        OkGo.<String>post(Api.getApiPrefix() + "kitchenUsers")
                .tag(this)
                .upJson(object.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();

                            CommonHttpParse parse = new CommonHttpParse(response.body());
                            if (parse.getErrorCode() == 0) {
                                JSONObject object = new JSONObject(parse.getData());
                                KitchenModel kitModel = new KitchenModel();
                                kitModel.setNickName(object.getString("nickName"));
                                kitModel.setPassword(object.getString("password"));
                                kitModel.setUserName(object.getString("userName"));
                                // The reply is read only for nickname, password and user name. The
                                // new account is therefore set to owner type, with an empty team
                                // and store name and split screen off (0).
                                kitModel.setType(KitchenTypeEnum.TYPE_OWNER.getValue());
                                kitModel.setTeamId("");
                                kitModel.setStoreId(storeId);
                                kitModel.setStoreName("");
                                kitModel.setSplitScreenEnable(0);
                                mView.addKitAccountDone(kitModel);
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
                        // Lets the view react to a transport failure, which among the two methods
                        // here only addKitAccount reports.
                        mView.getError(ErrorCode.NETWORK_ERROR);
                    }
                });
    }

}
