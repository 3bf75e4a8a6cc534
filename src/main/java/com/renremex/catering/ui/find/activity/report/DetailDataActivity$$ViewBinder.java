/*
 * Binds DetailDataActivity's views to its fields and routes their clicks to its onViewClicked
 * handler once its layout is set. bind finds each required view by id in source, casts it and
 * stores it in one of the four bound fields. It also attaches a debouncing click listener, which
 * drops rapid repeat clicks, to every view except the list. unbind clears those same four fields,
 * so the target must not use them after that.
 */
package com.renremex.catering.ui.find.activity.report;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class DetailDataActivity$$ViewBinder<T extends DetailDataActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description instead of returning null when the id is
    // absent from the layout, so a missing view shows up at bind time.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view gets no click listener here; the activity registers its item clicks itself.
    view = finder.findRequiredView(source, R.id.badreport_info_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.badreport_info_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.imv_share, "field 'mImvShare' and method 'onViewClicked'");
    target.mImvShare = finder.castView(view, R.id.imv_share, "field 'mImvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two sort headers are bound for clicks only and have no field on the target, which is why
    // unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.view_name, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mListView = null;
    target.mImvShare = null;
  }
}
