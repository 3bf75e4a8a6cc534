/*
 * Shows a store's call statistics for one day next to the day before, or for a single given day,
 * built after a background sync. handleIntent reads the store, report type and optional date.
 * onCreate binds the views, and initData fixes the date and titles, opens a loading dialog and
 * queues SyncThread on the shared thread pool. When the sync returns, the UI thread requests store
 * settings, which toggle the food and assessment sections, then builds one StatisticsDayReport for
 * the chosen date and one for the day before and writes their figures into the _n and _y views.
 * Click handlers pass those report objects on to detail screens through CurrentReport.
 */
package com.renremex.catering.ui.find.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.cache.SyncDataToDB;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.callback.SettingCallback;
import com.renremex.catering.common.constant.CallerType;
import com.renremex.catering.common.constant.ReportType;
import com.renremex.catering.common.share.ShareUtil;
import com.renremex.catering.common.widget.dialog.LoadingDialog;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.ui.find.data.CurrentReport;
import com.renremex.catering.ui.find.data.ParseDayReport;
import com.renremex.catering.ui.find.data.StatisticsDayReport;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.wxapi.InterceptImage;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日报
 */

public class ReportDayActivity extends CommonActivity {

    private static final String TAG = "ReportDayActivity";
    private static final boolean DEBUG = true;

    @Bind(R.id.imv_back)
    ImageView mImvBack;
    @Bind(R.id.tv_back)
    TextView mTvBack;
    @Bind(R.id.imv_share)
    ImageView mImvShare;
    @Bind(R.id.tv_title_n)
    TextView mTvTitleN;
    @Bind(R.id.tv_service_total_n)
    TextView mTvServiceTotalN;
    @Bind(R.id.tv_service_avg_time_n)
    TextView mTvServiceAvgTimeN;
    @Bind(R.id.tv_service_timeout_total_n)
    TextView mTvServiceTimeoutTotalN;
    @Bind(R.id.tv_service_timeout_info_n)
    TextView mTvServiceTimeoutInfoN;
    @Bind(R.id.tv_positive_total_n)
    TextView mTvPositiveTotalN;
    @Bind(R.id.tv_negative_total_n)
    TextView mTvNegativeTotalN;
    @Bind(R.id.tv_negative_info_n)
    TextView mTvNegativeInfoN;
    @Bind(R.id.layout_assess_report_n)
    LinearLayout mLayoutAssessReportN;
    @Bind(R.id.tv_food_total_n)
    TextView mTvFoodTotalN;
    @Bind(R.id.tv_food_timeout_total_n)
    TextView mTvFoodTimeoutTotalN;
    @Bind(R.id.tv_food_timeout_info_n)
    TextView mTvFoodTimeoutInfoN;
    @Bind(R.id.tv_food_avg_time_n)
    TextView mTvFoodAvgTimeN;
    @Bind(R.id.layout_food_n)
    LinearLayout mLayoutFoodN;
    @Bind(R.id.tv_title_y)
    TextView mTvTitleY;
    @Bind(R.id.tv_service_total_y)
    TextView mTvServiceTotalY;
    @Bind(R.id.tv_service_avg_time_y)
    TextView mTvServiceAvgTimeY;
    @Bind(R.id.tv_service_timeout_total_y)
    TextView mTvServiceTimeoutTotalY;
    @Bind(R.id.tv_service_timeout_info_y)
    TextView mTvServiceTimeoutInfoY;
    @Bind(R.id.tv_positive_total_y)
    TextView mTvPositiveTotalY;
    @Bind(R.id.tv_negative_total_y)
    TextView mTvNegativeTotalY;
    @Bind(R.id.tv_negative_info_y)
    TextView mTvNegativeInfoY;
    @Bind(R.id.layout_assess_report_y)
    LinearLayout mLayoutAssessReportY;
    @Bind(R.id.tv_food_total_y)
    TextView mTvFoodTotalY;
    @Bind(R.id.tv_food_timeout_total_y)
    TextView mTvFoodTimeoutTotalY;
    @Bind(R.id.tv_food_timeout_info_y)
    TextView mTvFoodTimeoutInfoY;
    @Bind(R.id.tv_food_avg_time_y)
    TextView mTvFoodAvgTimeY;
    @Bind(R.id.layout_food_y)
    LinearLayout mLayoutFoodY;
    @Bind(R.id.scrollview)
    ScrollView mScrollview;
    @Bind(R.id.layout_yesterday)
    LinearLayout mLayoutYesterday;
    /**
     * Set to this in onCreate and used as the Context for the reports, the loading dialog, sharing
     * and every detail Intent.
     */
    private Context mContext;
    /**
     * Defaults to 0 when the STORE_ID extra is absent, and that value then goes to the sync, the
     * settings lookup and both reports.
     */
    private int storeId;
    private String storeName = "";
    /**
     * Both report fields stay null until the UI step of SyncThread fills them, so tapping an info
     * view before then hands null to CurrentReport.
     */
    private StatisticsDayReport mStatisticsDayReportN;
    private StatisticsDayReport mStatisticsDayReportY;
    /**
     * Null until the settings callback's onSuccess runs, and onError leaves it unchanged; each
     * report takes whatever value it holds at the moment that report is built.
     */
    private StoreSystemSettingBean mSettingBean;
    private QMUITipDialog mLoadingDialog;
    /**
     * 默认是日报，值为 10 时只显示 START_TIME 指定日期的报告
     */
    private int reportType;

