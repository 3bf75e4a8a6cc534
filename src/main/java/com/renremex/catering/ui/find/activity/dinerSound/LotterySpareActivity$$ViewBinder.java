/*
 * Connects LotterySpareActivity's three view fields to the views in its layout and sends taps on
 * the back arrow and the title to its onViewClicked. bind looks each view up by id, casts it into
 * the field and, for the two clickable views, attaches a debouncing click listener; the grid gets
 * no listener here. unbind nulls the same three fields, so they no longer point at views.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class LotterySpareActivity$$ViewBinder<T extends com.renremex.catering.ui.find.activity.dinerSound.LotterySpareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so ids here and in the layout must stay in step.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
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
    view = finder.findRequiredView(source, R.id.gv_prize, "field 'mGvPrize'");
    target.mGvPrize = finder.castView(view, R.id.gv_prize, "field 'mGvPrize'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mGvPrize = null;
  }
}
