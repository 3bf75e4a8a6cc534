/*
 * Connects StationDetailActivity's view fields to the views in its layout and routes clicks on
 * five of them to the activity's single onClick method. bind looks each view up by id with the
 * finder and casts it to the field's type. It fills display fields and clickable fields the same
 * way, but attaches a listener only to the clickable ones. unbind sets all sixteen fields back to
 * null. The quoted description strings name the field and method that ButterKnife reports when a
 * required view is missing or has the wrong type.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class StationDetailActivity$$ViewBinder<T extends StationDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused for each clickable view, because it needs both the field
        // assignment and a listener on the same found view.
        view = (View) finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
        target.mIvCommonTopBack = (ImageView) finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // DebouncingOnClickListener suppresses rapid repeated taps and then forwards to
        // target.onClick, where the activity switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
        target.mTvCommonTopTitle = (TextView) finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Status, version, address and network rows are display-only, so they are found and cast
        // in one expression with no listener.
        target.mTvStationStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_station_status, "field 'mTvStationStatus'"), R.id.tv_station_status, "field 'mTvStationStatus'");
        target.mTvStationVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_station_version, "field 'mTvStationVersion'"), R.id.tv_station_version, "field 'mTvStationVersion'");
        target.mTvFirmwareVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_firmware_version, "field 'mTvFirmwareVersion'"), R.id.tv_firmware_version, "field 'mTvFirmwareVersion'");
        target.mTvBootloderVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bootloder_version, "field 'mTvBootloderVersion'"), R.id.tv_bootloder_version, "field 'mTvBootloderVersion'");
        target.mTvHardwareVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hardware_version, "field 'mTvHardwareVersion'"), R.id.tv_hardware_version, "field 'mTvHardwareVersion'");
        target.mTvSystemVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_system_version, "field 'mTvSystemVersion'"), R.id.tv_system_version, "field 'mTvSystemVersion'");
        target.mLayoutSystemVersion = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_system_version, "field 'mLayoutSystemVersion'"), R.id.layout_system_version, "field 'mLayoutSystemVersion'");
        target.mTvCcid = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ccid, "field 'mTvCcid'"), R.id.tv_ccid, "field 'mTvCcid'");
        target.mTvMacAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mac_address, "field 'mTvMacAddress'"), R.id.tv_mac_address, "field 'mTvMacAddress'");
        target.mTvNetwork = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_network, "field 'mTvNetwork'"), R.id.tv_network, "field 'mTvNetwork'");
        target.mTvIp = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ip, "field 'mTvIp'"), R.id.tv_ip, "field 'mTvIp'");
        view = (View) finder.findRequiredView(source, R.id.bt_sync_table, "field 'mBtSyncTable' and method 'onClick'");
        target.mBtSyncTable = (Button) finder.castView(view, R.id.bt_sync_table, "field 'mBtSyncTable'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // bt_link gets the same listener as the others; the activity decides between binding and
        // unbinding from its own state.
        view = (View) finder.findRequiredView(source, R.id.bt_link, "field 'mBtLink' and method 'onClick'");
        target.mBtLink = (Button) finder.castView(view, R.id.bt_link, "field 'mBtLink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field name mChangeLink differs from the id bt_change, so the two must be kept in
        // step by hand if either is renamed.
        view = (View) finder.findRequiredView(source, R.id.bt_change, "field 'mChangeLink' and method 'onClick'");
        target.mChangeLink = (Button) finder.castView(view, R.id.bt_change, "field 'mChangeLink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears exactly the fields that bind set; the click listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mTvStationStatus = null;
        target.mTvStationVersion = null;
        target.mTvFirmwareVersion = null;
        target.mTvBootloderVersion = null;
        target.mTvHardwareVersion = null;
        target.mTvSystemVersion = null;
        target.mLayoutSystemVersion = null;
        target.mTvCcid = null;
        target.mTvMacAddress = null;
        target.mTvNetwork = null;
        target.mTvIp = null;
        target.mBtSyncTable = null;
        target.mBtLink = null;
        target.mChangeLink = null;
    }
}
