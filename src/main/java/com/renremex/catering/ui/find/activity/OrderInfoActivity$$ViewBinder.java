/*
 * Binds the back icon, title, group list and scroll view of the account detail screen into the
 * target activity's fields. Clicks on the back icon and the title are forwarded through a
 * debouncing listener to the target's onClick. Unbind clears the four fields again.
 */
package com.renremex.catering.ui.find.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class OrderInfoActivity$$ViewBinder<T extends com.renremex.catering.ui.find.activity.OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The group list and scroll view are only stored, with no click handling; the activity fills
    // the list rows itself.
    view = finder.findRequiredView(source, R.id.groupListView, "field 'mQMUIGroupListView'");
    target.mQMUIGroupListView = finder.castView(view, R.id.groupListView, "field 'mQMUIGroupListView'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollview, "field 'mScrollView'");
  }

  @Override
  public void unbind(T target) {
    // Unbind resets exactly the fields that bind assigned.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mQMUIGroupListView = null;
    target.mScrollView = null;
  }
}
