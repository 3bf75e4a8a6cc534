/*
 * Binds the gift mall screen's four views from the layout source into the activity's fields
 * through ButterKnife's finder. Clicks on the back icon, the title and the top-right button all go
 * to the activity's single onViewClicked, which tells them apart by view id. bind must run after
 * the layout is set, because findRequiredView throws when an id is not found. unbind clears the
 * same four fields so the activity holds no view references afterwards.
 */
package com.renremex.catering.ui.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class GiftShoppingMallActivity$$ViewBinder<T extends GiftShoppingMallActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error message if the view is missing.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs onViewClicked once.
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
    view = finder.findRequiredView(source, R.id.bt_common_top_finish, "field 'mBtMyGift' and method 'onViewClicked'");
    target.mBtMyGift = finder.castView(view, R.id.bt_common_top_finish, "field 'mBtMyGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The content container gets no listener; the activity uses it as the parent that the web view
    // is added to.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mBtMyGift = null;
    target.mLayoutContent = null;
  }
}
