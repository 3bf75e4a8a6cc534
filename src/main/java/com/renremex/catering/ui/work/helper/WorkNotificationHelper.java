/*
 * Queues incoming announcement custom notifications in a process-wide singleton and shows them one
 * at a time in a top-anchored, non-cancelable dialog over the current activity. addNotification
 * skips items whose promulgator matches the stored user phone. For the rest it plays a sound,
 * queues the item and stores an unread record through RealmHelper. Nothing is displayed until init
 * has run; items that arrive earlier wait in the list and init shows them. The dialog always
 * displays the queue head. Confirm, ignore and ignore-all update the stored read status and
 * advance or clear the queue. Each one also messages MainActivity's handler so it can refresh its
 * unread count, and confirm additionally posts the uuid to the server.
 */
package com.renremex.catering.ui.work.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.App;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.AnnouncementReadStatusData;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivityManager;
import com.renremex.catering.ui.MainActivity;
import com.renremex.catering.ui.find.activity.announcement.AnnouncementActivity;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkNotificationHelper {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile WorkNotificationHelper mInstance;
    /**
     * The queue shared by the outer class and the dialog. Its head is the notification being shown
     * or the next one to show.
     */
    private List<CustomNotification> mCustomNotificationList;
    /**
     * Gates display. addNotification only shows the dialog after init has set this.
     */
    private boolean initDone = false;

    private WorkNotificationHelper() {
        mCustomNotificationList = new ArrayList<>();
    }

    public static WorkNotificationHelper getInstance() {
        if (mInstance == null) {
            synchronized (WorkNotificationHelper.class) {
                if (mInstance == null) {
                    mInstance = new WorkNotificationHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call replaces the dialog wrapper with a new one, then shows any notifications queued
     * before this point.
     */
    public void init() {
        initDone = true;
        mWorkNotificationDialog = new WorkNotificationDialog();
        if (mCustomNotificationList.size() > 0) {
            mWorkNotificationDialog.showNotificationDialog();
        }
    }

    public void addNotification(CustomNotification customNotification) {
        try {
            // The content is expected to be JSON with a "data" object. A parse or missing-key
            // failure is caught below, which leaves that notification unhandled.
            JSONObject dataJsonObject = new JSONObject(customNotification.getContent()).getJSONObject("data");
            if (!dataJsonObject.getString("announcementPromulgator").equals(SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", ""))) {
                AppController.getNotificationProvider().playNotificationSound();

                // The item is queued before its uuid, tid and other fields are read. If one of
                // those reads throws, the notification stays queued but no read-status record is
                // stored.
                mCustomNotificationList.add(customNotification);

                AnnouncementReadStatusData announcementReadStatusData = new AnnouncementReadStatusData();
                announcementReadStatusData.setReadStatus(0);
                announcementReadStatusData.setUuid(dataJsonObject.getString("uuid"));
                announcementReadStatusData.setTeamId(dataJsonObject.getString("tid"));
                announcementReadStatusData.setAnnouncementContent(dataJsonObject.getString("announcementTitle"));
                announcementReadStatusData.setStoreId(dataJsonObject.getInt("bizId"));
                announcementReadStatusData.setPromulgator(dataJsonObject.getString("announcementPromulgator"));
                new RealmHelper().addAnnouncementReadStatusData(announcementReadStatusData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This check also runs when the new notification was skipped or failed to parse, so an
        // already non-empty queue is redisplayed or has its title refreshed.
        if (initDone && mCustomNotificationList.size() > 0) {
            if (mWorkNotificationDialog == null) {
                mWorkNotificationDialog = new WorkNotificationDialog();
            }
            mWorkNotificationDialog.showNotificationDialog();
        }
    }

    /**
     * Peeks at the head without removing it. Removal happens only in nextNotification or when
     * ignore-all clears the list.
     */
    private CustomNotification getNextNotification() {
        if (mCustomNotificationList.size() > 0) {
            return mCustomNotificationList.get(0);
        }
        return null;
    }

    /**
     * Counts the records returned by selectUnreadAnnouncementReadStatusData, with a null result
     * counted as zero. It does not look at the in-memory queue.
     */
    public int getCustomNotificationUnReadCount() {
        int unreadCount = 0;
        List<AnnouncementReadStatusData> list = new RealmHelper().selectUnreadAnnouncementReadStatusData();
        if (list != null) {
            unreadCount = list.size();
        }
        return unreadCount;
    }

    /**
     * Sends every uuid in one request. An empty list returns before any request, and a null list
     * throws inside the try, where it is caught and printed.
     */
    public void uploadReadStatus(List<String> uuidList) {

        try {
            if (uuidList.size() == 0) {
                return;
            }

            JSONArray jsonArray = new JSONArray();
            for (String uuid : uuidList) {
                jsonArray.put(uuid);
            }

            JSONObject jsonObject = new JSONObject();
            // The request body has the form {"multiUuid": [uuid, ...]}, shared with the
            // single-uuid overload.
            jsonObject.put("multiUuid", jsonArray);

            OkGo.<String>post(Api.getApiPrefix() + "announcements/readers").tag(this)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                // An error code of 0 is only logged. Other codes and HTTP errors
                                // are not retried, and the local status already set by the caller
                                // is left unchanged.
                                if (parse.getErrorCode() == 0) {
                                    LogUtil.d("通知已读状态", "上传成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Single-uuid variant. It builds the same body with a one-element array and does no
     * empty-check.
     */
    public void uploadReadStatus(String uuid) {
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(uuid);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("multiUuid", jsonArray);

            OkGo.<String>post(Api.getApiPrefix() + "announcements/readers").tag(this)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0) {
                                    LogUtil.d("通知已读状态", "上传成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Created by init, or by addNotification if init has not created it yet.
     */
    private WorkNotificationDialog mWorkNotificationDialog;

    private class WorkNotificationDialog {

        /**
         * The notification currently shown. nextNotification matches it by identity to remove it
         * from the queue.
         */
        private CustomNotification mCustomNotification;
        private Dialog workNotificationDialog;
        private TextView mTvConfirm, mTvIgnore, mTvAllIgnore, mTvTitle, mTvName, mTvTime, mTvContent;
        /**
         * The uuid of the shown notification, set by updateContent and used by the confirm and
         * ignore handlers.
         */
        private String uuid;


        /**
         * When no dialog exists, or the existing one is hidden, this advances the queue and builds
         * a new dialog on the current activity. If the dialog is already visible, only the unread
         * count in the title is refreshed. On the first call mCustomNotification is null, so
         * nothing is removed and the head becomes current.
         */
        private void showNotificationDialog() {
            if (workNotificationDialog != null) {
                if (!workNotificationDialog.isShowing()) {
                    // 当dialog没有显示的时候, 应该解除之前的通知
                    nextNotification();
                    initWorkNotificationDialog(AppActivityManager.getInstance().currentActivity());
                }
            } else {
                nextNotification();
                initWorkNotificationDialog(AppActivityManager.getInstance().currentActivity());
            }
            updateDialogTitle();
        }

        /**
         * Drops the current notification from the queue, then makes the new head current. If the
         * queue is now empty it dismisses the dialog, and mCustomNotification keeps pointing to
         * the removed item.
         */
        private void nextNotification() {
            try {
                Iterator<CustomNotification> iterator = mCustomNotificationList.iterator();
                while (iterator.hasNext()) {
                    CustomNotification customNotification = iterator.next();
                    // Reference comparison, so only this exact object is removed, even if another
                    // entry holds equal content.
                    if (customNotification == mCustomNotification) {
                        iterator.remove();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (getNextNotification() != null) {
                mCustomNotification = getNextNotification();
            } else {
                dismissDialog();
            }
        }

        private void dismissDialog() {
            if (workNotificationDialog != null && workNotificationDialog.isShowing()) {
                workNotificationDialog.dismiss();
            }
        }

        /**
         * 更新标题
         */
        public void updateDialogTitle() {
            // The count is the queue size, which includes the item on screen. With three queued,
            // the title shows 3, and after one confirm it shows 2.
            if (mCustomNotificationList.size() > 0) {
                mTvTitle.setText(String.format("通知公告(%d条未读)", mCustomNotificationList.size()));
            } else {
                mTvTitle.setText("通知公告");
            }
        }

        /**
         * 更新内容
         */
        private void updateContent() {
            try {
                // If parsing fails, every label keeps its previous text and uuid keeps its
                // previous value.
                JSONObject dataJsonObject = new JSONObject(mCustomNotification.getContent()).getJSONObject("data");
                uuid = dataJsonObject.getString("uuid");
                mTvContent.setText(dataJsonObject.getString("announcementTitle"));
                mTvTime.setText(DateKit.getYmdhms(mCustomNotification.getTime()));
                // The team is looked up by the notification's session id. An unknown team gets a
                // fixed fallback label instead of a name.
                Team team = NimController.getTeamProvider().getTeamById(mCustomNotification.getSessionId());
                if (team == null) {
                    mTvName.setText("未知群组通知");
                } else {
                    mTvName.setText(team.getName());
                }
                updateDialogTitle();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void initWorkNotificationDialog(Context mContext) {
            // A new Dialog is built on every call, bound to whichever activity is current at that
            // moment, and it replaces the earlier reference.
            workNotificationDialog = new Dialog(mContext, R.style.Work_Notification_Theme_Transparent);

            View conentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_work_notification, null);
            workNotificationDialog.setContentView(conentView);

            // Tapping outside or pressing back cannot close it, so only the buttons or an empty
            // queue end the dialog.
            workNotificationDialog.setCanceledOnTouchOutside(false);
            workNotificationDialog.setCancelable(false);
            Window dialogWindow = workNotificationDialog.getWindow();
            View decorView = dialogWindow.getDecorView();
            // These padding values are raw pixels, not dp.
            decorView.setPadding(15, 10, 15, 15);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full width and wrap-content height, which together with TOP gravity render the
            // dialog as a banner across the top of the screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.TOP);

            mTvTitle = conentView.findViewById(R.id.tv_title);
            mTvConfirm = conentView.findViewById(R.id.tv_confirm);
            mTvIgnore = conentView.findViewById(R.id.tv_ignore);
            mTvAllIgnore = conentView.findViewById(R.id.tv_all_ignore);
            mTvName = conentView.findViewById(R.id.tv_name);
            mTvTime = conentView.findViewById(R.id.tv_time);
            mTvContent = conentView.findViewById(R.id.tv_content);

            // Both labels are filled before the dialog is shown, using the head chosen by the
            // preceding nextNotification.
            updateDialogTitle();
            updateContent();

            mTvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置已读
                    new RealmHelper().updateAnnouncementReadStatus(uuid, 1);
                    uploadReadStatus(uuid);
                    //去除将要显示的通知
                    nextNotification();
                    //初始化通知
                    updateContent();

                    // The handler is static and may be null when MainActivity is not alive, in
                    // which case the unread refresh is simply skipped.
                    if (MainActivity.handler != null) {
                        Message message = new Message();
                        message.what = MainActivity.MSG_UPDATE_UNREAD;
                        MainActivity.handler.sendMessage(message);
                    }
                }
            });

            mTvAllIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every queued item is set to status 0, including the one on screen. An item
                    // whose JSON fails to parse is skipped and the loop carries on.
                    for (CustomNotification customNotification : mCustomNotificationList) {
                        try {
                            JSONObject dataJsonObject = new JSONObject(customNotification.getContent()).getJSONObject("data");
                            new RealmHelper().updateAnnouncementReadStatus(dataJsonObject.getString("uuid"), 0);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    mCustomNotificationList.clear();
                    dismissDialog();

                    if (MainActivity.handler != null) {
                        Message message = new Message();
                        message.what = MainActivity.MSG_UPDATE_UNREAD;
                        MainActivity.handler.sendMessage(message);
                    }
                }
            });

            mTvIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置忽略
                    new RealmHelper().updateAnnouncementReadStatus(uuid, 0);
                    //去除将要显示的通知
                    nextNotification();
                    //初始化通知
                    updateContent();

                    if (MainActivity.handler != null) {
                        Message message = new Message();
                        message.what = MainActivity.MSG_UPDATE_UNREAD;
                        MainActivity.handler.sendMessage(message);
                    }
                }
            });

            workNotificationDialog.show();
        }

        /**
         * Opens the announcement list for the store mapped from the current notification's team
         * session id, starting from the current activity.
         */
        private void enterAnnouncementListActivity() {
            Context currentActivity = AppActivityManager.getInstance().currentActivity();
            Intent intent = new Intent(currentActivity, AnnouncementActivity.class);
            intent.putExtra("STORE_ID", NimController.getTeamProvider().getStoreIdByTeam(mCustomNotification.getSessionId()));
            currentActivity.startActivity(intent);
        }
    }
}
