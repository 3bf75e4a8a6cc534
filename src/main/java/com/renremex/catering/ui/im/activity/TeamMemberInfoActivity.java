/*
 * Shows one team member's profile and offers actions on them: calling, whispering, adding as a
 * friend and removing from the team. The member account and the Team arrive as intent extras.
 * initData fills the views from the IM user cache, then hides actions according to who is viewing
 * and what kind of account the member is. Taps route through onClick to a phone intent,
 * NimWhisperHelper or MemberInfoPresenter. The presenter answers through the MemberInfoView
 * callbacks at the end, which show a result dialog.
 */
package com.renremex.catering.ui.im.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.widget.CircleImageView;
import com.renremex.catering.ui.im.NimWhisperHelper;
import com.renremex.catering.ui.im.presenter.MemberInfoPresenter;
import com.renremex.catering.ui.im.view.MemberInfoView;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.other.SplitString;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class TeamMemberInfoActivity extends AppActivity<MemberInfoPresenter>
                                    implements MemberInfoView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.tv_name_icon)
    TextView mTvNameIcon;
    @Bind(R.id.imv_icon)
    CircleImageView mImvIcon;
    @Bind(R.id.tv_member_name)
    TextView mTvMemberName;
    @Bind(R.id.tel)
    ImageView mTel;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @Bind(R.id.bt_add_friend)
    Button mBtAddFriend;
    @Bind(R.id.bt_whisper)
    Button mBtWhisper;
    @Bind(R.id.bt_kick_out)
    Button mBtKickOut;


    /**
     * Holds the activity itself, used as the context for Glide, dialogs and presenter calls.
     */
    private Context mContext;
    private String contactId;
    private NimUserInfo userInfo;
    private Team mTeam;

    @Override
    protected MemberInfoPresenter createPresenter() {
        return new MemberInfoPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Reads the activity's own intent rather than the parameter; both extras are put by
        // TeamMemberListActivity.onItemClick, and initData relies on contactId and mTeam being
        // set.
        contactId = getIntent().getStringExtra("MEMBER_ID");
        mTeam = (Team) getIntent().getSerializableExtra("TEAM");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_im_group_member_info);
        // Binding must follow setContentView so the view lookups find the inflated layout, and
        // must precede initData, which writes to the bound views.
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mContext = this;
        initData();
        initPermission();

    }

    private void initData() {
        mTvCommonTopTitle.setText("用户资料");


        userInfo = NIMClient.getService(UserService.class).getUserInfo(contactId);
        // A member whose profile is not cached yet is named by its account, with no avatar.
        String name = userInfo != null ? userInfo.getName() : contactId;
        mTvMemberName.setText(name);
        mTvNameIcon.setText(SplitString.getInstance().getContactName(name));
        mTvPhone.setText(SplitString.getInstance().getContactId(contactId));

        mBtKickOut.setVisibility(View.VISIBLE);

        LogUtil.ui(contactId);
        // With a non-empty avatar URL the text placeholder is hidden and Glide loads the image
        // into the circle view; otherwise the text from getContactName stays in place.
        if(userInfo != null && !userInfo.getAvatar().isEmpty() ) {
            mTvNameIcon.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(userInfo.getAvatar())
                    .into(mImvIcon);
        }

        // From here on, blocks only hide buttons. The kick-out button stays visible only when the
        // viewer's account created the team, the member is not the viewer, and the member is
        // neither one of the five system types nor customer service. The VISIBLE set before the
        // avatar check is always overridden here.
        if(NimController.getAccount().equals(mTeam.getCreator())) {
            mBtKickOut.setVisibility(View.VISIBLE);
        } else {
            mBtKickOut.setVisibility(View.GONE);
        }


        // Viewing yourself hides the add, whisper and kick-out actions, but the phone row stays.
        if(NimController.getAccount().equals(contactId)) {
            mBtKickOut.setVisibility(View.GONE);
            mBtAddFriend.setVisibility(View.GONE);
            mBtWhisper.setVisibility(View.GONE);
        }

        int type = AccountType.getType(contactId);
        // For the five listed account types every action, including the phone row, is hidden,
        // leaving a read-only profile.
        if(type == AccountType.TYPE_STATION || type == AccountType.TYPE_SUB_STATION
                ||type == AccountType.TYPE_KITCHEN || type == AccountType.TYPE_ORDER
                ||type == AccountType.TYPE_WORK_ASSISTANT) {
            mBtAddFriend.setVisibility(View.GONE);
            mBtWhisper.setVisibility(View.GONE);
            mRlPhone.setVisibility(View.GONE);
            mBtKickOut.setVisibility(View.GONE);
        }

        // Customer service members can still be called and whispered to, but not added or removed.
        if(AccountType.getType(contactId) == AccountType.TYPE_CUSTOMER_SERVICE) {
            mBtKickOut.setVisibility(View.GONE);
            mBtAddFriend.setVisibility(View.GONE);
        }


    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.rl_phone, R.id.bt_whisper, R.id.bt_add_friend, R.id.bt_kick_out})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.rl_phone:
                String number = SplitString.getInstance().getContactId(contactId);
                // ACTION_CALL dials at once without the dialer confirmation, which is why Android
                // requires CALL_PHONE for it.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                // Without CALL_PHONE the tap does nothing and no message is shown; initPermission
                // asks only for storage and audio.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // 权限不足
                    return;
                }
                startActivity(intent);
                break;
            case R.id.bt_whisper:
                NimWhisperHelper.getInstance().showWhisperDialog(mContext, contactId);
                break;
            case R.id.bt_add_friend:
                // The outcome arrives later through addFriendSuccess or addFriendFail.
                mPresenter.addFriend(mContext, contactId);
                break;
            case R.id.bt_kick_out:
                kickOutMember();
                break;
        }
    }

    /**
     * Asks for confirmation first; only the confirm action reaches the presenter, which reports
     * back through kickOutMemberSuccess or kickOutMemberFail.
     */
    private void kickOutMember() {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("踢出群组")
                .setMessage("确认将 " + mTvMemberName.getText() + " 移出群组吗？")
                .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, R.string.common_confirm, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        // The member is identified by contactId, not by the display name shown in
                        // the message, and the team's creator is passed along with its id.
                        mPresenter.kickOutMember(mContext, mTeam.getId(),mTeam.getCreator(),contactId);
                    }
                })
                .show();
    }

    /**
     * Permissions not yet granted are gathered and requested together in a single call.
     */
    private void initPermission() {
        List<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.RECORD_AUDIO);
        }

        if (!missing.isEmpty()) {
            // Request code 1 identifies this batch in the permission result callback.
            ActivityCompat.requestPermissions(this,
                    missing.toArray(new String[missing.size()]), 1);
        }
    }

    @Override
    public void addFriendSuccess() {
        showSuccessDialog("添加好友成功");
        // Hiding the button keeps the same friend request from being sent twice.
        mBtAddFriend.setVisibility(View.GONE);
    }

    @Override
    public void addFriendFail(int code) {
        // The error code is not shown; the user sees a fixed failure message.
        showFailDialog("添加好友失败");
    }

    @Override
    public void kickOutMemberSuccess(String account) {
        showSuccessDialog("踢出群组成功");

        // Handler() binds to the calling thread's looper, so this callback must arrive on a looper
        // thread such as the main one. The 1500 ms delay lets the success dialog be seen before
        // the activity closes and the list screen's onResume reloads the members.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(); //延迟弹出该Activity
            }
        }, 1500);
    }

    @Override
    public void kickOutMemberFail(int code) {
        showFailDialog("踢出群组失败");
    }
}
