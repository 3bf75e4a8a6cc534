/*
 * Shows a work team's settings: the team name, notice, introduction and QR code, a member grid,
 * and an exit or dismiss button, and it sends edits to the presenter. handleIntent stores the team
 * from the "TEAM" extra, and onCreate reads it at once, so it must already be set. loadTeamInfo
 * fetches a fresh Team to rebuild the settings list, and every onResume asks the presenter for
 * members. Edits, exit and dismissal go through confirmation dialogs to the presenter, which
 * reports back through the *Done methods. Those methods set isUpdate or a result code, and the
 * back paths read it before they finish.
 */
package com.renremex.catering.ui.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.callback.ServiceStatusCallback;
import com.renremex.catering.common.callback.SimpleCallback;
import com.renremex.catering.common.constant.PayServiceEnum;
import com.renremex.catering.common.constant.QrType;
import com.renremex.catering.common.widget.AllOpenGridView;
import com.renremex.catering.common.widget.imageview.HeadAccountIconView;
import com.renremex.catering.ui.find.activity.announcement.AnnouncementActivity;
import com.renremex.catering.ui.im.activity.ShowQrActivity;
import com.renremex.catering.ui.im.activity.TeamAddMemberActivity;
import com.renremex.catering.ui.im.activity.TeamMemberInfoActivity;
import com.renremex.catering.ui.im.activity.TeamMemberListActivity;
import com.renremex.catering.ui.work.presenter.WorkTeamInfoPresenter;
import com.renremex.catering.ui.work.view.WorkTeamInfoView;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.renremex.ui.widget.grouplist.QMUICommonListItemView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作组设置
 */
public class WorkTeamInfoActivity extends AppActivity<WorkTeamInfoPresenter> implements WorkTeamInfoView {
    /**
     * Filled by ButterKnife.bind in onCreate and nulled by the binder's unbind; every view field
     * is null until binding.
     */
    @Bind(R.id.iv_common_top_back)
    ImageView ivCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView tvCommonTopTitle;
    @Bind(R.id.groupListView)
    QMUIGroupListView mGroupListView;
    @Bind(R.id.bt_exit)
    Button btExit;
    @Bind(R.id.gv_member)
    AllOpenGridView mGvMember;
    @Bind(R.id.tv_show_all_member)
    TextView mTvShowAll;

    /**
     * The grid shows at most this many members plus one trailing add tile, so it never has more
     * than 21 cells.
     */
    private static final int MAX_SHOW_MEMBER_COUNT = 20;

    private Context mContext;
    /**
     * This is the team from the intent extra, and it is never replaced by the fetched team.
     * Creator checks, ids and the team passed to other screens all use this copy.
     */
    private Team mTeam;

    /**
     * Set after a successful rename or introduction change, so the back paths return
     * Extra.RESULT_CODE only when something changed.
     */
    private boolean isUpdate = false;

    @Override
    protected WorkTeamInfoPresenter createPresenter() {
        return new WorkTeamInfoPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        mTeam = (Team) intent.getSerializableExtra("TEAM");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_team_info);
        ButterKnife.bind(this);

        mContext = this;

        // The title comes from the intent copy; later renames update it directly in
        // modifyTeamNameDone.
        tvCommonTopTitle.setText(mTeam.getName());

        loadTeamInfo();

        // The creator gets a dismiss button, but it is hidden when the provider disallows nickname
        // changes for this team, the same case in which renaming is refused as a store main team.
        // Any other member gets a leave button.
        if (mTeam.getCreator().equals(NimController.getAccount())) {
            btExit.setText("解散工作组");

            if (!NimController.getTeamProvider().allowModifyWorkTeamNick(mTeam.getId())) {
                btExit.setVisibility(View.GONE);
            }
        } else {
            btExit.setText("退出工作组");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The member fetch runs on every resume, so the grid refreshes after the user comes back
        // from the add-member or member-info screens.
        mPresenter.getTeamMember(mTeam.getId());
    }

    private void loadTeamInfo() {
        // The result arrives through a callback. On failure or a null team nothing is drawn, so
        // the settings list stays empty on the first load.
        NimController.getTeamProvider().fetchTeamById(mTeam.getId(), new SimpleCallback<Team>() {
            @Override
            public void onResult(boolean isSuccess, Team team, int code) {
                if (isSuccess && team != null) {
                    updateGroupList(team);
                }
            }
        });
    }

