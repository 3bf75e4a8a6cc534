/*
 * Wires OrderSystemActivity's views to its fields and its click handler. bind looks up each view
 * id in source and casts it into the matching target field. For the back icon, title, system name
 * and link button, it also attaches a debouncing listener that forwards to onViewClicked. unbind
 * clears the same ten fields. The text passed with each id names the field and method, and
 * findRequiredView uses it in the error it raises when a view cannot be found.
 */
package com.renremex.catering.ui.setting.activity.thirdPartySystem;

import android.view.View;

import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;

public class OrderSystemActivity$$ViewBinder<T extends com.renremex.catering.ui.setting.activity.thirdPartySystem.OrderSystemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each clickable view is looked up once into view and then reused for both the field cast and
   * the listener, so the listener sits on the same instance stored in the field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener collapses rapid repeat taps into one doClick, so a double tap on
    // the link button does not send two link requests.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are found and cast in a single expression.
    target.mGroupListView = finder.castView(finder.findRequiredView(source, R.id.groupListView, "field 'mGroupListView'"), R.id.groupListView, "field 'mGroupListView'");
    target.mScrollview = finder.castView(finder.findRequiredView(source, R.id.scrollview, "field 'mScrollview'"), R.id.scrollview, "field 'mScrollview'");
    view = finder.findRequiredView(source, R.id.tv_order_system_name, "field 'mTvOrderSystemName' and method 'onViewClicked'");
    target.mTvOrderSystemName = finder.castView(view, R.id.tv_order_system_name, "field 'mTvOrderSystemName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtAppid = finder.castView(finder.findRequiredView(source, R.id.et_appid, "field 'mEtAppid'"), R.id.et_appid, "field 'mEtAppid'");
    target.mEtSecret = finder.castView(finder.findRequiredView(source, R.id.et_secret, "field 'mEtSecret'"), R.id.et_secret, "field 'mEtSecret'");
    view = finder.findRequiredView(source, R.id.bt_link, "field 'mBtLink' and method 'onViewClicked'");
    target.mBtLink = finder.castView(view, R.id.bt_link, "field 'mBtLink'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutLink = finder.castView(finder.findRequiredView(source, R.id.layout_link, "field 'mLayoutLink'"), R.id.layout_link, "field 'mLayoutLink'");
    target.mLayoutSecret = finder.castView(finder.findRequiredView(source, R.id.layout_secret, "field 'mLayoutSecret'"), R.id.layout_secret, "field 'mLayoutSecret'");
  }

  /**
   * Clears field for field what bind set, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mGroupListView = null;
    target.mScrollview = null;
    target.mTvOrderSystemName = null;
    target.mEtAppid = null;
    target.mEtSecret = null;
    target.mBtLink = null;
    target.mLayoutLink = null;
    target.mLayoutSecret = null;
  }
}
