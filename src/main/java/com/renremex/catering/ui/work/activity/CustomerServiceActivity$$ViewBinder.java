/*
 * Wires the chat screen's layout views into the activity. bind looks up each required view by id
 * and casts it into the matching field of the target. It gives the back icon, title and call icon
 * a debouncing click listener that forwards to onViewClicked. unbind clears the five view fields
 * so the activity no longer holds them, while the click listeners set in bind stay on the views.
 */
package com.renremex.catering.ui.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.input.InputLayout;
import com.renremex.ui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

public class CustomerServiceActivity$$ViewBinder<T extends CustomerServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with the quoted description if the id is absent from the
    // inflated layout, so every id used here must exist in that layout.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLvChat = finder.castView(finder.<View>findRequiredView(source, R.id.lv_chat, "field 'mLvChat'"), R.id.lv_chat, "field 'mLvChat'");
    target.mPullRefreshLayout = finder.castView(finder.<View>findRequiredView(source, R.id.pull_to_refresh, "field 'mPullRefreshLayout'"), R.id.pull_to_refresh, "field 'mPullRefreshLayout'");
    target.mInputLayout = finder.castView(finder.<View>findRequiredView(source, R.id.ek_bar, "field 'mInputLayout'"), R.id.ek_bar, "field 'mInputLayout'");
    // The call icon is looked up only to attach its click listener; no field holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_call_up, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mLvChat = null;
    target.mPullRefreshLayout = null;
    target.mInputLayout = null;
  }
}
