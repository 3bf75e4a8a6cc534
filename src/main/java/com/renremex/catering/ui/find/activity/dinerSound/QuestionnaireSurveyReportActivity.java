/*
 * Shows questionnaire survey results for one store, one report per tab: today, seven days from
 * last Monday, last month, or a custom range picked through two date dialogs. Each load runs
 * GetReportThread on a shared pool. It syncs the store's question data and builds a
 * QuestionnaireSurveyHelper for the tab that was selected when the load was requested. Back on the
 * UI thread, showReport renders it only if that tab is still selected. The first three tabs keep
 * their helper and reuse it when selected again. The comment links open the text or audio comment
 * list of the current tab's helper.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.AnswerBean;
import com.renremex.catering.cache.SyncWxQuestionData;
import com.renremex.catering.cache.db.table.QuestionRawData;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.widget.CustomDatePicker;
import com.renremex.catering.common.widget.report.QuestionnaireView;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.ui.find.helper.QuestionnaireSurveyHelper;
import com.renremex.catering.utils.kit.DateKit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuestionnaireSurveyReportActivity extends CommonActivity {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.layout_questionnaire)
    LinearLayout mLayoutQuestionnaire;
    @Bind(R.id.tv_text_comment_count)
    TextView mTvTextCommentCount;
    @Bind(R.id.tv_text_comment_info)
    TextView mTvTextCommentInfo;
    @Bind(R.id.tv_audio_comment_count)
    TextView mTvAudioCommentCount;
    @Bind(R.id.tv_audio_comment_info)
    TextView mTvAudioCommentInfo;

    /**
     * Set to the activity itself in onCreate and used as the context for helpers, report views and
     * intents.
     */
    private Context mContext;
    /**
     * Chained: the start picker's result opens the end picker, and the end picker's result starts
     * the custom load.
     */
    private CustomDatePicker customDatePickerStart, customDatePickerEnd;

    private String storeName = "";
    private int storeId;


    @Override
    protected void handleIntent(Intent intent) {
        // A missing store id falls back to 0.
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionaire_survey_report);
        ButterKnife.bind(this);

        mContext = this;


        mTvCommonTopTitle.setText(storeName);

        initTabLayout();
        initCustomDatePicker();

        // The tab listener is added only after the tabs exist, so selecting the first tab does not
        // fire it; this explicit load covers tab 0, since currentTab is still 0 here.
        ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new GetReportThread());

    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.tv_text_comment_info, R.id.tv_audio_comment_info})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                // The back icon and the title both close the screen.
                finish();
                break;
            case R.id.tv_text_comment_info:
                // The helper stays null until its load has finished, so a click before then, or on
                // a custom tab never loaded, does nothing.
                if (getCurrentHelper() == null) break;
                intent = new Intent(mContext, QuestionnaireCommentActivity.class);
                // TYPE tells the comment screen which list it receives: 1 for text here, 2 for
                // audio below.
                intent.putExtra("TYPE", 1);
                intent.putExtra("DATA", getCurrentHelper().getTextCommentList());
                startActivity(intent);
                break;
            case R.id.tv_audio_comment_info:
                if (getCurrentHelper() == null) break;
                intent = new Intent(mContext, QuestionnaireCommentActivity.class);
                intent.putExtra("TYPE", 2);
                intent.putExtra("DATA", getCurrentHelper().getAudioCommentList());
                startActivity(intent);
                break;
        }
    }

    /**
     * Index of the selected tab, 0 to 3, in the order the tabs are added in initTabLayout. A load
     * takes it when requested to decide which helper to build, and shows that helper only if its
     * tab is still the selected one.
     */
    private int currentTab = 0;

    /**
     * Tab positions 0 to 3 must match the cases in onTabSelected, getCurrentHelper and
     * GetReportThread.
     */
    private void initTabLayout() {
        mTabLayout.addTab(mTabLayout.newTab().setText("每日报告"));
        mTabLayout.addTab(mTabLayout.newTab().setText("每周报告"));
        mTabLayout.addTab(mTabLayout.newTab().setText("每月报告"));
        mTabLayout.addTab(mTabLayout.newTab().setText("自定义查询"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
                // A tab with a cached helper is redrawn at once; otherwise a load is queued, and
                // its result is drawn only if this tab is still selected when it finishes.
                switch (currentTab) {

                    case 0:
                        if (dayHelper == null) {
                            ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new GetReportThread());
                        } else {
                            showReport(dayHelper);
                        }
                        break;
                    case 1:
                        if (weekHelper == null) {
                            ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new GetReportThread());
                        } else {
                            showReport(weekHelper);
                        }
                        break;
                    case 2:
                        if (monthHelper == null) {
                            ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new GetReportThread());
                        } else {
                            showReport(monthHelper);
                        }
                        break;
                    case 3:
                        // The custom tab opens the start picker on each selection, preset to
                        // today, and does not redraw customHelper. Because onTabReselected is
                        // empty, tapping the custom tab again while it is selected does not reopen
                        // the picker.
                        customDatePickerStart.show(DateKit.getYmd(System.currentTimeMillis()));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    private QuestionnaireSurveyHelper dayHelper, weekHelper, monthHelper, customHelper;

    /**
     * Rebuilds the report area with one QuestionnaireView per question title, in the map's
     * iteration order. Tapping a column opens the detail screen with that option's raw answers.
     */
    private void showReport(QuestionnaireSurveyHelper helper) {
        mLayoutQuestionnaire.removeAllViews();
        Map<String, List<AnswerBean>> problemDataMap = helper.getProblemDataMap();
        Iterator<String> it = problemDataMap.keySet().iterator();
        while (it.hasNext()) {
            String questionnaireTitle = it.next();
            QuestionnaireView questionnaireView = new QuestionnaireView(mContext);
            questionnaireView.setQuestionnaireTitle(questionnaireTitle);
            questionnaireView.setChartData(problemDataMap.get(questionnaireTitle));
            questionnaireView.setColumnClickCallback(new QuestionnaireView.ColumnClickCallback() {
                @Override
                public void callback(String optionName, ArrayList<QuestionRawData> dataList) {
                    Intent intent = new Intent(mContext, QuestionnaireReportInfoActivity.class);
                    intent.putExtra("DATA", dataList);
                    intent.putExtra("TITLE", optionName);
                    startActivity(intent);
                }
            });
            mLayoutQuestionnaire.addView(questionnaireView);
        }

        // For example, a helper holding 3 text comments yields "文字留言 3条".
        mTvTextCommentCount.setText(String.format("文字留言 %d条", helper.getTextCommentList().size()));
        mTvAudioCommentCount.setText(String.format("语音留言 %d条", helper.getAudioCommentList().size()));


    }

    /**
     * Returns null for a tab whose load has not finished, or for an index outside 0 to 3.
     */
    private QuestionnaireSurveyHelper getCurrentHelper() {
        switch (currentTab) {
            case 0:
                return dayHelper;
            case 1:
                return weekHelper;
            case 2:
                return monthHelper;
            case 3:
                return customHelper;
        }
        return null;
    }

    private void initCustomDatePicker() {
        customDatePickerStart = new CustomDatePicker(mActivity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The chosen start is kept for the load and also used as the end picker's initial
                // value.
                startTime = time;
                customDatePickerEnd.show(startTime);
            }
        });
        // Both pickers select a date only; getDays parses them with a day-level pattern.
        customDatePickerStart.showSpecificTime(false);
        customDatePickerStart.setIsLoop(true);
        customDatePickerStart.setTitle("开始时间");


        customDatePickerEnd = new CustomDatePicker(mActivity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                endTime = time;

                // This load captures currentTab, which is 3 as long as the custom tab is still
                // selected.
                ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new GetReportThread());
            }
        });
        customDatePickerEnd.showSpecificTime(false);
        customDatePickerEnd.setIsLoop(true);
        customDatePickerEnd.setTitle("结束时间");

    }

    /**
     * Date strings from the pickers, used only by the custom tab's load; getDays expects the
     * yyyy-MM-dd form.
     */
    private String startTime, endTime;

    /**
     * Inclusive day count: equal dates give 1, an end six days after the start gives 7, and an end
     * one day before the start gives 0. A parse failure also returns 0.
     */
    private int getDays(String startTime, String endTime) {
        try {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = myFormatter.parse(startTime);
            Date mydate = myFormatter.parse(endTime);
            long day = (mydate.getTime() - date.getTime()) / (24 * 60 * 60 * 1000);
            return (int) (day + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private class GetReportThread implements Runnable {

        // The tab this load is for, taken on the UI thread when the load is requested.
        private final int tab = currentTab;

        @Override
        public void run() {

            // run executes on a pool thread, so the dialog is shown through the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                }
            });

            // The fixed windows sync by store only. The custom range also fetches older results
            // from its start day on.
            if (tab == 0 || tab == 1 || tab == 2) {
                SyncWxQuestionData.getInstance().SyncQuestionProblemByStore(storeId);
            } else {
                SyncWxQuestionData.getInstance().syncQuestionProblemByStore(storeId, startTime + " 00:00:00");
            }


            // Each build replaces the stored helper for that tab, so the custom tab's helper is
            // rebuilt for every chosen range.
            switch (tab) {
                case 0:
                    // Each window is a start day plus a length in days: today for 1 day; the last
                    // Monday for 7 days; the first of last month for that month's day count.
                    dayHelper = new QuestionnaireSurveyHelper(mContext, storeId, DateKit.getYmd(System.currentTimeMillis()), 1);
                    break;
                case 1:
                    weekHelper = new QuestionnaireSurveyHelper(mContext, storeId, DateKit.getLastMondayTime(), 7);
                    break;
                case 2:
                    monthHelper = new QuestionnaireSurveyHelper(mContext, storeId, DateKit.getFirstOfLastMonth(),
                            DateKit.getDaysOfMonth(DateKit.getFirstOfLastMonth()));
                    break;

                case 3:
                    customHelper = new QuestionnaireSurveyHelper(mContext, storeId, startTime, getDays(startTime, endTime));
                    break;

            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The report is shown only if the tab it was loaded for is still selected
                    // when this runs.
                    if (tab == currentTab) {
                        // Because tab equals currentTab here, getCurrentHelper returns the helper
                        // this load just built.
                        showReport(getCurrentHelper());
                    }
                    try {
                        // An exception while closing the dialog is printed instead of being thrown
                        // on the UI thread.
                        dismissTipDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
