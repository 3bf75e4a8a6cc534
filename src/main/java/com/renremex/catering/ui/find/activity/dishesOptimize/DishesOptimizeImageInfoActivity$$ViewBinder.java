/*
 * Binds the image-info screen's views to the activity's fields by resource id and sends their
 * clicks to the activity's one click handler. bind finds each required view and casts it into its
 * field. For the back icon, the title and the delete button, it also attaches a debouncing
 * listener that passes the clicked view to onViewClicked. unbind sets the same four fields to null
 * so the activity no longer holds the views.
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

public class DishesOptimizeImageInfoActivity$$ViewBinder<T extends DishesOptimizeImageInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method that need this id, and ButterKnife
        // uses it in the error it raises when the layout lacks the view.
        view = (View) finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
        target.mIvCommonTopBack = (ImageView) finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
        target.mTvCommonTopTitle = (TextView) finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_delete, "field 'mBtDelete' and method 'onViewClicked'");
        target.mBtDelete = (Button) finder.castView(view, R.id.bt_delete, "field 'mBtDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The pager is only found and cast, with no listener; its pages set up their own click
        // handling in the adapter.
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mBtDelete = null;
        target.mViewPager = null;
    }
}
