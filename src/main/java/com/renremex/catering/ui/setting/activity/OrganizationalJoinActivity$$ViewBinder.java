/*
 * Binds OrganizationalJoinActivity's six view fields to views found in source: the back arrow,
 * title, input, search button, store list and default layout. It also wires the back arrow, the
 * title and the search button to onViewClicked. Every lookup is required, so the layout must
 * contain all six ids, and unbind clears the same six fields.
 */
package com.renremex.catering.ui.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class OrganizationalJoinActivity$$ViewBinder<T extends OrganizationalJoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The input field, the store list and the default layout get no listener; only views that the
    // click method also names do.
    view = (View) finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'");
    target.mEtInput = finder.castView(view, R.id.et_input, "field 'mEtInput'");
    view = (View) finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lv_store, "field 'mLvStore'");
    target.mLvStore = finder.castView(view, R.id.lv_store, "field 'mLvStore'");
    view = (View) finder.findRequiredView(source, R.id.layout_default, "field 'mLayoutDefault'");
    target.mLayoutDefault = finder.castView(view, R.id.layout_default, "field 'mLayoutDefault'");
  }

  /**
   * Clearing these references stops the activity from keeping the views reachable after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mEtInput = null;
    target.mTvSearch = null;
    target.mLvStore = null;
    target.mLayoutDefault = null;
  }
}
