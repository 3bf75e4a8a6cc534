/*
 * Connects the kitchen link table screen's layout to its activity fields. bind looks up seven
 * views by resource id in the given source, casts each to its field type and stores it on the
 * target. It also wires the back icon, the title and the finish button to the target's
 * onViewClicked. unbind clears the same seven fields.
 */
package com.renremex.catering.ui.find.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class KitchenLinkTableActivity$$ViewBinder<T extends KitchenLinkTableActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only names the field and method in the error raised when no view
        // with this id is found, so every id bound here must exist in the layout.
        view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
        target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // The debouncing listener suppresses rapid repeat clicks, then hands the view to
        // onViewClicked, which switches on its id.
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
        view = finder.findRequiredView(source, R.id.bt_common_top_finish, "field 'mBtCommonTopFinish' and method 'onViewClicked'");
        target.mBtCommonTopFinish = finder.castView(view, R.id.bt_common_top_finish, "field 'mBtCommonTopFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining four views are bound as fields only; the grids get their item listeners
        // from the activity, not here.
        view = finder.findRequiredView(source, R.id.tv_select_count, "field 'mTvSelectCount'");
        target.mTvSelectCount = finder.castView(view, R.id.tv_select_count, "field 'mTvSelectCount'");
        view = finder.findRequiredView(source, R.id.tv_not_select_count, "field 'mTvNotSelectCount'");
        target.mTvNotSelectCount = finder.castView(view, R.id.tv_not_select_count, "field 'mTvNotSelectCount'");
        view = finder.findRequiredView(source, R.id.gv_select_table, "field 'mGvSelectTable'");
        target.mGvSelectTable = finder.castView(view, R.id.gv_select_table, "field 'mGvSelectTable'");
        view = finder.findRequiredView(source, R.id.gv_not_select_table, "field 'mGvNotSelectTable'");
        target.mGvNotSelectTable = finder.castView(view, R.id.gv_not_select_table, "field 'mGvNotSelectTable'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mBtCommonTopFinish = null;
        target.mTvSelectCount = null;
        target.mTvNotSelectCount = null;
        target.mGvSelectTable = null;
        target.mGvNotSelectTable = null;
    }
}
