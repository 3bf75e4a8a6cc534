/*
 * Connects DeviceSignalInfoActivity's views to its fields. bind finds each view by id in the
 * source and casts it into the target field. For the back icon and the title it also adds a click
 * listener that calls target.onClick. unbind sets the same three fields back to null.
 */
package com.renremex.catering.ui.find.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class DeviceSignalInfoActivity$$ViewBinder<T extends DeviceSignalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text if the layout has no such id, so a missing
    // view is reported at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debouncing listener drops rapid repeat taps before they reach onClick, so a double tap
    // calls finish only once.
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
    // The grid gets no listener; only the two header views are wired to onClick.
    view = finder.findRequiredView(source, R.id.gv_signal, "field 'mGvSignal'");
    target.mGvSignal = finder.castView(view, R.id.gv_signal, "field 'mGvSignal'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mGvSignal = null;
  }
}