    private void updateGroupList(final Team team) {
        // Clearing first stops a second call, after an edit, from stacking a duplicate section
        // under the old one.
        mGroupListView.removeAllViews();
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(mContext);
        section.setTitle("");

        // This one flag decides several things: renaming is allowed only when it is true, the
        // notice item appears only when it is false, and it picks the default introduction text.
        final boolean isAllowModifyNick = NimController.getTeamProvider().allowModifyWorkTeamNick(team.getId());

        QMUICommonListItemView groupTeamName = mGroupListView.createItemView("名称");
        groupTeamName.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        groupTeamName.setDetailText(team.getName());
        section.addItemView(groupTeamName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the creator may rename. Even the creator is refused when the flag is false.
                if (mTeam.getCreator().equals(NimController.getAccount())) {
                    if (isAllowModifyNick) {
                        modifyTeamName();
                    } else {
                        showFailDialog("店铺主群名称不可被修改");
                    }
                } else {
                    showFailDialog("无权限修改");
                }

            }
        });

        // The notice row is added only for teams where renaming is disallowed, and it opens the
        // announcements of the store that the team maps to.
        if (!isAllowModifyNick) {
            QMUICommonListItemView teamNotice = mGroupListView.createItemView("通知公告");
            teamNotice.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
            section.addItemView(teamNotice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();

                    final int storeId = NimController.getTeamProvider().getStoreIdByTeam(mTeam.getId());
                    // The announcement screen opens only if the store's notice service is on;
                    // otherwise a "service not open" error is shown. The loading indicator shown
                    // on click is hidden when the status arrives.
                    AppController.getStoreProvider().getStoreServiceStatusByType(storeId, PayServiceEnum.SERVICE_TZGG.getType(), new ServiceStatusCallback() {
                        @Override
                        public void onServiceStatus(int storeId, String storeName, boolean isOpen) {
                            hideLoading();

                            if (isOpen) {
                                Intent intent = new Intent(mContext, AnnouncementActivity.class);
                                // This storeId is the callback's parameter, which hides the outer
                                // local of the same name.
                                intent.putExtra("STORE_ID", storeId);
                                startActivity(intent);
                            } else {
                                showFailDialog(getString(R.string.error_service_not_open));
                            }
                        }
                    });
                }
            });
        }

        QMUICommonListItemView groupTeamIntro = mGroupListView.createItemView("简介");
        groupTeamIntro.setOrientation(QMUICommonListItemView.VERTICAL);
        if (isAllowModifyNick) {
            // An empty introduction is replaced by a default string, and teams that block renaming
            // get a different default text.
            groupTeamIntro.setDetailText(team.getIntroduce().isEmpty() ? getString(R.string.nim_default_introduce) : team.getIntroduce());
        } else {
            groupTeamIntro.setDetailText(team.getIntroduce().isEmpty() ? getString(R.string.nim_default_introduce_of_main) : team.getIntroduce());
        }
        section.addItemView(groupTeamIntro, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any member can see the introduction, but only the creator can edit it. Unlike
                // the name, it has no extra store-team restriction.
                if (mTeam.getCreator().equals(NimController.getAccount())) {
                    modifyTeamIntroduce();
                } else {
                    showFailDialog("无权限修改");
                }
            }
        });

        QMUICommonListItemView groupTeamQr = mGroupListView.createItemView("工作组二维码");
        groupTeamQr.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(groupTeamQr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShowQrActivity.class);
                intent.putExtra("QR_TYPE", QrType.TYPE_WORK_TEAM);
                // The QR screen receives the intent copy of the team, not the freshly fetched one.
                intent.putExtra("TEAM", mTeam);
                startActivity(intent);
            }
        });

        section.addTo(mGroupListView);
    }

    /**
     * The binder routes clicks on these four views here, so each id in the switch must match a
     * binder listener.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_exit, R.id.tv_show_all_member})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                // Back icon and title both close the screen, and they attach a result only if a
                // rename or introduction change succeeded.
                if (isUpdate) {
                    setResult(Extra.RESULT_CODE, new Intent());
                }
                finish();
                break;
            case R.id.bt_exit:
                // One button with two meanings: the creator dismisses the team, while anyone else
                // leaves it, matching the label set in onCreate.
                if (mTeam.getCreator().equals(NimController.getAccount())) {
                    dismissTeam();
                } else {
                    exitTeam();
                }
                break;
            case R.id.tv_show_all_member:
                // The full member list opens on its own screen; this text is visible only when the
                // grid shows 20 or more members.
                Intent intent = new Intent(mContext, TeamMemberListActivity.class);
                intent.putExtra("TEAM", mTeam);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The hardware back key follows the same rule as the back icon: the result is set
            // before finish so the caller receives it.
            if (isUpdate) {
                setResult(Extra.RESULT_CODE, new Intent());
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getTeamMemberDone(List<TeamMember> memberList) {
        // Example: with 5 members the grid shows 5 members and then the add tile, 6 cells, and the
        // show-all text is hidden. With 25 members it shows the first 20, then the add tile, 21
        // cells, with show-all visible. With exactly 20 members it takes the second branch, so
        // show-all is visible even though every member is shown. An empty list gives just the add
        // tile.
        final List<TeamMember> showMemberList = new ArrayList<>();
        if (memberList.size() < MAX_SHOW_MEMBER_COUNT) {
            showMemberList.addAll(memberList);

            // A null entry marks the add tile. The adapter and the item click listener both test
            // for null to tell it apart from a member.
            showMemberList.add(null);

            mTvShowAll.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < MAX_SHOW_MEMBER_COUNT; i++) {
                showMemberList.add(memberList.get(i));
            }

            showMemberList.add(null);

            mTvShowAll.setVisibility(View.VISIBLE);
        }

        // A new adapter is set on each fetch, replacing the previous grid contents.
        mGvMember.setAdapter(new CommonAdapter<TeamMember>(mContext, R.layout.item_work_tem_member, showMemberList) {
            @Override
            protected void convert(ViewHolder holder, TeamMember item, int position) {
                HeadAccountIconView viewAvatar = holder.getView(R.id.view_avatar);
                if (item != null) {
                    UserService userService = NIMClient.getService(UserService.class);
                    NimUserInfo user = userService.getUserInfo(item.getAccount());
                    // When the user service returns no info for the account, the raw account id is
                    // shown as the name.
                    String name = user != null ? user.getName() : item.getAccount();
                    viewAvatar.loadAvatar(item.getAccount(), name);

                    holder.setText(R.id.tv_name, name);
                } else {
                    viewAvatar.loadAvatar(R.mipmap.im_group_member_add);

                    holder.setText(R.id.tv_name, "添加");
                }

            }
        });

        mGvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions match indexes in showMemberList because the adapter was built
                // from the same list. A null entry opens the add-member screen.
                if (showMemberList.get(position) != null) {
                    Intent intent = new Intent(mContext, TeamMemberInfoActivity.class);
                    intent.putExtra("MEMBER_ID", showMemberList.get(position).getAccount());
                    intent.putExtra("TEAM", mTeam);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, TeamAddMemberActivity.class);
                    intent.putExtra("TEAM", mTeam);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void modifyTeamNameDone(String teamName) {
        showSuccessDialog("修改名称成功");

        isUpdate = true;

        // The list is refetched, but the title is set from the new name right away, so it updates
        // without waiting for the fetch. mTeam keeps its old name.
        loadTeamInfo();
        tvCommonTopTitle.setText(teamName);
    }

    @Override
    public void modifyTeamIntroduceDone(String introduce) {
        showSuccessDialog("修改简介成功");

        isUpdate = true;

        loadTeamInfo();
    }

    @Override
    public void exitTeamDone() {
        // Leaving and dismissing return the same result code, so the caller handles both the same
        // way.
        setResult(Extra.RESULT_CODE_EXIT_TEAM, new Intent());
        finish();
    }

    @Override
    public void dismissTeamDone() {
        setResult(Extra.RESULT_CODE_EXIT_TEAM, new Intent());
        finish();
    }

    private void modifyTeamName() {
        // The builder is kept in a final local so the confirm action can read its edit text after
        // the dialog is shown.
        final QMUIDialog.EditTextDialogBuilder builderOfCreate = new QMUIDialog.EditTextDialogBuilder(mContext);
        builderOfCreate.setTitle("修改名称")
                .setPlaceholder("在此输入名称")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builderOfCreate.getEditText().getText();
                        // Empty input keeps the dialog open with a toast. Valid input closes it
                        // and sends the name to the presenter; success comes back in
                        // modifyTeamNameDone.
                        if (null != text && text.length() > 0) {
                            dialog.dismiss();

                            mPresenter.modifyTeamName(mTeam.getId(), text.toString());
                        } else {
                            ToastUtil.show(mContext, "请输入名称");
                        }

                    }
                })
                .show();
    }

    private void modifyTeamIntroduce() {
        // Same flow as modifyTeamName, but for the introduction; success comes back in
        // modifyTeamIntroduceDone.
        final QMUIDialog.EditTextDialogBuilder builderOfCreate = new QMUIDialog.EditTextDialogBuilder(mContext);
        builderOfCreate.setTitle("修改简介")
                .setPlaceholder("在此输入简介")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builderOfCreate.getEditText().getText();
                        if (null != text && text.length() > 0) {
                            dialog.dismiss();

                            mPresenter.modifyTeamIntroduce(mTeam.getId(), text.toString());
                        } else {
                            ToastUtil.show(mContext, "请输入简介");
                        }

                    }
                })
                .show();
    }

    private void dismissTeam() {
        // Dismissal needs confirmation. The dismiss action uses the negative style, and on success
        // the presenter calls dismissTeamDone, which finishes with the exit result code.
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("解散工作组")
                .setMessage("确定解散工作组吗?")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "解散", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        mPresenter.dismissTeam(mTeam.getId());
                    }
                })
                .show();
    }

    private void exitTeam() {
        // Leaving needs confirmation. The confirm action is styled as negative, and on success the
        // presenter calls exitTeamDone.
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("退出工作组")
                .setMessage("确定退出工作组吗?")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "退出", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        mPresenter.exitTeam(mTeam.getId());
                    }
                })
                .show();
    }
}
