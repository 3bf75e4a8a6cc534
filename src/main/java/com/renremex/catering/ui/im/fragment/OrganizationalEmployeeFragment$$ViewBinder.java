/*
 * Connects the employee fragment's layout views to its fields and routes clicks to its onClick
 * method. bind looks up each view by id in the source, casts it to the field's type and stores it
 * on the target. The back button, title and add button also get a click listener that forwards to
 * target.onClick. unbind clears all five fields so the fragment holds no views after its view is
 * gone.
 */
package com.renremex.catering.ui.im.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class OrganizationalEmployeeFragment$$ViewBinder<T extends com.renremex.catering.ui.im.fragment.OrganizationalEmployeeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this field and method if the id is absent, so
    // every bound id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debouncing listener ignores repeat clicks until it re-enables itself, so a quick double
    // tap normally reaches onClick once; the clicked view is passed on so onClick can switch on
    // its id.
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
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvEmployeeCount'");
    target.mTvEmployeeCount = finder.castView(view, R.id.tv_count, "field 'mTvEmployeeCount'");
    view = finder.findRequiredView(source, R.id.iv_common_top_add, "field 'mIvCommonTopAdd' and method 'onClick'");
    target.mIvCommonTopAdd = finder.castView(view, R.id.iv_common_top_add, "field 'mIvCommonTopAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_employee, "field 'mLvEmployee'");
    target.mLvEmployee = finder.castView(view, R.id.lv_employee, "field 'mLvEmployee'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mTvEmployeeCount = null;
    target.mIvCommonTopAdd = null;
    target.mLvEmployee = null;
  }
}
