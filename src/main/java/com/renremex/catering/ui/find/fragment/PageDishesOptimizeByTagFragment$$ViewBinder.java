/*
 * Generated binding that finds the required view lv_data in the inflated layout, casts it into the
 * fragment's mLvData field, and clears that field again on unbind. The quoted field name goes into
 * ButterKnife's error if the view is missing.
 */
package com.renremex.catering.ui.find.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;

public class PageDishesOptimizeByTagFragment$$ViewBinder<T extends PageDishesOptimizeByTagFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_data, "field 'mLvData'");
        target.mLvData = finder.castView(view, R.id.lv_data, "field 'mLvData'");
    }

    @Override
    public void unbind(T target) {
        target.mLvData = null;
    }
}
