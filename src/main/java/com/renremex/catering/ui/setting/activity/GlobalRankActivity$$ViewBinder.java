/*
 * Binds the global ranking screen's five views into the activity's fields. Clicks on the back
 * icon, the title, the gift icon and the explain icon go to the activity's onViewClicked, which
 * tells them apart by view id. The list view is bound without a listener, since its rows set up
 * their own clicks. Calling bind before the layout is inflated makes findRequiredView throw for
 * the missing id. unbind nulls the same five fields.
 */
package com.renremex.catering.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class GlobalRankActivity$$ViewBinder<T extends GlobalRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each view. castView checks the found view against the field's type
    // and puts the description string in its error message.
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The gift and explain icons are wired just like the back icon, so one handler serves all four
    // clickable views.
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'mImvGift' and method 'onViewClicked'");
    target.mImvGift = finder.castView(view, R.id.iv_gift, "field 'mImvGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_explain, "field 'mImvExplain' and method 'onViewClicked'");
    target.mImvExplain = finder.castView(view, R.id.iv_explain, "field 'mImvExplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The list is assigned only; its adapter is set later, once the ranking data has loaded.
    view = finder.findRequiredView(source, R.id.lv_data, "field 'mLvData'");
    target.mLvData = finder.castView(view, R.id.lv_data, "field 'mLvData'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same five fields that bind assigned.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mImvGift = null;
    target.mImvExplain = null;
    target.mLvData = null;
  }
}
