/*
 * Connects ShowQrActivity's views to its fields with ButterKnife. The back icon and the title are
 * bound and forward clicks to onClick through debouncing listeners. The name, member count and QR
 * image views are bound without listeners. unbind sets all five fields back to null.
 */
package com.renremex.catering.ui.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class ShowQrActivity$$ViewBinder<T extends ShowQrActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with this description if the layout lacks the id, so the layout must
    // provide all five ids.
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
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.imv_qr, "field 'mImvQr'");
    target.mImvQr = finder.castView(view, R.id.imv_qr, "field 'mImvQr'");
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind are left on the views; only the fields are cleared.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mName = null;
    target.mCount = null;
    target.mImvQr = null;
  }
}
