/*
 * Links the views of a SmileStoreRankActivity layout to its fields and wires up click handling.
 * bind looks up each id through the Finder, casts the view to the field's type and assigns it. For
 * six of the views it also installs a DebouncingOnClickListener that forwards to the activity's
 * single onClick. unbind nulls the same ten fields, so the activity's view fields are only usable
 * between bind and unbind.
 */
package com.renremex.catering.ui.find.activity.smile;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class SmileStoreRankActivity$$ViewBinder<T extends SmileStoreRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, and each listener is attached to the view found
    // just before it, so each find, cast and listener group must stay together.
    View view;
    // findRequiredView fails instead of returning null when the id is missing. The description
    // string names the field and method so that failure message can point to them.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debouncing base class filters rapid repeated taps before calling doClick, which only
    // delegates to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onClick'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ranking label, list, tab bar and time-range layout only get looked up and cast; none of
    // them gets a click listener here.
    target.mTvRank = finder.castView(finder.findRequiredView(source, R.id.tv_ranking, "field 'mTvRank'"), R.id.tv_ranking, "field 'mTvRank'");
    view = finder.findRequiredView(source, R.id.tv_select_time, "field 'mTvSelectTime' and method 'onClick'");
    target.mTvSelectTime = finder.castView(view, R.id.tv_select_time, "field 'mTvSelectTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo' and method 'onClick'");
    target.mTvInfo = finder.castView(view, R.id.tv_info, "field 'mTvInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLvRank = finder.castView(finder.findRequiredView(source, R.id.lv_rank, "field 'mLvRank'"), R.id.lv_rank, "field 'mLvRank'");
    target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
    target.mLlTimeLayout = finder.castView(finder.findRequiredView(source, R.id.ll_time_layout, "field 'mLlTimeLayout'"), R.id.ll_time_layout, "field 'mLlTimeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity drop its view references. Any code that reads these
    // fields after unbind sees null.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvRank = null;
    target.mTvSelectTime = null;
    target.mTvInfo = null;
    target.mLvRank = null;
    target.mTabLayout = null;
    target.mLlTimeLayout = null;
  }
}
