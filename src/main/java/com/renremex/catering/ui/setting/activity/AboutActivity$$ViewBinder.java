/*
 * Connects AboutActivity's layout to its fields. bind finds each of seven required views by id in
 * source, casts it to the field's type and stores it on the target. For the back arrow, the title
 * and the phone text it also installs a click listener that forwards to target.onClick. unbind
 * clears the same seven fields so the activity drops its view references, and bind must have run
 * before any of those fields is read.
 */
package com.renremex.catering.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;
import com.renremex.ui.widget.grouplist.QMUIGroupListView;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error citing the quoted description when the id is absent
        // from the layout, so binding stops at the first missing view.
        view = (View) finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onClick'");
        target.mIvCommonTopBack = ( ImageView ) finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // The debouncing listener drops repeat clicks that arrive before the previous one has been
        // handled. It then passes the clicked view to onClick, which decides what to do by its id.
        view.setOnClickListener ( new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_common_top_title, "field 'mTvCommonTopTitle' and method 'onClick'");
        target.mTvCommonTopTitle = ( TextView ) finder.castView(view, R.id.tv_common_top_title, "field 'mTvCommonTopTitle'");
        view.setOnClickListener ( new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Views with no click handling are found and cast in one expression, because the local
        // view is not needed afterwards.
        target.mImvLogo = ( ImageView ) finder.castView((View) finder.findRequiredView(source, R.id.imv_logo, "field 'mImvLogo'"), R.id.imv_logo, "field 'mImvLogo'");
        target.mTvVersion = ( TextView ) finder.castView((View) finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'"), R.id.tv_version, "field 'mTvVersion'");
        target.mAboutList = ( QMUIGroupListView ) finder.castView((View) finder.findRequiredView(source, R.id.about_list, "field 'mAboutList'"), R.id.about_list, "field 'mAboutList'");
        target.mTvCopyright = ( TextView ) finder.castView((View) finder.findRequiredView(source, R.id.tv_copyright, "field 'mTvCopyright'"), R.id.tv_copyright, "field 'mTvCopyright'");
        view = (View) finder.findRequiredView(source, R.id.tv_tel, "field 'mTvTel' and method 'onClick'");
        target.mTvTel = ( TextView ) finder.castView(view, R.id.tv_tel, "field 'mTvTel'");
        view.setOnClickListener ( new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mImvLogo = null;
        target.mTvVersion = null;
        target.mAboutList = null;
        target.mTvCopyright = null;
        target.mTvTel = null;
    }
}
