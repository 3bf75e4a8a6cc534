/*
 * Wires the dish editor's layout into DishInfoFragment. bind looks up each view by id and stores
 * it in the fragment's matching field. It also routes clicks on the back icon, the title and the
 * three buttons to the single onViewClicked handler. unbind clears those fields again. bind must
 * run before the fragment touches any of these fields, and they are null again after unbind.
 */
package com.renremex.catering.ui.setting.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class DishInfoFragment$$ViewBinder<T extends DishInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so every view
    // listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debounced listener drops a repeated tap that lands before the previous click has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text fields are only stored and get no click handler.
    target.mEtDishCode = finder.castView(finder.findRequiredView(source, R.id.et_dish_code, "field 'mEtDishCode'"), R.id.et_dish_code, "field 'mEtDishCode'");
    target.mEtDishName = finder.castView(finder.findRequiredView(source, R.id.et_dish_name, "field 'mEtDishName'"), R.id.et_dish_name, "field 'mEtDishName'");
    view = finder.findRequiredView(source, R.id.bt_delete, "field 'mBtDelete' and method 'onViewClicked'");
    target.mBtDelete = finder.castView(view, R.id.bt_delete, "field 'mBtDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = finder.castView(view, R.id.bt_commit, "field 'mBtCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_modify, "field 'mBtModify' and method 'onViewClicked'");
    target.mBtModify = finder.castView(view, R.id.bt_modify, "field 'mBtModify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the destroyed view hierarchy, so any
    // later use of them throws NullPointerException.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mEtDishCode = null;
    target.mEtDishName = null;
    target.mBtDelete = null;
    target.mBtCommit = null;
    target.mBtModify = null;
  }
}
