/*
 * Shows and edits one kitchen account. Intent extras fill the account fields, and initList builds
 * a grouped list from them; each KitchenInfoView callback updates those fields and rebuilds the
 * list. Editing rows act only when the type is the owner type, while other types see a read-only
 * notice and get their switch reset. After a team change a loading dialog is closed by a
 * WHAT_SET_DONE message on the static mKitchenHandler or by a ten-second timer, whichever comes
 * first. isChange records any edit, so leaving returns Extra.RESULT_CODE.
 */
package com.renremex.catering.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.AppOptions;
import com.renremex.catering.app.nim.NimTeam;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.KitchenTypeEnum;
import com.renremex.catering.common.widget.dialog.LoadingDialog;
import com.renremex.catering.ui.find.presenter.KitchenInfoPresenter;
import com.renremex.catering.ui.find.view.KitchenInfoView;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.kit.StrKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.renremex.ui.widget.dialog.QMUITipDialog;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 厨房账号详情界面
 */

public class KitchenInfoActivity extends AppActivity<KitchenInfoPresenter> implements KitchenInfoView {

    /**
     * Reachable from other code through the static mKitchenHandler field. It is an inner class so
     * that it can reach this screen's loading dialog and context.
     */
    public class KitchenHandler extends Handler {
        /**
         * True only when this handler was created by the given screen instance. onDestroy uses it
         * so that a handler stored by a later screen is left in place.
         */
        private boolean belongsTo(KitchenInfoActivity activity) {
            return KitchenInfoActivity.this == activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SET_DONE:
                    // The isShowing check means only the first of this message and the timeout in
                    // sendTeamIdToKitchenDone shows a toast. Whichever dismisses the dialog first
                    // wins, and the other then does nothing.
                    if(loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        ToastUtil.longShow(mContext, "设置成功");
                    }
                    break;
            }
        }
    }

    /**
     * Replaced by each new screen in onCreate, and cleared in onDestroy only by the screen that
     * set it.
     */
    public static KitchenHandler mKitchenHandler;
    public static final int WHAT_SET_DONE = 1;

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.groupListView)
    QMUIGroupListView mQMUIGroupListView;
    @Bind(R.id.scrollview)
    ScrollView mScrollView;
    @Bind(R.id.gv_table)
    GridView mGvSelectTable;

    /**
     * Set by every successful edit callback and read when leaving to decide whether to return a
     * result.
     */
    private boolean isChange = false;
    private Context mContext;
    private String userName;
    private String nickName;
    private String password;
    /**
     * An empty string means no team. initData checks it before looking up a name, and the group
     * row shows a placeholder when teamName is empty.
     */
    private String teamId = "";
    private String teamName = "";
    /**
     * Zero, which is also the default when the extra is missing, makes the split-screen settings
     * row show a failure dialog instead of opening the table screen.
     */
    private int storeId;
    /**
     * 1 means split-screen display is on; any other value is treated as off.
     */
    private int splitScreenEnable;
    private List<Team> mListTeam;
    private QMUITipDialog loadingDialog;
    private CountDownTimer mSetTimer;
    /**
     * Compared with KitchenTypeEnum values: the owner type may edit, and the admin type gets a
     * read-only notice in the section title.
     */
    private int type;

    @Override
    protected KitchenInfoPresenter createPresenter() {
        return new KitchenInfoPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // When an extra is absent, the defaults are TYPE 1, STORE_ID 0 and SPLIT_SCREEN_ENABLE 0.
        type = intent.getIntExtra("TYPE", 1);
        nickName = intent.getStringExtra("NICK_NAME");
        userName = intent.getStringExtra("USER_NAME");
        password = intent.getStringExtra("PASSWORD");
        teamId = intent.getStringExtra("TEAM_ID");
        storeId = intent.getIntExtra("STORE_ID", 0);
        splitScreenEnable = intent.getIntExtra("SPLIT_SCREEN_ENABLE", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_kitcheninfo);

        // Views are bound before the title is set and the list is built, because both use the
        // bound fields.
        ButterKnife.bind(this);
        mContext = this;
        // Stored before the list is built, so that other code can post WHAT_SET_DONE to this
        // screen.
        mKitchenHandler = new KitchenHandler();
        mTvCommonTopTitle.setText(nickName);
        initData();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        // The team query below is asynchronous. Its callback appends to this list and rebuilds the
        // rows.
        mListTeam = new ArrayList<>();
        getTeamList();
        // The team name is looked up only when a team id was passed. Otherwise the group row keeps
        // showing its placeholder.
        if(!teamId.isEmpty()) {
            mPresenter.getTeamInfoById(mContext, teamId);
        }
    }

    /**
     * 厨房账号信息修改完成
     * @param newName
     * @param pswd
     */
    @Override
    public void modifyKitchenInfoDone(String newName, String pswd) {
        // Both values are replaced because each edit dialog sends the full name and password pair.
        // The title and list are then redrawn with them.
        nickName = newName;
        password = pswd;
        isChange = true;
        mTvCommonTopTitle.setText(nickName);
        initList();
    }

    /**
     * 发送群组id信息到对应厨房完毕
     */
    @Override
    public void sendTeamIdToKitchenDone() {
        // Any earlier timer is cancelled first, so only one timeout can act on the dialog shown
        // here.
        loadingDialog = LoadingDialog.showProgressDialog(mContext, "正在设置");
        if(mSetTimer != null) {
            mSetTimer.cancel();
        }
        // Runs 10000 ms in total with 1000 ms ticks. The ticks do nothing; only onFinish matters.
        mSetTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    ToastUtil.longShow(mContext, "厨房账号可能不在线, 您的设置会在下次上线时生效");
                }
            }
        }.start();
    }

    /**
     * 更改群组Id完成
     * @param team
     */
    @Override
    public void modifyTeamDone(Team team) {
        // A null team clears the assignment to empty strings. The id, which may be empty, is then
        // looked up again and sent to the kitchen account, addressed as the NIM phone prefix
        // followed by userName.
        isChange = true;
        if(team == null) {
            teamId = "";
            teamName = "";
        }else {
            teamId = team.getId();
            teamName = team.getName();
        }
        mPresenter.getTeamInfoById(mContext, teamId);
        initList();
        mPresenter.sendTeamIdToKitchen(AppOptions.getNimPhonePrefix() + userName, teamId);
    }

    /**
     * 获取群组信息完成
     * @param name
     */
    @Override
    public void getTeamInfoByIdDone(String name) {
        // Stores the looked-up name and redraws the list, so the group row shows it.
        teamName = name;
        initList();
    }

    /**
     * 更改分屏开关完成
     * @param enabled
     */
    @Override
    public void modifySplitScreenDone(int enabled) {
        // The stored flag drives both the switch state and whether the settings row appears on the
        // redraw.
        isChange = true;
        splitScreenEnable = enabled;
        initList();
    }

    private void initList() {
        // Clears the old section first. This method runs after every change, and without the clear
        // it would stack duplicate rows.
        mQMUIGroupListView.removeAllViews();

        // For example, when type equals TYPE_ADMIN's value the section title carries the read-only
        // notice; for any other type the title is empty.
        String split = type == KitchenTypeEnum.TYPE_ADMIN.getValue() ? "您是管理员身份，仅可查看此账号，不可修改" : "";
        QMUIGroupListView.Section section =
                QMUIGroupListView.newSection(mContext).setTitle(split);

        //账号
        QMUICommonListItemView item = mQMUIGroupListView.createItemView("账号");
        item.setDetailText(userName);
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        section.addItemView(item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //昵称
        item = mQMUIGroupListView.createItemView("昵称");
        item.setDetailText(nickName);
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chevron rows open an editor only for the owner. For other types a tap has no
                // effect.
                if(type == KitchenTypeEnum.TYPE_OWNER.getValue()) {
                    modifyNameDialog();
                }
            }
        });

        //密码
        item = mQMUIGroupListView.createItemView("密码");
        item.setDetailText(password);
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == KitchenTypeEnum.TYPE_OWNER.getValue()) {
                    modifyPasswordDialog();
                }
            }
        });

        //群组
        item = mQMUIGroupListView.createItemView("群组");
        // Shows a placeholder while teamName is empty, for example before getTeamInfoByIdDone
        // arrives.
        item.setDetailText(teamName.isEmpty() ? "无" : teamName);
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        section.addItemView(item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //分屏开关
        QMUICommonListItemView itemSplitScreen = mQMUIGroupListView.createItemView("桌位分屏显示开关");
        itemSplitScreen.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        // Set before the listener is attached, so restoring the saved state does not trigger a
        // change request.
        itemSplitScreen.getSwitch().setChecked(splitScreenEnable == 1 ? true : false);
        itemSplitScreen.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // Turning the switch on is sent at once. Turning it off first asks for
                // confirmation, because it also cancels split screen on the tables already set up.
                if(type == KitchenTypeEnum.TYPE_OWNER.getValue()) {
                    if(b == true) {
                        mPresenter.modifySplitScreen(userName, b);
                    }else{
                        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
                        builder.setTitle("桌位分屏显示开关")
                                .setMessage("关闭以后此账号将显示所有桌位，此账号已设置过分屏的桌位将取消分屏，确认关闭吗？")
                                .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        // Cancel puts the switch back to match the stored
                                        // splitScreenEnable value.
                                        itemSplitScreen.getSwitch().setChecked(splitScreenEnable == 1 ? true : false);
                                    }
                                })
                                .addAction(0, R.string.common_confirm, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        mPresenter.modifySplitScreen(userName, b);
                                    }
                                })
                                .show();
                    }
                }else{
                    // Non-owners cannot change the switch. Rebuilding the list recreates it in the
                    // stored state.
                    initList();
                }
            }
        });
        section.addItemView(itemSplitScreen, null);
        //桌位分屏设置
        if(splitScreenEnable == 1) {
            QMUICommonListItemView itemSplitScreenSetting = mQMUIGroupListView.createItemView("桌位分屏设置");
            itemSplitScreenSetting.setDetailText("设置");
            itemSplitScreenSetting.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
            section.addItemView(itemSplitScreenSetting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(type == KitchenTypeEnum.TYPE_OWNER.getValue()) {
                        // storeId 0 means the current team has no base station, so the table-link
                        // screen is not opened.
                        if(storeId == 0) {
                            showFailDialog("当前群组中无基站");
                        }else{
                            Intent intent = new Intent(mContext, KitchenLinkTableActivity.class);
                            intent.putExtra("USER_NAME", userName);
                            intent.putExtra("STORE_ID", storeId);
                            startActivity(intent);
                        }
                    }
                }
            });
        }

        // The section is attached to the list only after all its rows have been added.
        section.addTo(mQMUIGroupListView);
    }

    @Override
    public void getError(int error) {

    }

    /**
     * Both the back icon and the title close the screen. An empty result intent is returned only
     * when isChange is set, so the caller can tell that something was edited.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                if(isChange) {
                    setResult(Extra.RESULT_CODE, new Intent());
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same exit rule as onClick. The key event is still passed on to the
        // superclass afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(isChange) {
                setResult(Extra.RESULT_CODE, new Intent());
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 修改昵称
     */
    private void modifyNameDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(getString(R.string.modify_nick_name))
                .setPlaceholder("请输入昵称")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Empty input keeps the dialog open and shows a toast. A non-empty name is
                        // sent together with the unchanged password and userName.
                        CharSequence newName = builder.getEditText().getText();
                        if (newName != null && newName.length() > 0) {
                            dialog.dismiss();
                            mPresenter.modifyKitchenInfo(mContext, newName.toString(), password, userName);
                        } else {
                            ToastUtil.show(mContext, getString(R.string.common_null));
                        }
                    }
                })
                .show();
        // The field is prefilled with the current nickname after show().
        builder.getEditText().setText(nickName);
    }

    /**
     * 修改密码
     */
    private void modifyPasswordDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(getString(R.string.modify_password))
                .setPlaceholder("请输入密码")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Empty input keeps the dialog open. A non-empty password is sent together
                        // with the current nickname and userName.
                        CharSequence newPassword = builder.getEditText().getText();
                        if (newPassword != null && newPassword.length() > 0) {
                            dialog.dismiss();
                            mPresenter.modifyKitchenInfo(mContext, nickName, newPassword.toString(), userName);
                        } else {
                            ToastUtil.show(mContext, getString(R.string.common_null));
                        }
                    }
                })
                .show();
        // The field is prefilled with the current password after show().
        builder.getEditText().setText(password);
    }

    /**
     * 获取群组列表
     */
    public void getTeamList() {
        NIMClient.getService(TeamService.class).queryTeamList()
                .setCallback(new RequestCallback<List<Team>>() {
                    @Override
                    public void onSuccess(List<Team> teams) {
                        // Keeps the teams returned by NimTeam.getAllStationTeam, then orders them
                        // by comparing StrKit.getFirstNum of each name with compareTo.
                        final List<Team> list = NimTeam.getInstance().getAllStationTeam(teams);
                        Collections.sort(list, new Comparator<Team>() {
                            @Override
                            public int compare(Team team1, Team team2) {
                                return StrKit.getFirstNum(team1.getName()).compareTo(StrKit.getFirstNum(team2.getName()));
                            }
                        });
                        // The teams are appended rather than replacing the list, and initList then
                        // redraws.
                        mListTeam.addAll(list);
                        initList();
                    }

                    // Failures and exceptions are ignored, so the list keeps whatever it already
                    // held.
                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending timeout, so onFinish does not act on this destroyed screen's dialog.
        if(mSetTimer != null) {
            mSetTimer.cancel();
        }
        // Clears the static reference if it still holds the handler of this screen.
        if(mKitchenHandler != null && mKitchenHandler.belongsTo(this)) {
            mKitchenHandler = null;
        }
    }
}
