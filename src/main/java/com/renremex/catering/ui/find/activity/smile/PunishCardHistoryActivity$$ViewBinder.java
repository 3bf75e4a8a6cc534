/*
 * Copies three views from the inflated layout into the activity's fields. Clicks on the back icon
 * and on the title are routed to the activity's onViewClicked, which closes the screen. bind must
 * run after the layout is set, because each lookup is required and fails with the quoted
 * description if the id is absent. unbind clears the same three fields so the views are not held
 * after teardown.
 */
package com.renremex.catering.ui.find.activity.smile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class PunishCardHistoryActivity$$ViewBinder<T extends PunishCardHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener drops a second click fired in quick succession, so a double tap
    // calls onViewClicked once.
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
    // The list gets no listener here; the activity registers its own item listener in onCreate.
    target.mLvHistory = finder.castView(finder.findRequiredView(source, R.id.lv_history, "field 'mLvHistory'"), R.id.lv_history, "field 'mLvHistory'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mLvHistory = null;
  }
}
