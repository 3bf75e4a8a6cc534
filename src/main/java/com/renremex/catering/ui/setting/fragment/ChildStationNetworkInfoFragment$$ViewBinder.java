/*
 * Connects ChildStationNetworkInfoFragment to its inflated layout: bind looks up eight views by
 * id, stores each one in the matching fragment field, and routes clicks from the back icon, the
 * title and the modify button to the fragment's single onViewClicked handler. unbind clears those
 * same eight fields so the fragment stops holding the old views. bind has to run before any
 * fragment code reads the fields, and unbind runs when the view is torn down.
 */
package com.renremex.catering.ui.setting.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class ChildStationNetworkInfoFragment$$ViewBinder<T extends ChildStationNetworkInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names this field and method if the id is missing
    // from the layout. castView then turns the view into the field's declared type, so a layout
    // widget of the wrong kind also fails here instead of later.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread
    // re-enables it. A quick double tap on back or modify therefore reaches onViewClicked once.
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
    view = finder.findRequiredView(source, R.id.cb_model, "field 'mCbModel'");
    target.mCbModel = finder.castView(view, R.id.cb_model, "field 'mCbModel'");
    view = finder.findRequiredView(source, R.id.et_ip_address, "field 'mEtIpAddress'");
    target.mEtIpAddress = finder.castView(view, R.id.et_ip_address, "field 'mEtIpAddress'");
    view = finder.findRequiredView(source, R.id.et_net_mask, "field 'mEtNetMask'");
    target.mEtNetMask = finder.castView(view, R.id.et_net_mask, "field 'mEtNetMask'");
    view = finder.findRequiredView(source, R.id.et_gate_way, "field 'mEtGateWay'");
    target.mEtGateWay = finder.castView(view, R.id.et_gate_way, "field 'mEtGateWay'");
    view = finder.findRequiredView(source, R.id.et_dns, "field 'mEtDns'");
    target.mEtDns = finder.castView(view, R.id.et_dns, "field 'mEtDns'");
    view = finder.findRequiredView(source, R.id.bt_modify, "field 'mBtModify' and method 'onViewClicked'");
    target.mBtModify = finder.castView(view, R.id.bt_modify, "field 'mBtModify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listeners stay attached to the views, which
    // are discarded along with the old view tree.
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
