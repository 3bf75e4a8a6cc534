/*
 * Connects the reward detail screen's three annotated fields to its layout views and sends taps on
 * the back arrow and title to onViewClicked. bind looks up each id in source, casts the view and
 * stores it on the target, and fails with the description string if a required view is absent.
 * unbind sets the same three fields back to null.
 */
package com.renremex.catering.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class GlobalRankRewardInfoActivity$$ViewBinder<T extends com.renremex.catering.ui.setting.activity.GlobalRankRewardInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view holds each header view in turn so the click listener is attached to the exact view
    // stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = (ImageView) finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = (TextView) finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list needs no listener, so it is looked up and cast in one expression.
    target.mLvData = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_data, "field 'mLvData'"), R.id.lv_data, "field 'mLvData'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mLvData = null;
  }
}
