/*
 * Fetches announcements for several businesses or for one business, and posts a new announcement
 * to one business or to a list of them. Each method shows loading, builds a JSON body or query
 * parameter, and sends an OkGo request tagged with this presenter. The callback hides loading,
 * checks the error code through CommonHttpParse and then calls the view. Both fetches report
 * through the same getAllAnnouncementDone, and only the multi-business fetch fills in bizName on
 * each bean. On a nonzero code the fetches show a tip with the caller's context, while the adds
 * pass the code to ErrorCode with the application context.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.app.App;
import com.renremex.catering.bean.AnnouncementBean;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.AnnouncementView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementPresenter extends BasePresenter<AnnouncementView> {
    /**
     * Attaches the view that every request method reports to through mView.
     */
    public AnnouncementPresenter(AnnouncementView view) {
        attachView(view);
    }

    /**
     * Posts {"bizIds":[...]}. The data is an array of rows, each holding a bizName and an
     * announcement array, and all announcements are flattened into one list.
     */
    public void getAllAnnouncement(Context mContext, List<Integer> bizIds) {
        mView.showLoading();

        try {
            JSONArray ids = new JSONArray();
            for (Integer i : bizIds) {
                // A null element makes intValue throw. The outer catch then prints the error and
                // no request is sent.
                ids.put(i.intValue());
            }

            JSONObject body = new JSONObject();
            body.put("bizIds", ids);

            OkGo.<String>post(Api.getApiPrefix() + "announcements/multiBiz")
                    .tag(this)
                    .upJson(body)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if (httpParse.getErrorCode() == 0) {
                                    List<AnnouncementBean> mDatas = new ArrayList<>();
                                    JSONArray rows = new JSONArray(httpParse.getData());

                                    // Example: rows [{bizName:"A", announcement:[a1,a2]},
                                    // {bizName:"B", announcement:[b1]}] give the list a1, a2, b1,
                                    // with bizName A, A and B.
                                    for (int i = 0; i < rows.length(); i++) {
                                        JSONObject row = rows.getJSONObject(i);

                                        String bizName = row.getString("bizName");

                                        JSONArray announcements = row.getJSONArray("announcement");
                                        for (int k = 0; k < announcements.length(); k++) {
                                            // Each element is turned back into a JSON string and
                                            // parsed by a new Gson instance into an
                                            // AnnouncementBean.
                                            AnnouncementBean announcement = new Gson().fromJson(announcements.getString(k), AnnouncementBean.class);
                                            // The row's bizName overwrites any bizName that Gson
                                            // read from the element.
                                            announcement.setBizName(bizName);
                                            mDatas.add(announcement);
                                        }

                                    }
                                    mView.getAllAnnouncementDone(mDatas);
                                } else {
                                    // With a nonzero code the view gets no list, only the error
                                    // tip.
                                    httpParse.showErrorTip(mContext);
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

    /**
     * 获取单个店铺的公告
     *
     * @param mContext
     * @param bizId
     */
    public void getAllAnnouncementByStore(Context mContext, int bizId) {
        // Sends a GET with bizId as a query parameter. The data is a flat array of announcement
        // objects, and bizName is not set on them.
        mView.showLoading();

        try {

            OkGo.<String>get(Api.getApiPrefix() + "announcements/byBiz")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();
                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                if (httpParse.getErrorCode() == 0) {
                                    List<AnnouncementBean> mDatas = new ArrayList<>();
                                    JSONArray rows = new JSONArray(httpParse.getData());

                                    for (int i = 0; i < rows.length(); i++) {

                                        // Each element is parsed on its own. One malformed element
                                        // aborts the loop, and the view then gets nothing.
                                        AnnouncementBean announcement = new Gson().fromJson(rows.getString(i), AnnouncementBean.class);
                                        mDatas.add(announcement);
                                    }
                                    mView.getAllAnnouncementDone(mDatas);
                                } else {
                                    httpParse.showErrorTip(mContext);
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


    /**
     * 添加公告接口
     *
     * @param bizId            商户号id
     * @param announcementBean 公告实体类
     */
    public void addAnnouncement(int bizId, AnnouncementBean announcementBean) {
        // Only the title is taken from the bean, and announcementType is always sent as 1. The
        // POST goes to announcements/byBiz, the same path the single-store fetch reads with GET.
        mView.showLoading();

        try {

            JSONObject body = new JSONObject();
            body.put("bizId", bizId);
            body.put("announcementTitle", announcementBean.getAnnouncementTitle());
            body.put("announcementType", 1);

            OkGo.<String>post(Api.getApiPrefix() + "announcements/byBiz")
                    .tag(this)
                    .upJson(body)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    mView.addAnnouncementDone();
                                } else {
                                    // The error code goes to ErrorCode.logError with the
                                    // application context instead of a caller's context, and the
                                    // view gets no callback.
                                    ErrorCode.getInstance().logError(App.getAppContext(), commonHttpParse.getErrorCode());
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

    /**
     * 添加公告接口，可推送所有选中的商户
     *
     * @param bizIds           商户id
     * @param announcementBean 公告实体类
     */
    public void addAnnouncement(List<Integer> bizIds, AnnouncementBean announcementBean) {
        // Same body as the single-business overload, except that it carries a bizIds array and
        // goes to byBizIds. For example, ids 2 and 9 with title "Closed" send
        // {"bizIds":[2,9],"announcementTitle":"Closed","announcementType":1}.
        mView.showLoading();

        try {
            JSONArray ids = new JSONArray();
            for (Integer i : bizIds) {
                ids.put(i);
            }


            JSONObject body = new JSONObject();
            body.put("bizIds", ids);
            body.put("announcementTitle", announcementBean.getAnnouncementTitle());
            body.put("announcementType", 1);

            OkGo.<String>post(Api.getApiPrefix() + "announcements/byBizIds")
                    .tag(this)
                    .upJson(body)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    mView.addAnnouncementDone();
                                } else {
                                    // A failed add is handled as in the single-business overload:
                                    // the code is logged and addAnnouncementDone is not called.
                                    ErrorCode.getInstance().logError(App.getAppContext(), commonHttpParse.getErrorCode());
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
