/*
 * Binds the activity's back icon, title text, web view and content layout from the inflated
 * source, and sends clicks on the icon and the title to the activity's onClick. unbind clears the
 * same four fields.
 */
package com.renremex.catering.ui.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class CommonWebviewActivity$$ViewBinder<T extends com.renremex.catering.ui.common.CommonWebviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this quoted description when the id is absent from the layout,
    // so a missing view fails here and not later as a null field.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debouncing listener ignores a click that comes right after the one before, so a fast
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The web view and content layout are only assigned and get no listener.
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.layout_content, "field 'mLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity stop holding its views after unbind.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mWebView = null;
    target.mLayout = null;
  }
}
