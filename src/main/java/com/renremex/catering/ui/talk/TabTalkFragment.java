/*
 * Drives the team talk tab: it loads the user's teams from the NIM team service, picks an active
 * team and persists its ID under KEY_ACTIVE_TEAM_ID, and for that team fills a member carousel and
 * a member status grid. changActiveTeam is the hub every team choice goes through, whether from
 * initData at start-up or from the selectTeam dialog; it resets shared caches and starts the
 * asynchronous member query. Holding the mic records a voice message to the active team, with an
 * upward drag turning the release into a cancel, and the shared play flag in NimMessageProvider
 * keeps recording from starting during playback. A static instance lets startPlayMessage and
 * endPlayMessage be reached from outside to show who is speaking.
 */
package com.renremex.catering.ui.talk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.OnePageThreeItemAdapter;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.AccountType;
import com.renremex.catering.app.nim.NimController;
import com.renremex.catering.app.nim.NimTeam;
import com.renremex.catering.app.nim.cache.TeamMemberStatusCache;
import com.renremex.catering.app.nim.history.TalkTeamHistoryMessage;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.MemberStatusBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonFragment;
import com.renremex.catering.common.media.AudioRecorderUtils;
import com.renremex.catering.common.widget.SpreadView;
import com.renremex.catering.common.widget.dialog.BottomListDialog;
import com.renremex.catering.common.widget.dialog.RecordingDialog;
import com.renremex.catering.common.widget.imageview.TalkCenterAccountIconView;
import com.renremex.catering.ui.im.NimWhisperHelper;
import com.renremex.catering.ui.talk.activity.NimCommonChatActivity;
import com.renremex.catering.ui.talk.activity.TalkTableDataActivity;
import com.renremex.catering.ui.talk.adapter.GroupMemberGridViewAdapter;
import com.renremex.catering.ui.talk.data.TableStatusHelper;
import com.renremex.catering.utils.kit.StrKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Registers itself as the mic's touch listener in init, so press, drag and release on the mic all
 * arrive in onTouch.
 */
public class TabTalkFragment extends CommonFragment implements View.OnTouchListener {

