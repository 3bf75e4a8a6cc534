/*
 * Connects QuestionnaireReportInfoActivity's back icon, title and list to its fields and sends
 * taps on the first two to onViewClicked. unbind nulls those three fields again.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class QuestionnaireReportInfoActivity$$ViewBinder<T extends QuestionnaireReportInfoActivity>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The layout the activity sets must contain this id, or findRequiredView fails with the
        // given description.
        view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
        target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // Clicks are debounced, so a quick double tap on the back icon reaches onViewClicked only
        // once.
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
        // The list needs only its field; no listener is attached to it here.
        target.mLvData = finder.castView((View) finder.findRequiredView(source, R.id.lv_data, "field 'mLvData'"), R.id.lv_data, "field 'mLvData'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these fields drops the activity's references to its views.
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mLvData = null;
    }
}
