/*
 * Binds the three views of DishesOptimizeListActivity onto its fields and routes clicks on the
 * back arrow and the title to its onViewClicked. bind looks up each id with findRequiredView,
 * which fails if the layout lacks it, and casts the view to its field type. unbind clears the same
 * three fields.
 */
package com.renremex.catering.ui.find.activity.dishesOptimize;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class DishesOptimizeListActivity$$ViewBinder<T extends DishesOptimizeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // ButterKnife's DebouncingOnClickListener drops clicks that come too soon after one it has
    // just handled, so a quick double tap does not call finish twice.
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
    // The grid only gets a field here, with no listener; its item clicks are set up in the
    // activity's initData.
    view = finder.findRequiredView(source, R.id.gv_data, "field 'mGvData'");
    target.mGvData = finder.castView(view, R.id.gv_data, "field 'mGvData'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mGvData = null;
  }
}
