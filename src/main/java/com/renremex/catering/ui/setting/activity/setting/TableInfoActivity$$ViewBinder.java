/*
 * Connects the table-info screen's views to the activity. bind finds each required view by id in
 * the source and casts it into the matching field on the target. For most views it also attaches a
 * debounced listener that forwards to the activity's single onClick method, which then picks its
 * action by view id. unbind sets every field that bind assigned back to null, so the activity
 * keeps no view references once it runs. bind needs the layout to be inflated already, because
 * every lookup here is required.
 */
package com.renremex.catering.ui.setting.activity.setting;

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
 * Accepts any TableInfoActivity subtype and writes straight into its fields, which have no access
 * modifier, so this class has to stay in the activity's package.
 */
public class TableInfoActivity$$ViewBinder<T extends TableInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description that names the field and/or method. The finder uses that text
   * in its error when the id is missing from the source. The steps are independent of each other,
   * so their order carries no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The looked-up view is kept in a local so the listener goes onto the same instance that was
    // just cast into the field.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // ButterKnife's debouncing listener drops a repeat click until the main thread re-enables
    // clicks. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_call_less, "field 'mBtCallLess' and method 'onClick'");
    target.mBtCallLess = finder.castView(view, R.id.bt_call_less, "field 'mBtCallLess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The name box has a field but no click handler. Its lookup result is cast inline instead of
    // being kept in the shared local.
    target.mEtCallName = finder.castView((View) finder.findRequiredView(source, R.id.et_call_name, "field 'mEtCallName'"), R.id.et_call_name, "field 'mEtCallName'");
    view = finder.findRequiredView(source, R.id.bt_call_plus, "field 'mBtCallPlus' and method 'onClick'");
    target.mBtCallPlus = finder.castView(view, R.id.bt_call_plus, "field 'mBtCallPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'mBtCancel' and method 'onClick'");
    target.mBtCancel = finder.castView(view, R.id.bt_cancel, "field 'mBtCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_delete, "field 'mBtDelete' and method 'onClick'");
    target.mBtDelete = finder.castView(view, R.id.bt_delete, "field 'mBtDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_modify, "field 'mBtModify' and method 'onClick'");
    target.mBtModify = finder.castView(view, R.id.bt_modify, "field 'mBtModify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_scanning, "field 'mBtScanning' and method 'onClick'");
    target.mBtScanning = finder.castView(view, R.id.bt_scanning, "field 'mBtScanning'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_press_key, "field 'mBtPressKey' and method 'onClick'");
    target.mBtPressKey = finder.castView(view, R.id.bt_press_key, "field 'mBtPressKey'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_virtual_scanning, "field 'mBtVirtualScanning' and method 'onClick'");
    target.mBtVirtualScanning = finder.castView(view, R.id.bt_virtual_scanning, "field 'mBtVirtualScanning'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_register_virtual, "field 'mBtRegisterVirtual' and method 'onClick'");
    target.mBtRegisterVirtual = finder.castView(view, R.id.bt_register_virtual, "field 'mBtRegisterVirtual'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // This is a label, yet it gets a click listener like the buttons do. What a tap does is
    // decided in the activity's onClick.
    view = finder.findRequiredView(source, R.id.tv_device_type, "field 'mTvDeviceType' and method 'onClick'");
    target.mTvDeviceType = finder.castView(view, R.id.tv_device_type, "field 'mTvDeviceType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These are display-only labels with no listener. The activity fills in their text.
    target.mTvGroup = finder.castView((View) finder.findRequiredView(source, R.id.tv_group, "field 'mTvGroup'"), R.id.tv_group, "field 'mTvGroup'");
    target.mTvRegion = finder.castView((View) finder.findRequiredView(source, R.id.tv_region, "field 'mTvRegion'"), R.id.tv_region, "field 'mTvRegion'");
    view = finder.findRequiredView(source, R.id.ll_group, "field 'mLlGroup' and method 'onClick'");
    target.mLlGroup = finder.castView(view, R.id.ll_group, "field 'mLlGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_region, "field 'mLlRegion' and method 'onClick'");
    target.mLlRegion = finder.castView(view, R.id.ll_region, "field 'mLlRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These three containers are only shown or hidden by the activity, so they are bound without
    // listeners.
    target.mLlModify = finder.castView((View) finder.findRequiredView(source, R.id.layout_modify, "field 'mLlModify'"), R.id.layout_modify, "field 'mLlModify'");
    target.mLlAdd = finder.castView((View) finder.findRequiredView(source, R.id.layout_add, "field 'mLlAdd'"), R.id.layout_add, "field 'mLlAdd'");
    target.mLlDeviceType = finder.castView((View) finder.findRequiredView(source, R.id.view_device_type, "field 'mLlDeviceType'"), R.id.view_device_type, "field 'mLlDeviceType'");
    // This button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_link_qr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls the same twenty fields that bind assigned. It does not remove listeners; they stay on
   * the views.
   */
  @Override public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mBtCallLess = null;
    target.mEtCallName = null;
    target.mBtCallPlus = null;
    target.mBtCancel = null;
    target.mBtDelete = null;
    target.mBtModify = null;
    target.mBtScanning = null;
    target.mBtPressKey = null;
    target.mBtVirtualScanning = null;
    target.mBtRegisterVirtual = null;
    target.mTvDeviceType = null;
    target.mTvGroup = null;
    target.mTvRegion = null;
    target.mLlGroup = null;
    target.mLlRegion = null;
    target.mLlModify = null;
    target.mLlAdd = null;
    target.mLlDeviceType = null;
  }
}
