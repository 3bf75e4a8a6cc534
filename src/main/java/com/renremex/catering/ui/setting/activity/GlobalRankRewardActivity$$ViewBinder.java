/*
 * Connects the reward list screen's annotated fields to views in its inflated layout, and sends
 * taps on the back arrow and title to its click handler. bind finds each view by id in the given
 * source, casts it to the field's type and stores it on the target. unbind clears the same five
 * fields so the target stops holding the views. bind has to run before the screen uses any of
 * these fields.
 */
package com.renremex.catering.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.ui.widget.QMUITabSegment;

public class GlobalRankRewardActivity$$ViewBinder<T extends com.renremex.catering.ui.setting.activity.GlobalRankRewardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused only for the two header views that need both a field and a click listener, so
    // the listener goes on the same view that was stored.
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = (ImageView) finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks before it forwards
    // one to onViewClicked.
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
    // The last three views need only a field, so lookup and cast happen in one expression;
    // findRequiredView fails with the description string if the id is missing from the layout.
    target.mTabSegment = (QMUITabSegment) finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'mTabSegment'"), R.id.tabs, "field 'mTabSegment'");
    target.mLvMyGift = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_my_gift, "field 'mLvMyGift'"), R.id.lv_my_gift, "field 'mLvMyGift'");
    target.mLvGift = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_gift, "field 'mLvGift'"), R.id.lv_gift, "field 'mLvGift'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mTabSegment = null;
    target.mLvMyGift = null;
    target.mLvGift = null;
  }
}
