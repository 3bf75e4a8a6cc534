/*
 * Connects IntercomGroupListFragment to its layout. bind looks up the back icon, title and group
 * list by id and stores them on the target. It routes clicks on the back icon and title through a
 * debounced listener to onViewClicked. unbind nulls the same three fields, so the views must not
 * be used after it.
 */
package com.renremex.catering.ui.setting.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class IntercomGroupListFragment$$ViewBinder<T extends IntercomGroupListFragment> implements ButterKnife.ViewBinder<T> {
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
    // The list gets no click listener here; the fragment sets its item clicks in initList.
    view = finder.findRequiredView(source, R.id.lv_group, "field 'mLvGroup'");
    target.mLvGroup = finder.castView(view, R.id.lv_group, "field 'mLvGroup'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mLvGroup = null;
  }
}
