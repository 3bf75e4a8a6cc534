/*
 * Finds the search screen's keyword box, cancel label and result list in the source by id and
 * casts each into the matching field of the activity. Cancel taps are sent to the activity's
 * onViewClicked, and unbind clears the same three fields so the activity drops its view
 * references.
 */
package com.renremex.catering.ui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_keyword, "field 'mEtKeyword'");
    target.mEtKeyword = finder.castView(view, R.id.et_keyword, "field 'mEtKeyword'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    // The debouncing listener drops a tap that follows another too closely, so one quick double
    // tap closes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_data, "field 'mLvData'");
    target.mLvData = finder.castView(view, R.id.lv_data, "field 'mLvData'");
  }

  @Override
  public void unbind(T target) {
    target.mEtKeyword = null;
    target.mTvCancel = null;
    target.mLvData = null;
  }
}
