/*
 * Connects LotteryDrawActivity's view fields to the views of its layout and wires its three
 * top-bar clicks. bind looks up each id in the source through the finder, casts the view to the
 * field's type and stores it on the target. unbind clears the same eighteen fields. bind needs the
 * layout to be in place already, and the fields are null before bind and after unbind.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

/**
 * T is limited to LotteryDrawActivity or a subclass so that the activity's package-private fields
 * can be written directly.
 */
public class LotteryDrawActivity$$ViewBinder<T extends LotteryDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup; only the cast result is kept on the target.
    View view;
    // findRequiredView fails with an error naming this description when the id is missing from the
    // source, so a layout without the back button stops binding here rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap does not run onViewClicked twice; the clicked view is passed on so the handler
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title shares onViewClicked with the back button, which treats both the same way.
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_common_top_add, "field 'mIvCommonTopAdd' and method 'onViewClicked'");
    target.mIvCommonTopAdd = finder.castView(view, R.id.iv_common_top_add, "field 'mIvCommonTopAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on views are only assigned, with no listener attached.
    view = finder.findRequiredView(source, R.id.gv_prize, "field 'mGvPrize'");
    target.mGvPrize = finder.castView(view, R.id.gv_prize, "field 'mGvPrize'");
    view = finder.findRequiredView(source, R.id.layout_option_list, "field 'mLayoutOptionList'");
    target.mLayoutOptionList = finder.castView(view, R.id.layout_option_list, "field 'mLayoutOptionList'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.et_probability, "field 'mEtProbability'");
    target.mEtProbability = finder.castView(view, R.id.et_probability, "field 'mEtProbability'");
    view = finder.findRequiredView(source, R.id.et_count, "field 'mEtCount'");
    target.mEtCount = finder.castView(view, R.id.et_count, "field 'mEtCount'");
    view = finder.findRequiredView(source, R.id.et_describe, "field 'mEtDescribe'");
    target.mEtDescribe = finder.castView(view, R.id.et_describe, "field 'mEtDescribe'");
    view = finder.findRequiredView(source, R.id.rg_valid_group, "field 'mRgValidGroup'");
    target.mRgValidGroup = finder.castView(view, R.id.rg_valid_group, "field 'mRgValidGroup'");
    view = finder.findRequiredView(source, R.id.rb_valid_day, "field 'mRbValidDay'");
    target.mRbValidDay = finder.castView(view, R.id.rb_valid_day, "field 'mRbValidDay'");
    view = finder.findRequiredView(source, R.id.rb_valid_month, "field 'mRbValidMonth'");
    target.mRbValidMonth = finder.castView(view, R.id.rb_valid_month, "field 'mRbValidMonth'");
    view = finder.findRequiredView(source, R.id.rb_valid_custom, "field 'mRbValidCustom'");
    target.mRbValidCustom = finder.castView(view, R.id.rb_valid_custom, "field 'mRbValidCustom'");
    view = finder.findRequiredView(source, R.id.tv_surplus, "field 'mTvSurplus'");
    target.mTvSurplus = finder.castView(view, R.id.tv_surplus, "field 'mTvSurplus'");
    view = finder.findRequiredView(source, R.id.tv_custom_time, "field 'mTvCustomTime'");
    target.mTvCustomTime = finder.castView(view, R.id.tv_custom_time, "field 'mTvCustomTime'");
    // Delete and commit get no click listener here; the activity sets one each time it opens the
    // form.
    view = finder.findRequiredView(source, R.id.bt_delete, "field 'mBtDelete'");
    target.mBtDelete = finder.castView(view, R.id.bt_delete, "field 'mBtDelete'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit'");
    target.mBtCommit = finder.castView(view, R.id.bt_commit, "field 'mBtCommit'");
    view = finder.findRequiredView(source, R.id.layout_option_info, "field 'mLayoutOptionInfo'");
    target.mLayoutOptionInfo = finder.castView(view, R.id.layout_option_info, "field 'mLayoutOptionInfo'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the activity's references to the views; the click listeners set
    // in bind are not removed here.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mIvCommonTopAdd = null;
    target.mGvPrize = null;
    target.mLayoutOptionList = null;
    target.mEtContent = null;
    target.mEtProbability = null;
    target.mEtCount = null;
    target.mEtDescribe = null;
    target.mRgValidGroup = null;
    target.mRbValidDay = null;
    target.mRbValidMonth = null;
    target.mRbValidCustom = null;
    target.mTvSurplus = null;
    target.mTvCustomTime = null;
    target.mBtDelete = null;
    target.mBtCommit = null;
    target.mLayoutOptionInfo = null;
  }
}
