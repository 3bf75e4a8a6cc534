/*
 * Generated binding for the time-grouped fragment. bind finds the required views tv_total and
 * lv_data and casts them into mTvTotal and mLvData, and unbind sets both back to null. A missing
 * view makes findRequiredView fail, with the quoted field name in its message.
 */
package com.renremex.catering.ui.find.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;

public class PageDishesOptimizeByTimeFragment$$ViewBinder<T extends PageDishesOptimizeByTimeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
        target.mTvTotal = finder.castView(view, R.id.tv_total, "field 'mTvTotal'");
        view = finder.findRequiredView(source, R.id.lv_data, "field 'mLvData'");
        target.mLvData = finder.castView(view, R.id.lv_data, "field 'mLvData'");
    }

    @Override
    public void unbind(T target) {
        target.mTvTotal = null;
        target.mLvData = null;
    }
}
