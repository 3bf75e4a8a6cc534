/*
 * Connects the picture preview screen's views to the target activity. bind finds each required
 * view by id in the source, casts it and stores it in the matching field. For the back icon, the
 * title and the send button, bind also installs a click listener that forwards to onViewClicked.
 * unbind clears the same five fields. The activity calls ButterKnife.bind right after
 * setContentView, so the fields are set before anything else in onCreate reads them.
 */
package com.renremex.catering.ui.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class ReportPicturePreviewActivity$$ViewBinder<T extends ReportPicturePreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent from the source, findRequiredView reports a missing view, and the quoted
    // text names the field and method that needed it.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debouncing listener filters out rapid repeated clicks, so a quick double tap does not
    // reach onViewClicked twice.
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
    view = finder.findRequiredView(source, R.id.bt_common_top_finish, "field 'mBtSend' and method 'onViewClicked'");
    target.mBtSend = finder.castView(view, R.id.bt_common_top_finish, "field 'mBtSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager and the page label get no listener here, because the activity attaches its own
    // page-change listener.
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    target.mTvPageNumber = finder.castView(finder.findRequiredView(source, R.id.tv_page_number, "field 'mTvPageNumber'"), R.id.tv_page_number, "field 'mTvPageNumber'");
  }

  @Override public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mBtSend = null;
    target.mViewPager = null;
    target.mTvPageNumber = null;
  }
}
