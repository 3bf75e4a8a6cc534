/*
 * Wires the store detail screen's views into the activity. bind looks up each required view in the
 * source by id and casts it into the matching field of the target. For clickable ids it attaches a
 * listener that forwards to target.onViewClicked, which then dispatches on the view's id. Eleven
 * ids get a click listener and sixteen fields are filled, and unbind clears those same sixteen
 * fields, so the fields are only valid between bind and unbind.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

/**
 * Typed to StoreDetailActivity or a subclass, so the package-private m-prefixed fields and
 * onViewClicked can be reached directly from this same package.
 */
public class StoreDetailActivity$$ViewBinder<T extends StoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each assignment replaces the previous view, and every
    // anonymous listener captures only target, not view.
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the description string names the field and method in that failure message so the broken
    // binding can be traced.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debouncing listener drops clicks that arrive before the main thread has run the
    // re-enable step queued by the previous click, so a fast double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title text is clickable too and goes to the same handler; onViewClicked treats it like
    // the back arrow.
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id imv_info is stored in mIvCommonTopInfo, so the field name and the resource id differ
    // here.
    view = finder.findRequiredView(source, R.id.imv_info, "field 'mIvCommonTopInfo' and method 'onViewClicked'");
    target.mIvCommonTopInfo = finder.castView(view, R.id.imv_info, "field 'mIvCommonTopInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here through the pay-service layout the views are display-only: they are cast into
    // fields but get no listener, so onViewClicked never sees these ids.
    view = finder.findRequiredView(source, R.id.tv_store_service, "field 'mTvStoreService'");
    target.mTvStoreService = finder.castView(view, R.id.tv_store_service, "field 'mTvStoreService'");
    view = finder.findRequiredView(source, R.id.tv_service_wx_service, "field 'mTvServiceWxService'");
    target.mTvServiceWxService = finder.castView(view, R.id.tv_service_wx_service, "field 'mTvServiceWxService'");
    view = finder.findRequiredView(source, R.id.tv_service_diner_sound, "field 'mTvServiceDinerSound'");
    target.mTvServiceDinerSound = finder.castView(view, R.id.tv_service_diner_sound, "field 'mTvServiceDinerSound'");
    view = finder.findRequiredView(source, R.id.tv_service_smile, "field 'mTvServiceSmile'");
    target.mTvServiceSmile = finder.castView(view, R.id.tv_service_smile, "field 'mTvServiceSmile'");
    view = finder.findRequiredView(source, R.id.layout_pay_service, "field 'mLayoutPayService'");
    target.mLayoutPayService = finder.castView(view, R.id.layout_pay_service, "field 'mLayoutPayService'");
    // Menu rows such as this one are both kept in a field and made clickable.
    view = finder.findRequiredView(source, R.id.menu_station, "field 'mMenuStation' and method 'onViewClicked'");
    target.mMenuStation = finder.castView(view, R.id.menu_station, "field 'mMenuStation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_device_count, "field 'mTvDeviceCount'");
    target.mTvDeviceCount = finder.castView(view, R.id.tv_device_count, "field 'mTvDeviceCount'");
    view = finder.findRequiredView(source, R.id.menu_device, "field 'mMenuDevice' and method 'onViewClicked'");
    target.mMenuDevice = finder.castView(view, R.id.menu_device, "field 'mMenuDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_employee_count, "field 'mTvEmployeeCount'");
    target.mTvEmployeeCount = finder.castView(view, R.id.tv_employee_count, "field 'mTvEmployeeCount'");
    view = finder.findRequiredView(source, R.id.menu_organization, "field 'mMenuOrganization' and method 'onViewClicked'");
    target.mMenuOrganization = finder.castView(view, R.id.menu_organization, "field 'mMenuOrganization'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_setting, "field 'mMenuSetting' and method 'onViewClicked'");
    target.mMenuSetting = finder.castView(view, R.id.menu_setting, "field 'mMenuSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_work_team, "field 'mMenuWorkTeam' and method 'onViewClicked'");
    target.mMenuWorkTeam = finder.castView(view, R.id.menu_work_team, "field 'mMenuWorkTeam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_talk, "field 'mMenuTalk' and method 'onViewClicked'");
    target.mMenuTalk = finder.castView(view, R.id.menu_talk, "field 'mMenuTalk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // menu_other_system and menu_dishes are only looked up to attach a listener; no field holds
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.menu_other_system, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_dishes, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls exactly the sixteen fields that bind assigned, letting the target drop its view
   * references; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mIvCommonTopInfo = null;
    target.mTvStoreService = null;
    target.mTvServiceWxService = null;
    target.mTvServiceDinerSound = null;
    target.mTvServiceSmile = null;
    target.mLayoutPayService = null;
    target.mMenuStation = null;
    target.mTvDeviceCount = null;
    target.mMenuDevice = null;
    target.mTvEmployeeCount = null;
    target.mMenuOrganization = null;
    target.mMenuSetting = null;
    target.mMenuWorkTeam = null;
    target.mMenuTalk = null;
  }
}
