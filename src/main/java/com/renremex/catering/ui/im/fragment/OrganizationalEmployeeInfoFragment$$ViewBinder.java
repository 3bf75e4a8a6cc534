/*
 * Binds the employee-info fragment's layout views to its fields and routes clicks on six of them
 * to its single onClick method. Each view is looked up by resource id under the given source, cast
 * to the field's type, and stored on the target. unbind clears the same fields, so views are held
 * only between bind and unbind.
 */
package com.renremex.catering.ui.im.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

/**
 * T may be OrganizationalEmployeeInfoFragment or a subclass, so the same binder serves both
 * because it only touches package-visible fields and the public onClick.
 */
public class OrganizationalEmployeeInfoFragment$$ViewBinder<T extends OrganizationalEmployeeInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so every id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
    // The view is looked up once and reused both for the field and for the listener, so the field
    // and the click source are the same instance.
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a double tap does not run onClick twice; onClick then tells the views apart
    // by getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
    target.mTvCommonTopTitle = finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fields from here to the add button get no click handler; the fragment attaches its own
    // focus, text and check listeners to some of them after binding.
    target.mEtEmployeeName = finder.castView(finder.findRequiredView(source, R.id.et_employee_name, "field 'mEtEmployeeName'"), R.id.et_employee_name, "field 'mEtEmployeeName'");
    target.mEtEmployeePhone = finder.castView(finder.findRequiredView(source, R.id.et_employee_phone, "field 'mEtEmployeePhone'"), R.id.et_employee_phone, "field 'mEtEmployeePhone'");
    target.mEtEmployeeSmileCard = finder.castView(finder.findRequiredView(source, R.id.et_employee_smile_card, "field 'mEtEmployeeSmileCard'"), R.id.et_employee_smile_card, "field 'mEtEmployeeSmileCard'");
    target.mTvStoreName = finder.castView(finder.findRequiredView(source, R.id.tv_store, "field 'mTvStoreName'"), R.id.tv_store, "field 'mTvStoreName'");
    target.mCbAdmin = finder.castView(finder.findRequiredView(source, R.id.cb_admin, "field 'mCbAdmin'"), R.id.cb_admin, "field 'mCbAdmin'");
    target.mLayoutModify = finder.castView(finder.findRequiredView(source, R.id.layout_modify, "field 'mLayoutModify'"), R.id.layout_modify, "field 'mLayoutModify'");
    target.mLayoutAdd = finder.castView(finder.findRequiredView(source, R.id.layout_add, "field 'mLayoutAdd'"), R.id.layout_add, "field 'mLayoutAdd'");
    // The add, delete, modify and transfer buttons and the two title-bar views together make the
    // six click sources, matching the ids listed in the fragment's @OnClick annotation.
    view = finder.findRequiredView(source, R.id.bt_add, "field 'mBtAdd' and method 'onClick'");
    target.mBtAdd = finder.castView(view, R.id.bt_add, "field 'mBtAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_delete, "field 'mBtDelete' and method 'onClick'");
    target.mBtDelete = finder.castView(view, R.id.bt_delete, "field 'mBtDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_modify, "field 'mBtModify' and method 'onClick'");
    target.mBtModify = finder.castView(view, R.id.bt_modify, "field 'mBtModify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_transfer, "field 'mBtTransfer' and method 'onClick'");
    target.mBtTransfer = finder.castView(view, R.id.bt_transfer, "field 'mBtTransfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone and admin rows are bound only so the fragment can show or hide them; they have no
    // listener.
    target.mLayoutPhone = finder.castView(finder.findRequiredView(source, R.id.layout_phone, "field 'mLayoutPhone'"), R.id.layout_phone, "field 'mLayoutPhone'");
    target.mLayoutAdmin = finder.castView(finder.findRequiredView(source, R.id.layout_admin, "field 'mLayoutAdmin'"), R.id.layout_admin, "field 'mLayoutAdmin'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mEtEmployeeName = null;
    target.mEtEmployeePhone = null;
    target.mEtEmployeeSmileCard = null;
    target.mTvStoreName = null;
    target.mCbAdmin = null;
    target.mLayoutModify = null;
    target.mLayoutAdd = null;
    target.mBtAdd = null;
    target.mBtDelete = null;
    target.mBtModify = null;
    target.mBtTransfer = null;
    target.mLayoutPhone = null;
    target.mLayoutAdmin = null;
  }
}
