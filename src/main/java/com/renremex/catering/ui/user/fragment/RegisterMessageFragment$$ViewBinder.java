/*
 * Wires RegisterMessageFragment's four text fields and its next button to views in the inflated
 * layout, and attaches a click listener that forwards to the fragment's onViewClicked. bind runs
 * when ButterKnife.bind is called from the fragment's onCreateView, and unbind clears the same
 * five fields when ButterKnife.unbind is called from onDestroyView.
 */
package com.renremex.catering.ui.user.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class RegisterMessageFragment$$ViewBinder<T extends RegisterMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes the finder fail, and the quoted text names
    // the field in that failure message.
    view = finder.findRequiredView(source, R.id.edittext_register_phonenumber, "field 'mEtRegisterPhone'");
    target.mEtRegisterPhone = finder.castView(view, R.id.edittext_register_phonenumber, "field 'mEtRegisterPhone'");
    view = finder.findRequiredView(source, R.id.edittext_register_password, "field 'mEtRegisterPassword'");
    target.mEtRegisterPassword = finder.castView(view, R.id.edittext_register_password, "field 'mEtRegisterPassword'");
    view = finder.findRequiredView(source, R.id.edittext_registered_confirm, "field 'mEtRegisteredConfirm'");
    target.mEtRegisteredConfirm = finder.castView(view, R.id.edittext_registered_confirm, "field 'mEtRegisteredConfirm'");
    view = finder.findRequiredView(source, R.id.edittext_register_nickname, "field 'mEtRegisterNickName'");
    target.mEtRegisterNickName = finder.castView(view, R.id.edittext_register_nickname, "field 'mEtRegisterNickName'");
    view = finder.findRequiredView(source, R.id.button_register_next, "field 'mBtRegisterNext' and method 'onViewClicked'");
    target.mBtRegisterNext = finder.castView(view, R.id.button_register_next, "field 'mBtRegisterNext'");
    // DebouncingOnClickListener ignores clicks that arrive too soon after an accepted one, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the destroyed view hierarchy, so the fragment must not touch
    // these fields again until the next bind.
    target.mEtRegisterPhone = null;
    target.mEtRegisterPassword = null;
    target.mEtRegisteredConfirm = null;
    target.mEtRegisterNickName = null;
    target.mBtRegisterNext = null;
  }
}
