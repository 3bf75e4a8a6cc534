/*
 * Binds the capture screen's views to the activity's package-private fields and sends their clicks
 * to its single onViewClicked handler. bind has to run before the activity reads any of these
 * fields. unbind clears the same five fields, which releases the view references once the screen
 * goes away.
 */
package com.renremex.catering.ui.find.activity.dishesOptimize;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class DishesShotActivity$$ViewBinder<T extends com.renremex.catering.ui.find.activity.dishesOptimize.DishesShotActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mSurfaceView = finder.castView(finder.findRequiredView(source, R.id.surface_view, "field 'mSurfaceView'"), R.id.surface_view, "field 'mSurfaceView'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo' and method 'onViewClicked'");
        target.mTvInfo = finder.castView(view, R.id.tv_info, "field 'mTvInfo'");
        // The four click listeners are all debouncing, so rapid repeat taps are dropped, and every
        // one of them forwards to onViewClicked, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_press_control, "field 'mTvPressControl' and method 'onViewClicked'");
        target.mTvPressControl = finder.castView(view, R.id.tv_press_control, "field 'mTvPressControl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mImvClose = finder.castView(finder.findRequiredView(source, R.id.imv_close, "field 'mImvClose'"), R.id.imv_close, "field 'mImvClose'");
        view = finder.findRequiredView(source, R.id.layout_close, "field 'mLayoutClose' and method 'onViewClicked'");
        target.mLayoutClose = finder.castView(view, R.id.layout_close, "field 'mLayoutClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The upload view only gets a listener and is never stored in a field, so unbind has
        // nothing of it to clear.
        view = finder.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mSurfaceView = null;
        target.mTvInfo = null;
        target.mTvPressControl = null;
        target.mImvClose = null;
        target.mLayoutClose = null;
    }
}
