/*
 * Wires the activity's layout views into its fields and routes their clicks to its single click
 * handler. bind looks up each view by id in the source and casts it into the matching field. For
 * five of the nine views it also attaches a debouncing listener that forwards to onViewClicked.
 * unbind clears the same nine fields, and bind must run after the layout is inflated because every
 * lookup is required.
 */
package com.renremex.catering.ui.find.activity.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class DetailDishesOptimizeUserDataActivity$$ViewBinder<T extends com.renremex.catering.ui.find.activity.report.DetailDishesOptimizeUserDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view so the same reference can be both cast into its field and
    // given a listener.
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the inflated
    // layout, so an id renamed in the layout must be renamed here too.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener drops further clicks that arrive before the next frame, so a quick
    // double tap on back or share runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one expression and get no listener.
    target.mTvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.imv_share, "field 'mImvShare' and method 'onViewClicked'");
    target.mImvShare = finder.castView(view, R.id.imv_share, "field 'mImvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabSegment = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mTabSegment'"), R.id.tabs, "field 'mTabSegment'");
    target.mLvDistribution = finder.castView(finder.findRequiredView(source, R.id.lv_distribution, "field 'mLvDistribution'"), R.id.lv_distribution, "field 'mLvDistribution'");
    view = finder.findRequiredView(source, R.id.tv_distribution_legend1, "field 'mTvDistributionLegend1' and method 'onViewClicked'");
    target.mTvDistributionLegend1 = finder.castView(view, R.id.tv_distribution_legend1, "field 'mTvDistributionLegend1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_distribution_legend2, "field 'mTvDistributionLegend2' and method 'onViewClicked'");
    target.mTvDistributionLegend2 = finder.castView(view, R.id.tv_distribution_legend2, "field 'mTvDistributionLegend2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The third legend is bound but not clickable, matching its absence from the activity's click
    // list.
    target.mTvDistributionLegend3 = finder.castView(finder.findRequiredView(source, R.id.tv_distribution_legend3, "field 'mTvDistributionLegend3'"), R.id.tv_distribution_legend3, "field 'mTvDistributionLegend3'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views, so any of these fields read
    // after unbind is null.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mTvTime = null;
    target.mImvShare = null;
    target.mTabSegment = null;
    target.mLvDistribution = null;
    target.mTvDistributionLegend1 = null;
    target.mTvDistributionLegend2 = null;
    target.mTvDistributionLegend3 = null;
  }
}
