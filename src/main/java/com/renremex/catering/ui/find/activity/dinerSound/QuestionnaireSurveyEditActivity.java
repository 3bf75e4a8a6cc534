/*
 * Lets the user create a new questionnaire question, or edit or delete an existing one, with a
 * title and two to four answer options. handleIntent supplies the mode, the store id and, when
 * editing, the existing ProblemBean. initData then seeds answerList from that bean's non-empty
 * options. Dialogs add, change or remove entries in answerList and rebuild the list after each
 * change. Commit checks the title and answer count before handing the text and answerList to the
 * presenter. Its add, delete and modify callbacks all simply close the screen.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renremex.catering.ui.find.presenter.QuestionnaireSurveyEditPresenter;
import com.renremex.catering.ui.find.view.QuestionnaireSurveyEditView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 问卷调查编辑页面
 */

public class QuestionnaireSurveyEditActivity extends AppActivity<QuestionnaireSurveyEditPresenter> implements QuestionnaireSurveyEditView {

    /**
     * Modes read from the "TYPE" extra; initData and commit treat any value other than TYPE_ADD as
     * editing an existing question.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_MODIFY = 2;

    /**
     * Upper bound checked before the add dialog opens; it matches the four option slots read from
     * ProblemBean.
     */
    public static final int MAX_ANSWER_COUNT = 4;

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.et_title)
    EditText mEtTitle;
    @Bind(R.id.layout_add)
    LinearLayout mLayoutAdd;
    @Bind(R.id.lv_answer)
    ListView mLvAnswer;
    @Bind(R.id.bt_delete)
    Button mBtDelete;
    @Bind(R.id.bt_commit)
    Button mBtCommit;

    private Context mContext;
    /**
     * Set only in handleIntent, which initData relies on to choose between the add and edit
     * layouts.
     */
    private int type;
    private int storeId;
    /**
     * Null when no "DATA" extra is passed, as in add mode; it is dereferenced only in the edit
     * branch of initData, on delete and on modify.
     */
    private ProblemBean mProblemBean;
    /**
     * Options in display order; a list position in the dialogs is an index into this list.
     */
    private List<String> answerList;

    @Override
    protected QuestionnaireSurveyEditPresenter createPresenter() {
        return new QuestionnaireSurveyEditPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing "TYPE" extra falls back to add mode, and a missing store id to 0.
        type = intent.getIntExtra("TYPE", TYPE_ADD);
        storeId = intent.getIntExtra("STORE_ID", 0);
        mProblemBean = (ProblemBean) intent.getSerializableExtra("DATA");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_survey_edit);
        // Binding must come before initData, which writes to the bound title, button and list
        // views.
        ButterKnife.bind(this);
        mContext = this;

        initData();
    }

    /**
     * Builds a new empty answerList on every call, so add mode starts with no options.
     */
    private void initData() {
        answerList = new ArrayList<>();
        if (type == TYPE_ADD) {
            mTvCommonTopTitle.setText("问卷添加");
            mBtDelete.setVisibility(View.GONE);
        } else {
            mTvCommonTopTitle.setText("问卷编辑");
            mEtTitle.setText(mProblemBean.getProblem());
            mBtDelete.setVisibility(View.VISIBLE);
            // Empty option slots are skipped, so options "A", "", "C", "" give answerList [A, C].
            // Each getter must return a non-null string because isEmpty is called on it.
            if (!mProblemBean.getOptionOne().isEmpty()) {
                answerList.add(mProblemBean.getOptionOne());
            }
            if (!mProblemBean.getOptionTwo().isEmpty()) {
                answerList.add(mProblemBean.getOptionTwo());
            }
            if (!mProblemBean.getOptionThree().isEmpty()) {
                answerList.add(mProblemBean.getOptionThree());
            }
            if (!mProblemBean.getOptionFour().isEmpty()) {
                answerList.add(mProblemBean.getOptionFour());
            }
        }

        showAnswerList();
    }

    /**
     * Sets a new adapter over answerList on every call instead of notifying the old one, so each
     * change to the list redraws all rows.
     */
    private void showAnswerList() {
        mLvAnswer.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_common_list, answerList) {
            @Override
            protected void convert(ViewHolder holder, String bean, int position) {
                holder.setText(R.id.tv_title, bean);
            }
        });

        mLvAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions match answerList indices because the adapter is backed directly by
                // that list.
                modifyAnswerDialog(position);
            }
        });
    }

    /**
     * Closing the screen returns to the manage screen, which reloads its list in onActivityResult.
     */
    @Override
    public void addQuestionnaireDone() {
        finish();
    }

    @Override
    public void deleteQuestionnaireDone() {
        finish();
    }

    @Override
    public void modifyQuestionnaireDone() {
        finish();
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.layout_add, R.id.bt_delete, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.layout_add:
                // With three answers one more can still be added; with four, a message is shown
                // instead of the dialog.
                if (answerList.size() < MAX_ANSWER_COUNT) {
                    addAnswerDialog();
                } else {
                    showFailDialog("最多可添加" + MAX_ANSWER_COUNT + "个答案选项");
                }

                break;
            case R.id.bt_delete:
                // Reachable only in edit mode, because initData hides the delete button in add
                // mode.
                mPresenter.deleteQuestion(mContext, mProblemBean.getProblemId());
                break;
            case R.id.bt_commit:
                // The check is on the raw text, so only a completely empty title is rejected here.
                if (mEtTitle.getText().toString().isEmpty()) {
                    showFailDialog("题目不能为空");
                } else if (answerList.size() < 2) {
                    showFailDialog("至少需要填写2个答案");
                } else {
                    if (type == TYPE_ADD) {
                        // The live answerList is passed, so the presenter sees the list as it
                        // stands at commit time.
                        mPresenter.addQuestion(mContext, storeId, mEtTitle.getText().toString(), answerList);
                    } else {
                        mPresenter.modifyQuestion(mContext, mProblemBean, mEtTitle.getText().toString(), answerList);
                    }
                }
                break;
        }
    }

    /**
     * The builder is final so the action listener can read its EditText when the user confirms.
     */
    private void addAnswerDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle("添加答案选项")
                .setPlaceholder("在此输入答案选项")
                .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        hideKeyBoard();
                    }
                })
                .addAction(R.string.common_add, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input keeps the dialog open and only shows a toast.
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            hideKeyBoard();

                            // New options are appended, so they appear last in the list.
                            answerList.add(text.toString());
                            showAnswerList();

                        } else {
                            ToastUtil.show(mContext, "请先输入");
                        }
                    }
                })
                .show();
    }

    /**
     * Opens a dialog for the option at position, with delete, cancel and confirm actions. The
     * position is fixed when the dialog opens.
     */
    private void modifyAnswerDialog(final int position) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle("修改答案选项")
                .setPlaceholder("在此输入答案选项")
                .addAction(0, R.string.common_delete, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        hideKeyBoard();

                        // remove(int) shifts later options up, so deleting index 1 from [A, B, C]
                        // leaves [A, C]. This can take the count below two, which commit then
                        // rejects.
                        answerList.remove(position);
                        showAnswerList();
                    }
                })
                .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        hideKeyBoard();
                    }
                })
                .addAction(R.string.common_confirm, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            hideKeyBoard();

                            // Replaces the option in place, so its order in the list does not
                            // change.
                            answerList.set(position, text.toString());
                            showAnswerList();

                        } else {
                            ToastUtil.show(mContext, "请先输入");
                        }
                    }
                })
                .show();

        // Pre-fills the field with the current option text so the user edits it rather than
        // retyping it.
        builder.getEditText().setText(answerList.get(position));
    }
}
