/*
 * Binds the pull-to-refresh grid in the table-evaluation layout to its field in the fragment,
 * failing through findRequiredView if the layout has no such id.
 */
package com.renremex.catering.ui.talk.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshGridView;

public class PageEvaluateTableStatusFragment$$ViewBinder<T extends PageEvaluateTableStatusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_table, "field 'mPullToRefreshGridView'");
    target.mPullToRefreshGridView = finder.castView(view, R.id.gv_table, "field 'mPullToRefreshGridView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the destroyed view tree be released.
    target.mPullToRefreshGridView = null;
  }
}
