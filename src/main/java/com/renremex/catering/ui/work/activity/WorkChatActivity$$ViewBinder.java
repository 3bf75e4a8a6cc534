/*
 * Wires the chat screen's views into the activity's fields by resource id, and routes clicks on
 * the four header views to the activity's single onViewClicked handler. bind looks up each id with
 * findRequiredView, which fails at once if the layout lacks it. It then casts the view to the
 * field's type and, for the header views, attaches a click listener. unbind clears the same eight
 * fields. bind has to run after the content view is set, which WorkChatActivity.onCreate does
 * through ButterKnife.bind.
 */
package com.renremex.catering.ui.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.input.InputLayout;
import com.renremex.ui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

public class WorkChatActivity$$ViewBinder<T extends WorkChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings are only used in the error message when a view is missing or has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_chat, "field 'mLvChat'");
    target.mLvChat = finder.castView(view, R.id.lv_chat, "field 'mLvChat'");
    view = finder.findRequiredView(source, R.id.ek_bar, "field 'mInputLayout'");
    target.mInputLayout = finder.castView(view, R.id.ek_bar, "field 'mInputLayout'");
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener suppresses clicks that arrive right after another one, so a quick
    // double tap does not fire onViewClicked twice.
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
    view = finder.findRequiredView(source, R.id.iv_common_top_customer_service, "field 'mIvCustomerService' and method 'onViewClicked'");
    target.mIvCustomerService = finder.castView(view, R.id.iv_common_top_customer_service, "field 'mIvCustomerService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_common_top_more, "field 'mIvCommonTopMore' and method 'onViewClicked'");
    target.mIvCommonTopMore = finder.castView(view, R.id.iv_common_top_more, "field 'mIvCommonTopMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'mPullRefreshLayout'");
    target.mPullRefreshLayout = finder.castView(view, R.id.pull_to_refresh, "field 'mPullRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_report, "field 'mTrendLayout'");
    target.mTrendLayout = finder.castView(view, R.id.layout_report, "field 'mTrendLayout'");
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mLvChat = null;
    target.mInputLayout = null;
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mIvCustomerService = null;
    target.mIvCommonTopMore = null;
    target.mPullRefreshLayout = null;
    target.mTrendLayout = null;
  }
}
