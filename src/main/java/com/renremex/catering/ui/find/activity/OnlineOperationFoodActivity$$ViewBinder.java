/*
 * Wires the activity's views into its fields and routes clicks from five of them into one handler.
 * bind looks up each view by resource id in the source, casts it to the field's declared type and
 * stores it on the target. For the back arrow, the title, the store name, the dropdown icon and
 * the food-operation layout, it also attaches a click listener that calls target.onViewClicked.
 * unbind clears the same fourteen fields.
 */
package com.renremex.catering.ui.find.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.CustomKeyboard;

/**
 * Generic over the activity type, so T only needs the fields assigned below and an
 * onViewClicked(View) method.
 */
public class OnlineOperationFoodActivity$$ViewBinder<T extends com.renremex.catering.ui.find.activity.OnlineOperationFoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target, not view, so
    // reassigning view later does not change which handler runs.
    View view;
    // findRequiredView throws when the id is missing from the source, and the quoted description
    // names the field in that error, so every view bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'mLvSearchResult'");
    // castView checks the view's type, so a layout that declares this id as something other than a
    // ListView fails here rather than later inside the activity.
    target.mLvSearchResult = (ListView) finder.castView(view, R.id.lv_search_result, "field 'mLvSearchResult'");
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = (ImageView) finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a quick double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five click listeners call the same method; the activity tells them apart by
        // clickedView.getId().
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = (TextView) finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_common_top_checkbox, "field 'mIvCheckbox'");
    target.mIvCheckbox = (CheckBox) finder.castView(view, R.id.iv_common_top_checkbox, "field 'mIvCheckbox'");
    view = finder.findRequiredView(source, R.id.tv_table_name, "field 'mTvTableName'");
    target.mTvTableName = (TextView) finder.castView(view, R.id.tv_table_name, "field 'mTvTableName'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'");
    target.mEtInput = (EditText) finder.castView(view, R.id.et_input, "field 'mEtInput'");
    view = finder.findRequiredView(source, R.id.keyboard, "field 'mKeyboard'");
    target.mKeyboard = (CustomKeyboard) finder.castView(view, R.id.keyboard, "field 'mKeyboard'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'mTvStoreName' and method 'onViewClicked'");
    target.mTvStoreName = (TextView) finder.castView(view, R.id.tv_store_name, "field 'mTvStoreName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_dropdown_icon, "field 'mImvDropdownIcon' and method 'onViewClicked'");
    target.mImvDropdownIcon = (ImageView) finder.castView(view, R.id.imv_dropdown_icon, "field 'mImvDropdownIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_operation_food_content, "field 'mTvOperationContent'");
    target.mTvOperationContent = (TextView) finder.castView(view, R.id.tv_operation_food_content, "field 'mTvOperationContent'");
    view = finder.findRequiredView(source, R.id.layout_operation_food, "field 'mLayoutFood' and method 'onViewClicked'");
    target.mLayoutFood = (LinearLayout) finder.castView(view, R.id.layout_operation_food, "field 'mLayoutFood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The mic layout gets no click listener here; the activity attaches its own touch listener to
    // it.
    view = finder.findRequiredView(source, R.id.layout_operation_mic, "field 'mLayoutMic'");
    target.mLayoutMic = (LinearLayout) finder.castView(view, R.id.layout_operation_mic, "field 'mLayoutMic'");
  }

  /**
   * Only the fields are cleared; listeners already set on the views stay attached to them.
   */
  @Override
  public void unbind(T target) {
    target.mLvSearchResult = null;
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mIvCheckbox = null;
    target.mTvTableName = null;
    target.mEtInput = null;
    target.mKeyboard = null;
    target.mTvStoreName = null;
    target.mImvDropdownIcon = null;
    target.mTvStatus = null;
    target.mTvTime = null;
    target.mTvOperationContent = null;
    target.mLayoutFood = null;
    target.mLayoutMic = null;
  }
}
