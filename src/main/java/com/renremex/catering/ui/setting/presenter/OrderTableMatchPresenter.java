/*
 * Loads two kinds of tables for one business and links them: booked tables, pulled from a booking
 * source chosen by the order type, and intercom tables, each described by a device. The view picks
 * a booked table and a device, and matchOrderTable posts that one pair so the server links them.
 * Each method sends one async request and gets its result through a StringCallback. A parsed error
 * code of 0 means success, and the parsed list or pair then goes to the view; any other code shows
 * an error tip instead.
 */
package com.renremex.catering.ui.setting.presenter;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.OrderTableModel;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.common.constant.OrderSystemType;
import com.renremex.catering.ui.setting.view.OrderTableMatchView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.renremex.http.request.GetRequest;
import com.renremex.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderTableMatchPresenter extends BasePresenter<OrderTableMatchView> {

    public OrderTableMatchPresenter(OrderTableMatchView view) {
        attachView(view);
    }

    /**
     * 获取所有已预约台位
     */
    public void getAllOrderTable(final Context mContext, int orderType, int bzId) {
        try {
            String url;
            // orderType picks the endpoint. 1 and 2 each select their own booking source, and any
            // other value, including 0 or a negative, falls back to getTable/renreMex.
            switch (orderType) {
                // 能来已订台
                case OrderSystemType.TYPE_KING_COME:
                    url = "getTable/kingCome";
                    break;
                // 一订已订台
                case OrderSystemType.TYPE_YI_DING:
                    url = "getTable/yiDing";
                    break;
                default:
                    url = "getTable/renreMex";
                    break;
            }
            // Loading is shown only once the URL is fixed. From here on, both onSuccess and
            // onError hide it again.
            mView.showLoading();
            PostRequest<String> request = OkGo.<String>post(Api.getApiPrefix() + url)
                    .tag(this)
                    .params("bizId", bzId);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        List<OrderTableModel> resultList = new ArrayList<>();
                        // Loading is hidden before parsing, so a body that fails to parse still
                        // clears it. The exception is then only printed, and the view gets no
                        // list.
                        mView.hideLoading();
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        // Only error code 0 counts as success. Any other code shows a tip, and
                        // getOrderTableDone is not called.
                        if (httpParse.getErrorCode() == 0) {
                            // Here the data is an object that wraps the list under tableInfos,
                            // unlike getAllItkTable, where the data is the array itself. An empty
                            // tableInfos array still reaches the view as an empty list.
                            JSONObject jsonObject = new JSONObject(httpParse.getData());
                            JSONArray jsonArray = jsonObject.getJSONArray("tableInfos");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each entry is read back as JSON text, and Gson maps it onto
                                // OrderTableModel by field name, so keys with no matching field
                                // are ignored.
                                OrderTableModel nlOrderTableBean = new Gson().fromJson(jsonArray.getString(i), OrderTableModel.class);
                                resultList.add(nlOrderTableBean);
                            }
                            mView.getOrderTableDone(resultList);
                        } else {
                            httpParse.showErrorTip(mContext);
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
        }
    }

    /**
     * 静默获取所有对讲平台关联台位
     */
    public void getAllItkTable(final Context mContext, int bizId) {
        try {
            // This is a silent load: it never calls showLoading or hideLoading, so the view's
            // loading state is left untouched whatever the outcome.
            GetRequest<String> getRequest = OkGo.<String>get(Api.getApiPrefix() + "tables/byBiz")
                    .tag(this)
                    .params("bizId", bizId);
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        List<TableModel> resultList = new ArrayList<>();
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        if (httpParse.getErrorCode() == 0) {
                            // Fields are mapped by hand. Any missing or mistyped key makes
                            // getLong, getInt or getString throw, which drops the whole list, not
                            // just that entry.
                            JSONArray jsonArray = new JSONArray(httpParse.getData());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                TableModel tableModel = new TableModel();
                                tableModel.setTableId(itemObject.getLong("deviceId"));
                                tableModel.setTableName(itemObject.getString("deviceName"));
                                tableModel.setTableType(itemObject.getInt("deviceType"));
                                // isExistQrcode is an int flag where only exactly 1 gives true; 0,
                                // 2 or -1 all give false.
                                tableModel.setExistQrCode(itemObject.getInt("isExistQrcode") == 1);
                                tableModel.setTableRegion(itemObject.getInt("deviceRegion"));
                                tableModel.setTableGroup(itemObject.getInt("deviceGroup"));
                                resultList.add(tableModel);
                            }
                            mView.getAllItkTableDone(resultList);
                        } else {
                            httpParse.showErrorTip(mContext);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // No loading state needs undoing here, since none was shown.
                    super.onError(response);
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 匹配已预约台位
     */
    public void matchOrderTable(final Context mContext, int bizTokenCode,
                                int bizId, final String tblId, final String deviceId) {
        try {
            mView.showLoading();
            // The body links exactly one table to one device. For bizId 7, tblId "A12" and
            // deviceId "305", it is an object holding bizId 7, the given bizTokenCode, and
            // tblLinkInfos as a one-element array with {tblId "A12", deviceId "305"}.
            JSONArray jsonArray = new JSONArray();
            JSONObject tblLinkInfo = new JSONObject();
            tblLinkInfo.put("tblId", tblId);
            tblLinkInfo.put("deviceId", deviceId);
            jsonArray.put(tblLinkInfo);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bizId", bizId);
            jsonObject.put("tblLinkInfos", jsonArray);
            jsonObject.put("bizTokenCode", bizTokenCode);

            PostRequest<String> postRequest = OkGo.<String>post(Api.getApiPrefix() + "tpi/tblLinkDevice")
                    .tag(this)
                    .upJson(jsonObject);

            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        mView.hideLoading();
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        if (httpParse.getErrorCode() == 0) {
                            // tblId and deviceId are final so this callback can hand the same pair
                            // back, letting the view update that one match.
                            mView.matchOrderTableDone(tblId, deviceId);
                        } else {
                            httpParse.showErrorTip(mContext);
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
        }
    }
}
