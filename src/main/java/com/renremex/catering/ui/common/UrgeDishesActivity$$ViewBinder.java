/*
 * Connects the activity's layout views to its fields and click handling. bind looks up each view
 * by id and casts it into the matching field. Five views get a click listener: the back icon, the
 * title, the top button, commit and cancel, and every listener forwards to the single
 * onViewClicked method, which tells them apart by view id. unbind nulls the nine view fields so
 * the activity no longer holds its views.
 */
package com.renremex.catering.ui.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class UrgeDishesActivity$$ViewBinder<T extends com.renremex.catering.ui.common.UrgeDishesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description if the id is absent from the
    // inflated layout, so every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on back or
    // commit reaches onViewClicked once.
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
    // These six views are bound as fields only and get no listener here; the activity sets item
    // click listeners on the grids and list itself.
    target.mGvUncommitted = finder.castView(finder.findRequiredView(source, R.id.gv_uncommitted, "field 'mGvUncommitted'"), R.id.gv_uncommitted, "field 'mGvUncommitted'");
    target.mTabSegment = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mTabSegment'"), R.id.tabs, "field 'mTabSegment'");
    target.mGvUrge = finder.castView(finder.findRequiredView(source, R.id.gv_urge, "field 'mGvUrge'"), R.id.gv_urge, "field 'mGvUrge'");
    target.mEtInput = finder.castView(finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'"), R.id.et_input, "field 'mEtInput'");
    target.mLvSearchResult = finder.castView(finder.findRequiredView(source, R.id.lv_search_result, "field 'mLvSearchResult'"), R.id.lv_search_result, "field 'mLvSearchResult'");
    target.mLayoutSelect = finder.castView(finder.findRequiredView(source, R.id.layout_select, "field 'mLayoutSelect'"), R.id.layout_select, "field 'mLayoutSelect'");
    // The field name differs from the id suffix ("finish"), so both the field and the listener
    // depend on this pairing staying in sync with the activity's annotations.
    view = finder.findRequiredView(source, R.id.bt_common_top_finish, "field 'mBtCommonTopInput' and method 'onViewClicked'");
    target.mBtCommonTopInput = finder.castView(view, R.id.bt_common_top_finish, "field 'mBtCommonTopInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Commit and cancel are looked up only to attach listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared; listeners stay on the views, which are discarded along with the
   * layout.
   */
  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mGvUncommitted = null;
    target.mTabSegment = null;
    target.mGvUrge = null;
    target.mEtInput = null;
    target.mLvSearchResult = null;
    target.mLayoutSelect = null;
    target.mBtCommonTopInput = null;
  }
}
