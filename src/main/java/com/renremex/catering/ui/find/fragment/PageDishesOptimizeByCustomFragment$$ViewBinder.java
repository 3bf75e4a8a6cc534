/*
 * Wires the fragment's views after its layout is inflated. bind looks up five required views by
 * id, casts them into the fragment's fields, and gives the two sort buttons a debounced click
 * listener that forwards to onViewClicked. unbind nulls those fields, so the fragment drops its
 * view references.
 */
package com.renremex.catering.ui.find.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class PageDishesOptimizeByCustomFragment$$ViewBinder<T extends com.renremex.catering.ui.find.fragment.PageDishesOptimizeByCustomFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is missing from the
    // inflated layout, so a layout without lv_data fails at bind time instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.lv_data, "field 'mLvData'");
    target.mLvData = finder.castView(view, R.id.lv_data, "field 'mLvData'");
    view = finder.findRequiredView(source, R.id.tv_sort_dishes_name, "field 'mTvSortDishesName' and method 'onViewClicked'");
    target.mTvSortDishesName = finder.castView(view, R.id.tv_sort_dishes_name, "field 'mTvSortDishesName'");
    // Both sort buttons share one handler, and onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sort_user_name, "field 'mTvSortUserName' and method 'onViewClicked'");
    target.mTvSortUserName = finder.castView(view, R.id.tv_sort_user_name, "field 'mTvSortUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, R.id.tv_total, "field 'mTvTotal'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
  }

  /**
   * Clears the five fields only; the click listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mLvData = null;
    target.mTvSortDishesName = null;
    target.mTvSortUserName = null;
    target.mTvTotal = null;
    target.mTvTime = null;
  }
}
