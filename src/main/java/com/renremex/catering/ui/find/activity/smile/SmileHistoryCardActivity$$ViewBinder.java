/*
 * Wires four views of the smile history layout into the activity. Clicks on the back icon and on
 * the title go to its onClick through listeners that drop rapid repeat clicks. Every lookup is
 * required, so a layout lacking any of these ids fails at bind with the quoted description. unbind
 * nulls the four fields afterwards.
 */
package com.renremex.catering.ui.find.activity.smile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.RefreshLayoutView.RefreshLayout;

public class SmileHistoryCardActivity$$ViewBinder<T extends SmileHistoryCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // Both header listeners forward to the same onClick, which tells them apart by view id.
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
    target.mLvCard = finder.castView(finder.findRequiredView(source, R.id.lv_card, "field 'mLvCard'"), R.id.lv_card, "field 'mLvCard'");
    // castView converts the found view to the RefreshLayout field type, so the layout must use
    // that widget under this id or bind fails.
    target.mSwipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'"), R.id.swipe_refresh, "field 'mSwipeRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mLvCard = null;
    target.mSwipeRefresh = null;
  }
}
