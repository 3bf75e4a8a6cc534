/*
 * Wires OrganizationalRelationshipActivity to its layout. bind looks up each required view by id
 * in the source, casts it to the field's widget type and stores it on the target. It also attaches
 * debounced click listeners that forward to target.onClick for the back arrow, the title and the
 * add icon. unbind nulls the same seven fields so the target stops holding the views. bind must
 * run after the layout is set, because findRequiredView fails when the id is missing.
 */
package com.renremex.catering.ui.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class OrganizationalRelationshipActivity$$ViewBinder<T extends OrganizationalRelationshipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string appears only in the error reported when the view cannot be found
        // or cast.
        view = (View) finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
        target.mIvCommonTopBack = (ImageView) finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
        // target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
        target.mTvCommonTopTitle = (TextView) finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_info, store_lv, layout_search and et_keyword get no listener here; the activity sets
        // their text, adapter, visibility and watcher itself.
        target.mTvInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo'"), R.id.tv_info, "field 'mTvInfo'");
        target.mStoreLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.store_lv, "field 'mStoreLv'"), R.id.store_lv, "field 'mStoreLv'");
        view = (View) finder.findRequiredView(source, R.id.iv_common_top_add, "field 'mIvCommonTopAdd' and method 'onClick'");
        target.mIvCommonTopAdd = (ImageView) finder.castView(view, R.id.iv_common_top_add, "field 'mIvCommonTopAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLayoutSearch = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_search, "field 'mLayoutSearch'"), R.id.layout_search, "field 'mLayoutSearch'");
        target.mEtKeyword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_keyword, "field 'mEtKeyword'"), R.id.et_keyword, "field 'mEtKeyword'");
    }

    /**
     * Clears exactly the fields that bind set; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mTvInfo = null;
        target.mStoreLv = null;
        target.mIvCommonTopAdd = null;
        target.mLayoutSearch = null;
        target.mEtKeyword = null;
    }
}
