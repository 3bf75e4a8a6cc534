/*
 * Connects IntercomGroupLinkTableFragment to its inflated layout. bind finds each required view by
 * id in the source, casts it to the field's type and stores it on the target. It also wires the
 * header back icon, title and finish button to the target's onViewClicked. unbind clears the same
 * five fields, so bind must run first and nothing may touch those views after unbind.
 */
package com.renremex.catering.ui.setting.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class IntercomGroupLinkTableFragment$$ViewBinder<T extends IntercomGroupLinkTableFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string if the id is absent from the layout, so
    // a renamed or removed view shows up at bind time instead of as a later null field.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener ignores further clicks until a posted re-enable has run on the
    // main thread, so a quick double tap on back or save fires once.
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
    // The two grids get no listener here; the fragment sets their item clicks itself.
    view = finder.findRequiredView(source, R.id.gv_select_table, "field 'mGvSelectTable'");
    target.mGvSelectTable = finder.castView(view, R.id.gv_select_table, "field 'mGvSelectTable'");
    view = finder.findRequiredView(source, R.id.gv_not_select_table, "field 'mGvNotSelectTable'");
    target.mGvNotSelectTable = finder.castView(view, R.id.gv_not_select_table, "field 'mGvNotSelectTable'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mBtCommonTopFinish = null;
    target.mGvSelectTable = null;
    target.mGvNotSelectTable = null;
  }
}
