/*
 * Connects the views of SmileCardInputActivity's layout to its fields and click handler through
 * ButterKnife's ViewBinder contract. bind looks up each view by id in source, casts it to the
 * field's declared type and stores it on target. The back icon, title text, top finish button and
 * input-finish text also get a click listener that forwards to target.onClick, which tells them
 * apart by view id. unbind sets the same twelve fields back to null, so it pairs with an earlier
 * bind.
 */
package com.renremex.catering.ui.find.activity.smile;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class SmileCardInputActivity$$ViewBinder<T extends com.renremex.catering.ui.find.activity.smile.SmileCardInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id listed here must exist in activity_smile_card_input; the description text only
    // feeds that error message.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_employee_name, "field 'mTvEmployeeName'");
    target.mTvEmployeeName = finder.castView(view, R.id.tv_employee_name, "field 'mTvEmployeeName'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'mEtCardNumber'");
    target.mEtCardNumber = finder.castView(view, R.id.et_card_number, "field 'mEtCardNumber'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    // The top finish id is stored into mBtCommonTopHistory; the activity relabels this button as
    // the history button, and its onClick case opens the history screen.
    view = finder.findRequiredView(source, R.id.bt_common_top_finish, "field 'mBtCommonTopHistory' and method 'onClick'");
    target.mBtCommonTopHistory = finder.castView(view, R.id.bt_common_top_finish, "field 'mBtCommonTopHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'mTvRemind'");
    target.mTvRemind = finder.castView(view, R.id.tv_remind, "field 'mTvRemind'");
    view = finder.findRequiredView(source, R.id.tv_card_number, "field 'mTvCardNumber'");
    target.mTvCardNumber = finder.castView(view, R.id.tv_card_number, "field 'mTvCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_input_finish, "field 'mTvInputFinish' and method 'onClick'");
    target.mTvInputFinish = finder.castView(view, R.id.tv_input_finish, "field 'mTvInputFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_card, "field 'mLlCard'");
    target.mLlCard = finder.castView(view, R.id.ll_card, "field 'mLlCard'");
    view = finder.findRequiredView(source, R.id.ll_count, "field 'mLlCount'");
    target.mLlCount = finder.castView(view, R.id.ll_count, "field 'mLlCount'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mTvEmployeeName = null;
    target.mEtCardNumber = null;
    target.mTabLayout = null;
    target.mTvCount = null;
    target.mBtCommonTopHistory = null;
    target.mTvRemind = null;
    target.mTvCardNumber = null;
    target.mTvInputFinish = null;
    target.mLlCard = null;
    target.mLlCount = null;
  }
}
