/*
 * Shows one IM friend's profile (avatar or initials, name, number, remark and unread count) and
 * lets the user edit the remark, call the number, open a whisper dialog or delete the friend. The
 * friend's account arrives as the CONTACTS_ID intent extra and is kept in contactId, which every
 * NIM SDK request here is keyed on. onCreate fills the views once, while onResume refreshes the
 * unread badge each time the screen comes back. Remark edits and deletion go through QMUI dialogs
 * and asynchronous FriendService requests. Their callbacks either rewrite the remark label or
 * close the screen.
 */
package com.renremex.catering.ui.im.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.CircleImageView;
import com.renremex.catering.ui.im.NimWhisperHelper;
import com.renremex.catering.utils.other.SplitString;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public class ContactsInfoActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "ContactsInfoActivity";
    private TextView mTextView_back;
    private TextView mTextView_contactname;
    private TextView mTextView_remarks;
    private TextView mTextView_icon;
    private TextView mTextView_contactid;
    private ImageView mImageView_back;
    private RelativeLayout mRelativeLayout_number;
    private RelativeLayout mRelativeLayout_remark;
    private Button mButton_delete;
    private Button mButton_whisper;
    private TextView mTextViewUnReadCount;
    private CircleImageView mImvIcon;
    private Context mContext;
    /**
     * Full NIM account of the friend. Both the SDK lookups and the SplitString parsing of station
     * and number start from this value.
     */
    private String contactId;
    /**
     * Null when the SDK returns no profile for the account. initData and deleteContacts then fall
     * back to placeholder text.
     */
    private NimUserInfo userInfo;
    private static final boolean DEBUG = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_contacts_info);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
        initPermission();
    }

    private void initView() {
        mImageView_back = findViewById(R.id.iv_common_top_back);
        mTextView_back = findViewById(R.id.tv_common_top_title);
        mTextView_contactname = findViewById(R.id.contacts_info_contactsname);
        mTextView_contactid = findViewById(R.id.contacts_info_contactsid);
        mTextViewUnReadCount = findViewById(R.id.tv_unread_count);
        mImvIcon = findViewById(R.id.imv_icon);
        mTextView_icon = findViewById(R.id.textview_icon);
        mTextView_remarks = findViewById(R.id.contacts_info_remarks);
        mButton_delete = findViewById(R.id.button_contacts_info_deletecontacts);
        mButton_whisper = findViewById(R.id.button_contacts_info_sendwhisper);
        mRelativeLayout_number = findViewById(R.id.relativelayout_contacts_info_contactsid);
        mRelativeLayout_remark = findViewById(R.id.relativelayout_contacts_info_remarks);
        // All six clickable views share this activity as their listener, and onClick tells them
        // apart by view id.
        mImageView_back.setOnClickListener(this);
        mTextView_back.setOnClickListener(this);
        mButton_delete.setOnClickListener(this);
        mButton_whisper.setOnClickListener(this);
        mRelativeLayout_number.setOnClickListener(this);
        mRelativeLayout_remark.setOnClickListener(this);
    }

    private void initData() {
        // 初始化标题
        mTextView_back.setText("好友资料");
        // 从Intent获取到该好友的账号
        Intent intent = getIntent();
        contactId = intent.getStringExtra("CONTACTS_ID");
        // 从缓存中取出该好友的账号信息
        userInfo = NIMClient.getService(UserService.class).getUserInfo(contactId);
        // With a non-empty avatar URL the initials text is hidden and Glide loads the image into
        // the circular view. Otherwise the initials stay visible.
        if (userInfo != null && !userInfo.getAvatar().isEmpty()) {
            mTextView_icon.setVisibility(View.GONE);
            Glide.with(mContext).load(userInfo.getAvatar()).into(mImvIcon);
        }
        if (userInfo != null) {
            mTextView_contactname.setText(userInfo.getName());
            // The initials view shows whatever SplitString derives from the display name. It is
            // only seen when no avatar was loaded above.
            String name = SplitString.getInstance().getContactName(userInfo.getName());
            mTextView_icon.setText(name);
        } else {
            mTextView_contactname.setText("未命名");
            mTextView_icon.setText("未知");
        }
        // 设置备注
        getRemark();
        // 门店账号不显示号码
        String storeName = SplitString.getInstance().getStationName(contactId);
        String ugn = AppOptions.getNimStationPrefix();
        // When the station part of the account equals the configured station prefix, the number
        // row is hidden, which also removes its tap-to-call action.
        if (storeName.equals(ugn)) {
            mRelativeLayout_number.setVisibility(View.GONE);
        }
        // 设置号码
        String id = SplitString.getInstance().getContactId(contactId);
        mTextView_contactid.setText(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume so the badge follows messages read elsewhere. For example, a
        // count of 3 shows the badge with "3", and a count of 0 hides it.
        int p2PContactUnreadCount = NimController.getRecentContactProvider().getP2PContactUnreadCountByContact(contactId);
        if (p2PContactUnreadCount == 0) {
            mTextViewUnReadCount.setVisibility(View.GONE);
        } else {
            mTextViewUnReadCount.setVisibility(View.VISIBLE);
            mTextViewUnReadCount.setText(String.valueOf(p2PContactUnreadCount));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon and the title text both close the screen.
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.button_contacts_info_deletecontacts:
                deleteContacts();
                break;
            case R.id.button_contacts_info_sendwhisper:
                NimWhisperHelper.getInstance().showWhisperDialog(mContext, contactId);
                // The badge is hidden as soon as the whisper dialog opens. The next onResume
                // recomputes it from the SDK.
                mTextViewUnReadCount.setVisibility(View.GONE);
                break;
            case R.id.relativelayout_contacts_info_contactsid:
                // This local shadows the field. It holds only the extracted number, while
                // this.contactId stays the full account.
                String contactId = SplitString.getInstance().getContactId(this.contactId);
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactId));
                // ACTION_CALL dials without user confirmation and needs CALL_PHONE. When that
                // permission is not held, the click returns without starting any activity.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
                break;
            case R.id.relativelayout_contacts_info_remarks:
                addRemarks();
                break;
        }
    }

    /**
     * 设置备注
     */
    private void addRemarks() {
        // The builder is final so that the confirm listener can read its EditText when the button
        // is pressed.
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle("添加备注")
                .setPlaceholder("在此输入备注")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.common_confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input keeps the dialog open and shows a toast instead of sending
                        // an update.
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            Map<FriendFieldEnum, Object> update = new HashMap<>();
                            update.put(FriendFieldEnum.ALIAS, text.toString());
                            // Only the ALIAS field is sent, so the friend's other fields are left
                            // as they are.
                            NIMClient.getService(FriendService.class).updateFriendFields(contactId, update).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    // On success the alias is read back from the SDK rather than
                                    // taken from the input, so the label shows what the SDK now
                                    // holds.
                                    getRemark();
                                }

                                @Override
                                public void onFailed(int code) {

                                }

                                @Override
                                public void onException(Throwable exception) {

                                }
                            });
                        } else {
                            ToastUtil.show(mContext, "请输入备注");
                        }
                    }
                })
                .show();

    }

    /**
     * 获取备注
     */
    private void getRemark() {
        // Called both from initData and after a successful alias update, so the label always
        // reflects the SDK's current friend record.
        Friend friendByAccount = NIMClient.getService(FriendService.class).getFriendByAccount(contactId);
        String alias = friendByAccount.getAlias();
        // An empty alias shows the prompt text, so the label doubles as the "add remark" button.
        // For example, an alias of "Boss" shows "Boss".
        if (alias.equals(""))
            mTextView_remarks.setText("添加备注");
        else
            mTextView_remarks.setText(alias);
    }

    private void initPermission() {
        // Requests WRITE_CONTACTS with request code 1 when it is not yet granted. Nothing in this
        // activity waits for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CONTACTS}, 1);
        }
    }

    /**
     * 删除联系人
     */
    private void deleteContacts() {
        new QMUIDialog.MessageDialogBuilder(mContext).setTitle("删除好友")
                .setMessage("确认删除 " + (userInfo != null ? userInfo.getName() : mTextView_contactname.getText()) + " 吗？")
                .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.common_delete), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog is dismissed before the request, so the result is reported
                        // only by toast.
                        dialog.dismiss();
                        NIMClient.getService(FriendService.class).deleteFriend(contactId).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                ToastUtil.show(mContext, "删除好友成功");
                                // The screen closes only after a successful delete. On failure the
                                // user stays on the profile.
                                finish();
                            }

                            @Override
                            public void onFailed(int code) {
                                ToastUtil.show(mContext, "删除好友失败");
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ToastUtil.show(mContext, "删除好友失败");
                            }
                        });
                    }
                }).show();
    }

}