    /**
     * Holds the shown date in the yyyy-MM-dd form that getPlusTime parses to derive the previous
     * day.
     */
    private String nowReportTime = "";

    /**
     * In any type other than TYPE_REPORT_DAY_BY_TIME the date is not read here but computed in
     * initData; in that type a missing START_TIME extra yields null, which the title concatenation
     * prints as the text null.
     */
    @Override
    protected void handleIntent(Intent intent) {
        storeName = intent.getStringExtra("STORE_NAME");
        storeId = intent.getIntExtra("STORE_ID", 0);
        reportType = intent.getIntExtra("REPORT_TYPE", 0);
        if(reportType==ReportType.TYPE_REPORT_DAY_BY_TIME){
            nowReportTime = intent.getStringExtra("START_TIME");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_dayreport);
        // Must follow setContentView, because the generated binder looks the views up in the
        // inflated layout and throws for any missing id; initData then relies on the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        initData();
    }

    private void initData() {
        // In the single-date type only the _n section stays visible; the _y views are still filled
        // later by SyncThread, just hidden.
        if (reportType == ReportType.TYPE_REPORT_DAY_BY_TIME) {
            mLayoutYesterday.setVisibility(View.GONE);
            mTvTitleN.setText(nowReportTime + "数据报告");
        } else {
            //昨日
            mLayoutYesterday.setVisibility(View.VISIBLE);
            //今日
            if (DateKit.getHour(System.currentTimeMillis()) > 4) {
                // When DateKit.getHour reports more than 4 for the current time, today's date is
                // used; for 4 or less the date one day earlier is used, so a run at hour 3 titles
                // and queries the previous calendar date.
                nowReportTime = DateKit.getYmd(System.currentTimeMillis());
            } else {
                // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int, so the subtraction
                // steps back exactly one day before formatting.
                nowReportTime = DateKit.getYmd(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
            }
            mTvTitleN.setText("今日报告(" + nowReportTime + ")");
            //昨日
            mTvTitleY.setText("昨日报告(" + getPlusTime(nowReportTime, -1) + ")");
        }

        //同步数据
        mLoadingDialog = tipDialog = LoadingDialog.showProgressDialog(mContext);
        // The loading dialog opened above is dismissed only by SyncThread after both reports are
        // filled in, or, being kept as tipDialog, with the screen if that is destroyed first.
        checkSyncStatus();

    }


    /**
     * Runs the sync on a pool thread and posts all view work back through runOnUiThread, since
     * views may be touched only on the main thread.
     */
    private class SyncThread implements Runnable {
        @Override
        public synchronized void run() {
            // Blocks this pool thread until the sync call returns; the reports below are built
            // only after that.
            SyncDataToDB.getInstance().syncMultiData(storeId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the activity was destroyed during the sync, this step stops before
                    // touching any view and leaves the dialog to the existing teardown.
                    if (isDestroyed()) {
                        return;
                    }
                    // Settings are requested before the reports so that mSettingBean can be passed
                    // into both; whether it is already set depends on when the provider calls
                    // onSuccess.
                    getSystemSettings();
                    initReportN(nowReportTime);
                    // The second report always covers the day before nowReportTime, including in
                    // the single-date type, where its section is hidden.
                    initReportY(getPlusTime(nowReportTime, -1));
                    // The dialog is dismissed only if it exists and is still showing, so one
                    // already closed is not dismissed again.
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                }
            });

        }
    }

    /**
     * Each call queues one new SyncThread on the shared executor and returns at once; the loading
     * dialog covers the wait.
     */
    private void checkSyncStatus() {
        ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new SyncThread());
    }

    //今日
    private void initReportN(String date) {
        // The report is built on the UI thread from the context, store, date and current settings;
        // each line below only reads its getters, and the timeout and negative lines append the
        // detail text that ParseDayReport builds from the matching detail data.
        mStatisticsDayReportN = new StatisticsDayReport(mContext, storeId, date, mSettingBean);

        //服务统计
        mTvServiceTotalN.setText("请求服务总数:" + mStatisticsDayReportN.getManualCallTotal() + "次");
        mTvServiceTimeoutTotalN.setText("无人服务总数:" + mStatisticsDayReportN.getTimeoutTotal() + "次" +
                ParseDayReport.getInstance().getTimeoutInfo(mStatisticsDayReportN.getTimeoutDetailData()));
        //评价统计
        mTvPositiveTotalN.setText("顾客好评:" + mStatisticsDayReportN.getPositiveTotal() + "次");
        mTvNegativeTotalN.setText("顾客差评:" + mStatisticsDayReportN.getNegativeTotal() + "次" +
                ParseDayReport.getInstance().getNegativeInfo(mStatisticsDayReportN.getNegativeDetailData()));
        // The average is printed exactly as the report returns it, with no unit appended, unlike
        // the counts, which get 次.
        mTvServiceAvgTimeN.setText("平均服务时长:" + mStatisticsDayReportN.getAverageServiceTime());

        //计时统计
        mTvFoodTotalN.setText("计时次数:" + mStatisticsDayReportN.getFoodCountTotal() + "次");
        mTvFoodTimeoutTotalN.setText("计时超时次数:" + mStatisticsDayReportN.getFoodTimeoutCountTotal() + "次" +
                ParseDayReport.getInstance().getFoodTimeInfo(mStatisticsDayReportN.getFoodTimeoutDetailData()));
        mTvFoodAvgTimeN.setText("平均计时时长:" + mStatisticsDayReportN.getAverageFoodTime());
    }

    //昨日
    private void initReportY(String date) {
        //统计数据
        mStatisticsDayReportY = new StatisticsDayReport(mContext, storeId, date, mSettingBean);

        //服务统计
        mTvServiceTotalY.setText("请求服务总数:" + mStatisticsDayReportY.getManualCallTotal() + "次");
        // Mirrors initReportN line for line on the _y views, so a change to one label or getter
        // belongs in both methods.
        mTvServiceTimeoutTotalY.setText("无人服务总数:" + mStatisticsDayReportY.getTimeoutTotal() + "次" +
                ParseDayReport.getInstance().getTimeoutInfo(mStatisticsDayReportY.getTimeoutDetailData()));
        //评价统计
        mTvPositiveTotalY.setText("顾客好评:" + mStatisticsDayReportY.getPositiveTotal() + "次");
        mTvNegativeTotalY.setText("顾客差评:" + mStatisticsDayReportY.getNegativeTotal() + "次" +
                ParseDayReport.getInstance().getNegativeInfo(mStatisticsDayReportY.getNegativeDetailData()));
        mTvServiceAvgTimeY.setText("平均服务时长:" + mStatisticsDayReportY.getAverageServiceTime());

        //计时统计
        mTvFoodTotalY.setText("计时次数:" + mStatisticsDayReportY.getFoodCountTotal() + "次");
        mTvFoodTimeoutTotalY.setText("计时超时次数:" + mStatisticsDayReportY.getFoodTimeoutCountTotal() + "次" +
                ParseDayReport.getInstance().getFoodTimeInfo(mStatisticsDayReportY.getFoodTimeoutDetailData()));
        mTvFoodAvgTimeY.setText("平均计时时长:" + mStatisticsDayReportY.getAverageFoodTime());
    }

    /**
     * The nine ids here match the nine listeners the binder wires; each reaches this method with
     * the clicked view.
     */
    @OnClick({R.id.imv_back, R.id.tv_back, R.id.imv_share, R.id.tv_food_timeout_info_n, R.id.tv_food_timeout_info_y,
            R.id.tv_negative_info_n, R.id.tv_negative_info_y, R.id.tv_service_timeout_info_n, R.id.tv_service_timeout_info_y})
    public void onViewClicked(View view) {
        // Each detail case stores a report in CurrentReport before calling startActivity; the _n
        // cases pass today's report and the _y cases pass yesterday's.
        switch (view.getId()) {
            case R.id.imv_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.imv_share:
                //分享；
                String imagePath = InterceptImage.getInstance().getImagePath(mScrollview);
                ShareUtil.shareSingleImage(mContext, imagePath);
                break;
            case R.id.tv_food_timeout_info_n:
                //计时超时详情N
                CurrentReport.getInstance().setDayReport(mStatisticsDayReportN);
                Intent mIntent = new Intent(mContext, DetailTimeActivity.class);
                mIntent.putExtra("TYPE", DetailTimeActivity.TYPE_TIME_OF_DAY_N);
                startActivity(mIntent);
                break;
            case R.id.tv_food_timeout_info_y:
                //计时超时详情Y
                CurrentReport.getInstance().setDayReport(mStatisticsDayReportY);
                Intent mIntent2 = new Intent(mContext, DetailTimeActivity.class);
                mIntent2.putExtra("TYPE", DetailTimeActivity.TYPE_TIME_OF_DAY_Y);
                startActivity(mIntent2);
                break;
            case R.id.tv_negative_info_n:
                //评价差评详情N
                CurrentReport.getInstance().setDayReport(mStatisticsDayReportN);
                Intent mIntent3 = new Intent(mContext, DetailDataActivity.class);
                mIntent3.putExtra("TYPE", DetailDataActivity.TYPE_DAY_NEGATIVE);
                startActivity(mIntent3);
                break;
            case R.id.tv_negative_info_y:
                //评价差评详情Y
                CurrentReport.getInstance().setDayReport(mStatisticsDayReportY);
                // Both negative cases send TYPE_DAY_NEGATIVE, so only the report stored in
                // CurrentReport tells today's list from yesterday's.
                Intent mIntent4 = new Intent(mContext, DetailDataActivity.class);
                mIntent4.putExtra("TYPE", DetailDataActivity.TYPE_DAY_NEGATIVE);
                startActivity(mIntent4);
                break;
            case R.id.tv_service_timeout_info_n:
                //超时服务详情N
                CurrentReport.getInstance().setDayReport(mStatisticsDayReportN);
                Intent mIntent5 = new Intent(mContext, DetailTimeActivity.class);
                mIntent5.putExtra("TYPE", DetailTimeActivity.TYPE_SERVICE_TIME_OF_DAY_N);
                startActivity(mIntent5);
                break;
            case R.id.tv_service_timeout_info_y:
                //超时服务详情Y
                CurrentReport.getInstance().setDayReport(mStatisticsDayReportY);
                Intent mIntent6 = new Intent(mContext, DetailTimeActivity.class);
                mIntent6.putExtra("TYPE", DetailTimeActivity.TYPE_SERVICE_TIME_OF_DAY_Y);
                startActivity(mIntent6);
                break;
        }
    }

    private void getSystemSettings() {
        // Any exception thrown by the provider call is printed and swallowed, which leaves
        // mSettingBean and the section visibility as they were.
        try {
            AppController.getStoreSettingProvider().getStationSettingById(storeId, new SettingCallback() {
                @Override
                public void onSuccess(StoreSystemSettingBean storeSystemSettingBean) {
                    mSettingBean = storeSystemSettingBean;

                    // Only the value 1 shows the food sections; any other value hides both food
                    // layouts and both of their info links.
                    if (storeSystemSettingBean.getFoodEnable() == 1) {//开启了启用计时模式
                        mLayoutFoodN.setVisibility(View.VISIBLE);
                        mLayoutFoodY.setVisibility(View.VISIBLE);
                        mTvFoodTimeoutInfoN.setVisibility(View.VISIBLE);
                        mTvFoodTimeoutInfoY.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutFoodN.setVisibility(View.GONE);
                        mLayoutFoodY.setVisibility(View.GONE);
                        mTvFoodTimeoutInfoN.setVisibility(View.GONE);
                        mTvFoodTimeoutInfoY.setVisibility(View.GONE);
                    }
                    // H3_PRO and H3_PLUS hide the assessment sections in both halves, and every
                    // other device type shows them.
                    if (storeSystemSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PRO ||
                            storeSystemSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PLUS) {
                        mLayoutAssessReportN.setVisibility(View.GONE);
                        mLayoutAssessReportY.setVisibility(View.GONE);
                    } else {
                        mLayoutAssessReportN.setVisibility(View.VISIBLE);
                        mLayoutAssessReportY.setVisibility(View.VISIBLE);
                    }
                }

                // Does nothing, so mSettingBean and the visibility of every section keep their
                // previous state.
                @Override
                public void onError(String msg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据日期 得到前后若干天的日期
     *
     * @param nowTime ：现在的日期
     * @param delay   ：前后的时间  后面是1  前面为-1
     * @return    yyyy-MM-dd
     */
    private String getPlusTime(String nowTime, int delay) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date myData = format.parse(nowTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(myData);
            // Calendar.add on DAY_OF_YEAR carries into month and year, so the first day of a year
            // with delay -1 gives the last day of the year before.
            calendar.add(Calendar.DAY_OF_YEAR, delay);
            return format.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
            // On unparseable input this returns an empty string, which then becomes the date in
            // yesterday's title and the date passed to initReportY.
            return "";
        }

    }
}
