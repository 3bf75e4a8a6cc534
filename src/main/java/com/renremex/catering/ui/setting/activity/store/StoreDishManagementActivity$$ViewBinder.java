/*
 * Binds the layout_content view of a StoreDishManagementActivity into its mLayoutContent field
 * when bind runs, failing if that view is absent from the layout, and clears the field again in
 * unbind so the activity stops holding the view.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;

public class StoreDishManagementActivity$$ViewBinder<T extends com.renremex.catering.ui.setting.activity.store.StoreDishManagementActivity> implements ButterKnife.ViewBinder<T> {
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
