/*
 * Finds the history screen's back icon, title, pull-to-refresh list, time label and time row by id
 * and stores them in the activity's fields. The back icon, title and time label each get a
 * debounced listener that passes the tapped view to onViewClicked(View), which tells them apart by
 * id. Unbind nulls all five fields.
 */
package com.renremex.catering.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshListView;

public class SearchHistoryActivity$$ViewBinder<T extends SearchHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description when the id is absent from the
    // layout, so a renamed id shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list and the time row are only bound; neither gets a click listener here.
    view = finder.findRequiredView(source, R.id.lv_history_message, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.lv_history_message, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'");
    target.mLlTime = finder.castView(view, R.id.ll_time, "field 'mLlTime'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.pullToRefreshListView = null;
    target.mTvTime = null;
    target.mLlTime = null;
  }
}
