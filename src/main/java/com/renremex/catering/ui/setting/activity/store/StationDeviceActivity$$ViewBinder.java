/*
 * Binds the views of StationDeviceActivity by resource id into its annotated fields and clears
 * them again on unbind. The back icon, title, device-group button and register button each get a
 * debouncing click listener that forwards to the activity's single onClick, which tells them apart
 * by view id. The station-name text and device grid are bound without click listeners.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class StationDeviceActivity$$ViewBinder<T extends StationDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // renamed view id breaks binding at startup rather than later.
    view = finder.findRequiredView(source, R.id.imv_back, "field 'mImvBack' and method 'onClick'");
    target.mImvBack = finder.castView(view, R.id.imv_back, "field 'mImvBack'");
    // DebouncingOnClickListener drops clicks that arrive during the same frame, which prevents a
    // double tap from starting two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvStationName = finder.castView(finder.findRequiredView(source, R.id.tv_station_name, "field 'mTvStationName'"), R.id.tv_station_name, "field 'mTvStationName'");
    view = finder.findRequiredView(source, R.id.bt_device_group, "field 'mBtDeviceGroup' and method 'onClick'");
    target.mBtDeviceGroup = finder.castView(view, R.id.bt_device_group, "field 'mBtDeviceGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_register_device, "field 'mBtRegisterDevice' and method 'onClick'");
    target.mBtRegisterDevice = finder.castView(view, R.id.bt_register_device, "field 'mBtRegisterDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGvDevice = finder.castView(finder.findRequiredView(source, R.id.gv_device, "field 'mGvDevice'"), R.id.gv_device, "field 'mGvDevice'");
  }

  @Override
  public void unbind(T target) {
    target.mImvBack = null;
    target.mTvTitle = null;
    target.mTvStationName = null;
    target.mBtDeviceGroup = null;
    target.mBtRegisterDevice = null;
    target.mGvDevice = null;
  }
}
