/*
 * Connects the add-member screen's views to a TeamAddMemberActivity: bind looks up six views by
 * resource id and stores each in the matching field of the target. It also gives the back icon,
 * title, finish button and add button a click listener that forwards to target.onClick. unbind
 * clears the same six fields.
 */
package com.renremex.catering.ui.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class TeamAddMemberActivity$$ViewBinder<T extends TeamAddMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so an id missing from the layout makes bind fail instead of leaving the
    // field null; the quoted text names the field and method that needed it.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // reaches onClick only once.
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
    view = finder.findRequiredView(source, R.id.bt_common_top_finish, "field 'mBtCommonTopFinish' and method 'onClick'");
    target.mBtCommonTopFinish = finder.castView(view, R.id.bt_common_top_finish, "field 'mBtCommonTopFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone field gets no listener here; its text is read when bt_add is clicked.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.bt_add, "field 'mBtAdd' and method 'onClick'");
    target.mBtAdd = finder.castView(view, R.id.bt_add, "field 'mBtAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is only stored; its child-click handling is set up by the activity's itemClick.
    view = finder.findRequiredView(source, R.id.elv_data, "field 'mElvData'");
    target.mElvData = finder.castView(view, R.id.elv_data, "field 'mElvData'");
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mBtCommonTopFinish = null;
    target.mEtPhone = null;
    target.mBtAdd = null;
    target.mElvData = null;
  }
}
