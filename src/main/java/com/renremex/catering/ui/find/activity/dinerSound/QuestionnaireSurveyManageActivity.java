/*
 * Lists every question of one store, lets the user mark each question as selected or not, and
 * opens the edit screen to add or modify a question. onCreate asks the presenter for the store's
 * questions, and getAllQuestionnaireDone builds the rows, the checkbox toggles and the item clicks
 * from the returned list. Each toggle updates the bean in that list at once and then reports the
 * new status to the presenter. Returning from the edit screen always triggers a fresh load, so
 * changes made there show up in the list.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.ProblemBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.find.presenter.QuestionnaireSurveyManagePresenter;
import com.renremex.catering.ui.find.view.QuestionnaireSurveyManageView;
import com.renremex.catering.utils.Extra;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 问卷调查管理页面
 */

public class QuestionnaireSurveyManageActivity extends AppActivity<QuestionnaireSurveyManagePresenter> implements QuestionnaireSurveyManageView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.iv_common_top_add)
    ImageView mIvCommonTopAdd;
    @Bind(R.id.lv_questionnaire)
    ListView mLvQuestionnaire;

    private Context mContext;
    private int storeId;
    /**
     * Overwritten in handleIntent with the "STORE_NAME" extra and shown as the screen title.
     */
    private String storeName = "";

    @Override
    protected QuestionnaireSurveyManagePresenter createPresenter() {
        return new QuestionnaireSurveyManagePresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_survey_manage);
        ButterKnife.bind(this);
        mContext = this;

        mTvCommonTopTitle.setText(storeName);

        // The first load; rows are built only when getAllQuestionnaireDone is called back.
        mPresenter.getAllQuestionnaire(mContext, storeId);
    }

    @Override
    public void getAllQuestionnaireDone(final List<ProblemBean> problemList) {
        mLvQuestionnaire.setAdapter(new CommonAdapter<ProblemBean>(mContext, R.layout.item_questionnaire_info, problemList) {
            @Override
            protected void convert(ViewHolder holder, final ProblemBean bean, final int position) {
                holder.setText(R.id.tv_title, bean.getProblem());
                // An empty option stays empty with no number, while a filled one gets its slot
                // number, for example "2. Good".
                holder.setText(R.id.tv_option_1, bean.getOptionOne().isEmpty() ? bean.getOptionOne() : "1. " + bean.getOptionOne());
                holder.setText(R.id.tv_option_2, bean.getOptionTwo().isEmpty() ? bean.getOptionTwo() : "2. " + bean.getOptionTwo());
                holder.setText(R.id.tv_option_3, bean.getOptionThree().isEmpty() ? bean.getOptionThree() : "3. " + bean.getOptionThree());
                holder.setText(R.id.tv_option_4, bean.getOptionFour().isEmpty() ? bean.getOptionFour() : "4. " + bean.getOptionFour());

                final CheckBox checkBox = holder.getView(R.id.checkbox_select_status);
                // A selectStatus of 1 shows as checked; any other value shows as unchecked.
                checkBox.setChecked(bean.getSelectStatus() == 1);
                holder.getView(R.id.layout_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only 0 turns into 1; any other value turns into 0, so the bean and the
                        // checkbox always agree after a tap.
                        if (problemList.get(position).getSelectStatus() == 0) {
                            problemList.get(position).setSelectStatus(1);
                            checkBox.setChecked(true);
                        } else {
                            problemList.get(position).setSelectStatus(0);
                            checkBox.setChecked(false);
                        }
                        // Redraws the rows so recycled views pick up the new status from the
                        // beans.
                        notifyDataSetChanged();

                        // Sends 1 or 0 for the state just set, read back from the checkbox.
                        mPresenter.uploadSelectedQuestion(mContext, problemList.get(position).getProblemId(), checkBox.isChecked() ? 1 : 0);
                    }
                });
            }
        });

        mLvQuestionnaire.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Questions with problemType 1 are refused with a message and never opened for
                // editing.
                if (problemList.get(position).getProblemType() == 1) {
                    showFailDialog("默认问题不可编辑");
                } else {
                    Intent intent = new Intent(mContext, QuestionnaireSurveyEditActivity.class);
                    intent.putExtra("TYPE", QuestionnaireSurveyEditActivity.TYPE_MODIFY);
                    intent.putExtra("STORE_ID", storeId);
                    // The cast is needed because putExtra takes a Serializable; the edit screen
                    // reads it back with getSerializableExtra("DATA").
                    intent.putExtra("DATA", (Serializable) problemList.get(position));
                    startActivityForResult(intent, Extra.REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void uploadSelectedQuestionDone() {

    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.iv_common_top_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.iv_common_top_add:
                // Add mode passes no "DATA" extra, so the edit screen starts with an empty answer
                // list.
                Intent intent = new Intent(mContext, QuestionnaireSurveyEditActivity.class);
                intent.putExtra("TYPE", QuestionnaireSurveyEditActivity.TYPE_ADD);
                intent.putExtra("STORE_ID", storeId);
                startActivityForResult(intent, Extra.REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mPresenter.getAllQuestionnaire(mContext, storeId);
    }

}
