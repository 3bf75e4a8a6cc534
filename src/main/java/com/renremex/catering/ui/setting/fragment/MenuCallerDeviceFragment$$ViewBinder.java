/*
 * Connects MenuCallerDeviceFragment to its inflated layout. bind looks up four required views in
 * the source and stores each in the matching target field. It also gives the back icon and the
 * title click listeners that both forward to onViewClicked. unbind nulls the same four fields, so
 * the fragment keeps no view references once its view is gone.
 */
package com.renremex.catering.ui.setting.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class MenuCallerDeviceFragment$$ViewBinder<T extends MenuCallerDeviceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from the layout, so the
    // layout must contain every id bound in this method.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debouncing listener drops repeat taps that arrive before the first one has been handled,
    // so a quick double tap reaches onViewClicked once.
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
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.groupListView, "field 'mGroupListView'");
    target.mGroupListView = finder.castView(view, R.id.groupListView, "field 'mGroupListView'");
  }

  /**
   * Clears exactly the fields bind set, and in the same set, so adding a bound view means adding
   * it in both methods.
   */
  @Override public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mSearchView = null;
    target.mGroupListView = null;
  }
}
