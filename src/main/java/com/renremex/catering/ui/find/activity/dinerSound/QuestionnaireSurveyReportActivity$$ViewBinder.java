/*
 * Binds the activity's views to its fields and sends clicks on four of them to the activity's
 * single onViewClicked method, which tells them apart by view id. bind fills the eight fields
 * after the layout has been inflated, and unbind clears the same eight, so the activity must not
 * use them outside that window.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class QuestionnaireSurveyReportActivity$$ViewBinder<T extends QuestionnaireSurveyReportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each view that also gets a click listener, so the listener lands
        // on the same view instance that was stored in the field.
        View view;
        // findRequiredView fails with this description if the id is missing from the inflated
        // layout, so a removed or renamed view shows up at bind time rather than as a later null
        // field.
        view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
        target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
        // The debouncing listener drops rapid repeat clicks, and every listener here forwards the
        // clicked view itself so the target can switch on its id.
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
        // Views with no click handling are looked up and cast in a single expression, with no
        // listener attached.
        target.mTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
        target.mLayoutQuestionnaire = finder.castView((View) finder.findRequiredView(source, R.id.layout_questionnaire, "field 'mLayoutQuestionnaire'"), R.id.layout_questionnaire, "field 'mLayoutQuestionnaire'");
        target.mTvTextCommentCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_text_comment_count, "field 'mTvTextCommentCount'"), R.id.tv_text_comment_count, "field 'mTvTextCommentCount'");
        view = finder.findRequiredView(source, R.id.tv_text_comment_info, "field 'mTvTextCommentInfo' and method 'onViewClicked'");
        target.mTvTextCommentInfo = finder.castView(view, R.id.tv_text_comment_info, "field 'mTvTextCommentInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvAudioCommentCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_audio_comment_count, "field 'mTvAudioCommentCount'"), R.id.tv_audio_comment_count, "field 'mTvAudioCommentCount'");
        view = finder.findRequiredView(source, R.id.tv_audio_comment_info, "field 'mTvAudioCommentInfo' and method 'onViewClicked'");
        target.mTvAudioCommentInfo = finder.castView(view, R.id.tv_audio_comment_info, "field 'mTvAudioCommentInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is cleared here, so views from the finished layout are no longer
        // referenced through the activity.
        target.mIvCommonTopBack = null;
        target.mTvCommonTopTitle = null;
        target.mTabLayout = null;
        target.mLayoutQuestionnaire = null;
        target.mTvTextCommentCount = null;
        target.mTvTextCommentInfo = null;
        target.mTvAudioCommentCount = null;
        target.mTvAudioCommentInfo = null;
    }
}
