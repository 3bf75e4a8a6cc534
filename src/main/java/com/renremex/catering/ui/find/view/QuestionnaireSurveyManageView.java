/*
 * Callbacks for questionnaire management: the questions as ProblemBean entries, and a signal once
 * the selected questions are uploaded.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.bean.ProblemBean;
import com.renremex.catering.common.base.BaseView;

import java.util.List;

public interface QuestionnaireSurveyManageView extends BaseView {
    void getAllQuestionnaireDone(List<ProblemBean> list);

    void uploadSelectedQuestionDone();
}
