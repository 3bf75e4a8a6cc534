/*
 * Connects the food table status fragment's eight view fields to views in its inflated layout, and
 * clears them again. bind looks up each view by id, casts it to the field's type and stores it on
 * the target. The quoted field name is only used to describe the field if a lookup or cast fails.
 * unbind sets the same eight fields back to null. ButterKnife.bind and ButterKnife.unbind in the
 * fragment drive these two methods.
 */
package com.renremex.catering.ui.talk.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshGridView;

public class PageFoodTableStatusFragment$$ViewBinder<T extends PageFoodTableStatusFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is not in the inflated layout, so every one of these ids
   * must exist in the fragment's layout. castView then checks that the found view fits the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_legend_food_process1, "field 'mTvLegendFoodProcess1'");
    target.mTvLegendFoodProcess1 = finder.castView(view, R.id.tv_legend_food_process1, "field 'mTvLegendFoodProcess1'");
    view = finder.findRequiredView(source, R.id.tv_legend_food_process2, "field 'mTvLegendFoodProcess2'");
    target.mTvLegendFoodProcess2 = finder.castView(view, R.id.tv_legend_food_process2, "field 'mTvLegendFoodProcess2'");
    view = finder.findRequiredView(source, R.id.tv_legend_food_process3, "field 'mTvLegendFoodProcess3'");
    target.mTvLegendFoodProcess3 = finder.castView(view, R.id.tv_legend_food_process3, "field 'mTvLegendFoodProcess3'");
    view = finder.findRequiredView(source, R.id.tv_legend_food_timeout, "field 'mTvLegendFoodTimeout'");
    target.mTvLegendFoodTimeout = finder.castView(view, R.id.tv_legend_food_timeout, "field 'mTvLegendFoodTimeout'");
    view = finder.findRequiredView(source, R.id.tv_legend_food_long_negative, "field 'mTvLegendFoodLongNegative'");
    target.mTvLegendFoodLongNegative = finder.castView(view, R.id.tv_legend_food_long_negative, "field 'mTvLegendFoodLongNegative'");
    view = finder.findRequiredView(source, R.id.tv_legend_food_long_request, "field 'mTvLegendFoodLongRequest'");
    target.mTvLegendFoodLongRequest = finder.castView(view, R.id.tv_legend_food_long_request, "field 'mTvLegendFoodLongRequest'");
    view = finder.findRequiredView(source, R.id.tv_mode_text, "field 'mTvMode'");
    target.mTvMode = finder.castView(view, R.id.tv_mode_text, "field 'mTvMode'");
    view = finder.findRequiredView(source, R.id.gv_table, "field 'mPullToRefreshGridView'");
    target.mPullToRefreshGridView = finder.castView(view, R.id.gv_table, "field 'mPullToRefreshGridView'");
  }

  /**
   * Nulls exactly the fields bind set, so views from a destroyed layout are not kept on the
   * fragment. The fragment must bind again before touching them.
   */
  @Override public void unbind(T target) {
    target.mTvLegendFoodProcess1 = null;
    target.mTvLegendFoodProcess2 = null;
    target.mTvLegendFoodProcess3 = null;
    target.mTvLegendFoodTimeout = null;
    target.mTvLegendFoodLongNegative = null;
    target.mTvLegendFoodLongRequest = null;
    target.mTvMode = null;
    target.mPullToRefreshGridView = null;
  }
}
