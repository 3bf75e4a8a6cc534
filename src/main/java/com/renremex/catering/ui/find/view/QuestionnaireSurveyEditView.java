/*
 * Callbacks with no data, signalling that a questionnaire modify, add or delete has finished.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.common.base.BaseView;

public interface QuestionnaireSurveyEditView extends BaseView {

    void modifyQuestionnaireDone();

    void addQuestionnaireDone();

    void deleteQuestionnaireDone();
}
