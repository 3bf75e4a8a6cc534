/*
 * Shows one store's live statistics for a report day and the day before it, and lets the user open
 * detail screens, broadcast a day's summary to the active team, or open week, month and custom
 * reports. Setting the store id shows a loading title and queues work on a shared thread pool.
 * That work waits for the global sync or runs a per-store sync, then moves to the UI thread to
 * build two StatisticsDayReport objects and fill the rows. initUI runs at view creation and each
 * time the page becomes visible, choosing the report day and the send buttons' visibility. The two
 * report objects are later handed to CurrentReport when a detail row is tapped.
 */
package com.renremex.catering.ui.talk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.App;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.history.TalkTeamHistoryMessage;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.SyncDataToDB;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppFragment;
import com.renremex.catering.common.constant.CallerType;
import com.renremex.catering.common.constant.ReportType;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.ui.find.activity.report.DetailDataActivity;
import com.renremex.catering.ui.find.activity.report.DetailTimeActivity;
import com.renremex.catering.ui.find.activity.report.ReportCustomActivity;
import com.renremex.catering.ui.find.activity.report.ReportMultiActivity;
import com.renremex.catering.ui.find.data.CurrentReport;
import com.renremex.catering.ui.find.data.ParseDayReport;
import com.renremex.catering.ui.find.data.StatisticsDayReport;
import com.renremex.catering.ui.talk.presenter.PagerReportPresenter;
import com.renremex.catering.ui.talk.view.PagerReportView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 门店实况数据
 */
public class PageReportFragment extends AppFragment<PagerReportPresenter> implements PagerReportView {
    /**
     * Holds the hosting activity, taken in onCreateView. Dialogs, string lookups, intents and
     * StatisticsDayReport all use it.
     */
    private Context mContext;
    /**
     * Set from outside through setCurrentStoreId. Every store lookup, sync and report launch in
     * this page reads it.
     */
    private int storeId;
    /**
     * Day string for the first report column, set by initUI. showReport and getPlusTime read it,
     * so it must be in yyyy-MM-dd form for the previous day to be derived.
     */
    private String nowReportTime = "";
    /**
     * Root of the inflated page. setUserVisibleHint checks it for null to tell whether the bound
     * fields exist yet.
     */
    private View mView;
    @Bind(R.id.tv_report_today)
    TextView mTvReportToday;
    @Bind(R.id.bt_today_send)
    Button mBtTodaySend;

    //今日
    @Bind(R.id.tv_today_service_count)
    TextView mTvTodayServiceCount;
    @Bind(R.id.tv_today_service_avg_time)
    TextView mTvTodayServiceAvgTime;
    @Bind(R.id.tv_today_service_timeout_count)
    TextView mTvTodayServiceTimeoutCount;
    @Bind(R.id.tv_today_service_timeout_info)
    TextView mTvTodayServiceTimeoutInfo;

    @Bind(R.id.tv_today_positive)
    TextView mTvTodayPositive;
    @Bind(R.id.tv_today_negative)
    TextView mTvTodayNegative;
    @Bind(R.id.tv_today_negative_info)
    TextView mTvTodayNegativeInfo;

    @Bind(R.id.tv_today_food_count)
    TextView mTvTodayFoodCount;
    @Bind(R.id.tv_today_food_timeout_count)
    TextView mTvTodayFoodTimeoutCount;
    @Bind(R.id.tv_today_food_timeout_info)
    TextView mTvTodayFoodTimeoutInfo;
    @Bind(R.id.tv_today_food_avg_time)
    TextView mTvTodayFoodAvgTime;

    @Bind(R.id.tv_report_yesterday)
    TextView mTvReportYesterday;
    @Bind(R.id.bt_yesterday_send)
    Button mBtYesterdaySend;

