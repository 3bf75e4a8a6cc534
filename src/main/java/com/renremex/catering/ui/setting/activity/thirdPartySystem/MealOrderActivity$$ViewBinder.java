/*
 * Binds MealOrderActivity's title text and group list to the layout, and sends clicks on the title
 * and the back icon to onViewClicked.
 */
package com.renremex.catering.ui.setting.activity.thirdPartySystem;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class MealOrderActivity$$ViewBinder<T extends MealOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    // The title is debounced like the back icon, so rapid taps call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gl_info, "field 'mGlInfo'");
    target.mGlInfo = finder.castView(view, R.id.gl_info, "field 'mGlInfo'");
    // The back icon is bound only for its click and has no field, so unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvCommonTopTitle = null;
    target.mGlInfo = null;
  }
}
