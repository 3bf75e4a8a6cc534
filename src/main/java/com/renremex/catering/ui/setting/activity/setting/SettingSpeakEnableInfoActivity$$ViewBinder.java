/*
 * Binds the three views of SettingSpeakEnableInfoActivity into its fields, routing clicks on the
 * back icon and the title through ButterKnife's debouncing listener to target.onClick; unbind
 * clears the fields.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

public class SettingSpeakEnableInfoActivity$$ViewBinder<T extends SettingSpeakEnableInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the inflated layout, so a layout
        // without this view fails at bind time instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
        target.mIvCommonTopBack = (ImageView) finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // DebouncingOnClickListener drops a second tap that arrives right after the first, so one
        // tap gives one onClick, which finishes the screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
        target.mTvCommonTopTitle = (TextView) finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The group list gets no listener here; the activity attaches per-row listeners when it
        // builds its rows.
        target.mGroupListView = (QMUIGroupListView) finder.castView((View) finder.findRequiredView(source, R.id.groupListView, "field 'mGroupListView'"), R.id.groupListView, "field 'mGroupListView'");
    }
    @Override
    public void unbind(T target) {
        // Clearing the fields stops a reference to the destroyed layout from outliving it.
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mGroupListView = null;
    }
}
