/*
 * Connects the report detail screen's views to its fields and click handler. bind finds each
 * required view in the source, stores four of them in the target's fields, and attaches a
 * debouncing listener that forwards the tap to target.onClick for every view except the list.
 * unbind clears only those four fields and leaves the listeners on the views.
 */
package com.renremex.catering.ui.find.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class ChartDetailDataActivity$$ViewBinder<T extends ChartDetailDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method that need this id, so a missing view can be
    // traced to the binding that asked for it.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIv_CommonTopBack' and method 'onClick'");
    target.mIv_CommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIv_CommonTopBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTv_CommonTopTitle' and method 'onClick'");
    target.mTv_CommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTv_CommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list gets no click listener here, because the activity registers its own item listener
    // in onCreate.
    view = finder.findRequiredView(source, R.id.lv_detail_time, "field 'mLv_Report'");
    target.mLv_Report = finder.castView(view, R.id.lv_detail_time, "field 'mLv_Report'");
    view = finder.findRequiredView(source, R.id.imv_share, "field 'mImvShare' and method 'onClick'");
    target.mImvShare = finder.castView(view, R.id.imv_share, "field 'mImvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The time, speed and name headers get no field at all; they only forward clicks, which
    // onClick turns into sorts.
    view = finder.findRequiredView(source, R.id.view_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_speed, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the four fields drops the activity's references to those views.
   */
  @Override public void unbind(T target) {
    target.mIv_CommonTopBack = null;
    target.mTv_CommonTopTitle = null;
    target.mLv_Report = null;
    target.mImvShare = null;
  }
}
