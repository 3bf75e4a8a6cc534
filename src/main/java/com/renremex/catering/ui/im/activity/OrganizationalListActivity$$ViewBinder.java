/*
 * Wires OrganizationalListActivity's views to its fields and click handling using ButterKnife.
 * bind looks up each view by id in source and casts it into the target's field. For the back icon,
 * the title and the search view it also attaches a listener that forwards to onViewClicked; the
 * store list gets no listener here. unbind clears the same four fields.
 */
package com.renremex.catering.ui.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.CustomSearchView;

public class OrganizationalListActivity$$ViewBinder<T extends OrganizationalListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the layout, so a
    // layout missing any of these four ids fails at bind time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debouncing listener drops repeat clicks that arrive right after an accepted one, so a
    // quick double tap on back is not handled twice.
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
    view = finder.findRequiredView(source, R.id.custom_search, "field 'mCustomSearchView' and method 'onViewClicked'");
    target.mCustomSearchView = finder.castView(view, R.id.custom_search, "field 'mCustomSearchView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_store, "field 'mLvStore'");
    target.mLvStore = finder.castView(view, R.id.lv_store, "field 'mLvStore'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listeners set in bind stay attached to the
    // views.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mCustomSearchView = null;
    target.mLvStore = null;
  }
}
