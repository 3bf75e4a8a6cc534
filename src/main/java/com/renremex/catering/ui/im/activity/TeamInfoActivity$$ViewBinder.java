/*
 * Wires TeamInfoActivity's view fields to the views of its layout and routes clicks from seven of
 * them to the activity's single onClick method. bind looks up each view by id in source, casts it
 * to the field's type and stores it on the target. unbind later clears all eighteen fields. bind
 * must run after the layout is set, because every lookup is required and throws when its view is
 * absent.
 */
package com.renremex.catering.ui.im.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

/**
 * Generic over T so the same bindings serve any subclass of TeamInfoActivity; it holds no fields,
 * so one instance can bind and unbind any number of targets.
 */
public class TeamInfoActivity$$ViewBinder<T extends TeamInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener, so the one found instance
    // is both cast into the field and given the listener.
    View view;
    // findRequiredView throws with this description when the id is not in source, so a layout
    // missing this view fails at bind time rather than later through a null field.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled. A double tap therefore cannot run onClick twice, for example opening a screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener forwards to the same onClick, which tells the views apart by their id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one expression, since nothing else needs
    // the found view.
    target.mTvIconName = finder.castView(finder.findRequiredView(source, R.id.tv_icon_name, "field 'mTvIconName'"), R.id.tv_icon_name, "field 'mTvIconName'");
    target.mUserIcon = finder.castView(finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon'"), R.id.user_icon, "field 'mUserIcon'");
    target.mTvTeamName = finder.castView(finder.findRequiredView(source, R.id.tv_team_name, "field 'mTvTeamName'"), R.id.tv_team_name, "field 'mTvTeamName'");
    target.mTvTeamId = finder.castView(finder.findRequiredView(source, R.id.tv_team_id, "field 'mTvTeamId'"), R.id.tv_team_id, "field 'mTvTeamId'");
    target.mTvMemberCount = finder.castView(finder.findRequiredView(source, R.id.tv_member_count, "field 'mTvMemberCount'"), R.id.tv_member_count, "field 'mTvMemberCount'");
    target.mImvCountInfo = finder.castView(finder.findRequiredView(source, R.id.imv_count_info, "field 'mImvCountInfo'"), R.id.imv_count_info, "field 'mImvCountInfo'");
    view = finder.findRequiredView(source, R.id.rl_member_count, "field 'mRlMemberCount' and method 'onClick'");
    target.mRlMemberCount = finder.castView(view, R.id.rl_member_count, "field 'mRlMemberCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGvMember = finder.castView(finder.findRequiredView(source, R.id.gv_member, "field 'mGvMember'"), R.id.gv_member, "field 'mGvMember'");
    view = finder.findRequiredView(source, R.id.imv_add, "field 'mImvAdd' and method 'onClick'");
    target.mImvAdd = finder.castView(view, R.id.imv_add, "field 'mImvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlAdd = finder.castView(finder.findRequiredView(source, R.id.ll_add, "field 'mLlAdd'"), R.id.ll_add, "field 'mLlAdd'");
    target.mTvTeamNickName = finder.castView(finder.findRequiredView(source, R.id.tv_team_nick_name, "field 'mTvTeamNickName'"), R.id.tv_team_nick_name, "field 'mTvTeamNickName'");
    target.mImvInfoInfo2 = finder.castView(finder.findRequiredView(source, R.id.imv_info_info2, "field 'mImvInfoInfo2'"), R.id.imv_info_info2, "field 'mImvInfoInfo2'");
    view = finder.findRequiredView(source, R.id.rl_team_name_card, "field 'mRlTeamNameCard' and method 'onClick'");
    target.mRlTeamNameCard = finder.castView(view, R.id.rl_team_name_card, "field 'mRlTeamNameCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_team_qr, "field 'mRlTeamQr' and method 'onClick'");
    target.mRlTeamQr = finder.castView(view, R.id.rl_team_qr, "field 'mRlTeamQr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_exit, "field 'mBtExit' and method 'onClick'");
    target.mBtExit = finder.castView(view, R.id.bt_exit, "field 'mBtExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTeamInfoMain = finder.castView(finder.findRequiredView(source, R.id.ll_team_info_main, "field 'mLlTeamInfoMain'"), R.id.ll_team_info_main, "field 'mLlTeamInfoMain'");
  }

  /**
   * Sets every bound field to null so the target drops its view references. The listeners set in
   * bind stay on the views, and the fields remain null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mTvIconName = null;
    target.mUserIcon = null;
    target.mTvTeamName = null;
    target.mTvTeamId = null;
    target.mTvMemberCount = null;
    target.mImvCountInfo = null;
    target.mRlMemberCount = null;
    target.mGvMember = null;
    target.mImvAdd = null;
    target.mLlAdd = null;
    target.mTvTeamNickName = null;
    target.mImvInfoInfo2 = null;
    target.mRlTeamNameCard = null;
    target.mRlTeamQr = null;
    target.mBtExit = null;
    target.mLlTeamInfoMain = null;
  }
}
