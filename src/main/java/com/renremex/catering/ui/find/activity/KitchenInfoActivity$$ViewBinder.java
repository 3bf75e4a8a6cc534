/*
 * Binds KitchenInfoActivity's layout views to its fields, routes clicks on the back icon and the
 * title to its onClick, and clears those fields again in unbind. bind needs the layout to be set
 * first, because every lookup here is required and fails when an id is missing.
 */
package com.renremex.catering.ui.find.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

public class KitchenInfoActivity$$ViewBinder<T extends KitchenInfoActivity> implements ButterKnife.ViewBinder<T> {
    public KitchenInfoActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the description text, which names the field and method, when
        // the id is absent; castView then checks that the view has the expected type.
        View view1 = (View)finder.findRequiredView(source, R.id.iv_common_top_back, "field \'mIvCommonTopBack\' and method \'onClick\'");
        target.mIvCommonTopBack = (ImageView)finder.castView(view1, R.id.iv_common_top_back, "field \'mIvCommonTopBack\'");
        // DebouncingOnClickListener drops rapid repeated taps. Both the back icon and the title
        // forward to the same onClick, which closes the screen.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = (View)finder.findRequiredView(source, R.id.tv_common_top_title, "field \'mTvCommonTopTitle\' and method \'onClick\'");
        target.mTvCommonTopTitle = (TextView)finder.castView(view2, R.id.tv_common_top_title, "field \'mTvCommonTopTitle\'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three views are only assigned to fields; no click handling is attached to them.
        target.mQMUIGroupListView = (QMUIGroupListView)finder.castView((View)finder.findRequiredView(source, R.id.groupListView, "field \'mQMUIGroupListView\'"), R.id.groupListView, "field \'mQMUIGroupListView\'");
        target.mScrollView = (ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.scrollview, "field \'mScrollView\'"), R.id.scrollview, "field \'mScrollView\'");
        target.mGvSelectTable = (GridView)finder.castView((View)finder.findRequiredView(source, R.id.gv_table, "field \'mGvSelectTable\'"), R.id.gv_table, "field \'mGvSelectTable\'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the references lets the views be released after unbinding. The listeners set in
        // bind stay on the views.
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mQMUIGroupListView = null;
        target.mScrollView = null;
        target.mGvSelectTable = null;
    }
}
