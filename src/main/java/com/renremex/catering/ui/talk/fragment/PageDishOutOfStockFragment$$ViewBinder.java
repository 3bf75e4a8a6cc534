/*
 * Wires the out-of-stock dish page's layout into the fragment. Each view is looked up in the
 * layout and cast into its matching field. The dish-management link and both buttons get click
 * listeners that all call the fragment's single onViewClicked handler, which tells them apart by
 * view id. unbind clears every bound field again.
 */
package com.renremex.catering.ui.talk.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class PageDishOutOfStockFragment$$ViewBinder<T extends PageDishOutOfStockFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id; the quoted text only names the field in
    // that error message.
    view = finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'");
    target.mEtInput = finder.castView(view, R.id.et_input, "field 'mEtInput'");
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'mLvSearchResult'");
    target.mLvSearchResult = finder.castView(view, R.id.lv_search_result, "field 'mLvSearchResult'");
    view = finder.findRequiredView(source, R.id.tv_dish_manage, "field 'mTvDishManage' and method 'onViewClicked'");
    target.mTvDishManage = finder.castView(view, R.id.tv_dish_manage, "field 'mTvDishManage'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap cannot start the management screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_uncommitted, "field 'mGvUncommitted'");
    target.mGvUncommitted = finder.castView(view, R.id.gv_uncommitted, "field 'mGvUncommitted'");
    view = finder.findRequiredView(source, R.id.gv_outOfStock, "field 'mGvOutOfStock'");
    target.mGvOutOfStock = finder.castView(view, R.id.gv_outOfStock, "field 'mGvOutOfStock'");
    // Commit and cancel share the same handler as the management link, so adding a bound clickable
    // view means adding a case to onViewClicked.
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = finder.castView(view, R.id.bt_commit, "field 'mBtCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'mBtCancel' and method 'onViewClicked'");
    target.mBtCancel = finder.castView(view, R.id.bt_cancel, "field 'mBtCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the destroyed view tree, so any later
    // access to these views sees null.
    target.mEtInput = null;
    target.mLvSearchResult = null;
    target.mTvDishManage = null;
    target.mGvUncommitted = null;
    target.mGvOutOfStock = null;
    target.mBtCommit = null;
    target.mBtCancel = null;
  }
}
