/*
 * Connects the nickname-and-password editing screen's views to ModifyUserMessageActivity's fields
 * and sends clicks to its single onClick handler. bind looks up each view by id in source, casts
 * it to the field's type and stores it on target. The back arrow, the title and the reset button
 * also get a click listener that forwards to onClick. unbind clears every field that bind set, so
 * after it those fields are null until bind runs again.
 */
package com.renremex.catering.ui.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;

public class ModifyUserMessageActivity$$ViewBinder<T extends com.renremex.catering.ui.user.activity.ModifyUserMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this view, and is used in the
    // error raised when the id is not found in source.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so a
    // quick double tap on back reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The three password inputs and the nickname input get no listeners; their text is only read
    // when reset is clicked.
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'mEtOldPassword'");
    target.mEtOldPassword = finder.castView(view, R.id.et_old_password, "field 'mEtOldPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'mEtNewPassword'");
    target.mEtNewPassword = finder.castView(view, R.id.et_new_password, "field 'mEtNewPassword'");
    view = finder.findRequiredView(source, R.id.et_again_new_password, "field 'mEtAgainNewPassword'");
    target.mEtAgainNewPassword = finder.castView(view, R.id.et_again_new_password, "field 'mEtAgainNewPassword'");
    // Both form layouts are bound so that onCreate can make the one matching the chosen mode
    // visible.
    view = finder.findRequiredView(source, R.id.layout_modify_password, "field 'mLayoutModifyPassword'");
    target.mLayoutModifyPassword = finder.castView(view, R.id.layout_modify_password, "field 'mLayoutModifyPassword'");
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'mEtNickName'");
    target.mEtNickName = finder.castView(view, R.id.et_nick_name, "field 'mEtNickName'");
    view = finder.findRequiredView(source, R.id.layout_modify_name, "field 'mLayoutModifyName'");
    target.mLayoutModifyName = finder.castView(view, R.id.layout_modify_name, "field 'mLayoutModifyName'");
    view = finder.findRequiredView(source, R.id.bt_reset, "field 'mBtReset' and method 'onClick'");
    target.mBtReset = finder.castView(view, R.id.bt_reset, "field 'mBtReset'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears the same nine fields that bind assigned.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mEtOldPassword = null;
    target.mEtNewPassword = null;
    target.mEtAgainNewPassword = null;
    target.mLayoutModifyPassword = null;
    target.mEtNickName = null;
    target.mLayoutModifyName = null;
    target.mBtReset = null;
  }
}
