/*
 * Finds the questionnaire manage screen's views in the given source and stores them in the target
 * activity's fields. Clicks on the back icon, the title and the add icon go to the target's
 * onViewClicked, which tells them apart by id. unbind clears the same four fields.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class QuestionnaireSurveyManageActivity$$ViewBinder<T extends QuestionnaireSurveyManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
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
    // The add icon shares the single onViewClicked handler with the back icon and the title.
    view = finder.findRequiredView(source, R.id.iv_common_top_add, "field 'mIvCommonTopAdd' and method 'onViewClicked'");
    target.mIvCommonTopAdd = finder.castView(view, R.id.iv_common_top_add, "field 'mIvCommonTopAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list gets no listener here; the activity sets its item click handling after the data
    // loads.
    target.mLvQuestionnaire = finder.castView((View) finder.findRequiredView(source, R.id.lv_questionnaire, "field 'mLvQuestionnaire'"), R.id.lv_questionnaire, "field 'mLvQuestionnaire'");
  }

  @Override
  public void unbind(T target) {
    // Clears the field references only; listeners set on the views remain.
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mIvCommonTopAdd = null;
    target.mLvQuestionnaire = null;
  }
}
