/*
 * Lets the user pick two or more stores and a date range, then renders one comparison view for
 * them and captures it as an image. setShowData clears the container and opens the store choice
 * dialog. Confirming opens a menu of quick ranges or a custom range, and each path ends by setting
 * startTime and endTime and starting SyncThread on the shared pool. The worker builds one
 * statistics object per store off the main thread. The UI thread then adds a single
 * MultipleContrastView, captures it after one second, appends the path to listPath and calls
 * generateReportDone.
 */
package com.renremex.catering.ui.work.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.callback.GenerateReportCallback;
import com.renremex.catering.common.widget.CustomDatePicker;
import com.renremex.catering.common.widget.dialog.LoadingDialog;
import com.renremex.catering.common.widget.report.MultipleContrastView;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.ui.find.data.StatisticsMultiReport;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleContrastHelper {

    private Activity mActivity;
    private GenerateReportCallback mGenerateReportCallback;

    private String teamId;
    private List<Store> permissionReportStores;

    private QMUITipDialog mLoadingDialog;

    private ArrayList<String> listPath = new ArrayList<>();

    private String startTime = "";
    private String endTime = "";

    private LinearLayout mShowView;
    /**
     * Replaced on every run; keyed by store name, so two stores with the same name leave only the
     * later one.
     */
    private Map<String, StatisticsMultiReport> map;
    private CustomDatePicker customDatePickerStart;
    private CustomDatePicker customDatePickerEnd;


    /**
     * The pickers are created here, so the custom range path works from the first call.
     */
    public MultipleContrastHelper(Activity activity, String teamId) {
        this.mActivity = activity;
        this.teamId = teamId;
        initCustomDatePicker();
    }

    public void setGenerateReportCallback(GenerateReportCallback generateReportCallback) {
        this.mGenerateReportCallback = generateReportCallback;
    }

    private void showMultiStoreChoiceDialog() {
        final List<Store> list = AppController.getStoreProvider().getAllStores(true);
        // The choice is offered only with more than one store; otherwise a comparison is
        // impossible and the warning is shown.
        if (list.size() > 1) {
            String[] items = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                items[i] = list.get(i).getStoreName();
            }
            final QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(mActivity)
                    .setTitle("选择对比店铺")
                    .addItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                }
            });

            builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    permissionReportStores = new ArrayList<>();
                    // The checked indexes refer to items, which was built from list in the same
                    // order, so each index maps back to its Store.
                    for (int i = 0; i < builder.getCheckedItemIndexes().length; i++) {
                        permissionReportStores.add(list.get(builder.getCheckedItemIndexes()[i]));
                    }

                    // With fewer than two checked, the warning is shown and the choice dialog
                    // stays open for another try.
                    if (permissionReportStores.size() > 1) {
                        dialog.dismiss();
                        selectMultipleContrastQuickLabel();
                    } else {
                        warningDialog();
                    }
                }
            });
            builder.show();
        } else {
            warningDialog();
        }
    }

    private void selectMultipleContrastQuickLabel() {
        new QMUIDialog.MenuDialogBuilder(mActivity)
                .addItem("近一周", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // endTime is today; startTime is derived from it with DateKit.reduceDay,
                        // using -6 here and -30 for the month option.
                        endTime = DateKit.getYmd(System.currentTimeMillis());
                        startTime = DateKit.reduceDay(endTime, -6);
                        mLoadingDialog = LoadingDialog.showProgressDialog(mActivity, "生成报告中");
                        ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new SyncThread());
                    }
                })
                .addItem("近一月", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        endTime = DateKit.getYmd(System.currentTimeMillis());
                        startTime = DateKit.reduceDay(endTime, -30);
                        mLoadingDialog = LoadingDialog.showProgressDialog(mActivity, "生成报告中");
                        ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new SyncThread());
                    }
                })
                .addItem("自定义时间", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Starts the custom chain at the current time; picking a start opens the
                        // end picker, and picking an end starts generation.
                        customDatePickerStart.show(DateKit.getYmdhm(System.currentTimeMillis()));
                    }
                })
                .show();
    }

    private void warningDialog() {
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setMessage("已店铺数量小于2无法使用此功能")
                .addAction(R.string.common_confirm, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * The container is kept for SyncThread, which adds the finished view to it.
     */
    public void setShowData(LinearLayout mShowView) {
        this.mShowView = mShowView;
        mShowView.removeAllViews();

        showMultiStoreChoiceDialog();
    }

    public ArrayList<String> getListPath() {
        return listPath;
    }


    private class SyncThread implements Runnable {
        @Override
        public synchronized void run() {
            map = new HashMap<>();
            // The day count comes from DateKit.getDays and is passed with startTime to each
            // store's report.
            int days = DateKit.getDays(startTime, endTime);
            for (Store store : permissionReportStores) {
                StoreSystemSettingBean settingBean = AppController.getStoreSettingProvider().getStationSettingById(store.getStoreId());
                // The service timeout passed on is nobody time plus reminder count times reminder
                // time, e.g. 60 + 3 × 20 = 120.
                StatisticsMultiReport dayReport = new StatisticsMultiReport(mActivity, store.getStoreId(), startTime, days,
                        settingBean.getServiceNobodyTime() + (settingBean.getServiceRemindCount() * settingBean.getServiceRemindTime()),
                        settingBean.getFoodTimeoutTime(), settingBean.getRegionFoodTimeoutTime());
                map.put(store.getStoreName(), dayReport);
            }
            // All stores are loaded before this point, so the view is built once with the complete
            // map.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final MultipleContrastView multipleContrastView = new MultipleContrastView(mActivity);
                    multipleContrastView.setData(map, startTime, endTime);
                    mShowView.addView(multipleContrastView);
                    // The one second delay lets the new view lay out before it is captured; the
                    // callback must be set by then, as it is called without a null check.
                    mShowView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String path = multipleContrastView.getScreenshotImage();
                            listPath.add(path);
                            mLoadingDialog.dismiss();
                            mGenerateReportCallback.generateReportDone();
                        }
                    }, 1000);

                }
            });

        }
    }

    private void initCustomDatePicker() {
        customDatePickerStart = new CustomDatePicker(mActivity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                startTime = time;
                // The end picker opens at the chosen start time, so the end is picked relative to
                // it.
                customDatePickerEnd.show(startTime);
            }
        });
        customDatePickerStart.showSpecificTime(false);
        customDatePickerStart.setIsLoop(true);
        customDatePickerStart.setTitle("开始时间");

        customDatePickerEnd = new CustomDatePicker(mActivity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Unlike the start handler, this one also starts generation, so the custom range
                // takes effect only once both pickers are done.
                endTime = time;
                mLoadingDialog = LoadingDialog.showProgressDialog(mActivity, "生成报告中");
                ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new SyncThread());
            }
        });
        customDatePickerEnd.showSpecificTime(false);
        customDatePickerEnd.setIsLoop(true);
        customDatePickerEnd.setTitle("结束时间");
    }

}
