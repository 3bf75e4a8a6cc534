/*
 * Connects WatchPictureActivity to its layout. bind looks up the pager and the download icon in
 * source, casts each into the target's field, and sends download clicks to onViewClicked. unbind
 * clears both fields so the target no longer holds the views.
 */
package com.renremex.catering.ui.work.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

// Generated code from Butter Knife. Do not modify!
public class WatchPictureActivity$$ViewBinder<T extends com.renremex.catering.ui.work.activity.WatchPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from source, so a
    // layout without view_pager cannot be bound.
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.imv_download, "field 'mImvDownload' and method 'onViewClicked'");
    target.mImvDownload = (ImageView) finder.castView(view, R.id.imv_download, "field 'mImvDownload'");
    // The listener forwards each accepted click on the download icon to the target's
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mImvDownload = null;
  }
}
