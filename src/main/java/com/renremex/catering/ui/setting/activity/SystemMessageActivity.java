/*
 * Lists locally stored notifications, minus any sent from the current user's own account, and lets
 * the user answer store-join requests. onCreate finds the views and calls getSystemMessage. That
 * method loads the notifications into the shared notifications list, filters them and hands the
 * list to a CommonAdapter on the list view. The adapter's convert fills each row by notification
 * type. Informational types are deleted from storage as their row is filled. Type 15 shows reject
 * and accept buttons that delete the entry and show the outcome; accept also asks the presenter to
 * add the applicant as an employee.
 */
package com.renremex.catering.ui.setting.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.SystemMessageBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.Notification;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.setting.presenter.SystemMessagePresenter;
import com.renremex.catering.ui.setting.view.SystemMessageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SystemMessageActivity extends AppActivity<SystemMessagePresenter> implements SystemMessageView,
        View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "SystemMessageActivity";
    private Context mContext;
    private ImageView mImvBack;
    private TextView mTvBack;
    private ListView mLvSystem;
    /**
     * Filled by getSystemMessage, pruned in place by filterAccount, then used as the adapter's
     * data, so only what remains here is listed.
     */
    private List<Notification> notifications;

    @Override
    protected SystemMessagePresenter createPresenter() {
        // The presenter receives this activity, which implements SystemMessageView.
        return new SystemMessagePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_systemmessage);
        mContext = SystemMessageActivity.this;
        mImvBack = findViewById(R.id.iv_common_top_back);
        mTvBack = findViewById(R.id.tv_common_top_title);
        mLvSystem = findViewById(R.id.systemmessage_listview_message);

        mTvBack.setText(R.string.account_menu_system_message);
        // Must come after the views are found, because initList sets its adapter on mLvSystem.
        getSystemMessage();
        mImvBack.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mLvSystem.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow and the title text both close the screen; other ids are ignored.
        switch (v.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                this.finish();
                break;
            default:
                break;
        }
    }

    private void getSystemMessage() {
        RealmHelper realmHelper = new RealmHelper();
        notifications = realmHelper.selectAllNotification();
        // When the query returns null, neither filtering nor list setup runs, and the list view
        // gets no adapter.
        if (notifications != null) {
            filterAccount();
            initList();
        }
    }

    /**
     * Reads the NIM system messages and, for each AddFriend message, fills a SystemMessageBean
     * with its sender and type 1; any exception, including one from a null list, is printed and
     * swallowed.
     */
    private void getImSystemMessage() {
        try {
            List<SystemMessage> list = NimMessageProvider.getInstance().getSystemMessage();
            for (int i = 0; i < list.size(); i++) {
                SystemMessage msg = list.get(i);
                if (msg.getType() == SystemMessageType.AddFriend) {
                    SystemMessageBean systemMessageBean = new SystemMessageBean();
                    systemMessageBean.setFromAccount(msg.getFromAccount());
                    systemMessageBean.setType(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Drops notifications sent from the current user's own account
    private void filterAccount() {
        String userPhone = SharedPref.getInstance(mContext).getString("KEY_USER_PHONE", "");
        // Removing through the iterator instead of the list keeps the loop from throwing
        // ConcurrentModificationException.
        for (Iterator<Notification> iterator = notifications.iterator(); iterator.hasNext(); ) {
            Notification item = iterator.next();
            // The own account is the NIM phone prefix followed by the stored phone: with prefix
            // "p" and phone "139", an entry from "p139" is removed. If no phone is stored, the
            // comparison is against the prefix alone.
            if (item.getFromAccount().equals(AppOptions.getNimPhonePrefix() + userPhone)) {
                iterator.remove();
            }
        }
    }

    /**
     * Rows are filled in convert, so the storage deletions below happen as a row is displayed
     * rather than when the list is loaded; the in-memory list keeps every entry for the life of
     * the screen.
     */
    private void initList() {
        CommonAdapter<Notification> commonAdapter = new CommonAdapter<Notification>(mContext,
                R.layout.listview_systemmessage_item, notifications) {
            @Override
            protected void convert(ViewHolder viewHolder, final Notification item, int position) {
                RealmHelper realmHelper;
                // The sender's display name comes from the NIM user service; without user info the
                // raw account id is shown instead, and the same fallback is reused in the texts
                // below.
                NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(item.getFromAccount());
                if (user == null) {
                    viewHolder.setText(R.id.system_listview_textview_name_item, item.getFromAccount());
                } else {
                    viewHolder.setText(R.id.system_listview_textview_name_item, user.getName());
                }
                switch (item.getType()) {
                    // Types 0 and 1 show the stored content as the description, delete the entry
                    // from storage, and hide both action buttons and the result label.
                    case 0:
                    case 1://添加好友
                        viewHolder.setText(R.id.system_listview_textview_dec_item, item.getContent());
                        realmHelper = new RealmHelper();
                        realmHelper.deleteNotification(item.getId());
                        viewHolder.setVisible(R.id.system_listview_textview_rejectApply_item, false);
                        viewHolder.setVisible(R.id.system_listview_textview_passApply_item, false);
                        viewHolder.setVisible(R.id.tv_result, false);
                        break;
                    // Type 15 content is JSON carrying apply_store_name, apply_store_id and
                    // apply_phone; if parsing fails, the stack trace is printed and the
                    // description is not set, but the buttons are still shown.
                    case 15:
                        try {
                            JSONObject jsonObject = new JSONObject(item.getContent());
                            viewHolder.setText(R.id.system_listview_textview_dec_item,
                                    (user != null ? user.getName() : item.getFromAccount())
                                            + " 申请加入 " + jsonObject.getString("apply_store_name"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        viewHolder.setVisible(R.id.system_listview_textview_rejectApply_item, true);
                        viewHolder.setVisible(R.id.system_listview_textview_passApply_item, true);
                        viewHolder.setVisible(R.id.tv_result, false);
                        // Both handlers capture item and viewHolder from this row; each removes
                        // the stored notification, hides the two buttons and shows the outcome in
                        // tv_result.
                        viewHolder.setOnClickListener(R.id.system_listview_textview_rejectApply_item,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RealmHelper realmHelper1 = new RealmHelper();
                                        realmHelper1.deleteNotification(item.getId());
                                        viewHolder.setVisible(R.id.system_listview_textview_rejectApply_item, false);
                                        viewHolder.setVisible(R.id.system_listview_textview_passApply_item, false);
                                        viewHolder.setVisible(R.id.tv_result, true);
                                        viewHolder.setText(R.id.tv_result, "已拒绝");
                                    }
                                });
                        viewHolder.setOnClickListener(R.id.system_listview_textview_passApply_item,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RealmHelper realmHelper1 = new RealmHelper();
                                        realmHelper1.deleteNotification(item.getId());
                                        viewHolder.setVisible(R.id.system_listview_textview_rejectApply_item, false);
                                        viewHolder.setVisible(R.id.system_listview_textview_passApply_item, false);
                                        viewHolder.setVisible(R.id.tv_result, true);
                                        viewHolder.setText(R.id.tv_result, "已同意");
                                        // The request is built from apply_store_id, read as an
                                        // int, and apply_phone from the content, plus the display
                                        // name chosen above; a parse error is printed and no
                                        // request is made.
                                        JSONObject jsonObject;
                                        try {
                                            jsonObject = new JSONObject(item.getContent());
                                            mPresenter.addEmployeeInfo(mContext, jsonObject.getInt("apply_store_id")
                                                    , user != null ? user.getName() : item.getFromAccount(),
                                                    jsonObject.getString("apply_phone"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        break;
                    case 16:
                        // Type 16 builds the description from the display name and item.getTime(),
                        // then deletes the entry and hides the controls like the informational
                        // cases.
                        if (user != null) {
                            viewHolder.setText(R.id.system_listview_textview_dec_item,
                                    user.getName() + "于" + item.getTime() + "上线了");
                        } else {
                            viewHolder.setText(R.id.system_listview_textview_dec_item,
                                    item.getFromAccount() + "于" + item.getTime() + "上线了");
                        }
                        realmHelper = new RealmHelper();
                        realmHelper.deleteNotification(item.getId());
                        viewHolder.setVisible(R.id.system_listview_textview_rejectApply_item, false);
                        viewHolder.setVisible(R.id.system_listview_textview_passApply_item, false);
                        viewHolder.setVisible(R.id.tv_result, false);
                        break;
                    // Types 2 and 3 use fixed texts for an accepted or a refused administrator
                    // authorization and do not read the content.
                    case 2:
                        viewHolder.setText(R.id.system_listview_textview_dec_item, "同意了你的管理员授权请求");
                        realmHelper = new RealmHelper();
                        realmHelper.deleteNotification(item.getId());
                        viewHolder.setVisible(R.id.system_listview_textview_rejectApply_item, false);
                        viewHolder.setVisible(R.id.system_listview_textview_passApply_item, false);
                        viewHolder.setVisible(R.id.tv_result, false);
                        break;
                    case 3:
                        viewHolder.setText(R.id.system_listview_textview_dec_item, "拒绝了你的管理员的授权请求");
                        realmHelper = new RealmHelper();
                        realmHelper.deleteNotification(item.getId());
                        viewHolder.setVisible(R.id.system_listview_textview_rejectApply_item, false);
                        viewHolder.setVisible(R.id.system_listview_textview_passApply_item, false);
                        viewHolder.setVisible(R.id.tv_result, false);
                        break;
                    // Types 9 and 10 show the stored content like types 0 and 1; for any type not
                    // listed in this switch, only the name is set.
                    case 9:
                    case 10:
                        realmHelper = new RealmHelper();
                        viewHolder.setText(R.id.system_listview_textview_dec_item, item.getContent());
                        realmHelper.deleteNotification(item.getId());
                        viewHolder.setVisible(R.id.system_listview_textview_rejectApply_item, false);
                        viewHolder.setVisible(R.id.system_listview_textview_passApply_item, false);
                        viewHolder.setVisible(R.id.tv_result, false);
                        break;
                }
            }
        };
        mLvSystem.setAdapter(commonAdapter);
    }

    /**
     * Row taps are received but have no effect.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * SystemMessageView callback; nothing is done after an employee is added.
     */
    @Override
    public void addEmployeeDone() {
    }

}
