/*
 * Connects ChildStationVersionDetailFragment to its layout: it looks up the back icon, title,
 * search view and group list by id and stores them in the fragment's fields. Clicks on the back
 * icon and the title go to onViewClicked. unbind clears the same four fields.
 */
package com.renremex.catering.ui.setting.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class ChildStationVersionDetailFragment$$ViewBinder<T extends ChildStationVersionDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // No click handler is attached to the search view or the list here. Only the field references
    // are set.
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.groupListView, "field 'mGroupListView'");
    target.mGroupListView = finder.castView(view, R.id.groupListView, "field 'mGroupListView'");
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the discarded views. Only the fragment's references are
    // dropped.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mSearchView = null;
    target.mGroupListView = null;
  }
}
