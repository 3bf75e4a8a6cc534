/*
 * Connects LotteryStatisticsActivity's six view fields to their layout views and sends taps on the
 * back arrow, title, query button and both date labels to the activity's onViewClicked. bind looks
 * up each id, casts the view into its field and attaches a debouncing click listener to the five
 * clickable views; the list view gets no listener. unbind nulls all six fields.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class LotteryStatisticsActivity$$ViewBinder<T extends com.renremex.catering.ui.find.activity.dinerSound.LotteryStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted description when the id is absent from the
    // inflated layout, so ids here and in the layout must stay in step.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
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
    // The query button reuses the shared top-bar id bt_common_top_finish, so onViewClicked must
    // switch on that id rather than on a query-specific one.
    view = finder.findRequiredView(source, R.id.bt_common_top_finish, "field 'mBtQuery' and method 'onViewClicked'");
    target.mBtQuery = finder.castView(view, R.id.bt_common_top_finish, "field 'mBtQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start and end date labels both go to the same onViewClicked, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_data, "field 'mLvData'");
    target.mLvData = finder.castView(view, R.id.lv_data, "field 'mLvData'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mBtQuery = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mLvData = null;
  }
}
