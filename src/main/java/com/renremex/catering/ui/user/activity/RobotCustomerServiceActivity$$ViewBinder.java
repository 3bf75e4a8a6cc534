/*
 * Connects a RobotCustomerServiceActivity to its layout. Each required view is found by id, cast
 * to its field type and stored on the target. The back icon, the title, the send button and the
 * transfer text each get a debouncing click listener that forwards to onViewClicked. unbind sets
 * the five view fields back to null.
 */
package com.renremex.catering.ui.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class RobotCustomerServiceActivity$$ViewBinder<T extends RobotCustomerServiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
        target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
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

        // The list and the input have no click method, so each is found and cast in one expression
        // and only the field is set.
        target.mLvData = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_data, "field 'mLvData'"), R.id.lv_data, "field 'mLvData'");

        target.mEtInput = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'"), R.id.et_input, "field 'mEtInput'");

        view = finder.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
        target.mBtCommit = finder.castView(view, R.id.bt_commit, "field 'mBtCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The transfer text has a click handler but no field. It is looked up only to attach the
        // listener, which is why unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_transfer, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    /**
     * Only the fields bound above are cleared; the listeners attached in bind remain on their
     * views.
     */
    @Override
    public void unbind(T target) {

        target.mIvCommonTopBack = null;

        target.mTvCommonTopTitle = null;

        target.mLvData = null;

        target.mEtInput = null;

        target.mBtCommit = null;
    }

}
