/*
 * Connects WatchReportActivity to its layout. bind looks up the back icon, the title and the
 * content layout in source, casts each into the target's matching field, and sends clicks on the
 * icon and the title to onViewClicked. unbind sets all three fields back to null.
 */
package com.renremex.catering.ui.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

// Generated code from Butter Knife. Do not modify!
public class WatchReportActivity$$ViewBinder<T extends com.renremex.catering.ui.work.activity.WatchReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails, naming the quoted field, when its id is missing from source, so
    // binding stops at the first absent view.
    view = (View) finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = (ImageView) finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    // The title gets the same forwarding listener as the back icon, so tapping either reaches
    // onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = (TextView) finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    // The content layout gets no listener; showReport later adds the report view into it.
    view = (View) finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = (LinearLayout) finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
  }

  @Override public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mContentLayout = null;
  }
}
