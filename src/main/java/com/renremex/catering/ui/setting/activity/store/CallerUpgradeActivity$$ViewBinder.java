/*
 * Connects five views of the upgrade screen to the activity's fields and detaches them again. bind
 * looks up each view by id and fails with the quoted field description if one is absent. It casts
 * the view into its field and sends clicks on the back icon, the title and the upgrade button to
 * onViewClicked. unbind clears all five fields.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class CallerUpgradeActivity$$ViewBinder<T extends CallerUpgradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The three listeners all call onViewClicked, which tells the views apart by id.
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_upgrade, "field 'mBtUpgrade' and method 'onViewClicked'");
    target.mBtUpgrade = finder.castView(view, R.id.bt_upgrade, "field 'mBtUpgrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The count text and the grid only get their fields set; they get no click listener.
    view = finder.findRequiredView(source, R.id.tv_upgrade_count, "field 'mTvUpgradeCount'");
    target.mTvUpgradeCount = finder.castView(view, R.id.tv_upgrade_count, "field 'mTvUpgradeCount'");
    view = finder.findRequiredView(source, R.id.gv_data, "field 'mGvTable'");
    target.mGvTable = finder.castView(view, R.id.gv_data, "field 'mGvTable'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after unbinding keeps the activity from holding on to views that are no
    // longer shown.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mBtUpgrade = null;
    target.mTvUpgradeCount = null;
    target.mGvTable = null;
  }
}
