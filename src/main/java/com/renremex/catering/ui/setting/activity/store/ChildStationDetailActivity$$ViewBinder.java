/*
 * Looks up the required content container by id on bind, failing with the quoted field description
 * if it is absent, stores it in mLayoutContent, and clears that field on unbind.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.view.View;

import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;

public class ChildStationDetailActivity$$ViewBinder<T extends ChildStationDetailActivity> implements ButterKnife.ViewBinder<T> {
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
