/*
 * Binds the views of the smile-card supplement screen to the activity's fields through ButterKnife
 * and later releases them. bind looks up each view by id in the source, casts it and stores it on
 * the target. For four of the views it also sets a click listener that forwards to the target's
 * single onClick method. unbind nulls the same fourteen fields.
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

/**
 * The type parameter lets the same binder fill any subclass of the activity, because it only
 * touches fields the activity declares.
 */
public class SmileCardSupplementInputActivity$$ViewBinder<T extends com.renremex.catering.ui.find.activity.smile.SmileCardSupplementInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that includes the quoted description when the id is
    // missing from the inflated layout, so each id bound here must exist in the layout the
    // activity sets.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives while an earlier
    // click is still being handled. Every forwarded view calls the same onClick, which tells the
    // views apart by id.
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
    view = finder.findRequiredView(source, R.id.tv_section, "field 'mTvSection'");
    target.mTvSection = finder.castView(view, R.id.tv_section, "field 'mTvSection'");
    view = finder.findRequiredView(source, R.id.ll_section, "field 'mLlSection'");
    target.mLlSection = finder.castView(view, R.id.ll_section, "field 'mLlSection'");
    // The field is named for history but is bound to bt_common_top_finish. The activity's onClick
    // switches on that id when it opens the history screen.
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
   * Clears every field set in bind so the activity no longer holds references to its views after
   * unbinding. Click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mTvEmployeeName = null;
    target.mEtCardNumber = null;
    target.mTabLayout = null;
    target.mTvCount = null;
    target.mTvSection = null;
    target.mLlSection = null;
    target.mBtCommonTopHistory = null;
    target.mTvRemind = null;
    target.mTvCardNumber = null;
    target.mTvInputFinish = null;
    target.mLlCard = null;
    target.mLlCount = null;
  }
}