    //昨日
    @Bind(R.id.tv_yesterday_service_count)
    TextView mTvYesterdayServiceCount;
    @Bind(R.id.tv_yesterday_service_avg_time)
    TextView mTvYesterdayServiceAvgTime;
    @Bind(R.id.tv_yesterday_service_timeout_count)
    TextView mTvYesterdayServiceTimeoutCount;
    @Bind(R.id.tv_yesterday_service_timeout_info)
    TextView mTvYesterdayServiceTimeoutInfo;

    @Bind(R.id.tv_yesterday_positive)
    TextView mTvYesterdayPositive;
    @Bind(R.id.tv_yesterday_negative)
    TextView mTvYesterdayNegative;
    @Bind(R.id.tv_yesterday_negative_info)
    TextView mTvYesterdayNegativeInfo;

    @Bind(R.id.tv_yesterday_food_count)
    TextView mTvYesterdayFoodCount;
    @Bind(R.id.tv_yesterday_food_timeout_count)
    TextView mTvYesterdayFoodTimeoutCount;
    @Bind(R.id.tv_yesterday_food_timeout_info)
    TextView mTvYesterdayFoodTimeoutInfo;
    @Bind(R.id.tv_yesterday_food_avg_time)
    TextView mTvYesterdayFoodAvgTime;

    @Bind(R.id.bt_week_report)
    Button mBtWeekReport;
    @Bind(R.id.bt_month_report)
    Button mBtMonthReport;
    @Bind(R.id.bt_more_report)
    Button mBtMoreReport;

    @Bind(R.id.layout_today_assess_report)
    LinearLayout mLayoutTodayAssess;
    @Bind(R.id.layout_yesterday_assess_report)
    LinearLayout mLayoutYesterdayAssess;


    /**
     * The presenter is created with this fragment as its view. Nothing in this class calls it back
     * beyond the empty test().
     */
    @Override
    protected PagerReportPresenter createPresenter() {
        return new PagerReportPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager adds it to the container
        // itself.
        mView = inflater.inflate(R.layout.realtime_viewpager_report_item, container, false);
        //绑定ButterKnife
        ButterKnife.bind(this, mView);
        mContext = getActivity();
        initUI();
        return mView;
    }

