/*
 * Connects ShareQrActivity's view fields to its layout. bind looks up six views by id and casts
 * each into the matching field. The back arrow, title, save and share views also get a click
 * listener that forwards to the activity's onClick. unbind clears the same six fields, so the
 * activity no longer holds the views.
 */
package com.renremex.catering.ui.setting.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class ShareQrActivity$$ViewBinder<T extends ShareQrActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // its message, so a renamed id fails at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener suppresses a repeat click that arrives before the first is
    // handled; all four listeners call the one onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Looked up with the support library's title id rather than the app's own R.
    view = finder.findRequiredView(source, android.support.v4.R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, android.support.v4.R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.imv_qr, "field 'mImvQr'");
    target.mImvQr = finder.castView(view, R.id.imv_qr, "field 'mImvQr'");
    view = finder.findRequiredView(source, R.id.bt_save, "field 'mBtSave' and method 'onClick'");
    target.mBtSave = finder.castView(view, R.id.bt_save, "field 'mBtSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_share, "field 'mBtShare' and method 'onClick'");
    target.mBtShare = finder.castView(view, R.id.bt_share, "field 'mBtShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mTitle = null;
    target.mImvQr = null;
    target.mBtSave = null;
    target.mBtShare = null;
  }
}
