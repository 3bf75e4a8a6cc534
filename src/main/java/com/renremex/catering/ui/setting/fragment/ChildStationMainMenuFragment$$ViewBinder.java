/*
 * Connects the fragment's view fields to views in its inflated layout, sends clicks on the back
 * icon, title and finish button to the fragment's onViewClicked, and clears those fields on
 * unbind.
 */
package com.renremex.catering.ui.setting.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

public class ChildStationMainMenuFragment$$ViewBinder<T extends ChildStationMainMenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source layout, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked once.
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
    view = finder.findRequiredView(source, R.id.bt_common_top_finish, "field 'mBtCommonTopFinish' and method 'onViewClicked'");
    target.mBtCommonTopFinish = finder.castView(view, R.id.bt_common_top_finish, "field 'mBtCommonTopFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group list gets no listener here; the fragment attaches click handlers to each row when
    // it builds them.
    view = finder.findRequiredView(source, R.id.groupListView, "field 'mGroupListView'");
    target.mGroupListView = finder.castView(view, R.id.groupListView, "field 'mGroupListView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; listeners set in bind stay on the views.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mBtCommonTopFinish = null;
    target.mGroupListView = null;
  }
}
