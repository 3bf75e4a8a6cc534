/*
 * Binds the activity's mLayoutContent field to the layout_content view on bind and sets it back to
 * null on unbind. ButterKnife reports the quoted field name if the view is missing.
 */
package com.renremex.catering.ui.im.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;

public class OrganizationalActivity$$ViewBinder<T extends com.renremex.catering.ui.im.activity.OrganizationalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
  }

  @Override
  public void unbind(T target) {
    target.mLayoutContent = null;
  }
}
