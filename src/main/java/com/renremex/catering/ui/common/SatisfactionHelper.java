/*
 * A process-wide singleton that queues store ids until init supplies a Context. It then requests
 * the survey for the first queued store and shows a dialog with one QuestionView per question. On
 * submit it checks that every question is answered and posts the answers with the store id kept
 * from the request. The Context and dialog views live in fields shared across these calls.
 * Dismissing the dialog nulls them all, so a submit response that arrives later sees a null
 * Context and does nothing. Ids added after init stay queued until init is called again.
 */
package com.renremex.catering.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.AnswerType;
import com.renremex.catering.common.widget.QuestionView;
import com.renremex.catering.utils.ScreenUtil;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SatisfactionHelper {
    /**
     * These are pending store ids. init surveys only the first one and clears the rest, so [12,
     * 34] requests the survey for 12 and leaves the list empty.
     */
    private List<Integer> stores = new ArrayList<>();
    private Context mContext;
    private EditText mEtProposal;
    private ImageView mIvClose;
    private TextView mTvHead;
    private LinearLayout mLayoutContent;
    private Button mBtCommit;
    private Dialog dialog;
    private View contentView;
    private List<QuestionView> mQuestionViewList;
    private int currentStoreId;
    private boolean isInit = false;

    private static volatile SatisfactionHelper mInstance;

    private SatisfactionHelper() {
    }

    /**
     * Double-checked locking on a volatile field builds exactly one instance, even when several
     * threads race.
     */
    public static SatisfactionHelper getInstance() {
        if (mInstance == null) {
            synchronized (SatisfactionHelper.class) {
                if (mInstance == null) {
                    mInstance = new SatisfactionHelper();
                }
            }
        }
        return mInstance;
    }

    public void addStore(int bizId) {
        stores.add(bizId);
    }

    public void init(Context context) {
        // The Context is kept until the dialog is dismissed, and it is what the dialog is built
        // from.
        mContext = context;
        isInit = true;
        if (stores.size() > 0) {
            getSurvey(stores.get(0));
            stores.clear();
        }
    }

    private void getSurvey(int bizId) {
        // The id is kept for commit, which posts under it. A later request overwrites it.
        currentStoreId = bizId;
        try {
            // Sends a GET to the api prefix plus "satisfactionSurvey", with bizId as a query
            // parameter.
            OkGo.<String>get(Api.getApiPrefix() + "satisfactionSurvey")//
                    .tag(this)//
                    .params("bizId", bizId)//

                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                CommonHttpParse responseParser = new CommonHttpParse(response.body());
                                // An error code of 0 means success. The data is a JSON object
                                // holding a "satisfactionSurvey" array and a "bizName" string.
                                if (responseParser.getErrorCode() == 0) {
                                    JSONObject jsonObject = new JSONObject(responseParser.getData());
                                    List<DateBean> array = new ArrayList<>();
                                    JSONArray jsonArray = jsonObject.getJSONArray("satisfactionSurvey");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Gson reparses each array element on its own into a
                                        // DateBean.
                                        array.add((new Gson().fromJson(jsonArray.getString(i), DateBean.class)));
                                    }
                                    showDialog(array, jsonObject.getString("bizName"));
                                } else {
                                    responseParser.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                // Parse failures are only logged, so no dialog appears.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on each call and needs mContext set by init. The dialog takes 98% of the
     * display width and the full height. For example, a width of 1080 gives (int) 1058.4, which is
     * 1058.
     */
    public void showDialog(List<DateBean> array, String merchantNameStr) {
        dialog = new Dialog(mContext);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_satisfaction, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        double width = ScreenUtil.getDisplayWidth();
        lp.width = (int) (width * 0.98);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        mIvClose = contentView.findViewById(R.id.imv_close);
        mEtProposal = contentView.findViewById(R.id.et_proposal);
        mTvHead = contentView.findViewById(R.id.tv_satisfaction_head);
        mLayoutContent = contentView.findViewById(R.id.layout_content);
        mBtCommit = contentView.findViewById(R.id.bt_commit);
        // The header fills the string's placeholders with the stored nickname (an empty string if
        // none is stored) and the merchant name.
        mTvHead.setText(String.format(mContext.getString(R.string.satisfaction_head_text), SharedPref.getInstance(mContext).getString("KEY_NICK_NAME", ""), merchantNameStr));
        mQuestionViewList = new ArrayList<>();
        // Questions are numbered from 1 in the order the server sent them.
        int i = 1;
        for (DateBean dateBean: array) {
            List<String> strings = new ArrayList<>();
            // Only non-empty options are offered. A question with only options one and three
            // filled gets a two-item list.
            if (!dateBean.getOptionOne().isEmpty()) {
                strings.add(dateBean.getOptionOne());
            }
            if (!dateBean.getOptionTwo().isEmpty()) {
                strings.add(dateBean.getOptionTwo());
            }
            if (!dateBean.getOptionThree().isEmpty()) {
                strings.add(dateBean.getOptionThree());
            }
            if (!dateBean.getOptionFour().isEmpty()) {
                strings.add(dateBean.getOptionFour());
            }

            QuestionView questionView = new QuestionView(mContext);
            // Each QuestionView builds its row from the answer type, question, options and number.
            // The view is also kept so its answer can be read at submit.
            mLayoutContent.addView(questionView.show(dateBean.getAnswerType(), dateBean.getQuestion(), strings, i));
            mQuestionViewList.add(questionView);
            i++;
        }
        dialog.show();

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mBtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        // Clearing every reference on dismiss keeps the singleton from holding the Context and
        // views. The check at the start of the submit callback depends on this.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mContext = null;
                SatisfactionHelper.this.dialog = null;
                contentView = null;
                mIvClose = null;
                mEtProposal = null;
                mTvHead = null;
                mLayoutContent = null;
                mBtCommit = null;
                mQuestionViewList = null;
            }
        });
    }

    /**
     * Answers are checked in order, and the first empty one stops the submit. For example, j = 2
     * reports question 3.
     */
    private void commit() {
        for (int j = 0; j < mQuestionViewList.size(); j++) {
            if (mQuestionViewList.get(j).getSelectedAnswer().isEmpty()) {
                ToastUtil.show(mContext,  String.format("第 %d 题未填写，请填写后再提交", j + 1));
                return;
            }
        }

        //提交数据
        try {
            JSONArray jsonArray = new JSONArray();
            // surveyLevel comes from the last EVALUATE question and stays 0 if there is none. A
            // non-numeric answer makes parseInt throw into the outer catch, so nothing is posted.
            int surveyLevel = 0;

            for (QuestionView questionView: mQuestionViewList) {
                jsonArray.put(questionView.getAnswer());
                if (questionView.getType() == AnswerType.EVALUATE) {
                    surveyLevel = Integer.parseInt(questionView.getSelectedAnswer());
                }
            }

            try {
                JSONObject jsonObject = new JSONObject();
                // The free-text suggestion is added as one more entry with index 1000. An empty
                // box is sent as "无建议".
                jsonObject.put("question", "建议");
                jsonObject.put("answerType", AnswerType.COMPLETION);
                jsonObject.put("answer", mEtProposal.getText().toString().isEmpty() ? "无建议" : mEtProposal.getText().toString());
                jsonObject.put("index", 1000);
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }



            // The body carries the store id kept at request time, the rating level and the array
            // of answers.
            JSONObject jsonObjectMain = new JSONObject();
            jsonObjectMain.put("bizId", currentStoreId);
            jsonObjectMain.put("surveyLevel", surveyLevel);
            jsonObjectMain.put("satisfactionSurveyResult", jsonArray);

            OkGo.<String>post(Api.getApiPrefix() + "satisfactionSurvey")
                    .tag(this)//
                    .upJson(jsonObjectMain)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // A null Context means the dialog was dismissed while the request was
                            // in flight.
                            if (mContext == null) {
                                return;
                            }
                            try {
                                CommonHttpParse responseParser = new CommonHttpParse(response.body());
                                if (responseParser.getErrorCode() == 0) {
                                    ToastUtil.show(mContext, "问卷填写成功");
                                    // Dismissing the dialog here also runs the listener that
                                    // clears every reference.
                                    dialog.dismiss();
                                } else {
                                    responseParser.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One survey question as Gson builds it from the response. answerType picks the QuestionView
     * style, and each of the four options may be empty.
     */
    private class DateBean {
        private int id;
        private String question;
        private int answerType;
        private String optionOne;
        private String optionTwo;
        private String optionThree;
        private String optionFour;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public int getAnswerType() {
            return answerType;
        }

        public void setAnswerType(int answerType) {
            this.answerType = answerType;
        }

        public String getOptionOne() {
            return optionOne;
        }

        public void setOptionOne(String optionOne) {
            this.optionOne = optionOne;
        }

        public String getOptionTwo() {
            return optionTwo;
        }

        public void setOptionTwo(String optionTwo) {
            this.optionTwo = optionTwo;
        }

        public String getOptionThree() {
            return optionThree;
        }

        public void setOptionThree(String optionThree) {
            this.optionThree = optionThree;
        }

        public String getOptionFour() {
            return optionFour;
        }

        public void setOptionFour(String optionFour) {
            this.optionFour = optionFour;
        }
    }


}
