/*
 * Sends create, update and delete requests for survey questions to the server and reports each
 * outcome to the attached view. Each public method shows the loading indicator, builds a JSON body
 * and starts an asynchronous OkGo request tagged with this presenter. Its callback hides the
 * indicator and parses the body with CommonHttpParse. On error code 0 it calls the matching Done
 * method on the view; on any other code it shows the server's error tip. Adding and modifying
 * share the same four-option body, so the option list is padded to four entries before it is read.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.ProblemBean;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.QuestionnaireSurveyEditView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.List;

import org.json.JSONObject;

public class QuestionnaireSurveyEditPresenter extends BasePresenter<QuestionnaireSurveyEditView> {

    public QuestionnaireSurveyEditPresenter(QuestionnaireSurveyEditView view){
        attachView(view);
    }

    /**
     * Creates a question for business bizId with answerType fixed at 1. The padding changes the
     * caller's options list in place, so a list of two, for example [a, b], becomes [a, b, "", ""]
     * and is sent as optionOne through optionFour.
     */
    public void addQuestion(final Context mContext, int bizId, String question, List<String> options) {
        mView.showLoading();
        try {
            // the server always expects four options; pad missing ones with empty strings
            if(options.size() == 2){
                options.add("");
                options.add("");
            } else if(options.size() == 3){
                options.add("");
            }
            JSONObject json = new JSONObject();
            json.put("bizId", bizId);
            json.put("question", question);
            // New questions always get answerType 1, while modifyQuestion sends back the value
            // stored on the existing ProblemBean.
            json.put("answerType", 1);
            json.put("optionOne", options.get(0));
            json.put("optionTwo", options.get(1));
            json.put("optionThree", options.get(2));
            json.put("optionFour", options.get(3));

            // The request runs asynchronously, so this method returns before either callback runs.
            OkGo.<String>post(Api.getApiPrefix() + "surveyQuestions")
                    .tag(this)
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Loading is hidden first, so the indicator clears whatever the
                                // error code and even when parsing throws below.
                                mView.hideLoading();

                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if(commonHttpParse.getErrorCode() == 0){

                                    mView.addQuestionnaireDone();

                                } else {
                                    // A non-zero error code gives the view no Done callback; the
                                    // user only sees the error tip.
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e){
                                // A parse failure is only logged: the view gets no callback, but
                                // the loader was already hidden above.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);

                            // On a network or HTTP failure the view only has its loader hidden and
                            // is not told the request failed.
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e){
            // Reached when building the body or the request throws synchronously, such as get(3)
            // on a list that was not padded to four. The loader is hidden here because no callback
            // will run.
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * Updates the question identified by onProblem's id and keeps its stored answer type. mList is
     * padded in place by the same rule as in addQuestion, so lists of zero or one entries fail the
     * same way.
     */
    public void modifyQuestion(final Context mContext, ProblemBean onProblem, String problem, List<String> mList) {
        mView.showLoading();
        try {
            if(mList.size() == 2){
                mList.add("");
                mList.add("");
            } else if(mList.size() == 3){
                mList.add("");
            }
            JSONObject json = new JSONObject();
            json.put("questionId", onProblem.getProblemId());
            json.put("question", problem);
            json.put("answerType", onProblem.getAnswerType());
            json.put("optionOne", mList.get(0));
            json.put("optionTwo", mList.get(1));
            json.put("optionThree", mList.get(2));
            json.put("optionFour", mList.get(3));

            // Uses the same endpoint as addQuestion but differs by the PATCH method and by sending
            // questionId instead of bizId.
            OkGo.<String>patch(Api.getApiPrefix() + "surveyQuestions")
                    .tag(this)
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if(commonHttpParse.getErrorCode() == 0){

                                    mView.modifyQuestionnaireDone();

                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);

                            mView.hideLoading();
                        }
                    });
        } catch (Exception e){
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * Deletes by question id. The id travels in a JSON body on the DELETE request rather than in
     * the URL.
     */
    public void deleteQuestion(final Context mContext, int problemId) {
        mView.showLoading();
        try {
            JSONObject json = new JSONObject();
            json.put("questionId", problemId);

            OkGo.<String>delete(Api.getApiPrefix() + "surveyQuestions")
                    .tag(this)
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if(commonHttpParse.getErrorCode() == 0){

                                    mView.deleteQuestionnaireDone();

                                } else {
                                    commonHttpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);

                            mView.hideLoading();
                        }
                    });
        } catch (Exception e){
            e.printStackTrace();
            mView.hideLoading();
        }
    }
}
