/*
 * Connects TabNimFragment's view fields and its onClick handler to the inflated layout through
 * ButterKnife. bind looks up each required id in source, casts it into the matching field, and
 * attaches debounced click listeners to three views. All three listeners forward to
 * target.onClick. unbind clears the nine fields again. bind needs the layout to exist already, and
 * unbind belongs where the view is torn down.
 */
package com.renremex.catering.ui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.SideIndexBar;
import com.renremex.ui.widget.QMUITabSegment;

public class TabNimFragment$$ViewBinder<T extends TabNimFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so every id here must exist in the
   * inflated layout. The description string only names the field or method in that failure
   * message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    // The add icon is both stored in a field and made clickable, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.iv_common_top_add, "field 'mIvCommonTopAdd' and method 'onClick'");
    target.mIvCommonTopAdd = finder.castView(view, R.id.iv_common_top_add, "field 'mIvCommonTopAdd'");
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabSegment'");
    target.mTabSegment = finder.castView(view, R.id.tabs, "field 'mTabSegment'");
    view = finder.findRequiredView(source, R.id.lv_team, "field 'mLvTeam'");
    target.mLvTeam = finder.castView(view, R.id.lv_team, "field 'mLvTeam'");
    view = finder.findRequiredView(source, R.id.lv_contacts, "field 'mLvContact'");
    target.mLvContact = finder.castView(view, R.id.lv_contacts, "field 'mLvContact'");
    view = finder.findRequiredView(source, R.id.layout_team, "field 'mLayoutTeam'");
    target.mLayoutTeam = finder.castView(view, R.id.layout_team, "field 'mLayoutTeam'");
    view = finder.findRequiredView(source, R.id.side_index_bar, "field 'mSideIndexBar'");
    target.mSideIndexBar = finder.castView(view, R.id.side_index_bar, "field 'mSideIndexBar'");
    view = finder.findRequiredView(source, R.id.tv_dialog_text, "field 'mTvDialogText'");
    target.mTvDialogText = finder.castView(view, R.id.tv_dialog_text, "field 'mTvDialogText'");
    view = finder.findRequiredView(source, R.id.layout_contact, "field 'mLayoutContact'");
    target.mLayoutContact = finder.castView(view, R.id.layout_contact, "field 'mLayoutContact'");
    // layout_organizational and tv_work_all_read have no field; they are only looked up so they
    // can receive the click listener.
    view = finder.findRequiredView(source, R.id.layout_organizational, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_all_read, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the nine fields are reset to null; the listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mTvCommonTopTitle = null;
    target.mIvCommonTopAdd = null;
    target.mTabSegment = null;
    target.mLvTeam = null;
    target.mLvContact = null;
    target.mLayoutTeam = null;
    target.mSideIndexBar = null;
    target.mTvDialogText = null;
    target.mLayoutContact = null;
  }
}
