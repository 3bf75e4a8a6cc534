/*
 * Binds the region table screen's views. The back icon, title and finish button become fields
 * whose clicks all go to onViewClicked, and the two count labels and two table grids become plain
 * fields; unbind clears all seven.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class SettingRegionLinkTableActivity$$ViewBinder<T extends SettingRegionLinkTableActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each view is looked up by id in source and cast to its field type. The quoted text names the
     * field, or the field and method, in the error thrown when a view is missing or has another
     * type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = (View) finder.findRequiredView(source,
                R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
        target.mIvCommonTopBack = (ImageView) finder.castView(view,
                R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // The debouncing listener ignores clicks that come in quick succession, so a double tap
        // does not run onViewClicked twice.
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

        // The finish button shares onViewClicked with the back icon and the title; that method
        // tells them apart by view id.
        view = (View) finder.findRequiredView(source,
                R.id.bt_common_top_finish, "field 'mBtCommonTopFinish' and method 'onViewClicked'");
        target.mBtCommonTopFinish = (Button) finder.castView(view,
                R.id.bt_common_top_finish, "field 'mBtCommonTopFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mTvRegion1Count = (TextView) finder.castView(
                (View) finder.findRequiredView(source,
                        R.id.tv_region1_count, "field 'mTvRegion1Count'"),
                R.id.tv_region1_count, "field 'mTvRegion1Count'");

        // The first region's grid is the view with id gv_select_table, and the second region's
        // grid, bound below, is gv_not_select_table.
        target.mGvRegion1Table = (GridView) finder.castView(
                (View) finder.findRequiredView(source,
                        R.id.gv_select_table, "field 'mGvRegion1Table'"),
                R.id.gv_select_table, "field 'mGvRegion1Table'");

        target.mTvRegion2Count = (TextView) finder.castView(
                (View) finder.findRequiredView(source,
                        R.id.tv_region2_count, "field 'mTvRegion2Count'"),
                R.id.tv_region2_count, "field 'mTvRegion2Count'");

        target.mGvRegion2Table = (GridView) finder.castView(
                (View) finder.findRequiredView(source,
                        R.id.gv_not_select_table, "field 'mGvRegion2Table'"),
                R.id.gv_not_select_table, "field 'mGvRegion2Table'");
    }

    /**
     * Clearing every field drops the activity's references to the views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mIvCommonTopBack = null;

        target.mTvCommonTopTitle = null;

        target.mBtCommonTopFinish = null;

        target.mTvRegion1Count = null;

        target.mGvRegion1Table = null;

        target.mTvRegion2Count = null;

        target.mGvRegion2Table = null;
    }
}
