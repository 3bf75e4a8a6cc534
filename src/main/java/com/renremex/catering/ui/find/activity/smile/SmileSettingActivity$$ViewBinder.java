/*
 * Connects a SmileSettingActivity's views to its fields and click handler through ButterKnife.
 * bind looks up each view by id in the source, stores four of them in the target's fields, and
 * gives four views a DebouncingOnClickListener that forwards every click to target.onClick. unbind
 * clears only those four fields and leaves the listeners on the views. bind must run before the
 * activity reads those fields.
 */
package com.renremex.catering.ui.find.activity.smile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class SmileSettingActivity$$ViewBinder<T extends com.renremex.catering.ui.find.activity.smile.SmileSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until its field is set
    // or its listener is attached.
    View view;
    // The quoted description names the field and method bound to this id, so a missing view can be
    // reported in terms of the activity's members.
    view = (View) finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = (ImageView) finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
    target.mTvCommonTopTitle = (TextView) finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reward and punishment text views only fill fields and get no listener, so taps on them
    // are not handled here.
    view = (View) finder.findRequiredView(source, R.id.tv_reward, "field 'mTvReward'");
    target.mTvReward = (TextView) finder.castView(view, R.id.tv_reward, "field 'mTvReward'");
    view = (View) finder.findRequiredView(source, R.id.tv_punishment, "field 'mTvPunishment'");
    target.mTvPunishment = (TextView) finder.castView(view, R.id.tv_punishment, "field 'mTvPunishment'");
    // The two rows get a click listener but no field, which is why unbind has nothing to clear for
    // them.
    view = (View) finder.findRequiredView(source, R.id.rl_reward, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_punishment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are nulled; the views keep their listeners, which still hold the
    // target.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mTvReward = null;
    target.mTvPunishment = null;
  }
}
