/*
 * Assigns the fragment's menu RecyclerView from the layout id through ButterKnife's required-view
 * lookup, which throws when the view is absent, and nulls it again on unbind.
 */
package com.renremex.catering.ui.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;

public class TabSettingFragment$$ViewBinder<T extends TabSettingFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lv_setting_menu, "field \'mRecyclerView\'"), R.id.lv_setting_menu, "field \'mRecyclerView\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the field lets the fragment release the destroyed view hierarchy.
        target.mRecyclerView = null;
    }
}
