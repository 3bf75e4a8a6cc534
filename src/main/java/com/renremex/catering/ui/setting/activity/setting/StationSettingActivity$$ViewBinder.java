/*
 * Binds StationSettingActivity's views: bind finds each required view by id, casts it to its field
 * type and stores it on the target. Only the back image and the title get click listeners, both
 * forwarding to the target's onClick. unbind nulls the six fields afterwards.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

public class StationSettingActivity$$ViewBinder<T extends StationSettingActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails with an error naming the field if the id is missing
        // from the layout, so every field is non-null once bind returns.
        view = (View) finder.findRequiredView(source, R.id.imv_back, "field 'mImvBack' and method 'onClick'");
        target.mImvBack = (ImageView) finder.castView(view, R.id.imv_back, "field 'mImvBack'");
        // Debounced, so a rapid double tap on back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });


        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The station name, settings layout, group list and scroll view are plain field bindings
        // with no listener; any handling of them is left to the activity.
        view = (View) finder.findRequiredView(source, R.id.tv_station_name, "field 'mTvStationName'");
        target.mTvStationName = (TextView) finder.castView(view, R.id.tv_station_name, "field 'mTvStationName'");

        view = (View) finder.findRequiredView(source, R.id.layout_setting, "field 'mLayoutSetting'");
        target.mLayoutSetting = (LinearLayout) finder.castView(view, R.id.layout_setting, "field 'mLayoutSetting'");

        view = (View) finder.findRequiredView(source, R.id.groupListView, "field 'mQMUIGroupListView'");
        target.mQMUIGroupListView = (QMUIGroupListView) finder.castView(view, R.id.groupListView, "field 'mQMUIGroupListView'");


        view = (View) finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
        target.mScrollView = (ScrollView) finder.castView(view, R.id.scrollview, "field 'mScrollView'");
    }

    @Override
    public void unbind(T target) {
        // Only clears references; the listeners set in bind stay attached to the views.
        target.mImvBack = null;
        target.mTvTitle = null;
        target.mTvStationName = null;
        target.mLayoutSetting = null;
        target.mQMUIGroupListView = null;
        target.mScrollView = null;
    }
}
