/*
 * Binds the activity's four view fields from the inflated layout and clears them again on unbind.
 * bind finds each required view by id, casts it into the matching field, and gives the back icon
 * and the title a click listener that forwards to onViewClicked. The list view and the start-time
 * label get fields only.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class AppointLotteryActivity$$ViewBinder<T extends AppointLotteryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout, and the message names both the field
    // and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener ignores further taps until the current one is handled, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.groupListView, "field 'mGroupListView'");
    target.mGroupListView = finder.castView(view, R.id.groupListView, "field 'mGroupListView'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the same four fields that bind set, so the activity stops holding the views.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mGroupListView = null;
    target.mTvStartTime = null;
  }
}
