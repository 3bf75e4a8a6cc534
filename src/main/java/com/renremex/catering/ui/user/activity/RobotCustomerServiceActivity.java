/*
 * Chat screen where the user's questions go to a remote chat API and its answers are shown in a
 * list. Messages live in the RobotHistoryMessage singleton, which onCreate initialises and the
 * adapter reads. commit appends the question and posts it as JSON with OkGo. On success it appends
 * an answer or error message built from the Gson-parsed reply, after which showList refreshes the
 * list and scrolls to the newest row. Tapping a suggested common problem goes through the same
 * commit path, and the transfer link replaces this screen with CustomerServiceActivity.
 */
package com.renremex.catering.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renremex.catering.app.nim.history.RobotHistoryMessage;
import com.renremex.catering.app.robot.RobotMsgItemAdapter;
import com.renremex.catering.bean.RobotMessageBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.ui.work.activity.CustomerServiceActivity;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.List;

import org.json.JSONObject;

public class RobotCustomerServiceActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_data)
    ListView mLvData;
    @Bind(R.id.et_input)
    EditText mEtInput;
    @Bind(R.id.bt_commit)
    Button mBtCommit;

    private Context mContext;
    /**
     * Used only to delay the scroll in scrollToBottom; it is created on the main thread in
     * onCreate.
     */
    private Handler uiHandler;
    private RobotMsgItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot);
        ButterKnife.bind(this);

        mTvCommonTopTitle.setText("智能客服");

        mContext = this;
        mActivity = this;
        uiHandler = new Handler();

        // Initialises the shared history before the adapter is created over its message list.
        RobotHistoryMessage.getInstance().init();

        showList();
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_commit, R.id.tv_transfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_commit:
                // Empty input sends nothing. commit appends the question synchronously, so the
                // showList call right after shows it before the reply arrives. The reply triggers
                // a second showList from the network callback.
                if (!mEtInput.getText().toString().isEmpty()) {
                    commit(mEtInput.getText().toString());
                    showList();
                }
                break;
            case R.id.tv_transfer:
                // Finishing after starting the human service screen removes this screen from the
                // back stack, so Back does not return to it.
                startActivity(new Intent(mContext, CustomerServiceActivity.class));
                finish();
                break;
        }
    }

    /**
     * The first call creates the adapter over the singleton's list and attaches it, without
     * scrolling. Later calls rely on that same list having changed in place, so they only notify
     * the adapter and scroll.
     */
    private void showList() {
        if (mAdapter == null) {
            mAdapter = new RobotMsgItemAdapter(mContext, RobotHistoryMessage.getInstance().getMessageList(),
                    new RobotMsgItemAdapter.RobotCallback() {
                        @Override
                        public void clickCommonProblem(String commonProblem) {
                            mEtInput.setText(commonProblem);
                            commit(mEtInput.getText().toString());
                            showList();
                        }
                    });
            mLvData.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
            scrollToBottom();
        }

    }

    /**
     * The selection is deferred by 200 ms on uiHandler instead of being set right after
     * notifyDataSetChanged. The index is read when the Runnable runs, so rows added in the
     * meantime are included.
     */
    private void scrollToBottom() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLvData.setSelection(mAdapter.getCount() - 1);
            }
        }, 200);
    }

    private void commit(String inputText) {
        try {
            RobotMessageBean message = new RobotMessageBean().createQuestionsBean(inputText);
            RobotHistoryMessage.getInstance().addMessage(message);
            mEtInput.setText("");


            String url = "http://openapi.tuling123.com/openapi/api/v2";

            // The request body has the shape {reqType: 0, perception: {inputText: {text}},
            // userInfo: {apiKey, userId}}. userId is the phone number stored under KEY_USER_PHONE,
            // or an empty string when none is saved.
            JSONObject inputTextObj = new JSONObject().put("text", inputText);
            JSONObject perceptionObj = new JSONObject();
            perceptionObj.put("inputText", inputTextObj);

            JSONObject userInfo = new JSONObject();
            userInfo.put("apiKey", "YOUR_TULING_API_KEY");
            userInfo.put("userId", SharedPref.getInstance(mContext).getString("KEY_USER_PHONE", ""));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqType", 0);
            jsonObject.put("perception", perceptionObj);
            jsonObject.put("userInfo", userInfo);

            // Tagging the request with the activity lets OkGo find or cancel it by that tag. Only
            // onSuccess changes the history; onError just defers to the base callback, so a failed
            // request leaves the question without an answer.
            OkGo.<String>post(url).tag(this).upJson(jsonObject).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        Result result = new Gson().fromJson(response.body(), Result.class);
                        // A reply that parses to nothing, or has no results, is stored as an error
                        // message carrying the raw body.
                        if (result == null || result.getResults() == null || result.getResults().size() == 0) {
                            RobotMessageBean message = new RobotMessageBean().createErrorResultBean(response.body());
                            RobotHistoryMessage.getInstance().addMessage(message);
                        } else {
                            // Each result that has values adds its text plus a newline, so two
                            // results with texts A and B give A\nB\n. A values object whose text
                            // is null adds the word null, because Java string concatenation turns
                            // a null into that.
                            String results = "";
                            for (Result.ResultsBean resultsBean : result.getResults()) {
                                if (resultsBean != null && resultsBean.getValues() != null) {
                                    results += resultsBean.getValues().getText() + "\n";
                                }
                            }
                            RobotMessageBean message = new RobotMessageBean().createResultBean(response.body(), results);
                            RobotHistoryMessage.getInstance().addMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showList();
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
     * Gson target for the reply, with field names matching the JSON keys. Only results and each
     * result's values.text are read in this class's enclosing activity.
     */
    private static class Result {

        private IntentBean intent;
        private List<ResultsBean> results;

        public IntentBean getIntent() {
            return intent;
        }

        public void setIntent(IntentBean intent) {
            this.intent = intent;
        }

        public List<ResultsBean> getResults() {
            return results;
        }

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        public static class IntentBean {


            private int code;
            private String intentName;
            private String actionName;
            private ParametersBean parameters;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getIntentName() {
                return intentName;
            }

            public void setIntentName(String intentName) {
                this.intentName = intentName;
            }

            public String getActionName() {
                return actionName;
            }

            public void setActionName(String actionName) {
                this.actionName = actionName;
            }

            public ParametersBean getParameters() {
                return parameters;
            }

            public void setParameters(ParametersBean parameters) {
                this.parameters = parameters;
            }

            public static class ParametersBean {

                private String nearby_place;

                public String getNearby_place() {
                    return nearby_place;
                }

                public void setNearby_place(String nearby_place) {
                    this.nearby_place = nearby_place;
                }
            }
        }

        /**
         * One entry of results. Its values object holds the answer text that commit joins into a
         * single message.
         */
        public static class ResultsBean {

            private int groupType;
            private String resultType;
            private ValuesBean values;

            public int getGroupType() {
                return groupType;
            }

            public void setGroupType(int groupType) {
                this.groupType = groupType;
            }

            public String getResultType() {
                return resultType;
            }

            public void setResultType(String resultType) {
                this.resultType = resultType;
            }

            public ValuesBean getValues() {
                return values;
            }

            public void setValues(ValuesBean values) {
                this.values = values;
            }

            public static class ValuesBean {

                private String text;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }
    }

}
