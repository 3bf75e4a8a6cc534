/*
 * Wires the network-settings screen's views into a SettingStationNetworkActivity. bind looks up
 * each view by id in the source, casts it and stores it in the target's field. For the back icon,
 * the title and the modify button it also attaches a click listener that forwards to the target's
 * onViewClicked. unbind clears the same eight fields so the activity no longer holds the views.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class SettingStationNetworkActivity$$ViewBinder<T extends SettingStationNetworkActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout lacking any of these ids fails here with ButterKnife's
     * error naming the field, instead of leaving a null field for later code to hit.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view2 = (View) finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
        target.mIvCommonTopBack = (ImageView) finder.castView(view2, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // The debouncing listener ignores further clicks until the current one has been handed
        // off, so a quick double tap reaches onViewClicked once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The title is routed to the same handler as the back icon; onViewClicked tells them apart
        // by view id.
        view2 = (View) finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
        target.mTvCommonTopTitle = (TextView) finder.castView(view2, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The checkbox and the four edit fields get no listener here; the activity attaches its
        // own checked-change listener to the checkbox after binding.
        target.mCbModel = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_model, "field 'mCbModel'"), R.id.cb_model, "field 'mCbModel'");
        target.mEtIpAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_ip_address, "field 'mEtIpAddress'"), R.id.et_ip_address, "field 'mEtIpAddress'");
        target.mEtNetMask = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_net_mask, "field 'mEtNetMask'"), R.id.et_net_mask, "field 'mEtNetMask'");
        target.mEtGateWay = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_gate_way, "field 'mEtGateWay'"), R.id.et_gate_way, "field 'mEtGateWay'");
        target.mEtDns = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_dns, "field 'mEtDns'"), R.id.et_dns, "field 'mEtDns'");
        view2 = (View) finder.findRequiredView(source, R.id.bt_modify, "field 'mBtModify' and method 'onViewClicked'");
        target.mBtModify = (Button) finder.castView(view2, R.id.bt_modify, "field 'mBtModify'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay on the views
     * themselves.
     */
    public void unbind(T target) {
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mCbModel = null;
        target.mEtIpAddress = null;
        target.mEtNetMask = null;
        target.mEtGateWay = null;
        target.mEtDns = null;
        target.mBtModify = null;
    }
}
