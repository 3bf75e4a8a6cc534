/*
 * Shows direct-dial service statistics for one store as a weekly, a monthly or a custom-range
 * report. Each report is built on a pool thread by GetReportThread, which shows a loading dialog,
 * calls SyncDataToDB for the store, and builds a WxServiceReportHelper for the tab in currentTab.
 * It then draws that helper with showReport on the UI thread and closes the dialog. Week and month
 * helpers are kept, so returning to those tabs redraws without reloading. The custom tab always
 * asks for a start date and then an end date before it loads. The first load, for the week tab, is
 * started from onCreate.
 */
package com.renremex.catering.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.cache.SyncDataToDB;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.widget.CustomDatePicker;
import com.renremex.catering.common.widget.dialog.LoadingDialog;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.ui.find.activity.report.DetailDataActivity;
import com.renremex.catering.ui.find.chart.ColumnChartReport;
import com.renremex.catering.ui.find.data.CurrentReport;
import com.renremex.catering.ui.find.helper.WxServiceReportHelper;
import com.renremex.catering.ui.find.presenter.WxServicePresenter;
import com.renremex.catering.ui.find.view.WxServiceView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.text.SimpleDateFormat;

import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 微信服务报告
 *
 */

public class WxServiceReportActivity extends AppActivity<WxServicePresenter>
        implements WxServiceView {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.tv_multi_report_wx_service_count)
    TextView mTvMultiReportWxServiceCount;
    @Bind(R.id.tv_multi_report_wx_timeout_count)
    TextView mTvMultiReportWxTimeoutCount;
    @Bind(R.id.tv_multi_report_wx_timeout_info)
    TextView mTvMultiReportWxTimeoutInfo;
    @Bind(R.id.tv_multi_report_wx_timeout_proportion)
    TextView mTvMultiReportWxTimeoutProportion;
    @Bind(R.id.chart_wx_service_proportion)
    ColumnChartView mChartWxService;
    @Bind(R.id.chart_wx_service_time_by_date)
    ColumnChartView mChartWxServiceDate;
    @Bind(R.id.chart_wx_service_time_by_table)
    ColumnChartView mChartWxServiceTable;


    private Context mContext;
    //店面id
    private int storeId;
    //店面名称
    private String storeName;
    //当前选择标签页
    private int currentTab = 0;

    //周报告，月报告，自定义查询桥接类
    private WxServiceReportHelper weekHelper;
    /**
     * Like weekHelper, this stays null until its tab is first loaded; while it is non-null,
     * selecting the tab redraws from it instead of loading again. customHelper is replaced on
     * every custom-range load.
     */
    private WxServiceReportHelper monthHelper;
    private WxServiceReportHelper customHelper;

    private CustomDatePicker customDatePickerStart;
    private CustomDatePicker customDatePickerEnd;
    /**
     * These hold the strings returned by the pickers. They must be in yyyy-MM-dd form, because
     * getDays parses them that way and a time of day is appended to startTime.
     */
    private String startTime;
    private String endTime;

    private QMUITipDialog loadingDialog;

    //微信无人服务的超时时间设置
    private int wxServiceTimeoutTime = 180;

    @Override
    protected void handleIntent(Intent intent) {
        // These are the same keys WxServiceActivity writes. A missing id becomes 0, and that id
        // selects both the store setting read in onCreate and the data synced in GetReportThread.
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
    }


    @Override
    protected WxServicePresenter createPresenter() {
        return new WxServicePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_service_report);
        ButterKnife.bind(this);
        mContext = this;

        mTvCommonTopTitle.setText(storeName);


        // The date pickers must exist before the tab listener can fire, because selecting the
        // custom tab calls customDatePickerStart.show.
        initCustomDatePicker();
        // Tabs are added before the listener is attached, so the selection TabLayout gives the
        // first added tab does not trigger a load. The initial week report comes from the task
        // started at the end of onCreate, after the timeout setting that it passes to every helper
        // has been read.
        initTabLayout();


        //微信无人服务的超时时间设置
        wxServiceTimeoutTime = AppController.getStoreSettingProvider()
                .getStationSettingById(storeId).getExpressTimeoutTime();

        //获取图表数据
        ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new GetReportThread());
    }

    private void initTabLayout() {
        mTabLayout.addTab(mTabLayout.newTab().setText("每周报告"));
        mTabLayout.addTab(mTabLayout.newTab().setText("每月报告"));
        mTabLayout.addTab(mTabLayout.newTab().setText("自定义查询"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // currentTab must be set before any load is started, since GetReportThread chooses
                // the report from it.
                currentTab = tab.getPosition();

                switch (currentTab) {
                    case 0:
                        if (weekHelper == null) {
                            ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new GetReportThread());
                        } else {
                            showReport(weekHelper);
                        }
                        break;
                    case 1:
                        if (monthHelper == null) {
                            ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new GetReportThread());
                        } else {
                            showReport(monthHelper);
                        }
                        break;
                    case 2:
                        // The custom tab always reopens the start picker, seeded with today's
                        // date; the load starts only once an end date is chosen.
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


    /**
     * Fills the three summary texts and the three charts from one helper. The helper is first set
     * on CurrentReport, so code reading that singleton sees the report now shown. Each chart is
     * made by constructing a ColumnChartReport with its view, a chart-type constant and the
     * helper's matching data; the instances are not kept.
     */
    private void showReport(WxServiceReportHelper serviceReportHelper) {
        CurrentReport.getInstance().setWxServiceReportHelper(serviceReportHelper);

        mTvMultiReportWxServiceCount.setText("请求服务总数: " + serviceReportHelper.getWxServiceManualCallTotal());
        mTvMultiReportWxTimeoutCount.setText("无人服务总数: " + serviceReportHelper.getWxServiceTimeOutTotal());
        // The percent sign is added here, so getWxServiceTimeoutPer is shown as a bare number.
        mTvMultiReportWxTimeoutProportion.setText("无人服务比例: " + serviceReportHelper.getWxServiceTimeoutPer() + "%");

        new ColumnChartReport(this, mChartWxService
                , ColumnChartReport.WX_SERVICE_DATA, serviceReportHelper.getWxServiceTimesAndTimeoutData());

        new ColumnChartReport(this, mChartWxServiceDate
                , ColumnChartReport.STACKED_WX_SERVICE_TIME_OF_DATE_DATA, serviceReportHelper.getWxServiceTimeByDate());

        new ColumnChartReport(this, mChartWxServiceTable
                , ColumnChartReport.STACKED_WX_SERVICE_TIME_OF_TABLE_DATA, serviceReportHelper.getWxServiceTimeByTable());

    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.tv_multi_report_wx_timeout_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.tv_multi_report_wx_timeout_info:
                //跳转至详细数据
                Intent intent = new Intent(mContext, DetailDataActivity.class);
                // Only the report type is passed; no store id or name goes with it.
                intent.putExtra("TYPE", DetailDataActivity.TYPE_MULTI_WX_TIMEOUT);
                startActivity(intent);
                break;
        }
    }


    /**
     * 初始化自定义页面的开始结束时间选择框
     */
    private void initCustomDatePicker() {
        // Picking a start date stores it and opens the end picker seeded with it. Picking an end
        // date stores it and starts the load, so a custom report needs both choices in that order.
        customDatePickerStart = new CustomDatePicker(mActivity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                startTime = time;
                //显示结束时间选择框
                customDatePickerEnd.show(startTime);
            }
        });
        // 不显示时和分
        customDatePickerStart.showSpecificTime(false);
        customDatePickerStart.setIsLoop(true);
        customDatePickerStart.setTitle("开始时间");

        customDatePickerEnd = new CustomDatePicker(mActivity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                endTime = time;
                //获取数据
                ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new GetReportThread());
            }
        });
        // 不显示时和分
        customDatePickerEnd.showSpecificTime(false);
        customDatePickerEnd.setIsLoop(true);
        customDatePickerEnd.setTitle("结束时间");
    }


    /**
     * 获取两个日期之间的间隔天数
     */
    private int getDays(String startTime, String endTime) {
        // Counts days including both ends. An end date two days after the start gives a difference
        // of 2 × 86,400,000 ms, which divides to 2, and adding 1 gives 3; equal dates give 1. If
        // either string fails to parse, the exception is printed and 0 is returned.
        int subDays = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Date date = formatter.parse(startTime);
            java.util.Date date2 = formatter.parse(endTime);
            long diff = date2.getTime() - date.getTime();
            subDays = (int) (diff / (1000 * 60 * 60 * 24)) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subDays;
    }

    /**
     * 获取报告线程
     */
    private class GetReportThread implements Runnable {

        @Override
        public void run() {
            // The dialog is created on the UI thread, so it is posted there while the sync below
            // runs on this pool thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog = LoadingDialog.showProgressDialog(mContext);
                }
            });

            //同步报告数据
            SyncDataToDB.getInstance().syncMultiData(storeId);

            //同步自定义查询数据
            if (currentTab == 2) {
                // The custom sync takes a date-time, so midnight is appended to the picked start
                // date.
                String st = startTime + " 00:00:00";
                SyncDataToDB.getInstance().syncCustomData(storeId, st);
            }

            switch (currentTab) {
                case 0:
                    // The week report starts at DateKit.getLastMondayTime and spans 7 days. The
                    // month report starts at the first of last month and spans that month's day
                    // count. The custom report spans getDays of the picked range.
                    weekHelper = new WxServiceReportHelper(mContext, storeId
                            , DateKit.getLastMondayTime(), 7,wxServiceTimeoutTime);
                    break;
                case 1:
                    monthHelper = new WxServiceReportHelper(mContext, storeId
                            , DateKit.getFirstOfLastMonth()
                            , DateKit.getDaysOfMonth(DateKit.getFirstOfLastMonth()),wxServiceTimeoutTime);
                    break;
                case 2:
                    customHelper = new WxServiceReportHelper(mContext, storeId
                            , startTime, getDays(startTime, endTime),wxServiceTimeoutTime);
                    break;
            }

            // Views are touched only on the UI thread, so drawing the report and closing the
            // dialog are posted back together.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (currentTab) {
                        case 0:
                            showReport(weekHelper);
                            break;
                        case 1:
                            showReport(monthHelper);
                            break;
                        case 2:
                            showReport(customHelper);
                            break;
                    }

                    // An exception from dismissing is printed rather than thrown, so it does not
                    // escape this UI-thread task.
                    if (loadingDialog != null) {
                        try {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setEnableDone(boolean enable) {

    }

    @Override
    public void getEnableDone(boolean enable) {

    }
}
