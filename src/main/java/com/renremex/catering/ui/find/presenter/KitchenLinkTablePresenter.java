/*
 * Loads and saves which dining tables are linked to a kitchen account for one business. Two GET
 * requests return table lists: all tables of the business, and the tables already linked to a
 * given kitchen user. Both map the reply into TableModel objects in the same way. The upload sends
 * the chosen table IDs back to the same link path. Each request first shows the view's loading
 * state and hides it in both its success and error callbacks, and results reach the view only
 * through its done callbacks.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.KitchenLinkTableView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KitchenLinkTablePresenter extends BasePresenter<KitchenLinkTableView> {

    /**
     * Attaches the view at construction, so mView is set before any request method below
     * dereferences it.
     */
    public KitchenLinkTablePresenter(KitchenLinkTableView view) {
        super();
        this.attachView(view);
    }

    /**
     * Fetches every table of business bizId and hands a list to getAllTableDone after any parsed
     * reply. When the reply has a non-zero error code, that list is empty.
     */
    public void getAllTableByStore(int bizId) {
        mView.showLoading();
        OkGo.<String>get(Api.getApiPrefix() + "tablesStatus/byBiz")
                .tag(this)
                .params("bizId", bizId, new boolean[0])
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Created before the try so the done callback below still gets a list when
                        // parsing fails. If item 3 of 5 lacks deviceId, the two tables already
                        // added are delivered.
                        List<TableModel> tableList = new ArrayList<>();
                        try {
                            // Hidden before parsing starts, so the loading state ends even when
                            // the body cannot be parsed.
                            mView.hideLoading();
                            CommonHttpParse parse = new CommonHttpParse(response.body());
                            // Zero is the success code. Any other value skips parsing and leaves
                            // the list empty, with no error tip shown.
                            if (parse.getErrorCode() == 0) {
                                JSONArray array = new JSONArray(parse.getData());
                                for (int index = 0; index < array.length(); index++) {
                                    JSONObject item = array.getJSONObject(index);
                                    TableModel table = new TableModel();
                                    // The server's deviceId and deviceName become the table's ID
                                    // and name. getLong and getString throw if a key is missing,
                                    // which ends the loop.
                                    table.setTableId(item.getLong("deviceId"));
                                    table.setTableName(item.getString("deviceName"));
                                    tableList.add(table);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mView.getAllTableDone(tableList);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport failure only ends the loading state. getAllTableDone is not
                        // called, so the view keeps whatever list it had.
                        super.onError(response);
                        mView.hideLoading();
                    }
                });

    }

    /**
     * Same request shape and mapping as getAllTableByStore, but narrowed to the tables linked to
     * kitchenAccount, and the result goes to getAllLinkTableDone.
     */
    public void getAllLinkTableByStore(int bizId, String kitchenAccount) {
        mView.showLoading();
        OkGo.<String>get(Api.getApiPrefix() + "tables/linkKitchenUser")
                .tag(this)
                .params("bizId", bizId, new boolean[0])
                .params("kitchenUser", kitchenAccount, new boolean[0])
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        List<TableModel> tableList = new ArrayList<>();
                        try {
                            mView.hideLoading();
                            CommonHttpParse parse = new CommonHttpParse(response.body());
                            if (parse.getErrorCode() == 0) {
                                JSONArray array = new JSONArray(parse.getData());
                                for (int index = 0; index < array.length(); index++) {
                                    JSONObject item = array.getJSONObject(index);
                                    TableModel table = new TableModel();
                                    table.setTableId(item.getLong("deviceId"));
                                    table.setTableName(item.getString("deviceName"));
                                    tableList.add(table);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached after success, a non-zero error code or a parse failure alike,
                        // so the view gets an empty or partial list instead of no answer.
                        mView.getAllLinkTableDone(tableList);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mView.hideLoading();
                    }
                });

    }

    /**
     * Posts the tables in list as the link set of kitchenAccount, sending only each table's ID.
     * Tables 3 and 7 give deviceInfos [3,7], and an empty list sends an empty array. mContext is
     * used only to show the server's error tip.
     */
    public void uploadAllLinkTable(Context mContext, int bizId, String kitchenAccount,
                                   List<TableModel> list) {
        mView.showLoading();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int index = 0; index < list.size(); index++) {
                jsonArray.put(list.get(index).getTableId());
            }
            JSONObject object = new JSONObject();
            object.put("userName", kitchenAccount);
            object.put("bizId", bizId);
            object.put("deviceInfos", jsonArray);
            // Written by POST to the same path that getAllLinkTableByStore reads by GET, with the
            // account under userName here rather than kitchenUser.
            OkGo.<String>post(Api.getApiPrefix() + "tables/linkKitchenUser")
                    .tag(this)
                    .upJson(object)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                // Only a zero code reports success to the view. Otherwise the
                                // server's error is shown as a tip and uploadLinkTableDone is not
                                // called.
                                if (parse.getErrorCode() == 0) {
                                    mView.uploadLinkTableDone();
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
            // Reached if building the JSON body fails, before any request is sent.
            e.printStackTrace();
        }
    }

}
