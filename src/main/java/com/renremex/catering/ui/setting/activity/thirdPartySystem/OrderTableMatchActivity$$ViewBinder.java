/*
 * Binds OrderTableMatchActivity's back icon, title and table list to its fields. The back icon and
 * title also get debouncing click listeners that forward to onClick, and unbind clears all three
 * fields.
 */
package com.renremex.catering.ui.setting.activity.thirdPartySystem;

import android.view.View;

import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;

public class OrderTableMatchActivity$$ViewBinder<T extends com.renremex.catering.ui.setting.activity.thirdPartySystem.OrderTableMatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The looked-up view is kept in view so the listener is attached to the same instance that is
    // cast into the field.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list gets no listener here; the activity sets its own item click listener in onCreate.
    target.mLvTable = finder.castView(finder.findRequiredView(source, R.id.lv_table, "field 'mLvTable'"), R.id.lv_table, "field 'mLvTable'");
  }

  @Override public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mLvTable = null;
  }
}
