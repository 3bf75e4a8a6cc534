/*
 * Connects TabTalkFragment to its inflated layout through ButterKnife. bind looks up fourteen
 * views by resource ID in the source, stores each in the matching fragment field, and gives nine
 * clickable views a listener that forwards the click to onViewClicked. unbind later nulls the same
 * fourteen fields. bind has to run before any fragment code touches those fields, which is why the
 * fragment binds right after inflating.
 */
package com.renremex.catering.ui.talk;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.SpreadView;
import com.renremex.catering.common.widget.imageview.TalkCenterAccountIconView;

/**
 * T is bounded by TabTalkFragment, so bind can write the fragment's package-private view fields
 * directly; the binder must stay in the same package for that access to compile.
 */
public class TabTalkFragment$$ViewBinder<T extends com.renremex.catering.ui.talk.TabTalkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn; every block overwrites it before use, so the
    // listener set in a block attaches to that block's view only.
    View view;
    // findRequiredView fails with an exception naming this description if the ID is absent from
    // the source, so a layout missing any of these views cannot be bound at all; castView then
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_team_name, "field 'mTvTeamName' and method 'onViewClicked'");
    target.mTvTeamName = finder.castView(view, R.id.tv_team_name, "field 'mTvTeamName'");
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts after each
    // click has run on the main thread, then calls doClick, which hands the view to onViewClicked
    // so the fragment can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_dropdown_icon, "field 'mImvDropdownIcon' and method 'onViewClicked'");
    target.mImvDropdownIcon = finder.castView(view, R.id.imv_dropdown_icon, "field 'mImvDropdownIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_sound, "field 'mImvSound' and method 'onViewClicked'");
    target.mImvSound = finder.castView(view, R.id.imv_sound, "field 'mImvSound'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager, avatar, name, spread, grid and list views get no click listener here; only their
    // fields are set.
    view = finder.findRequiredView(source, R.id.vp_members, "field 'mVpMembers'");
    target.mVpMembers = finder.castView(view, R.id.vp_members, "field 'mVpMembers'");
    view = finder.findRequiredView(source, R.id.imv_current_member_icon, "field 'mImvCurrentMemberIcon'");
    target.mImvCurrentMemberIcon = finder.castView(view, R.id.imv_current_member_icon, "field 'mImvCurrentMemberIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.imv_message_history, "field 'mImvMessageHistory' and method 'onViewClicked'");
    target.mImvMessageHistory = finder.castView(view, R.id.imv_message_history, "field 'mImvMessageHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_message_history, "field 'mTvMessageHistory' and method 'onViewClicked'");
    target.mTvMessageHistory = finder.castView(view, R.id.tv_message_history, "field 'mTvMessageHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The mic also gets a touch listener in the fragment's init, and because that listener returns
    // false, this click listener still receives the press.
    view = finder.findRequiredView(source, R.id.imv_mic, "field 'mImvMic' and method 'onViewClicked'");
    target.mImvMic = finder.castView(view, R.id.imv_mic, "field 'mImvMic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_work_site, "field 'mImvWorkSite' and method 'onViewClicked'");
    target.mImvWorkSite = finder.castView(view, R.id.imv_work_site, "field 'mImvWorkSite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_site, "field 'mTvWorkSite' and method 'onViewClicked'");
    target.mTvWorkSite = finder.castView(view, R.id.tv_work_site, "field 'mTvWorkSite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spread_view, "field 'mSpreadView'");
    target.mSpreadView = finder.castView(view, R.id.spread_view, "field 'mSpreadView'");
    view = finder.findRequiredView(source, R.id.gv_member, "field 'mGvMember'");
    target.mGvMember = finder.castView(view, R.id.gv_member, "field 'mGvMember'");
    view = finder.findRequiredView(source, R.id.layout_member_list, "field 'mLayoutMemberList'");
    target.mLayoutMemberList = finder.castView(view, R.id.layout_member_list, "field 'mLayoutMemberList'");
    // imv_member_info is wired for clicks only and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.imv_member_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the fragment holds no view references after its view is
   * destroyed; the click listeners are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.mTvTeamName = null;
    target.mImvDropdownIcon = null;
    target.mImvSound = null;
    target.mVpMembers = null;
    target.mImvCurrentMemberIcon = null;
    target.mTvName = null;
    target.mImvMessageHistory = null;
    target.mTvMessageHistory = null;
    target.mImvMic = null;
    target.mImvWorkSite = null;
    target.mTvWorkSite = null;
    target.mSpreadView = null;
    target.mGvMember = null;
    target.mLayoutMemberList = null;
  }
}
