/*
 * Binds the store picker's back arrow, title, grouped list and search box to the activity's
 * fields. Clicks on the arrow, title and search box go through debounced listeners to the
 * activity's one onClick, which tells them apart by view id. Each view is required, so a layout
 * missing any id fails at bind time with the quoted description. unbind clears the four fields and
 * is called from the activity's onDestroy.
 */
package com.renremex.catering.ui.find.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.CustomSearchView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

public class SelectStoreActivity$$ViewBinder<T extends SelectStoreActivity> implements ButterKnife.ViewBinder<T> {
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
    // The group list gets no handler here; each store row receives its own listener when initData
    // adds it.
    view = finder.findRequiredView(source, R.id.groupListView, "field 'mQMUIGroupListView'");
    target.mQMUIGroupListView = finder.castView(view, R.id.groupListView, "field 'mQMUIGroupListView'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView' and method 'onClick'");
    target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
    // A tap on the search box reaches onClick, which opens the search screen for a result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this the fields are null, so no view may be touched once onDestroy has run.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mQMUIGroupListView = null;
    target.mSearchView = null;
  }
}
