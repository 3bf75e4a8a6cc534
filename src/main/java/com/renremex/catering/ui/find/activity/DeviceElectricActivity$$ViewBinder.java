/*
 * Connects the layout of DeviceElectricActivity to its fields. bind looks up each view by resource
 * ID in source, casts it to the field's type and stores it on the target, and unbind clears those
 * same fields. Four views (back icon, title, stop and start buttons) also get click listeners that
 * all forward to the target's single onClick, which picks the action by view ID.
 */
package com.renremex.catering.ui.find.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class DeviceElectricActivity$$ViewBinder<T extends com.renremex.catering.ui.find.activity.DeviceElectricActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these IDs makes binding fail instead of
   * leaving a null field. The quoted description names the field and method for that failure
   * message. The view variable is reused for each ID in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener lets through only one click until the current frame's events
    // finish, so a double tap on back, stop or start reaches onClick once. p0 is the clicked view,
    // which onClick switches on.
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
    // The tab strip, grid, progress ring, seek bar, label and layouts are bound without listeners
    // here. The activity attaches its own tab and seek bar listeners after binding.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabSegment'");
    target.mTabSegment = finder.castView(view, R.id.tabs, "field 'mTabSegment'");
    view = finder.findRequiredView(source, R.id.gv_electricity, "field 'mGvElectricity'");
    target.mGvElectricity = finder.castView(view, R.id.gv_electricity, "field 'mGvElectricity'");
    view = finder.findRequiredView(source, R.id.circle_progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.circle_progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.bt_stop, "field 'mBtStop' and method 'onClick'");
    target.mBtStop = finder.castView(view, R.id.bt_stop, "field 'mBtStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_start, "field 'mBtStart' and method 'onClick'");
    target.mBtStart = finder.castView(view, R.id.bt_start, "field 'mBtStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.seek_bar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.tv_pause_time, "field 'mTvPauseTime'");
    target.mTvPauseTime = finder.castView(view, R.id.tv_pause_time, "field 'mTvPauseTime'");
    view = finder.findRequiredView(source, R.id.layout_pause, "field 'mLayoutPause'");
    target.mLayoutPause = finder.castView(view, R.id.layout_pause, "field 'mLayoutPause'");
    view = finder.findRequiredView(source, R.id.layout_electricity, "field 'mLayoutElectricity'");
    target.mLayoutElectricity = finder.castView(view, R.id.layout_electricity, "field 'mLayoutElectricity'");
    view = finder.findRequiredView(source, R.id.layout_pause_start, "field 'mLayoutPauseStart'");
    target.mLayoutPauseStart = finder.castView(view, R.id.layout_pause_start, "field 'mLayoutPauseStart'");
    view = finder.findRequiredView(source, R.id.layout_pause_stop, "field 'mLayoutPauseStop'");
    target.mLayoutPauseStop = finder.castView(view, R.id.layout_pause_stop, "field 'mLayoutPauseStop'");
  }

  /**
   * Clears the same thirteen fields that bind set, so the activity no longer holds the views. The
   * click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mTabSegment = null;
    target.mGvElectricity = null;
    target.mProgressBar = null;
    target.mBtStop = null;
    target.mBtStart = null;
    target.mSeekBar = null;
    target.mTvPauseTime = null;
    target.mLayoutPause = null;
    target.mLayoutElectricity = null;
    target.mLayoutPauseStart = null;
    target.mLayoutPauseStop = null;
  }
}