    /**
     * Pager adapters can call this before onCreateView. Before then mView is null and the bound
     * fields are not set, so initUI is only re-run once the view exists and the page becomes
     * visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mView != null) {
            initUI();
        }
    }

    /**
     * All eleven clickable ids route here through the generated binder's debounced listeners. The
     * id decides which screen or dialog opens.
     */
    @OnClick({R.id.tv_today_service_timeout_info, R.id.tv_today_negative_info, R.id.tv_yesterday_service_timeout_info, R.id.tv_yesterday_negative_info, R.id.bt_today_send, R.id.tv_today_food_timeout_info, R.id.tv_yesterday_food_timeout_info, R.id.bt_yesterday_send, R.id.bt_week_report, R.id.bt_month_report, R.id.bt_more_report})
    public void onClick(View view) {
        switch (view.getId()) {
            // The detail cases hand a day report to the CurrentReport holder before starting the
            // activity. Only a TYPE extra goes in the intent. The N report belongs to the current
            // report day and the Y report to the day before. Both are set only after showReport
            // has run at least once.
            case R.id.tv_today_service_timeout_info://今日统计无人服务详情
                CurrentReport.getInstance().setDayReport(mStatisticsDayReportN);
                Intent intentRW = new Intent(mContext, DetailTimeActivity.class);
                intentRW.putExtra("TYPE", DetailTimeActivity.TYPE_SERVICE_TIME_OF_DAY_N);
                startActivity(intentRW);
                break;
            case R.id.tv_today_negative_info://今日差评详情
                CurrentReport.getInstance().setDayReport(mStatisticsDayReportN);
                Intent intentN = new Intent(mContext, DetailDataActivity.class);
                intentN.putExtra("TYPE", DetailDataActivity.TYPE_DAY_NEGATIVE);
                startActivity(intentN);
                break;
            case R.id.tv_today_food_timeout_info://今日统计上菜详情
                CurrentReport.getInstance().setDayReport(mStatisticsDayReportN);
                Intent intentR = new Intent(mContext, DetailTimeActivity.class);
                intentR.putExtra("TYPE", DetailTimeActivity.TYPE_TIME_OF_DAY_N);
                // This case and those below start activities through the activity context, while
                // the first two use the fragment's own startActivity. Both paths launch the same
                // kind of intent.
                mContext.startActivity(intentR);
                break;
            case R.id.tv_yesterday_service_timeout_info://昨日统计无人服务详情
                CurrentReport.getInstance().setDayReport(mStatisticsDayReportY);
                Intent intentTW = new Intent(mContext, DetailTimeActivity.class);
                intentTW.putExtra("TYPE", DetailTimeActivity.TYPE_SERVICE_TIME_OF_DAY_Y);
                mContext.startActivity(intentTW);
                break;
            case R.id.tv_yesterday_negative_info://昨日差评详情
                CurrentReport.getInstance().setDayReport(mStatisticsDayReportY);
                Intent intentYN = new Intent(mContext, DetailDataActivity.class);
                intentYN.putExtra("TYPE", DetailDataActivity.TYPE_DAY_NEGATIVE);
                mContext.startActivity(intentYN);
                break;
            case R.id.tv_yesterday_food_timeout_info://昨日统计上菜详情
                CurrentReport.getInstance().setDayReport(mStatisticsDayReportY);
                Intent intentYR = new Intent(mContext, DetailTimeActivity.class);
                intentYR.putExtra("TYPE", DetailTimeActivity.TYPE_TIME_OF_DAY_Y);
                mContext.startActivity(intentYR);
                break;
            // Opens a confirmation dialog first. The broadcast happens only from the positive
            // action, and cancel just dismisses the dialog.
            case R.id.bt_today_send:
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("广播报告")
                        .setMessage("此报告将自动广播到所有云对讲机里，确认要广播吗？")
                        .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, R.string.common_confirm, QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // The message is the current text of each today row joined by
                                // commas after a fixed prefix. Rows hidden by showReport still
                                // contribute whatever text they last held.
                                String reportText = "今日报告，" + mTvTodayServiceCount.getText() + "," + mTvTodayServiceAvgTime.getText() + "," + mTvTodayServiceTimeoutCount.getText() + "," + mTvTodayPositive.getText() + "," + mTvTodayNegative.getText() + "," + mTvTodayFoodCount.getText() + "," + mTvTodayFoodTimeoutCount.getText() + "," + mTvTodayFoodAvgTime.getText();
                                // Sends to the team id stored under KEY_ACTIVE_TEAM_ID in shared
                                // preferences. The yesterday branch reads the same key through the
                                // activity context instead of the application context.
                                NimMessageProvider.getInstance().sendCommandTeamTextMessage(reportText, SharedPref.getInstance(App.getAppContext()).getString("KEY_ACTIVE_TEAM_ID", ""));
                            }
                        })
                        .show();
                break;
            case R.id.bt_yesterday_send:
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("广播报告")
                        .setMessage("此报告将自动广播到所有云对讲机里，确认要广播吗？")
                        .addAction(R.string.common_cancel, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, R.string.common_confirm, QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Built the same way as the today message from the yesterday rows.
                                // Yesterday's food rows carry shorter labels, so the broadcast
                                // text differs in those two parts as well as in the prefix.
                                String reportText = "昨日报告，" + mTvYesterdayServiceCount.getText() + "," + mTvYesterdayServiceAvgTime.getText() + "," + mTvYesterdayServiceTimeoutCount.getText() + "," + mTvYesterdayPositive.getText() + "," + mTvYesterdayNegative.getText() + "," + mTvYesterdayFoodCount.getText() + "," + mTvYesterdayFoodTimeoutCount.getText() + "," + mTvYesterdayFoodAvgTime.getText();
                                NimMessageProvider.getInstance().sendCommandTeamTextMessage(reportText, SharedPref.getInstance(mContext).getString("KEY_ACTIVE_TEAM_ID", ""));
                            }
                        })
                        .show();

                break;
            // The week, month and custom cases differ only in the target activity and REPORT_TYPE.
            // Store id and the current talk team name are passed as extras.
            case R.id.bt_week_report:
                Intent intentWeek = new Intent(mContext, ReportMultiActivity.class);
                intentWeek.putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_WEEK);
                intentWeek.putExtra("STORE_ID", getCurrentStoreId());
                intentWeek.putExtra("STORE_NAME", TalkTeamHistoryMessage.getInstance().getCurrentTalkTeamName());
                mContext.startActivity(intentWeek);
                break;
            case R.id.bt_month_report:
                Intent intentMonth = new Intent(mContext, ReportMultiActivity.class);
                intentMonth.putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_MONTH);
                intentMonth.putExtra("STORE_ID", getCurrentStoreId());
                intentMonth.putExtra("STORE_NAME", TalkTeamHistoryMessage.getInstance().getCurrentTalkTeamName());
                mContext.startActivity(intentMonth);
                break;
            case R.id.bt_more_report:
                Intent intentMore = new Intent(mContext, ReportCustomActivity.class);
                intentMore.putExtra("REPORT_TYPE", ReportType.TYPE_REPORT_CUSTOM);
                intentMore.putExtra("STORE_ID", getCurrentStoreId());
                intentMore.putExtra("STORE_NAME", TalkTeamHistoryMessage.getInstance().getCurrentTalkTeamName());
                mContext.startActivity(intentMore);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the report day and sets the send buttons and day titles. It does not load any
     * figures; those come from showReport after the sync path finishes.
     */
    private void initUI() {
        // Broadcasting is offered only when the store provider knows the current store id.
        // Otherwise both send buttons are removed from layout.
        if (AppController.getStoreProvider().getStoreById(getCurrentStoreId()) != null) {
            mBtTodaySend.setVisibility(View.VISIBLE);
            mBtYesterdaySend.setVisibility(View.VISIBLE);
        } else {
            mBtTodaySend.setVisibility(View.GONE);
            mBtYesterdaySend.setVisibility(View.GONE);
        }

        // Before 5 a.m. the report day is still yesterday. At hour 3 or hour 4 the test fails, so
        // 24 hours are subtracted and the previous date is used; from hour 5 on, the current date
        // is used.
        if (DateKit.getHour(System.currentTimeMillis()) > 4) {
            nowReportTime = DateKit.getYmd(System.currentTimeMillis());
        } else {
            // The subtraction is done in int arithmetic: 1*24*60*60*1000 is 86,400,000, which fits
            // in an int, and is then widened to long.
            nowReportTime = DateKit.getYmd(System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000);
        }

        mTvReportToday.setText("今日报告(" + nowReportTime + ")");
        // The second column is always one calendar day before nowReportTime, whatever hour chose
        // that day.
        mTvReportYesterday.setText("昨日报告(" + getPlusTime(nowReportTime, -1) + ")");
    }

    /**
     * Day reports for the current report day (N) and the day before (Y). showReport rebuilds them,
     * and onClick hands them to CurrentReport.
     */
    private StatisticsDayReport mStatisticsDayReportN;
    private StatisticsDayReport mStatisticsDayReportY;

    /**
     * Must run on the UI thread because it writes to views; both sync runnables post it there. It
     * reads nowReportTime, so the days shown follow the last initUI call.
     */
    private void showReport() {
        // The station setting is looked up again for each use with the same store id; the food,
        // evaluate and device-type choices all come from it.
        int entityDeviceType = AppController.getStoreSettingProvider().getStationSettingById(getCurrentStoreId()).getEntityDeviceType();
        // A food flag of 1 shows the food count and average-time rows for both days. The food
        // timeout rows are not toggled here.
        if (AppController.getStoreSettingProvider().getStationSettingById(getCurrentStoreId()).getFoodEnable() == 1) {
            mTvTodayFoodCount.setVisibility(View.VISIBLE);
            mTvTodayFoodAvgTime.setVisibility(View.VISIBLE);
            mTvYesterdayFoodCount.setVisibility(View.VISIBLE);
            mTvYesterdayFoodAvgTime.setVisibility(View.VISIBLE);
        } else {
            mTvTodayFoodCount.setVisibility(View.GONE);
            mTvTodayFoodAvgTime.setVisibility(View.GONE);
            mTvYesterdayFoodCount.setVisibility(View.GONE);
            mTvYesterdayFoodAvgTime.setVisibility(View.GONE);
        }

        int evaluate = AppController.getStoreSettingProvider().getStationSettingById(getCurrentStoreId()).getEvaluateEnable();
        String positiveTitle = mContext.getString(R.string.positive);
        String negativeTitle = mContext.getString(R.string.negative);
        // An evaluate flag of 1 swaps both rating labels for their accurate variants. Any other
        // value keeps the plain positive and negative labels.
        if (evaluate == 1) {
            positiveTitle = mContext.getString(R.string.positive_accurate);
            negativeTitle = mContext.getString(R.string.negative_accurate);
        }

        // For the two H3 device types the rating blocks of both days are hidden; every other type
        // shows them.
        if (entityDeviceType == CallerType.DEVICE_TYPE_H3_PRO || entityDeviceType == CallerType.DEVICE_TYPE_H3_PLUS) {
            mLayoutTodayAssess.setVisibility(View.GONE);
            mLayoutYesterdayAssess.setVisibility(View.GONE);
        } else {
            mLayoutTodayAssess.setVisibility(View.VISIBLE);
            mLayoutYesterdayAssess.setVisibility(View.VISIBLE);
        }

        // Built from the store id, the report day and the station setting. The count and timeout
        // rows append detail text from ParseDayReport to their totals.
        mStatisticsDayReportN = new StatisticsDayReport(mContext, getCurrentStoreId(), nowReportTime, AppController.getStoreSettingProvider().getStationSettingById(getCurrentStoreId()));
        mTvTodayServiceCount.setText("请求服务总数:" + mStatisticsDayReportN.getManualCallTotal() + "次");
        mTvTodayServiceTimeoutCount.setText("无人服务总数:" + mStatisticsDayReportN.getTimeoutTotal() + "次" + ParseDayReport.getInstance().getTimeoutInfo(mStatisticsDayReportN.getTimeoutDetailData()));
        mTvTodayPositive.setText(positiveTitle + mStatisticsDayReportN.getPositiveTotal() + "次");
        mTvTodayNegative.setText(negativeTitle + mStatisticsDayReportN.getNegativeTotal() + "次" + ParseDayReport.getInstance().getNegativeInfo(mStatisticsDayReportN.getNegativeDetailData()));
        mTvTodayServiceAvgTime.setText("平均服务时长:" + mStatisticsDayReportN.getAverageServiceTime());
        mTvTodayFoodCount.setText("上菜计时次数:" + mStatisticsDayReportN.getFoodCountTotal() + "次");
        mTvTodayFoodTimeoutCount.setText("上菜超时次数:" + mStatisticsDayReportN.getFoodTimeoutCountTotal() + "次" + ParseDayReport.getInstance().getFoodTimeInfo(mStatisticsDayReportN.getFoodTimeoutDetailData()));
        mTvTodayFoodAvgTime.setText("平均上菜时长:" + mStatisticsDayReportN.getAverageFoodTime());

        // Same construction for the previous day, whose date getPlusTime derives from
        // nowReportTime.
        mStatisticsDayReportY = new StatisticsDayReport(mContext, getCurrentStoreId(), getPlusTime(nowReportTime, -1), AppController.getStoreSettingProvider().getStationSettingById(getCurrentStoreId()));
        mTvYesterdayServiceCount.setText("请求服务总数:" + mStatisticsDayReportY.getManualCallTotal() + "次");
        mTvYesterdayServiceTimeoutCount.setText("无人服务总数:" + mStatisticsDayReportY.getTimeoutTotal() + "次" + ParseDayReport.getInstance().getTimeoutInfo(mStatisticsDayReportY.getTimeoutDetailData()));
        mTvYesterdayPositive.setText(positiveTitle + mStatisticsDayReportY.getPositiveTotal() + "次");
        mTvYesterdayNegative.setText(negativeTitle + mStatisticsDayReportY.getNegativeTotal() + "次" + ParseDayReport.getInstance().getNegativeInfo(mStatisticsDayReportY.getNegativeDetailData()));
        mTvYesterdayServiceAvgTime.setText("平均服务时长:" + mStatisticsDayReportY.getAverageServiceTime());
        // The yesterday food rows use shorter labels than the matching today rows.
        mTvYesterdayFoodCount.setText("计时次数:" + mStatisticsDayReportY.getFoodCountTotal() + "次");
        mTvYesterdayFoodTimeoutCount.setText("上菜超时次数:" + mStatisticsDayReportY.getFoodTimeoutCountTotal() + "次" + ParseDayReport.getInstance().getFoodTimeInfo(mStatisticsDayReportY.getFoodTimeoutDetailData()));
        mTvYesterdayFoodAvgTime.setText("平均计时时长:" + mStatisticsDayReportY.getAverageFoodTime());
    }

    private int getCurrentStoreId() {
        return storeId;
    }

    /**
     * Called from outside the fragment. Each call starts a new sync check and report load for the
     * given store, even when the id is unchanged.
     */
    public void setCurrentStoreId(int storeId) {
        this.storeId = storeId;
        checkSyncStatus();
    }

    /**
     * Parses a yyyy-MM-dd string, moves it by day days and formats it back. Calendar.add carries
     * across month and year ends, so the first of a month minus one gives the last day of the
     * month before. If parsing fails, it prints the stack trace and returns an empty string.
     */
    private String getPlusTime(String time, int day) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_YEAR, day);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Empty implementation required by PagerReportView.
     */
    @Override
    public void test() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows the loading title, then queues one of two runnables. If the global sync is still
     * running, the page waits for it; if it is done, a sync for this store alone runs first. Both
     * end by filling the report and hiding the loading title.
     */
    private void checkSyncStatus() {
        showTitleLoading("正在同步数据...");
        if (!SyncDataToDB.getInstance().isSyncDataDone()) {
            ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new CheckSyncStatusThread());
        } else {
            ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new CheckSyncThread());
        }
    }

    /**
     * Runs a sync for this store off the UI thread, then posts showReport and hideLoading back to
     * the UI thread. The synchronized lock belongs to this instance, and each checkSyncStatus call
     * creates a new one.
     */
    private class CheckSyncThread implements Runnable {
        @Override
        public synchronized void run() {
            try {
                SyncDataToDB.getInstance().syncMultiData(getCurrentStoreId());

                // Views may only be changed on the main thread, so the report is filled there. An
                // exception thrown before or during this point is printed and the loading title
                // stays.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showReport();
                        hideLoading();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Polls the global sync flag until it reports done, then fills the report on the UI thread. No
     * per-store sync runs on this path.
     */
    private class CheckSyncStatusThread implements Runnable {
        @Override
        public synchronized void run() {
            try {
                while (true) {
                    if (SyncDataToDB.getInstance().isSyncDataDone()) {
                        break;
                    }

                    // Polling every 500 ms means the report appears up to half a second after the
                    // sync finishes. An interrupt ends the loop through the catch block without
                    // showing the report.
                    Thread.sleep(500);
                }

                // Same hand-off to the UI thread as CheckSyncThread: showReport writes to views,
                // and hideLoading clears the title set in checkSyncStatus.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showReport();
                        hideLoading();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
