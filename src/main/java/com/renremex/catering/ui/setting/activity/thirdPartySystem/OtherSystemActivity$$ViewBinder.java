/*
 * Finds five required views, stores each in the matching field of the target activity, and routes
 * clicks on all five to the single onViewClicked handler through a debouncing listener. bind must
 * run after the activity's content view is set, because findRequiredView looks the views up in the
 * inflated layout. unbind clears the same five fields so the activity stops holding the views.
 */
package com.renremex.catering.ui.setting.activity.thirdPartySystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// clang-format off
public class OtherSystemActivity$$ViewBinder<T extends com.renremex.catering.ui.setting.activity.thirdPartySystem.OtherSystemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if this view is absent, so a layout
    // without it stops binding here. The same view is then cast to the field's type and stored.
    view = finder.findRequiredView(source, 2131296711, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, 2131296711, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131297198, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, 2131297198, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131296786, "field 'mLayoutJinkang' and method 'onViewClicked'");
    target.mLayoutJinkang = finder.castView(view, 2131296786, "field 'mLayoutJinkang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131296841, "field 'mLayoutYiding' and method 'onViewClicked'");
    target.mLayoutYiding = finder.castView(view, 2131296841, "field 'mLayoutYiding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131296792, "field 'mLayoutMealOrder' and method 'onViewClicked'");
    target.mLayoutMealOrder = finder.castView(view, 2131296792, "field 'mLayoutMealOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After these assignments the fields are null, so nothing may use them until bind runs again.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mLayoutJinkang = null;
    target.mLayoutYiding = null;
    target.mLayoutMealOrder = null;
  }
}
// clang-format on
