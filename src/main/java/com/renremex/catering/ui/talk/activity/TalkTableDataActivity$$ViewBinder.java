/*
 * Binds the activity's header controls, tab segment and pager to its fields, and sends clicks on
 * the six header controls to the activity. bind looks up each layout id, casts the view into the
 * matching field and, for the header views, attaches a click listener that calls the target's
 * single onClick. The tab segment and pager get field binding only. unbind sets all eight fields
 * back to null, so bind must run before any of them is read.
 */
package com.renremex.catering.ui.talk.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.ui.widget.QMUITabSegment;

public class TalkTableDataActivity$$ViewBinder<T extends TalkTableDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view just found,
    // so each listener's order relative to its field assignment does not matter.
    View view;
    // The description string names the field and method, and ButterKnife reports it if the id is
    // missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, so a double tap does not, for example, start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, which chooses its action by the clicked view's
        // id.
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
    view = finder.findRequiredView(source, R.id.imv_urge, "field 'mImvUrge' and method 'onClick'");
    target.mImvUrge = finder.castView(view, R.id.imv_urge, "field 'mImvUrge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_clean, "field 'mImvClean' and method 'onClick'");
    target.mImvClean = finder.castView(view, R.id.imv_clean, "field 'mImvClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_sound, "field 'mImvSound' and method 'onClick'");
    target.mImvSound = finder.castView(view, R.id.imv_sound, "field 'mImvSound'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_more, "field 'mImvMore' and method 'onClick'");
    target.mImvMore = finder.castView(view, R.id.imv_more, "field 'mImvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is attached here, because tab selection is wired up when the activity builds its
    // tabs.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabSegment'");
    target.mTabSegment = finder.castView(view, R.id.tabs, "field 'mTabSegment'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, every bound field is null, and any later read of these fields in the activity
    // would fail.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mImvUrge = null;
    target.mImvClean = null;
    target.mImvSound = null;
    target.mImvMore = null;
    target.mTabSegment = null;
    target.mViewPager = null;
  }
}
