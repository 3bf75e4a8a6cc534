/*
 * Binds the fields of AnnouncementEditFragment to views in its inflated layout, looking each one
 * up by resource id, and sends clicks on the back icon, title, finish button and store-count label
 * to its onViewClicked. bind finds each view as required, casts it to the field's type and assigns
 * it. unbind sets the same seven fields back to null so the fragment keeps no views after its
 * layout is gone.
 */
package com.renremex.catering.ui.find.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

/**
 * T is bounded by the fragment type, so bind and unbind can write its package-private fields
 * directly.
 */
public class AnnouncementEditFragment$$ViewBinder<T extends AnnouncementEditFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time with this description if the id is not in the
        // source. The text names both the field and the click method, so the error shows which of
        // the two needed the view.
        view = (View) finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
        target.mIvCommonTopBack = (ImageView) finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap on back or
        // send reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onViewClicked'");
        target.mTvCommonTopTitle = (TextView) finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_common_top_finish, "field 'mBtCommonTopFinish' and method 'onViewClicked'");
        target.mBtCommonTopFinish = (Button) finder.castView(view, R.id.bt_common_top_finish, "field 'mBtCommonTopFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The text editor and the character-count label are bound as fields only; no click
        // listener is attached to either.
        view = (View) finder.findRequiredView(source, R.id.et_announcement_title, "field 'mEtAnnouncementTitle'");
        target.mEtAnnouncementTitle = (EditText) finder.castView(view, R.id.et_announcement_title, "field 'mEtAnnouncementTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_text_total, "field 'mTvInputTextTotal'");
        target.mTvInputTextTotal = (TextView) finder.castView(view, R.id.tv_text_total, "field 'mTvInputTextTotal'");
        view = (View) finder.findRequiredView(source, R.id.tv_select_count, "field 'mTvSelectStoreCount' and method 'onViewClicked'");
        target.mTvSelectStoreCount = (TextView) finder.castView(view, R.id.tv_select_count, "field 'mTvSelectStoreCount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The store-selection row is bound as a field only. The fragment changes its visibility
        // but does not listen for clicks on it.
        view = (View) finder.findRequiredView(source, R.id.layout_select, "field 'mLayoutSelectStore'");
        target.mLayoutSelectStore = (LinearLayout) finder.castView(view, R.id.layout_select, "field 'mLayoutSelectStore'");
    }

    /**
     * Clears the seven fields assigned in bind; it does not remove the click listeners set on the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mBtCommonTopFinish = null;
        target.mEtAnnouncementTitle = null;
        target.mTvInputTextTotal = null;
        target.mTvSelectStoreCount = null;
        target.mLayoutSelectStore = null;
    }
}
