/*
 * Connects AdvertisementPreviewFragment's back icon, title and preview image fields to their
 * views, and sends clicks on the back icon, title and delete button to onViewClicked. The delete
 * button gets a listener but is stored in no field, so unbind clears only the three fields.
 */
package com.renremex.catering.ui.find.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class AdvertisementPreviewFragment$$ViewBinder<T extends AdvertisementPreviewFragment> implements ButterKnife.ViewBinder<T> {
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
    // The preview image gets no listener; it only receives the picture loaded by
    // previewAdvertisement.
    view = finder.findRequiredView(source, R.id.imv_show, "field 'mImvShow'");
    target.mImvShow = finder.castView(view, R.id.imv_show, "field 'mImvShow'");
    // The lookup is required even though no field keeps this view, so a layout without bt_delete
    // makes bind throw here.
    view = finder.findRequiredView(source, R.id.bt_delete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mImvShow = null;
  }
}
