/*
 * Connects the views of a TableRegisterActivity layout to that activity's fields and sends clicks
 * on six of them to the activity's single onClick method. bind looks up each required view by id,
 * casts it to the field's type and stores it on the target. unbind clears the same fields
 * afterwards. The activity's fields are only usable after bind has run, and the activity calls it
 * right after setting its content view.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

/**
 * Generic in T so that the binder also works for subclasses of the activity.
 */
public class TableRegisterActivity$$ViewBinder<T extends TableRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field and given its
    // listener before the next lookup replaces it.
    View view;
    // findRequiredView fails if the layout lacks this id. The description string names the field
    // and method, and only serves to make that failure message readable.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // ButterKnife's debouncing listener drops clicks that follow too quickly after one already
    // handled, then forwards the rest to the same onClick. A double tap on back or register
    // therefore acts once.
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
    view = finder.findRequiredView(source, R.id.bt_common_top_finish, "field 'mBtReset' and method 'onClick'");
    target.mBtReset = finder.castView(view, R.id.bt_common_top_finish, "field 'mBtReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views from here on are stored only and get no listener. Only back, title, reset, previous,
    // next and register forward clicks.
    view = finder.findRequiredView(source, R.id.tv_status_text, "field 'mTvStatusText'");
    target.mTvStatusText = finder.castView(view, R.id.tv_status_text, "field 'mTvStatusText'");
    view = finder.findRequiredView(source, R.id.imv_status_img, "field 'mImvStatusImg'");
    target.mImvStatusImg = finder.castView(view, R.id.imv_status_img, "field 'mImvStatusImg'");
    view = finder.findRequiredView(source, R.id.tv_call_name, "field 'mTvCallName'");
    target.mTvCallName = finder.castView(view, R.id.tv_call_name, "field 'mTvCallName'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'mLlInfo'");
    target.mLlInfo = finder.castView(view, R.id.ll_info, "field 'mLlInfo'");
    view = finder.findRequiredView(source, R.id.bt_previous, "field 'mBtPrevious' and method 'onClick'");
    target.mBtPrevious = finder.castView(view, R.id.bt_previous, "field 'mBtPrevious'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onClick'");
    target.mBtNext = finder.castView(view, R.id.bt_next, "field 'mBtNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_register, "field 'mBtRegister' and method 'onClick'");
    target.mBtRegister = finder.castView(view, R.id.bt_register, "field 'mBtRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_title, "field 'mViewTitle'");
    target.mViewTitle = finder.castView(view, R.id.view_title, "field 'mViewTitle'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'");
    target.mLlMain = finder.castView(view, R.id.ll_main, "field 'mLlMain'");
    view = finder.findRequiredView(source, R.id.ll_region, "field 'mLlRegion'");
    target.mLlRegion = finder.castView(view, R.id.ll_region, "field 'mLlRegion'");
    view = finder.findRequiredView(source, R.id.tv_group, "field 'mTvGroup'");
    target.mTvGroup = finder.castView(view, R.id.tv_group, "field 'mTvGroup'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'mTvRegion'");
    target.mTvRegion = finder.castView(view, R.id.tv_region, "field 'mTvRegion'");
  }

  @Override
  public void unbind(T target) {
    // Nulls all fifteen fields set in bind so the activity keeps no stale view references. The
    // click listeners stay on the views themselves.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mBtReset = null;
    target.mTvStatusText = null;
    target.mImvStatusImg = null;
    target.mTvCallName = null;
    target.mLlInfo = null;
    target.mBtPrevious = null;
    target.mBtNext = null;
    target.mBtRegister = null;
    target.mViewTitle = null;
    target.mLlMain = null;
    target.mLlRegion = null;
    target.mTvGroup = null;
    target.mTvRegion = null;
  }
}
