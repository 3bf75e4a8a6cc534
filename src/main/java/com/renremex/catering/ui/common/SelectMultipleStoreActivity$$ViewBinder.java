/*
 * Binds six views of SelectMultipleStoreActivity by id and wires its header clicks. bind looks up
 * each view in source, casts it to the target field's type and stores it in that field. The back
 * icon, title text and finish button each get a click listener that forwards the clicked view to
 * target.onViewClicked, so one switch on view id handles all three. unbind clears every field that
 * bind set, so bind must run before the activity reads these fields.
 */
package com.renremex.catering.ui.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.SideIndexBar;

/**
 * T is bound by type, so the activity and any subclass can use this binder.
 */
public class SelectMultipleStoreActivity$$ViewBinder<T extends SelectMultipleStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing view reports both in
    // its error.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mImvCommonTopBack' and method 'onViewClicked'");
    target.mImvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mImvCommonTopBack'");
    // DebouncingOnClickListener collapses rapid repeated clicks, so a double tap does not call
    // onViewClicked twice.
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
    view = finder.findRequiredView(source, R.id.bt_common_top_finish, "field 'mBtCommonTopFinish' and method 'onViewClicked'");
    target.mBtCommonTopFinish = finder.castView(view, R.id.bt_common_top_finish, "field 'mBtCommonTopFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, index bar and dialog text get no listener here, because the activity attaches its
    // own in initData and setLetters.
    view = finder.findRequiredView(source, R.id.lv_store, "field 'mLvStore'");
    target.mLvStore = finder.castView(view, R.id.lv_store, "field 'mLvStore'");
    view = finder.findRequiredView(source, R.id.side_index_bar, "field 'mSideIndexBar'");
    target.mSideIndexBar = finder.castView(view, R.id.side_index_bar, "field 'mSideIndexBar'");
    view = finder.findRequiredView(source, R.id.tv_dialog_text, "field 'mTvDialogText'");
    target.mTvDialogText = finder.castView(view, R.id.tv_dialog_text, "field 'mTvDialogText'");
  }

  /**
   * Nulls the six fields so the target no longer holds views; the click listeners stay set on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mImvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mBtCommonTopFinish = null;
    target.mLvStore = null;
    target.mSideIndexBar = null;
    target.mTvDialogText = null;
  }
}
