/*
 * Shows one messaging team's details, lets the user rename, leave or dissolve it, and opens
 * screens for its members, for adding members and for its QR code. onCreate reads the Team passed
 * under "TEAM" and fills the header and name fields; onResume then asks the presenter for the
 * member list each time the screen comes forward. The presenter answers through the TeamInfoView
 * callbacks, which update the count and grid or, after leaving or dissolving, set a result and
 * close. Whether the current account created the team decides which actions are offered, and
 * station-type teams block renaming.
 */
package com.renremex.catering.ui.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.GroupMemberInfoGridViewAdapter;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.ItkTeamTypeEnum;
import com.renremex.catering.common.constant.QrType;
import com.renremex.catering.ui.im.presenter.TeamInfoPresenter;
import com.renremex.catering.ui.im.view.TeamInfoView;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.other.SplitString;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the presenter's view, receiving its callbacks, and as the item click listener of
 * the member grid.
 */
public class TeamInfoActivity extends AppActivity<TeamInfoPresenter> implements TeamInfoView, AdapterView.OnItemClickListener {


    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.tv_icon_name)
    TextView mTvIconName;
    @Bind(R.id.user_icon)
    FrameLayout mUserIcon;
    @Bind(R.id.tv_team_name)
    TextView mTvTeamName;
    @Bind(R.id.tv_team_id)
    TextView mTvTeamId;
    @Bind(R.id.tv_member_count)
    TextView mTvMemberCount;
    @Bind(R.id.imv_count_info)
    ImageView mImvCountInfo;
    @Bind(R.id.rl_member_count)
    RelativeLayout mRlMemberCount;
    @Bind(R.id.gv_member)
    GridView mGvMember;
    @Bind(R.id.imv_add)
    ImageView mImvAdd;
    @Bind(R.id.ll_add)
    LinearLayout mLlAdd;
    @Bind(R.id.tv_team_nick_name)
    TextView mTvTeamNickName;
    @Bind(R.id.imv_info_info2)
    ImageView mImvInfoInfo2;
    @Bind(R.id.rl_team_name_card)
    RelativeLayout mRlTeamNameCard;
    @Bind(R.id.rl_team_qr)
    RelativeLayout mRlTeamQr;
    @Bind(R.id.bt_exit)
    Button mBtExit;
    @Bind(R.id.ll_team_info_main)
    LinearLayout mLlTeamInfoMain;
    /**
     * The team being shown. It is set from the intent in onCreate, replaced with a reloaded copy
     * after a rename, and passed as the "TEAM" extra to every screen opened from here.
     */
    private Team mTeam;
    private Context mContext;
    /**
     * The members currently in the grid, at most four; it is replaced each time the member list
     * arrives.
     */
    private List<TeamMember> mShowMemberList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_group_info);
        ButterKnife.bind(this);

        mContext = this;

        // The activity requires a Team under the "TEAM" extra, because the lines below dereference
        // it without a null check.
        Team intentTeam = (Team) getIntent().getSerializableExtra("TEAM");

        mTeam = intentTeam;


        mTvCommonTopTitle.setText(intentTeam.getName());
        // The icon label shows text that SplitString derives from the team name, not the full name
        // itself.
        mTvIconName.setText(SplitString.getInstance().getContactName(intentTeam.getName()));
        mTvTeamName.setText(intentTeam.getName());
        mTvTeamId.setText("群账号:" + intentTeam.getId());

        mTvTeamNickName.setText(intentTeam.getName());


        // Only the creator gets the dissolve label here; for other members the button keeps its
        // layout text and leads to exitTeam.
        if (groupOwner()) {

            mBtExit.setText("解散该群");

            // A station-type team cannot be dissolved from this screen, so its creator sees no
            // exit button at all. INVISIBLE keeps the button's space in the layout.
            if (NimController.getTeamProvider().getTeamTypeById(intentTeam.getId()) == ItkTeamTypeEnum.TEAM_TYPE_STATION.getValue()) {
                mBtExit.setVisibility(View.INVISIBLE);
            }
        }

        mShowMemberList = new ArrayList<>();
        // The list starts empty and is filled when getTeamMemberDone runs.
        mGvMember.setOnItemClickListener(this);
    }

    @Override
    protected TeamInfoPresenter createPresenter() {
        return new TeamInfoPresenter(this);
    }


    @Override
    public void getTeamMemberDone(List<TeamMember> teamMembers) {

        mTvMemberCount.setText(teamMembers.size() + "人");

        mShowMemberList = new ArrayList<>();


        // At most four members are shown. With 7 members the count reads 7人 and the loop copies
        // entries 0 to 3, breaking at i == 4. With fewer than four, the presenter's list is used
        // directly and is not copied.
        if (teamMembers.size() < 4) {
            mShowMemberList = teamMembers;
        } else {
            for (int i = 0; i < teamMembers.size(); i++) {
                if (i == 4) {
                    break;
                }
                mShowMemberList.add(teamMembers.get(i));
            }
        }


        GroupMemberInfoGridViewAdapter adapter = new GroupMemberInfoGridViewAdapter(mContext, mShowMemberList);
        // A new adapter is built on each callback rather than updating the existing one.
        mGvMember.setAdapter(adapter);


    }

    @Override
    public void modifyTeamNameDone(String teamName) {
        ToastUtil.show(mContext, "修改群名称成功");
        // Reloads the team from the SDK so that later rename prompts and outgoing extras carry the
        // new name. If the reload returns null the old object is kept, while the labels below use
        // teamName either way.
        Team refreshedTeam = NIMClient.getService(TeamService.class).queryTeamBlock(mTeam.getId());
        if (refreshedTeam != null) {
            mTeam = refreshedTeam;
        }
        mTvCommonTopTitle.setText(teamName);
        mTvIconName.setText(SplitString.getInstance().getContactName(teamName));
        mTvTeamName.setText(teamName);
        mTvTeamNickName.setText(teamName);
    }

    @Override
    public void exitTeamDone() {
        ToastUtil.show(mContext, "退出群组成功");

        // Leaving and dissolving report the same result code, so the calling screen handles both
        // the same way.
        setResult(Extra.RESULT_CODE_EXIT_TEAM, new Intent());
        finish();
    }

    @Override
    public void dismissTeamDone() {
        ToastUtil.show(mContext, "解散群组成功");
        setResult(Extra.RESULT_CODE_EXIT_TEAM, new Intent());
        finish();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return, so members added or removed on another screen
        // appear when the user comes back.
        mPresenter.getTeamMember(mTeam.getId());
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.rl_member_count, R.id.rl_team_name_card, R.id.rl_team_qr, R.id.imv_add, R.id.bt_exit})
    public void onClick(View view) {
        // One handler serves all seven ids bound in @OnClick; both the back arrow and the title
        // close the screen.
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;

            case R.id.rl_member_count:
                Intent intent = new Intent(this, TeamMemberListActivity.class);
                intent.putExtra("TEAM", mTeam);
                startActivity(intent);
                break;

            case R.id.rl_team_name_card:
                // The station-type check comes before the ownership check, so even the creator of
                // a station team gets the failure dialog instead of the rename prompt.
                int tp = NimController.getTeamProvider().getTeamTypeById(mTeam.getId());
                if (tp == ItkTeamTypeEnum.TEAM_TYPE_STATION.getValue()) {
                    showFailDialog("门店群不允许修改名称，群名称始终与店铺名称保持一致");
                    return;
                }

                if (groupOwner()) {
                    modifyTeamName();
                } else {
                    ToastUtil.show(this, "没有权限");
                }
                break;
            case R.id.imv_add:
                Intent intent01 = new Intent(this, TeamAddMemberActivity.class);
                intent01.putExtra("TEAM", mTeam);
                startActivity(intent01);
                break;
            case R.id.rl_team_qr:
                Intent intent2 = new Intent(mContext, ShowQrActivity.class);
                intent2.putExtra("QR_TYPE", QrType.TYPE_TEAM);
                intent2.putExtra("TEAM", mTeam);
                startActivity(intent2);
                break;
            case R.id.bt_exit:
                // The same button dissolves the team for its creator and leaves it for anyone
                // else, each after a confirmation dialog.
                if (groupOwner()) {
                    dismissTeam();
                } else {
                    exitTeam();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Compares the logged-in account with the team's creator, and returns false when no team is
     * set.
     */
    private boolean groupOwner() {

        String account = NimController.getAccount();

        if (mTeam != null) {
            return account.equals(mTeam.getCreator());
        }
        return false;
    }


    /**
     * Opens a text dialog whose confirm action sends the new name to the presenter; the outcome
     * arrives in modifyTeamNameDone.
     */
    private void modifyTeamName() {
        //修改群名
        final QMUIDialog.EditTextDialogBuilder builderOfCreate = new QMUIDialog.EditTextDialogBuilder(mContext);
        builderOfCreate.setTitle("修改群组名称")
                .setPlaceholder("在此输入群组名称")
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
                        // Empty input shows a prompt and keeps the dialog open. Any non-empty
                        // text, even spaces only, is sent exactly as typed.
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            mPresenter.modifyTeamName(mTeam.getId(), text.toString());
                        } else {
                            ToastUtil.show(mContext, "请输入群组名称");
                        }
                    }
                })
                .show();

        // Prefilled after show() with mTeam's name, which the rename callback reloads.
        builderOfCreate.getEditText().setText(mTeam.getName());

    }


    private void dismissTeam() {

        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("解散群组")
                .setMessage("确定解散群组吗?")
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


        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("退出群组")
                .setMessage("确定退出群组吗?")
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
                        // Success is handled in exitTeamDone, which sets the result and closes
                        // this screen.
                        mPresenter.exitTeam(mTeam.getId());
                    }
                })
                .show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, TeamMemberListActivity.class);
        intent.putExtra("TEAM", mTeam);
        startActivity(intent);
    }
}
