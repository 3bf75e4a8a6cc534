/*
 * Binds the activity's four views and routes taps on the back icon, the title and the finish
 * button to `onViewClicked`. `bind` looks up and casts each view from `source` and stores it on
 * the target's fields. `unbind` clears those same fields. `ButterKnife.Finder.findRequiredView`
 * fails when a view ID is absent from the layout, so the layout must contain all four IDs.
 */
package com.renremex.catering.ui.talk.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class UrgeDishesManageActivity$$ViewBinder<T extends UrgeDishesManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // `DebouncingOnClickListener` drops rapid repeat taps, so a double tap on back does not run
    // `onViewClicked` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_common_top_finish, "field 'mBtCommonTopFinish' and method 'onViewClicked'");
    target.mBtCommonTopFinish = finder.castView(view, R.id.bt_common_top_finish, "field 'mBtCommonTopFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list gets no click listener, because `onViewClicked` only handles the three top-bar IDs.
    view = finder.findRequiredView(source, R.id.lv_data, "field 'mLvData'");
    target.mLvData = finder.castView(view, R.id.lv_data, "field 'mLvData'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mBtCommonTopFinish = null;
    target.mLvData = null;
  }
}
