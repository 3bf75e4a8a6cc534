/*
 * Binds the contact picker's five views to the activity's fields by resource id. It also sends
 * clicks on the back arrow and title to the activity's single onClick. bind looks up each view
 * with findRequiredView, which fails with the given description if the id is absent from the
 * layout, then casts it to the field's type; unbind nulls the same five fields.
 */
package com.renremex.catering.ui.find.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.SideIndexBar;

public class SelectContactActivity$$ViewBinder<T extends SelectContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap on the arrow calls onClick once.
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
    // The list, letter bar and dialog text get no click handler here; the activity attaches its
    // own item and letter listeners after binding.
    view = finder.findRequiredView(source, R.id.lv_contacts, "field 'mLvContacts'");
    target.mLvContacts = finder.castView(view, R.id.lv_contacts, "field 'mLvContacts'");
    view = finder.findRequiredView(source, R.id.side_index_bar, "field 'mSideIndexBar'");
    target.mSideIndexBar = finder.castView(view, R.id.side_index_bar, "field 'mSideIndexBar'");
    view = finder.findRequiredView(source, R.id.text_dialog, "field 'mTextDialog'");
    target.mTextDialog = finder.castView(view, R.id.text_dialog, "field 'mTextDialog'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views once the screen is torn
    // down.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mLvContacts = null;
    target.mSideIndexBar = null;
    target.mTextDialog = null;
  }
}
