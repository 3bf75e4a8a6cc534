/*
 * Looks up the six views of the team settings screen by id in the given source and stores each one
 * in the matching field of the target activity. Clicks on four of them (back icon, title, exit
 * button, show-all text) all go to the target's single onClick(View). unbind clears the same six
 * fields. bind must run before any code reads these fields.
 */
package com.renremex.catering.ui.work.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.widget.AllOpenGridView;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

public class WorkTeamInfoActivity$$ViewBinder<T extends WorkTeamInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is only used to build the error message when the id is absent, so
        // it must name the field and method that depend on this view.
        view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'ivCommonTopBack' and method 'onClick'");
        target.ivCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'ivCommonTopBack'");
        // The debouncing listener ignores a repeat click that arrives before it re-enables itself,
        // so a fast double tap on back or exit does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'tvCommonTopTitle' and method 'onClick'");
        target.tvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'tvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The group list and member grid are bound without click listeners; the activity builds
        // their rows and sets its own item listeners on them.
        view = finder.findRequiredView(source, R.id.groupListView, "field 'mGroupListView'");
        target.mGroupListView = finder.castView(view, R.id.groupListView, "field 'mGroupListView'");
        view = finder.findRequiredView(source, R.id.bt_exit, "field 'btExit' and method 'onClick'");
        target.btExit = finder.castView(view, R.id.bt_exit, "field 'btExit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gv_member, "field 'mGvMember'");
        target.mGvMember = finder.castView(view, R.id.gv_member, "field 'mGvMember'");
        view = finder.findRequiredView(source, R.id.tv_show_all_member, "field 'mTvShowAll' and method 'onClick'");
        target.mTvShowAll = finder.castView(view, R.id.tv_show_all_member, "field 'mTvShowAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the activity drop its view references; anything that
        // reads them after unbind gets null.
        target.ivCommonTopBack = null;
        target.tvCommonTopTitle = null;
        target.mGroupListView = null;
        target.btExit = null;
        target.mGvMember = null;
        target.mTvShowAll = null;
    }
}
