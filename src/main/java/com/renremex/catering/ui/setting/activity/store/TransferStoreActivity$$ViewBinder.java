/*
 * Connects TransferStoreActivity's annotated fields to the views in its layout and sends clicks on
 * the back icon and the title to its onClick method; unbind drops the field references again.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class TransferStoreActivity$$ViewBinder<T extends TransferStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout has no such id, so a renamed or
    // removed view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // fast double tap reaches onClick only once.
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
    view = finder.findRequiredView(source, R.id.lv_transfer_store, "field 'mLvTransferStore'");
    target.mLvTransferStore = finder.castView(view, R.id.lv_transfer_store, "field 'mLvTransferStore'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay attached to the
    // views.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mLvTransferStore = null;
  }
}
