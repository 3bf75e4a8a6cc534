/*
 * Wires the views of StoreListActivity: bind looks up six required views by id and stores each one
 * in the target field of the same name, then gives the back icon, the title, the add icon and the
 * search view a click listener that passes every click to the target's onClick. unbind clears
 * those same six fields.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class StoreListActivity$$ViewBinder<T extends com.renremex.catering.ui.setting.activity.store.StoreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener drops clicks that follow too quickly on an earlier one, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_common_top_add, "field 'mIvCommonTopAdd' and method 'onClick'");
    target.mIvCommonTopAdd = finder.castView(view, R.id.iv_common_top_add, "field 'mIvCommonTopAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The top bar layout and the store list get no listener here; row clicks on the list are wired
    // in the activity through setOnItemClickListener.
    view = finder.findRequiredView(source, R.id.rl_common_top, "field 'mRlCommonTop'");
    target.mRlCommonTop = finder.castView(view, R.id.rl_common_top, "field 'mRlCommonTop'");
    view = finder.findRequiredView(source, R.id.custom_search, "field 'mCustomSearchView' and method 'onClick'");
    target.mCustomSearchView = finder.castView(view, R.id.custom_search, "field 'mCustomSearchView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_store, "field 'mLvStore'");
    target.mLvStore = finder.castView(view, R.id.lv_store, "field 'mLvStore'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mIvCommonTopAdd = null;
    target.mRlCommonTop = null;
    target.mCustomSearchView = null;
    target.mLvStore = null;
  }
}
