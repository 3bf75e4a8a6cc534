/*
 * Connects DishesOptimizeActivity to its inflated layout. bind looks up six views by resource id,
 * casts each to its field type and stores it on the activity. It also gives the back arrow, the
 * title and the album and shot buttons a click listener that forwards to onViewClicked. unbind
 * clears the same six fields so the activity no longer holds the views.
 */
package com.renremex.catering.ui.find.activity.dishesOptimize;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.ui.widget.QMUITabSegment;

public class DishesOptimizeActivity$$ViewBinder<T extends DishesOptimizeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that includes the quoted description if the id is
        // absent from the layout, so a renamed id shows up at bind time rather than as a null
        // field later.
        view = (View) finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
        target.mIvCommonTopBack = (ImageView) finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // The debouncing listener drops a click that arrives while a previous one is still
        // pending, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
        target.mTvCommonTopTitle = (TextView) finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The tab bar and pager are bound without listeners; the activity attaches their behaviour
        // itself in initTab.
        target.mTabSegment = (QMUITabSegment) finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'mTabSegment'"), R.id.tabs, "field 'mTabSegment'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
        view = (View) finder.findRequiredView(source, R.id.bt_album, "field 'mBtAlbum' and method 'onViewClicked'");
        target.mBtAlbum = (Button) finder.castView(view, R.id.bt_album, "field 'mBtAlbum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_shot, "field 'mBtShot' and method 'onViewClicked'");
        target.mBtShot = (Button) finder.castView(view, R.id.bt_shot, "field 'mBtShot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mTabSegment = null;
        target.mViewPager = null;
        target.mBtAlbum = null;
        target.mBtShot = null;
    }
}
