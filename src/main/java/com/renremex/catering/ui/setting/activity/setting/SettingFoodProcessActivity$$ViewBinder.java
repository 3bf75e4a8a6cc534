/*
 * Wires the activity's views for ButterKnife. bind looks up four views in the source by resource
 * id and fails if one is missing. It casts each view into the matching field of the target. It
 * also hooks the back icon and the title to the target's onViewClicked. unbind clears the same
 * four fields, so the fields hold views only between bind and unbind.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class SettingFoodProcessActivity$$ViewBinder<T extends SettingFoodProcessActivity> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
        target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // The debouncing listener drops taps that follow one another too quickly. Both the icon
        // and the title call the same onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
                    ) {
                target.onViewClicked(p0
                        );
            }
        });
        view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
        target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
                    ) {
                target.onViewClicked(p0
                        );
            }
        });
        view = finder.findRequiredView(source, R.id.groupListView, "field 'mGroupListView'");
        target.mGroupListView = finder.castView(view, R.id.groupListView, "field 'mGroupListView'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'mScrollview'");
        target.mScrollview = finder.castView(view, R.id.scrollview, "field 'mScrollview'");
    }

    @Override public void unbind(T target) {
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mGroupListView = null;
        target.mScrollview = null;
    }
}
