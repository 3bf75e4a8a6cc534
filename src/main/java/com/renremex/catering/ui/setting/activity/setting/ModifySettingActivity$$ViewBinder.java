/*
 * Connects ModifySettingActivity's fields to the views in its layout and sends clicks from five of
 * those views to the activity's single onClick(View). bind looks up each view by id in the given
 * source, casts it to the field's type and assigns it. Views that are also click targets get a
 * DebouncingOnClickListener that forwards to onClick, which then switches on the view id. unbind
 * nulls the fields that bind filled, so it should run only after bind.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class ModifySettingActivity$$ViewBinder<T extends com.renremex.catering.ui.setting.activity.setting.ModifySettingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through ButterKnife.Finder. The quoted description names the field and
     * method that need the view, and ButterKnife puts it in the error it raises when a required id
     * is missing from the source.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
        // castView checks the found view against the field's declared type, so the field's type
        // and the layout element must agree.
        target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // The debouncing listener drops repeated taps that come in too close together. Every
        // listener here calls the same target.onClick, so a new click id must also get a case in
        // that method's switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
        target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // These views are only read or written by the activity and take no clicks, so they are
        // looked up and cast in one step.
        target.mEtSettingMessage = finder.castView((View) finder.findRequiredView(source, R.id.et_setting_message, "field 'mEtSettingMessage'"), R.id.et_setting_message, "field 'mEtSettingMessage'");
        view = finder.findRequiredView(source, R.id.bt_confirm, "field 'mBtConfirm' and method 'onClick'");
        target.mBtConfirm = finder.castView(view, R.id.bt_confirm, "field 'mBtConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        target.mLayoutCommon = finder.castView((View) finder.findRequiredView(source, R.id.layout_common, "field 'mLayoutCommon'"), R.id.layout_common, "field 'mLayoutCommon'");
        target.mLayoutChannel = finder.castView((View) finder.findRequiredView(source, R.id.layout_channel, "field 'mLayoutChannel'"), R.id.layout_channel, "field 'mLayoutChannel'");
        target.mEtSendLeft = finder.castView((View) finder.findRequiredView(source, R.id.et_send_left, "field 'mEtSendLeft'"), R.id.et_send_left, "field 'mEtSendLeft'");
        target.mEtSendRight = finder.castView((View) finder.findRequiredView(source, R.id.et_send_right, "field 'mEtSendRight'"), R.id.et_send_right, "field 'mEtSendRight'");
        target.mEtReceiveLeft = finder.castView((View) finder.findRequiredView(source, R.id.et_receive_left, "field 'mEtReceiveLeft'"), R.id.et_receive_left, "field 'mEtReceiveLeft'");
        target.mEtReceiveRight = finder.castView((View) finder.findRequiredView(source, R.id.et_receive_right, "field 'mEtReceiveRight'"), R.id.et_receive_right, "field 'mEtReceiveRight'");
        view = finder.findRequiredView(source, R.id.bt_send_select, "field 'mBtSendSelect' and method 'onClick'");
        target.mBtSendSelect = finder.castView(view, R.id.bt_send_select, "field 'mBtSendSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // bt_receive_select is bound for clicks only and has no field. That is why unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.bt_receive_select, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls only the fields. The click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mEtSettingMessage = null;
        target.mBtConfirm = null;
        target.mLayoutCommon = null;
        target.mLayoutChannel = null;
        target.mEtSendLeft = null;
        target.mEtSendRight = null;
        target.mEtReceiveLeft = null;
        target.mEtReceiveRight = null;
        target.mBtSendSelect = null;
    }
}
