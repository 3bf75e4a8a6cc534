/*
 * Lets the user choose a report date range, either a recent-week or recent-month quick option or a
 * start picker chained to an end picker, and then renders one TrendReportView per permitted store
 * into a host layout and captures each as a screenshot. Generation runs on a pool thread that
 * computes a StatisticsMultiReport per store and posts view creation back to the UI thread. After
 * a one-second delay it collects one image path per view, dismisses the loading dialog and
 * notifies the callback. setShowData starts a run, and the callback must already be set by the
 * time the run finishes.
 */
package com.renremex.catering.ui.work.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.callback.GenerateReportCallback;
import com.renremex.catering.common.widget.CustomDatePicker;
import com.renremex.catering.common.widget.dialog.LoadingDialog;
import com.renremex.catering.common.widget.report.TrendReportView;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.ui.find.data.StatisticsMultiReport;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

public class ReportScreenshotHelper {

    private static final String TAG = "ReportScreenshotHelper";

    /**
     * Views built in the current run, in store order; setShowData clears it and getScreenshotImage
     * reads it, so paths follow the same order.
     */
    private List<TrendReportView> listV = new ArrayList<>();
    /**
     * getScreenshotImage appends one path per view, and the list is handed out through
     * getListPath.
     */
    private ArrayList<String> listPath = new ArrayList<>();
    private List<Store> permissionReportStores;
    private LinearLayout mShowView;
    /**
     * Written by the menu and picker handlers on the UI thread, then read by SyncThread; both are
     * always set before a SyncThread is submitted.
     */
    private String startTime = "", endTime = "";
    private CustomDatePicker customDatePickerStart, customDatePickerEnd;
    private GenerateReportCallback mGenerateReportCallback;

    private QMUITipDialog mLoadingDialog;
    private Activity mActivity;
    private Context mContext;
    private String teamId;

    /**
     * The pickers are built here so the custom-time menu item can show the start picker right
     * away.
     */
    public ReportScreenshotHelper(Activity context, String teamId) {
        this.mActivity = context;
        this.mContext = context;
        this.teamId = teamId;
        initCustomDatePicker();
    }

    /**
     * getScreenshotImage calls this callback directly, so it has to be set before a generation run
     * completes.
     */
    public void setGenerateReportCallback(GenerateReportCallback mGenerateReportCallback) {
        this.mGenerateReportCallback = mGenerateReportCallback;
    }

    /**
     * 选择近一周，近一月
     *
     */
    private void selectTrendQuickLabel() {
        // The first two items fix the range and start generation at once. The third only opens the
        // start picker, and the rest of that flow continues in the handlers set up by
        // initCustomDatePicker.
        new QMUIDialog.MenuDialogBuilder(mActivity)
                .addItem("近一周", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // endTime is today's date, and startTime comes from DateKit.reduceDay
                        // applied to it with an offset of -6.
                        endTime = DateKit.getYmd(System.currentTimeMillis());
                        startTime = DateKit.reduceDay(endTime, -6);
                        // The dialog is kept in a field so getScreenshotImage can dismiss it when
                        // capture finishes.
                        mLoadingDialog = LoadingDialog.showProgressDialog(mActivity, "生成报告中");
                        ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new SyncThread());
                    }
                })
                .addItem("近一月", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        endTime = DateKit.getYmd(System.currentTimeMillis());
                        // Same flow as the week option, but the offset passed to reduceDay is -30.
                        startTime = DateKit.reduceDay(endTime, -30);
                        mLoadingDialog = LoadingDialog.showProgressDialog(mActivity, "生成报告中");
                        ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new SyncThread());
                    }
                })
                .addItem("自定义时间", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The picker is seeded with the current date-time. Confirming it stores
                        // startTime and opens the end picker.
                        customDatePickerStart.show(DateKit.getYmdhm(System.currentTimeMillis()));
                    }
                })
                .show();
    }

    /**
     * 设置显示模块数据
     *
     * @param permissionReportStores
     * @param mShowView
     */
    public void setShowData(List<Store> permissionReportStores, LinearLayout mShowView) {
        // Each call replaces the store list and target layout and empties the old views, so the
        // new run starts with a blank layout. An empty store list shows the warning dialog instead
        // of the range menu.
        this.permissionReportStores = permissionReportStores;
        this.mShowView = mShowView;
        mShowView.removeAllViews();
        listV.clear();
        if (permissionReportStores.size() > 0) {
            selectTrendQuickLabel();
        } else {
            warningDialog();
        }
    }

    private void warningDialog() {
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setMessage("没有可操作的店铺, 需联系店掌柜在组织架构中授权报告权限")
                .addAction(R.string.common_confirm, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public ArrayList<String> getListPath() {
        return listPath;
    }

    /**
     * Runs on the UI thread through mShowView.postDelayed. It captures the views in listV order,
     * then closes the loading dialog opened before the worker was submitted.
     */
    private void getScreenshotImage() {
        for (TrendReportView trendReportView : listV) {
            String imagePath = trendReportView.getScreenshotImage();
            listPath.add(imagePath);
        }
        mLoadingDialog.dismiss();
        mGenerateReportCallback.generateReportDone();
    }


    private void initCustomDatePicker() {
        // The chosen start becomes startTime and also the initial value of the end picker.
        customDatePickerStart = new CustomDatePicker(mActivity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                startTime = time;
                customDatePickerEnd.show(startTime);
            }
        });
        customDatePickerStart.showSpecificTime(false);
        customDatePickerStart.setIsLoop(true);
        customDatePickerStart.setTitle("开始时间");

        // Confirming an end time is what launches generation for the custom-range path.
        customDatePickerEnd = new CustomDatePicker(mActivity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                endTime = time;
                mLoadingDialog = LoadingDialog.showProgressDialog(mActivity, "生成报告中");
                ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new SyncThread());
            }
        });
        customDatePickerEnd.showSpecificTime(false);
        customDatePickerEnd.setIsLoop(true);
        customDatePickerEnd.setTitle("结束时间");
    }

    /**
     * Background job. It computes the day span once, then for each store loads its settings and
     * builds the report data off the UI thread.
     */
    private class SyncThread implements Runnable {
        @Override
        public synchronized void run() {
            int days = DateKit.getDays(startTime, endTime);
            for (Store store : permissionReportStores) {
                StoreSystemSettingBean settingBean = AppController.getStoreSettingProvider().getStationSettingById(store.getStoreId());
                // The fifth argument adds the no-response time to the remind count times the
                // remind interval. For example, 5 + 2 × 3 gives 11.
                StatisticsMultiReport s = new StatisticsMultiReport(
                        mContext,
                        store.getStoreId(),
                        startTime,
                        days,
                        settingBean.getServiceNobodyTime() + settingBean.getServiceRemindCount() * settingBean.getServiceRemindTime(), //服务催单时间
                        settingBean.getFoodTimeoutTime(),
                        settingBean.getRegionFoodTimeoutTime());

                // View creation and addView must happen on the UI thread, so each store's view is
                // posted there, capturing this iteration's settingBean and report.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TrendReportView trendReportView = new TrendReportView(mActivity);
                        trendReportView.setRegionEnable(settingBean.getFoodRegionEnable());
                        trendReportView.setDeviceType(settingBean.getEntityDeviceType());
                        trendReportView.setData(s);
                        mShowView.addView(trendReportView);
                        listV.add(trendReportView);
                    }
                });
            }

            // This is posted after every per-store runOnUiThread call, so it runs once those
            // additions have been queued. The one-second delay leaves time for the new views to
            // appear before capture.
            mShowView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getScreenshotImage();
                }
            }, 1000);
        }
    }
}
