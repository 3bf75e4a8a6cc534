/*
 * Connects KitchenActivity's views to its fields. bind finds each view by id, casts it into the
 * target field, and adds a debouncing click listener to the back icon, title and add icon. Each of
 * these listeners calls target.onClick, which tells them apart by view id. unbind sets all four
 * fields back to null.
 */
package com.renremex.catering.ui.find.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class KitchenActivity$$ViewBinder<T extends KitchenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If this id is missing from the layout, findRequiredView fails with the description text. The
    // other lookups below behave the same way.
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
    // The add icon uses the same shared onClick as the header views, so the id switch in the
    // activity must handle it.
    view = finder.findRequiredView(source, R.id.iv_common_top_add, "field 'mIvCommonTopAdd' and method 'onClick'");
    target.mIvCommonTopAdd = finder.castView(view, R.id.iv_common_top_add, "field 'mIvCommonTopAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list gets no click listener here; the activity sets its item listener itself after
    // binding.
    view = finder.findRequiredView(source, R.id.lv_kitchen, "field 'mLvKitchen'");
    target.mLvKitchen = finder.castView(view, R.id.lv_kitchen, "field 'mLvKitchen'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mIvCommonTopAdd = null;
    target.mLvKitchen = null;
  }
}