    /**
     * These view fields are filled by the ViewBinder in onCreateView and set back to null in
     * onDestroyView, so they are only usable while the view exists; they stay package-private for
     * the binder's direct writes.
     */
    @Bind(R.id.tv_team_name)
    TextView mTvTeamName;
    @Bind(R.id.imv_dropdown_icon)
    ImageView mImvDropdownIcon;
    @Bind(R.id.imv_sound)
    ImageView mImvSound;
    @Bind(R.id.vp_members)
    ViewPager mVpMembers;
    @Bind(R.id.imv_current_member_icon)
    TalkCenterAccountIconView mImvCurrentMemberIcon;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.imv_message_history)
    ImageView mImvMessageHistory;
    @Bind(R.id.tv_message_history)
    TextView mTvMessageHistory;
    @Bind(R.id.imv_mic)
    ImageView mImvMic;
    @Bind(R.id.imv_work_site)
    ImageView mImvWorkSite;
    @Bind(R.id.tv_work_site)
    TextView mTvWorkSite;
    @Bind(R.id.spread_view)
    SpreadView mSpreadView;
    @Bind(R.id.gv_member)
    GridView mGvMember;
    @Bind(R.id.layout_member_list)
    LinearLayout mLayoutMemberList;

    /**
     * Store ID of the active team, taken from the team provider in changActiveTeam; a value of 0
     * or below keeps the work site buttons hidden and makes their clicks do nothing.
     */
    private int activeTeamStoreId = 0;
    /**
     * Display name of the first station account in the active team, recomputed on every member
     * load; it stays empty when the team has none.
     */
    private String activeTeamStationName = "";

    /**
     * Replaced by a new adapter on every member load; until the first load finishes it is null,
     * and switchAccount's call on it falls into its catch.
     */
    private OnePageThreeItemAdapter mAdapter;
    private GroupMemberGridViewAdapter mMemberAdapter;
    /**
     * Kept so the previous listener can be removed before a new one is added; otherwise each
     * member load would stack another listener on the same pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    private RecordingDialog mRecordingDialog;
    private Context mContext;
    /**
     * Set in onCreateView and cleared in onDestroyView, so getInstance returns null whenever no
     * view exists and callers must check for it.
     */
    static protected TabTalkFragment mInstance = null;

    public static TabTalkFragment getInstance() {
        return mInstance;
    }

    /**
     * Null until a team is activated; the mic, the member list toggle and member loading all
     * depend on it.
     */
    private Team currentTeam;
    /**
     * True only after this fragment's own ACTION_DOWN has taken the shared play flag, so only that
     * gesture releases the flag again.
     */
    private boolean mIsRecording = false;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment, and updateRunnable runs there.
     */
    private Handler mHandler = new Handler();

    /**
     * Re-posts itself at the end of every run, even after an exception, so the status refresh
     * keeps repeating until onDestroyView removes it; with no active team a run only reschedules.
     */
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                //刷新成员状态
                if (currentTeam != null) {

                    TeamMemberStatusCache.getInstance().requestMemberStatus(currentTeam.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHandler.postDelayed(this, 60 * 1000);// 60s,每隔60s循环执行run方法
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_talk, container, false);
        // Binding has to come before init and initData, since both touch the bound views right
        // away.
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        mInstance = this;
        init();
        initData();

        // First status refresh after 1000 ms; from then on updateRunnable repeats every 60000 ms.
        mHandler.postDelayed(updateRunnable, 1000);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the sound preference on each resume so the icon matches the stored value, which
        // counts as enabled when the key is absent.
        showPlaySoundIcon();

    }

    private void showPlaySoundIcon() {
        try {
            if (SharedPref.getInstance(mContext).getBoolean("KEY_PLAY_SOUND_ENABLE", true))
                mImvSound.setImageResource(R.mipmap.sound_play_icon);
            else
                mImvSound.setImageResource(R.mipmap.sound_unplay_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // One recording dialog per view; onTouch shows and dismisses it but never recreates it.
        mRecordingDialog = new RecordingDialog(mContext);
        mImvMic.setOnTouchListener(this);
    }

    /**
     * Each bound clickable view forwards here, and the switch on the view's ID routes each icon
     * and its text label to the same action.
     */
    @OnClick({R.id.tv_team_name, R.id.imv_dropdown_icon, R.id.tv_message_history, R.id.tv_work_site, R.id.imv_message_history, R.id.imv_sound, R.id.imv_work_site, R.id.imv_member_info, R.id.imv_mic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_team_name:
            case R.id.imv_dropdown_icon:
                selectTeam();
                break;
            case R.id.imv_sound:
                // Flips the stored flag from its current value, which counts as enabled when
                // unset, and shows the matching icon; showPlaySoundIcon reads the same key.
                if (SharedPref.getInstance(mContext).getBoolean("KEY_PLAY_SOUND_ENABLE", true)) {
                    SharedPref.getInstance(mContext).putBoolean("KEY_PLAY_SOUND_ENABLE", false);
                    mImvSound.setImageResource(R.mipmap.sound_unplay_icon);
                } else {
                    SharedPref.getInstance(mContext).putBoolean("KEY_PLAY_SOUND_ENABLE", true);
                    mImvSound.setImageResource(R.mipmap.sound_play_icon);
                }
                break;
            case R.id.imv_message_history:
            case R.id.tv_message_history:
                Intent intent = new Intent(mContext, NimCommonChatActivity.class);
                // The chat screen receives the active Team object itself under the TEAM extra.
                intent.putExtra("TEAM", currentTeam);
                startActivity(intent);
                break;
            case R.id.imv_work_site:
            case R.id.tv_work_site:
                // Opens the table data screen only when the active team maps to a store, passing
                // the store ID with the team's name and ID.
                if (activeTeamStoreId > 0) {
                    Intent it = new Intent(mContext, TalkTableDataActivity.class);
                    it.putExtra("STORE_ID", activeTeamStoreId);
                    it.putExtra("STORE_NAME", currentTeam.getName());
                    it.putExtra("TEAM_ID", currentTeam.getId());
                    startActivity(it);
                }

                break;
            case R.id.imv_member_info:

                // Returns without toggling when no team is active, so the member list cannot be
                // opened before a team is chosen.
                if (currentTeam == null)
                    return;
                if (mLayoutMemberList.getVisibility() == View.VISIBLE) {
                    // Hiding slides the list from its place up by its own height over 300 ms, the
                    // Y delta running from 0 to -1.0 of its height, with visibility set to GONE
                    // right after the start.
                    TranslateAnimation _Animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, (float) -1.0);
                    _Animation.setDuration(300);
                    mLayoutMemberList.startAnimation(_Animation);
                    mLayoutMemberList.setVisibility(View.GONE);

                } else {
                    // Showing runs the reverse: the list starts one own height above its place and
                    // slides down into it.
                    TranslateAnimation _Animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, (float) -1.0,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    _Animation.setDuration(300);
                    mLayoutMemberList.startAnimation(_Animation);
                    mLayoutMemberList.setVisibility(View.VISIBLE);

                }


                break;
        }
    }

    /**
     * Queries all teams asynchronously and decides the active team in the success callback; the
     * failure and exception callbacks leave the screen unchanged.
     */
    public void initData() {

        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {

            @Override
            public void onSuccess(List<Team> allTeam) {
                try {

                    // Sorts the full team list in place by the value StrKit.getFirstNum takes from
                    // each name, before the common teams are filtered out of it.
                    Collections.sort(allTeam, new Comparator<Team>() {
                        @Override
                        public int compare(Team o1, Team o2) {
                            return StrKit.getFirstNum(o1.getName()).compareTo(StrKit.getFirstNum(o2.getName()));
                        }
                    });
                    List<Team> groupList = NimTeam.getInstance().getAllCommonTeam(allTeam);

                    //判断是否有工作台群
                    if (groupList.size() > 0) {
                        // INVISIBLE rather than GONE in the other branch keeps the buttons' space
                        // in the layout; getTeamMembers later sets the work site pair again from
                        // the store ID.
                        mImvWorkSite.setVisibility(View.VISIBLE);
                        mTvWorkSite.setVisibility(View.VISIBLE);
                        mImvMessageHistory.setVisibility(View.VISIBLE);
                        mTvMessageHistory.setVisibility(View.VISIBLE);
                    } else {
                        mImvWorkSite.setVisibility(View.INVISIBLE);
                        mTvWorkSite.setVisibility(View.INVISIBLE);
                        mImvMessageHistory.setVisibility(View.INVISIBLE);
                        mTvMessageHistory.setVisibility(View.INVISIBLE);
                    }
                    // One team always becomes active. With several, a stored ID is kept and the
                    // first team is used if none is stored or the stored one is not in the list.
                    // With none, the stored ID is left as is.
                    if (groupList.size() == 1) {
                        SharedPref.getInstance(mContext).putString("KEY_ACTIVE_TEAM_ID", groupList.get(0).getId());
                    } else {
                        if (groupList.size() > 1) {
                            if (SharedPref.getInstance(mContext).getString("KEY_ACTIVE_TEAM_ID", "").isEmpty()) {
                                SharedPref.getInstance(mContext).putString("KEY_ACTIVE_TEAM_ID", groupList.get(0).getId());
                            }
                        }

                    }
                    // Read back after the writes above. Example: three teams and nothing stored,
                    // so team 0's ID is written, read here, matched in the loop, and team 0 is
                    // activated.
                    String activeGroupId = SharedPref.getInstance(mContext).getString("KEY_ACTIVE_TEAM_ID", "");

                    if (activeGroupId.isEmpty()) {
                        if (groupList.size() != 0)
                            changActiveTeam(groupList.get(0));
                    } else {

                        // If the stored ID matches no team in the list, the first team is activated.
                        boolean found = false;
                        // Every team in the list whose ID equals the stored one is passed to
                        // changActiveTeam.
                        for (int i = 0; i < groupList.size(); i++) {

                            if (activeGroupId.equals(groupList.get(i).getId())) {
                                changActiveTeam(groupList.get(i));
                                found = true;
                            }

                        }
                        if (!found && groupList.size() != 0)
                            changActiveTeam(groupList.get(0));
                    }
                    // With no teams the history's current team is cleared; this fragment's
                    // currentTeam keeps whatever it held.
                    if (groupList.size() == 0) {
                        TalkTeamHistoryMessage.getInstance().setCurrentTalkTeam(null);
                    }
                } catch (Exception e) {
                    // Any exception inside the callback is printed and skips the remaining steps.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }


    /**
     * Posts to the UI thread, so callers on any thread can use it; the posted work centres the
     * speaking account in the carousel and shows the spread view.
     */
    public void startPlayMessage(final String fromAccount) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switchAccount(fromAccount);
                    mSpreadView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void endPlayMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only hides the spread view; the carousel stays on the account last switched to.
                mSpreadView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the account's avatar, writes 1 into the pager's mCurItem by reflection, refreshes the
     * adapter and then moves the pager to the account's position; a failed reflective write is
     * printed and the rest still runs.
     */
    private void switchAccount(String account) {
        try {
            mImvCurrentMemberIcon.loadAvatar(account);
            try {
                Field field = mVpMembers.getClass().getField("mCurItem");
                field.setAccessible(true);
                field.setInt(mVpMembers, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAdapter.notifyDataSetChanged();
            mVpMembers.setCurrentItem(mAdapter.getPosition(account));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void selectTeam() {

        // Lists common teams from the team provider, not from the team service query that initData
        // uses.
        final List<Team> groupList = NimController.getTeamProvider().getAllCommonTeams();
        if (groupList.size() == 0) {
            showFailDialog("无可选择的群组");
            return;
        }
        final BottomListDialog bottomListDialog = new BottomListDialog(getActivity());
        for (Team g : groupList) {
            // Each item carries the team ID as its code, which the click handler matches back to
            // the Team object.
            bottomListDialog.addItem(g.getName(), g.getId());
        }
        bottomListDialog.setOnBottomItemClickListener(new BottomListDialog.OnBottomItemClickListener() {
            @Override
            public void onClick(int index, String text, String code) {

                for (Team g : groupList) {
                    if (g.getId().equals(code)) {
                        changActiveTeam(g);
                        break;
                    }
                }
                // The dialog closes after any item click, even if no team ID matched.
                bottomListDialog.dismiss();
            }
        });
        bottomListDialog.show();
    }


    /**
     * Loads members of currentTeam asynchronously, so currentTeam must be set before the call; the
     * result rebuilds the carousel and picks its default page.
     */
    private void getTeamMembers() {
        NIMClient.getService(TeamService.class).queryMemberList(currentTeam.getId()).setCallback(new RequestCallback<List<TeamMember>>() {

            @Override
            public void onSuccess(List<TeamMember> members) {
                try {
                    //过滤掉类型为6的账号
                    List<TeamMember> list = new ArrayList<>();
                    for (TeamMember tm : members) {
                        if (AccountType.getType(tm.getAccount()) != AccountType.TYPE_EXPERIENCE) {
                            list.add(tm);
                        }
                    }
                    // Counted after filtering, so filtered accounts do not affect the default page
                    // chosen below.
                    int memberCount = list.size();

                    for (int i = 0; i < list.size(); i++) {
                        TeamMember teamMember = list.get(i);
                        String account = teamMember.getAccount();

                        // Reset on each pass, and the loop stops at the first station account,
                        // whose user info name is used, or the raw account when no info is
                        // returned.
                        activeTeamStationName = "";
                        if (AccountType.getType(account) == AccountType.TYPE_STATION) {
                            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(teamMember.getAccount());
                            activeTeamStationName = info != null ? info.getName() : account;
                            break;
                        }
                    }

                    // Set again here from the store ID that changActiveTeam stored before starting
                    // this query, overriding initData's choice for the work site pair.
                    if (activeTeamStoreId > 0) {
                        mImvWorkSite.setVisibility(View.VISIBLE);
                        mTvWorkSite.setVisibility(View.VISIBLE);
                    } else {
                        mImvWorkSite.setVisibility(View.INVISIBLE);
                        mTvWorkSite.setVisibility(View.INVISIBLE);
                    }

                    mAdapter = new OnePageThreeItemAdapter(mContext, list);
                    mVpMembers.setAdapter(mAdapter);

                    // Tapping a member page opens a whisper dialog, except for station and
                    // sub-station accounts and for the logged-in account itself.
                    mAdapter.setPageClickListener(new OnePageThreeItemAdapter.PageClickListener() {
                        @Override
                        public void pageClick(TeamMember teamMember) {

                            String account = teamMember.getAccount();
                            if (AccountType.getType(account) != AccountType.TYPE_STATION && AccountType.getType(account) != AccountType.TYPE_SUB_STATION) {
                                if (!NimController.getAccount().equals(account)) {
                                    NimWhisperHelper.getInstance().showWhisperDialog(mContext, account);
                                }
                            }
                        }
                    });

                    // true asks the pager to draw pages in reverse order while the scale
                    // transformer resizes them by position.
                    mVpMembers.setPageTransformer(true, new OnePageThreeItemAdapter.ScalePageTransformer());

                    if (mPageChangeListener != null)
                        mVpMembers.removeOnPageChangeListener(mPageChangeListener);
                    mPageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Keeps the name label in step with the selected page, using the
                            // adapter's name for that centre position.
                            mTvName.setText(mAdapter.getCenterPositionName(position));

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    };
                    mVpMembers.addOnPageChangeListener(mPageChangeListener);

                    //设置默认页
                    if (memberCount == 1) {
                        // Default page by filtered count: 1 member goes to page 0, 2 to page 1,
                        // and 0 or 3 and more to page 2; for example 5 members show page 2. The
                        // avatar loads only when the adapter returns an account for that page,
                        // while the name is set either way.
                        mVpMembers.setCurrentItem(0);
                        if (mAdapter.getCenterPositionAccount(0) != null) {
                            mImvCurrentMemberIcon.loadAvatar(mAdapter.getCenterPositionAccount(0));
                        }

                        mTvName.setText(mAdapter.getCenterPositionName(0));
                    } else if (memberCount == 2) {
                        mVpMembers.setCurrentItem(1);
                        if (mAdapter.getCenterPositionAccount(1) != null) {
                            mImvCurrentMemberIcon.loadAvatar(mAdapter.getCenterPositionAccount(1));
                        }

                        mTvName.setText(mAdapter.getCenterPositionName(1));
                    } else {
                        mVpMembers.setCurrentItem(2);
                        if (mAdapter.getCenterPositionAccount(2) != null) {
                            mImvCurrentMemberIcon.loadAvatar(mAdapter.getCenterPositionAccount(2));
                        }

                        mTvName.setText(mAdapter.getCenterPositionName(2));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * The order matters: currentTeam and the store ID are set before getTeamMembers reads them,
     * and the team ID is stored before updateMemberList reads it back from SharedPref; any
     * exception aborts the remaining steps.
     */
    private void changActiveTeam(Team g) {
        try {
            currentTeam = g;
            mTvTeamName.setText(currentTeam.getName());
            activeTeamStoreId = NimController.getTeamProvider().getStoreIdByTeam(g.getId());
            AppController.getStoreSettingProvider().fetchSettingById(activeTeamStoreId);
            getTeamMembers();
            SharedPref.getInstance(mContext).putString("KEY_ACTIVE_TEAM_ID", currentTeam.getId());
            // Clears table status and points the status cache and message history at the new team
            // so they stop using the previous one.
            TableStatusHelper.getInstance().clearTableStatus();

            TeamMemberStatusCache.getInstance().setCurrentTeam(currentTeam.getId());
            TalkTeamHistoryMessage.getInstance().setCurrentTalkTeam(currentTeam);
            updateMemberList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the member status grid from the status cache for the stored team ID and registers a
     * listener that redraws the grid whenever the cache reports new statuses, such as after
     * updateRunnable's refresh.
     */
    private void updateMemberList() {
        final String teamId = SharedPref.getInstance(mContext).getString("KEY_ACTIVE_TEAM_ID", "");
        TeamMemberStatusCache.getInstance().setMemberStatusUpdateListener(new TeamMemberStatusCache.MemberStatusListener() {
            @Override
            public void memberStatusUpdate() {
                if (mMemberAdapter != null)
                    mMemberAdapter.notifyDataSetChanged();
            }
        });

        List<MemberStatusBean> currentTeamMembers = TeamMemberStatusCache.getInstance().getCurrentTeamMembers(teamId);
        mMemberAdapter = new GroupMemberGridViewAdapter(mContext, currentTeamMembers);
        mGvMember.setAdapter(mMemberAdapter);
        mGvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Re-read from the cache on each click and indexed by the clicked position, so the
                // cache's list order must match the grid's.
                List<MemberStatusBean> currentTeamMembers = TeamMemberStatusCache.getInstance().getCurrentTeamMembers(teamId);
                MemberStatusBean bean = currentTeamMembers.get(position);
                String account = bean.getTeamMember().getAccount();
                // Same rule as the carousel: no whisper to station, sub-station or own accounts.
                if (AccountType.getType(account) != AccountType.TYPE_STATION && AccountType.getType(account) != AccountType.TYPE_SUB_STATION) {
                    if (!NimController.getAccount().equals(account)) {
                        NimWhisperHelper.getInstance().showWhisperDialog(mContext, account)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Returns false in every case, so the event also reaches the mic's own handling. Without an
     * active team each event only shows the dialog.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (currentTeam == null) {
            showFailDialog("未选择的群组");
            return false;
        }
        int action = motionEvent.getAction();
        // Coordinates are relative to the mic view, so y turns negative once the finger moves
        // above its top edge.
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();


        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Recording starts only when the shared play flag is clear, and this touch then
                // takes the flag.
                if (!NimMessageProvider.getInstance().getPlayStatus()) {
                    mRecordingDialog.showDialog();
                    NimMessageProvider.getInstance().setPlayStatus(true);
                    mIsRecording = true;
                    mImvMic.setImageResource(R.mipmap.talk_mic_press_icon);
                    // The tag tracks the gesture: 1 means send on release, 2 means cancel on
                    // release, 3 means idle after a release.
                    mImvMic.setTag("1");
                    AudioRecorderUtils.getInstance().startRecorder(currentTeam.getId(), SessionTypeEnum.Team);

                } else {
                    showFailDialog("正在收听\n请稍后再试");
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a move to y = -250 is past the -200 limit, so the dialog shows its
                // cancel state and the tag becomes 2; moving back to y = -150 restores it to 1.
                if (wantToCancel(x, y)) {
                    mRecordingDialog.upglideDialog();
                    mImvMic.setTag("2");

                } else {
                    mRecordingDialog.recoveryDialog();
                    mImvMic.setTag("1");
                }
                break;
            case MotionEvent.ACTION_UP:
                mRecordingDialog.dismissDialog();
                // A tag of 2 cancels the recording and any other tag stops and sends it; with no
                // tag set neither is called.
                if (mImvMic.getTag() != null) {

                    if (mImvMic.getTag().equals("2")) {
                        AudioRecorderUtils.getInstance().cancelRecorder();
                    } else {

                        AudioRecorderUtils.getInstance().stopRecorder();
                    }
                }
                //复原按钮状态
                mImvMic.setTag("3");
                mImvMic.setImageResource(R.mipmap.talk_mic_normal_icon);
                // Released only when this touch took it; a refused ACTION_DOWN leaves it to the
                // playback that holds it.
                if (mIsRecording) {
                    mIsRecording = false;
                    NimMessageProvider.getInstance().setPlayStatus(false);
                }
                break;

            // Discards a running recording, closes the dialog and clears the play flag.
            case MotionEvent.ACTION_CANCEL:
                // Unlike ACTION_UP, the tag is not consulted here, so even a tag of 1 does not
                // send.
                mRecordingDialog.dismissDialog();
                if (mIsRecording) {
                    mIsRecording = false;
                    AudioRecorderUtils.getInstance().cancelRecorder();
                    NimMessageProvider.getInstance().setPlayStatus(false);
                }
                mImvMic.setTag("3");
                mImvMic.setImageResource(R.mipmap.talk_mic_normal_icon);
                break;
        }
        return false;
    }

    /**
     * Only the vertical position counts: more than 200 pixels above the mic's top edge means
     * cancel, and x is ignored.
     */
    private boolean wantToCancel(int x, int y) {
        if (y < -200) {
            return true;
        }
        return false;
    }

    /**
     * Tears down in step with onCreateView: views are unbound, the repeating refresh is removed,
     * the status cache drops its listener so it stops notifying this grid, and getInstance returns
     * null again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mHandler.removeCallbacks(updateRunnable);
        TeamMemberStatusCache.getInstance().setMemberStatusUpdateListener(null);
        mInstance = null;
    }
}
