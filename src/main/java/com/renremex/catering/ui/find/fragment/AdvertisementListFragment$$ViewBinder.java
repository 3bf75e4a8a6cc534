/*
 * Connects AdvertisementListFragment's annotated fields to views found by resource id, and sends
 * clicks on the back icon, title and add icon to its onViewClicked handler. bind must run after
 * the fragment's layout is inflated, because every lookup is required and throws when the id is
 * missing. unbind clears the four view fields so the fragment keeps no view references once its
 * view is destroyed.
 */
package com.renremex.catering.ui.find.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class AdvertisementListFragment$$ViewBinder<T extends AdvertisementListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error raised when the id is absent, naming the
    // field and method that needed the view.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before its posted re-enable
    // runs, so a quick double tap calls onViewClicked once.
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
    view = finder.findRequiredView(source, R.id.iv_common_top_add, "field 'mIvCommonTopAdd' and method 'onViewClicked'");
    target.mIvCommonTopAdd = finder.castView(view, R.id.iv_common_top_add, "field 'mIvCommonTopAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list gets no listener here; its adapter and item clicks are set later by the fragment's
    // showAdvList.
    view = finder.findRequiredView(source, R.id.lv_advertisement, "field 'mLvAdvertisement'");
    target.mLvAdvertisement = finder.castView(view, R.id.lv_advertisement, "field 'mLvAdvertisement'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the detached views.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mIvCommonTopAdd = null;
    target.mLvAdvertisement = null;
  }
}
