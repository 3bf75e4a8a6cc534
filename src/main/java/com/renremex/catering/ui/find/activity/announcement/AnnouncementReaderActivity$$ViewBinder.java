/*
 * Binds the three views of AnnouncementReaderActivity's layout into its fields by id. It wires the
 * back icon and the title to onViewClicked through debouncing click listeners, and unbind clears
 * the fields again.
 */
package com.renremex.catering.ui.find.activity.announcement;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class AnnouncementReaderActivity$$ViewBinder<T extends AnnouncementReaderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debouncing listener ignores repeat clicks arriving in quick succession, so a double tap
    // does not finish the screen twice.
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
    // The reader list gets no listener; the activity only fills it with an adapter.
    view = finder.findRequiredView(source, R.id.lv_data, "field 'mLvData'");
    target.mLvData = finder.castView(view, R.id.lv_data, "field 'mLvData'");
  }

  @Override
  public void unbind(T target) {
    // Once these are nulled, any later use of the views through the fields throws a
    // NullPointerException.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mLvData = null;
  }
}
