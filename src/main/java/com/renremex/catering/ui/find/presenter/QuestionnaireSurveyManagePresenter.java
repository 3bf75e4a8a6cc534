/*
 * Loads all survey questions of a business and updates a question's selected status, passing
 * results to the attached view. getAllQuestionnaire fetches the list by bizId, maps each JSON
 * element to a ProblemBean, sorts the beans by select status and hands them to the view.
 * uploadSelectedQuestion sends one question's new status with PATCH. Both show the loader, send an
 * asynchronous tagged OkGo request and hide the loader in the callback. They call the view's Done
 * method only when CommonHttpParse reports error code 0 and otherwise show the error tip.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.ProblemBean;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.QuestionnaireSurveyManageView;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionnaireSurveyManagePresenter extends BasePresenter<QuestionnaireSurveyManageView> {

    public QuestionnaireSurveyManagePresenter(QuestionnaireSurveyManageView view){
        attachView(view);
    }

    /**
     * A non-zero error code leaves the view uncalled. An empty data array reaches
     * getAllQuestionnaireDone as an empty list.
     */
    public void getAllQuestionnaire(final Context mContext, int bizId) {
        mView.showLoading();
        try {
            OkGo.<String>get(Api.getApiPrefix() + "surveyQuestions/byBiz")
                    .tag(this)
                    .params("bizId", bizId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                List<ProblemBean> problemBeanList = new ArrayList<>();

                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if(commonHttpParse.getErrorCode() == 0){

                                    // getData must be a JSON array string; anything else throws
                                    // here and is only logged, and the view gets no result.
                                    JSONArray jsonArray = new JSONArray(commonHttpParse.getData());
                                    ProblemBean problemBean;
                                    for (int i = 0; i < jsonArray.length(); i++){
                                        // Every key is read with a strict getter, so one element
                                        // missing a field such as selectedStatus aborts the whole
                                        // parse, not just that element.
                                        JSONObject jo = jsonArray.getJSONObject(i);
                                        problemBean = new ProblemBean();
                                        problemBean.setProblemId(jo.getInt("questionId"));
                                        problemBean.setProblem(jo.getString("question"));
                                        problemBean.setAnswerType(jo.getInt("answerType"));
                                        problemBean.setOptionOne(jo.getString("optionOne"));
                                        problemBean.setOptionTwo(jo.getString("optionTwo"));
                                        problemBean.setOptionThree(jo.getString("optionThree"));
                                        problemBean.setOptionFour(jo.getString("optionFour"));
                                        problemBean.setSelectStatus(jo.getInt("selectedStatus"));

                                        problemBeanList.add(problemBean);
                                    }
                                    // higher select status first
                                    Collections.sort(problemBeanList, new Comparator<ProblemBean>() {
                                        @Override
                                        public int compare(ProblemBean o1, ProblemBean o2) {
                                            // The negated difference gives descending order.
                                            // Statuses 1 and 0 compare as -(1 - 0) = -1, so the
                                            // bean with status 1 comes first. Collections.sort is
                                            // stable, so beans with equal statuses keep the
                                            // server's order.
                                            return -(o1.getSelectStatus() - o2.getSelectStatus());
                                        }
                                    });
                                    mView.getAllQuestionnaireDone(problemBeanList);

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
            // Only synchronous failures while the request is built land here; response problems
            // are handled in the callbacks.
            e.printStackTrace();
            mView.hideLoading();
        }
    }

    /**
     * Sends the new selectedStatus for one question. The success callback carries no data, so no
     * list the view holds is changed by this method.
     */
    public void uploadSelectedQuestion(final Context mContext, int problemId, int selectStatus) {
        mView.showLoading();
        try {
            JSONObject json = new JSONObject();
            json.put("questionId", problemId);
            json.put("selectedStatus", selectStatus);

            OkGo.<String>patch(Api.getApiPrefix() + "surveyQuestions/selectedStatus")
                    .tag(this)
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if(commonHttpParse.getErrorCode() == 0){

                                    mView.uploadSelectedQuestionDone();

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

                            // On a network failure only the loader is hidden; the view is not told
                            // that the status change failed.
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e){
            e.printStackTrace();
            mView.hideLoading();
        }
    }
}
