/*
 * Attaches eight views of the modify-history layout to the activity's fields. The back icon, the
 * title and the confirm button are connected to the shared onClick, whose switch on view id tells
 * them apart. Each listener drops a rapid repeat tap, so a double tap counts once. Every lookup is
 * required, so a missing id fails at bind time with the quoted description, and unbind nulls all
 * eight fields.
 */
package com.renremex.catering.ui.find.activity.smile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class SmileModifyHistoryCardActivity$$ViewBinder<T extends SmileModifyHistoryCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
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
    // The two input fields and the two containers get no listeners here. The activity shows one
    // container or the other and watches the card field itself.
    target.mEtCard = finder.castView(finder.findRequiredView(source, R.id.et_card, "field 'mEtCard'"), R.id.et_card, "field 'mEtCard'");
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mLlModify = finder.castView(finder.findRequiredView(source, R.id.ll_modify, "field 'mLlModify'"), R.id.ll_modify, "field 'mLlModify'");
    target.mEtSettingMessage = finder.castView(finder.findRequiredView(source, R.id.et_setting_message, "field 'mEtSettingMessage'"), R.id.et_setting_message, "field 'mEtSettingMessage'");
    // The local view variable is reused so the confirm button gets both its field and its click
    // listener from one lookup.
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'mBtConfirm' and method 'onClick'");
    target.mBtConfirm = finder.castView(view, R.id.bt_confirm, "field 'mBtConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlRemark = finder.castView(finder.findRequiredView(source, R.id.ll_remark, "field 'mLlRemark'"), R.id.ll_remark, "field 'mLlRemark'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mEtCard = null;
    target.mTvName = null;
    target.mLlModify = null;
    target.mEtSettingMessage = null;
    target.mBtConfirm = null;
    target.mLlRemark = null;
  }
}
