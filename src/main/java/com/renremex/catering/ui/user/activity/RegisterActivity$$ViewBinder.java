/*
 * Connects the registration screen's back arrow, title and fragment container to
 * RegisterActivity's fields, and sends clicks on the arrow and title to onViewClicked through
 * debouncing listeners. The container gets no listener because it only hosts the step fragments.
 * unbind nulls the three fields that bind set.
 */
package com.renremex.catering.ui.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;

public class RegisterActivity$$ViewBinder<T extends com.renremex.catering.ui.user.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and handler method for the error raised when the id
    // is missing from source.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_layout, "field 'mFragmentLayout'");
    target.mFragmentLayout = finder.castView(view, R.id.fragment_layout, "field 'mFragmentLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mFragmentLayout = null;
  }
}
