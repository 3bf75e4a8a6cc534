/*
 * Binds the layout_content LinearLayout to OrderSystemAccountActivity.mLayoutContent and clears it
 * on unbind; no click handlers are attached.
 */
package com.renremex.catering.ui.setting.activity.thirdPartySystem;

import android.view.View;

import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;

public class OrderSystemAccountActivity$$ViewBinder<T extends OrderSystemAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
  }

  @Override
  public void unbind(T target) {
    target.mLayoutContent = null;
  }
}
