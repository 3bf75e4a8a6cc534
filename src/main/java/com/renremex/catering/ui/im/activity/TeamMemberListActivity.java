/*
 * Lists the members of one team in a grid and opens TeamMemberInfoActivity for a tapped member.
 * The Team comes in as an intent extra, and its name is taken from NimController's team provider.
 * The member list is fetched from the SDK on every onResume, so the grid reflects changes made on
 * the detail screen, such as a member removed there. Experience accounts are left out before the
 * list reaches the adapter.
 */
package com.renremex.catering.ui.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.GroupMemberInfoGridViewAdapter;
import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.callcenter3.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberListActivity extends Activity implements AdapterView.OnItemClickListener {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.gv_member)
    GridView mGvMember;

    private List<TeamMember> mTeamMemberList;
    private GroupMemberInfoGridViewAdapter mGroupMemberInfoGridViewAdapter;
    private Team mTeam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_im_groupuser_list);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mTeam = (Team) getIntent().getSerializableExtra("TEAM");
        // The title uses the provider's copy of the team, looked up by id, rather than the name
        // stored in the extra.
        Team currentTeam = NimController.getTeamProvider().getTeamById(mTeam.getId());
        mTvCommonTopTitle.setText(currentTeam.getName());

        mGvMember.setOnItemClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        queryMemberList();
     }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TeamMemberInfoActivity.class);
        // position indexes the filtered list that was handed to the adapter, so grid cells and
        // list entries line up; no click can arrive before the first successful query sets an
        // adapter.
        intent.putExtra("MEMBER_ID", mTeamMemberList.get(position).getAccount());
        intent.putExtra("TEAM", mTeam);
        startActivity(intent);
    }


    private void queryMemberList() {
        NIMClient.getService(TeamService.class).queryMemberList(mTeam.getId()).setCallback(new RequestCallback<List<TeamMember>>() {

            @Override
            public void onSuccess(List<TeamMember> mts) {
                // A fresh list and adapter are built on each success, replacing whatever the
                // previous resume showed.
                mTeamMemberList = new ArrayList<>();
                for (TeamMember t : mts) {
                    // Members whose account type is TYPE_EXPERIENCE are skipped, so they never
                    // appear in the grid or open a profile.
                    if(AccountType.getType(t.getAccount()) != AccountType.TYPE_EXPERIENCE) {
                        mTeamMemberList.add(t);
                    }
                }

                mGroupMemberInfoGridViewAdapter = new GroupMemberInfoGridViewAdapter(TeamMemberListActivity.this, mTeamMemberList);
                mGvMember.setAdapter(mGroupMemberInfoGridViewAdapter);
            }

            @Override
            public void onFailed(int i) {
                // On failure the grid keeps its previous contents, or stays empty on the first
                // load.
                return;
            }

            @Override
            public void onException(Throwable throwable) {
                return;
            }
        });
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

}
