/*
 * Finds each view of the questionnaire edit screen in the given source and stores it in the
 * matching field of the target activity. Clicks on the back icon, the title, the add row, the
 * delete button and the commit button all go to the one onViewClicked method, which tells them
 * apart by id. unbind clears the same seven fields. The description strings name the field and
 * method that need each view, for the finder's error when a required view is absent.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renremex.catering.callcenter3.R;

public class QuestionnaireSurveyEditActivity$$ViewBinder<T extends QuestionnaireSurveyEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view is reused for each id, so the listener is attached to the exact object
    // just stored in the field.
    view = finder.findRequiredView(source, R.id.iv_common_top_back, "field 'mIvCommonTopBack' and method 'onViewClicked'");
    target.mIvCommonTopBack = finder.castView(view, R.id.iv_common_top_back, "field 'mIvCommonTopBack'");
    // DebouncingOnClickListener passes only the first of several clicks that arrive before the
    // pending one is handled, so a quick double tap on commit or delete does not reach
    // onViewClicked twice.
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
    // The title field and the answer list have no click binding, so they are cast straight into
    // their fields without keeping the view.
    target.mEtTitle = finder.castView((View) finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'"), R.id.et_title, "field 'mEtTitle'");
    view = finder.findRequiredView(source, R.id.layout_add, "field 'mLayoutAdd' and method 'onViewClicked'");
    target.mLayoutAdd = finder.castView(view, R.id.layout_add, "field 'mLayoutAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLvAnswer = finder.castView((View) finder.findRequiredView(source, R.id.lv_answer, "field 'mLvAnswer'"), R.id.lv_answer, "field 'mLvAnswer'");
    view = finder.findRequiredView(source, R.id.bt_delete, "field 'mBtDelete' and method 'onViewClicked'");
    target.mBtDelete = finder.castView(view, R.id.bt_delete, "field 'mBtDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = finder.castView(view, R.id.bt_commit, "field 'mBtCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvCommonTopBack = null;
    target.mTvCommonTopTitle = null;
    target.mEtTitle = null;
    target.mLayoutAdd = null;
    target.mLvAnswer = null;
    target.mBtDelete = null;
    target.mBtCommit = null;
  }
}
