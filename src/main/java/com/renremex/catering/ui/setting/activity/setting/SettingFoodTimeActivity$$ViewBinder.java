/*
 * Binds the food-time settings screen's views. The back icon and the title text each become fields
 * and send their clicks to onViewClicked, and the group list view becomes a plain field; unbind
 * clears all three.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

public class SettingFoodTimeActivity$$ViewBinder<T extends SettingFoodTimeActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView looks up each id in source, and castView casts the view to the field's
     * type. The quoted text names the field or method in the error raised when a view is missing
     * or has the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = (View) finder.findRequiredView(source,
                R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
        target.mIvCommonTopBack = (ImageView) finder.castView(view,
                R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so one
        // tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = (View) finder.findRequiredView(source,
                R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
        target.mTvCommonTopTitle = (TextView) finder.castView(view,
                R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mGroupListView = (QMUIGroupListView) finder.castView(
                (View) finder.findRequiredView(source,
                        R.id.groupListView, "field 'mGroupListView'"),
                R.id.groupListView, "field 'mGroupListView'");
    }

    /**
     * Nulls the fields so the activity keeps no references to the views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mIvCommonTopBack = null;

        target.mTvCommonTopTitle = null;

        target.mGroupListView = null;
    }
}
