/*
 * Shows and edits one service account whose type, user name, nickname, password and team id arrive
 * in the launching intent. initList rebuilds the single list section from the current fields
 * whenever data changes: after the team list loads, after the team name lookup, and after a
 * nickname, password or team change. Only the owner type can open the edit dialogs. Edits go
 * through OrderInfoPresenter, whose callbacks set isChange, so leaving the screen returns
 * Extra.RESULT_CODE and the list screen reloads. After a team id is sent, a loading dialog stays
 * up until the static OrderHandler receives WHAT_SET_DONE or a 10-second timer ends.
 */
package com.renremex.catering.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.renremex.catering.ui.find.presenter.OrderInfoPresenter;
import com.renremex.catering.ui.find.view.OrderInfoView;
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

public class OrderInfoActivity extends AppActivity<OrderInfoPresenter> implements OrderInfoView {

    /**
     * OrderHandler reacts only to this message code, which marks the team setting as finished.
     */
    public static final int WHAT_SET_DONE = 1;
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.groupListView)
    QMUIGroupListView mQMUIGroupListView;
    @Bind(R.id.scrollview)
    ScrollView mScrollView;
    private Context mContext;
    private int type;
    private String nickName, userName, password;
    /**
     * This flag is set by the modify callbacks and decides whether exiting the screen reports a
     * result.
     */
    private boolean isChange = false;
    /**
     * teamName stays empty until a lookup or team change fills it, and initList shows a
     * placeholder while it is empty.
     */
    private String teamId = "", teamName = "";
    /**
     * This list collects the sorted station teams returned by getTeamList.
     */
    private List<Team> mListTeam;
    /**
     * The dialog is created in sendTeamIdToOrderDone and dismissed either by the timer or by
     * OrderHandler.
     */
    private QMUITipDialog loadingDialog;
    /**
     * The timer closes the loading dialog if no completion message arrives first.
     */
    private CountDownTimer mSetTimer;
    /**
     * The handler is static, so it can be reached through the class. It is created in onCreate and
     * set to null in onDestroy, so any caller has to check for null.
     */
    public static OrderHandler mOrderHandler;


    @Override
    protected OrderInfoPresenter createPresenter() {
        return new OrderInfoPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing TYPE gives type 1.
        type = intent.getIntExtra("TYPE", 1);
        nickName = intent.getStringExtra("NICK_NAME");
        userName = intent.getStringExtra("USER_NAME");
        password = intent.getStringExtra("PASSWORD");
        teamId = intent.getStringExtra("TEAM_ID");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_orderinfo);
        ButterKnife.bind(this);

        mContext = this;
        // Creating the handler in onCreate ties it to the main thread's looper, so handleMessage
        // runs on the UI thread.
        mOrderHandler = new OrderHandler();
        mTvCommonTopTitle.setText(nickName);
        // initList first renders the values from the intent; the asynchronous team queries started
        // in initData refresh it later.
        initData();
        initList();
    }

    protected void initData() {
        mListTeam = new ArrayList<>();
        getTeamList();
        // The team name is looked up only when the intent supplied a team id.
        if (!teamId.isEmpty()) {
            mPresenter.getTeamInfoById(mContext, teamId);
        }
    }


    @Override
    public void modifyOrderInfoDone(String nickName, String password) {// 修改昵称或密码修改完成
        // Recording the change makes the exit report Extra.RESULT_CODE to the caller.
        isChange = true;
        this.nickName = nickName;
        this.password = password;
        mTvCommonTopTitle.setText(this.nickName);
        initList();
    }

    @Override
    public void sendTeamIdToOrderDone() {
        loadingDialog = LoadingDialog.showProgressDialog(mContext, "正在设置");
        // Cancelling the older timer leaves only one timer that can dismiss the dialog.
        if (mSetTimer != null) {
            mSetTimer.cancel();
        }
        // The timer runs for 10 seconds with 1-second ticks that do nothing. onFinish closes the
        // dialog if it is still showing.
        mSetTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }.start();

    }

    @Override
    public void getTeamInfoByIdDone(String teamName) {
        this.teamName = teamName;
        initList();
    }

    @Override
    public void modifyTeamDone(Team team) {// 修改群组完成
        isChange = true;
        teamId = team.getId();
        teamName = team.getName();// 群组名
        initList();
        // The target account id is AppOptions.getNimPhonePrefix() joined with userName; a
        // successful send leads to sendTeamIdToOrderDone.
        mPresenter.sendTeamIdToOrder(AppOptions.getNimPhonePrefix() + userName, team.getId());
    }

    @Override
    public void getError(int code) {

    }

    private void initList() {
        // Removing the old views first stops repeated calls from stacking duplicate sections.
        mQMUIGroupListView.removeAllViews();

        String typeTitle = "";
        // The admin type gets a read-only notice as the section title; every other type gets an
        // empty title.
        if (type == KitchenTypeEnum.TYPE_ADMIN.getValue()) {
            typeTitle = "您是管理员身份，仅可查看此账号，不可修改";

        }

        QMUIGroupListView.Section section = QMUIGroupListView.newSection(mContext)
                .setTitle(typeTitle);

        QMUICommonListItemView orderName = mQMUIGroupListView.createItemView("账号");
        orderName.setDetailText(userName);
        orderName.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        // The empty listener makes the row clickable but does nothing.
        section.addItemView(orderName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        QMUICommonListItemView orderNickName = mQMUIGroupListView.createItemView("昵称");
        orderNickName.setDetailText(nickName);
        orderNickName.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(orderNickName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the owner type opens the dialog; for any other type, including admin,
                // tapping the row does nothing.
                if (type == KitchenTypeEnum.TYPE_OWNER.getValue()) {// 管理员没有此权限
                    modifyNameDialog();
                }
            }
        });

        QMUICommonListItemView orderPassword = mQMUIGroupListView.createItemView("密码");
        orderPassword.setDetailText(password);
        orderPassword.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(orderPassword, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == KitchenTypeEnum.TYPE_OWNER.getValue()) {// 管理员没有此权限
                    modifyPasswordDialog();
                }
            }
        });

        QMUICommonListItemView orderTeam = mQMUIGroupListView.createItemView("群组");
        // An empty team name shows the placeholder text instead.
        orderTeam.setDetailText(teamName.isEmpty() ? "无" : teamName);
        orderTeam.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        section.addItemView(orderTeam, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        section.addTo(mQMUIGroupListView);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                // setResult must run before finish so the caller receives the code; with no
                // change, the caller gets no Extra.RESULT_CODE and does not reload.
                if (isChange) {
                    setResult(Extra.RESULT_CODE, new Intent());
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same result rule as the back icon.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (isChange) {
                setResult(Extra.RESULT_CODE, new Intent());
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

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
                        CharSequence text = builder.getEditText().getText();
                        // A non-empty nickname is sent together with the current password and user
                        // name. modifyOrderInfoDone then stores both values and redraws the list.
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            // 修改昵称
                            mPresenter.modifyKitchenInfo(mContext, text.toString(), password, userName);


                        } else {
                            ToastUtil.show(mContext, getString(R.string.common_null));
                        }
                    }
                })
                .show();
        // The field is prefilled with the current nickname so the user edits it rather than
        // retyping it.
        builder.getEditText().setText(nickName);

    }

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
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            // 修改密码
                            mPresenter.modifyKitchenInfo(mContext, nickName, text.toString(), userName);

                        } else {
                            ToastUtil.show(mContext, getString(R.string.common_null));
                        }
                    }
                })
                .show();
        builder.getEditText().setText(password);

    }


    public void getTeamList() {
        NIMClient.getService(TeamService.class).queryTeamList()
                .setCallback(new RequestCallback<List<Team>>() {
                    @Override
                    public void onSuccess(List<Team> param) {


                        // The query result is narrowed by NimTeam.getAllStationTeam and then
                        // sorted by comparing StrKit.getFirstNum of the team names.
                        List<Team> list = NimTeam.getInstance().getAllStationTeam(param);
                        Collections.sort(list, new Comparator<Team>() {
                            @Override
                            public int compare(Team lhs, Team rhs) {
                                return StrKit.getFirstNum(lhs.getName()).compareTo(StrKit.getFirstNum(rhs.getName()));
                            }
                        });

                        // addAll appends to the list; getTeamList is called only from initData,
                        // which creates a fresh list just before it.
                        mListTeam.addAll(list);// 获取所有群
                        initList();
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failure is only logged, and the list keeps the values it already
                        // shows.
                        Log.i("getTeamList", "getTeamList onFailed" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onFinish from touching the dialog after the activity is gone.
        if (mSetTimer != null) {
            mSetTimer.cancel();
        }
        // Clearing the static reference stops later messages from reaching this destroyed activity
        // through it.
        mOrderHandler = null;
    }

    /**
     * As an inner class, the handler uses this activity's loadingDialog and context.
     */
    public class OrderHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_SET_DONE) {
                // The success toast appears only if the dialog is still open; if the timer has
                // already closed it, the message is ignored.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    ToastUtil.longShow(mContext, "设置成功");
                }
            }
        }
    }

}
