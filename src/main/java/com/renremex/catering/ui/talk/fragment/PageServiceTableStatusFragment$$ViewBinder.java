/*
 * Connects the service table status fragment's single pull-to-refresh grid field to the view with
 * id gv_table, and clears it in unbind. findRequiredView throws if that id is missing from the
 * fragment's layout.
 */
package com.renremex.catering.ui.talk.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshGridView;

public class PageServiceTableStatusFragment$$ViewBinder<T extends PageServiceTableStatusFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_table, "field 'mPullToRefreshGridView'");
    target.mPullToRefreshGridView = finder.castView(view, R.id.gv_table, "field 'mPullToRefreshGridView'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshGridView = null;
  }
}
