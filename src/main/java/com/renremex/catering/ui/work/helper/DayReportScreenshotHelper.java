/*
 * Builds one daily report screenshot per authorised store and hands the image paths to a callback.
 * setShowData starts a worker on the shared thread pool. For each store, the worker loads that
 * day's statistics and evaluation texts off the main thread. It then has the UI thread add a
 * DayReportView to the container and polls until that view is added. One second after the last
 * store, the UI thread captures every view into listPath and calls generateReportDone; getListPath
 * then returns the paths in store order.
 */
package com.renremex.catering.ui.work.helper;

import android.app.Activity;
import android.widget.LinearLayout;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.callback.GenerateReportCallback;
import com.renremex.catering.common.widget.dialog.LoadingDialog;
import com.renremex.catering.common.widget.report.DayReportView;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.ui.find.data.StatisticsDayReport;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.http.OkGo;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayReportScreenshotHelper implements Serializable {

    private Activity mActivity;
    private GenerateReportCallback mGenerateReportCallback;
    /**
     * Handshake flag between the worker and the UI thread; volatile so the worker's polling loop
     * sees the UI thread setting it to false.
     */
    private volatile boolean isWait = true;

    private String teamId;
    private List<Store> permissionReportStores;

    private QMUITipDialog mLoadingDialog;

    /**
     * Views in the order their stores were processed; getScreenshotImage walks this list, so
     * listPath follows the same order.
     */
    private List<DayReportView> listV = new ArrayList<>();
    private ArrayList<String> listPath = new ArrayList<>();


    private LinearLayout mShowView;

    public DayReportScreenshotHelper(Activity activity, String teamId) {
        this.mActivity = activity;
        this.teamId = teamId;
    }


    /**
     * Clears the container and the view list before anything else, so an earlier report's views
     * never mix with this run.
     */
    public void setShowData(List<Store> permissionReportStores, LinearLayout mShowViews) {
        mShowViews.removeAllViews();
        listV.clear();
        // An empty store list only shows the permission warning; no dialog, worker or callback
        // follows.
        if (permissionReportStores.size() > 0) {
            this.permissionReportStores = permissionReportStores;
            this.mShowView = mShowViews;

            mLoadingDialog = LoadingDialog.showProgressDialog(mActivity, "生成报告中");

            ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new SyncThread());
        } else {
            warningDialog();
        }
    }

    public void setGenerateReportCallback(GenerateReportCallback generateReportCallback) {
        this.mGenerateReportCallback = generateReportCallback;
    }


    private void warningDialog() {
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setMessage("没有可操作的店铺, 需联系店掌柜在组织架构中授权报告权限")
                .addAction(R.string.common_confirm, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Returns the helper's own list rather than a copy, so callers see paths added later and can
     * change it.
     */
    public ArrayList<String> getListPath() {
        return listPath;
    }

    /**
     * 获取截屏图片
     */
    private void getScreenshotImage() {
        // Runs on the UI thread through postDelayed, after every store's view has been added and
        // laid out.
        for (DayReportView dayReportView : listV) {
            Map<String, Integer> map = new HashMap<>();
            map.put("type", 201);
            String path = dayReportView.getScreenshotImage();
            listPath.add(path);
        }
        mLoadingDialog.dismiss();

        // The callback must be set beforehand through setGenerateReportCallback, because it is
        // called here without a null check.
        mGenerateReportCallback.generateReportDone();
    }

    /**
     * Before 05:00 the report is for the previous day: at 03:30 the hour is 3, so the date is
     * today minus 86,400,000 ms; at hour 4 it is still the previous day; from 05:00 it is today.
     */
    private String getReportTime() {
        if (DateKit.getHour(System.currentTimeMillis()) > 4) {
            return DateKit.getYmd(System.currentTimeMillis());
        } else {
            return DateKit.getYmd(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
        }
    }

    /**
     * Handles stores strictly one after another: the next store's data is loaded only after the UI
     * thread has added the current store's view.
     */
    private class SyncThread implements Runnable {
        @Override
        public synchronized void run() {
            try {
                for (Store store : permissionReportStores) {
                    // Reset before each store, so the wait loop below blocks until this store's
                    // view exists.
                    isWait = true;
                    StoreSystemSettingBean settingBean = AppController.getStoreSettingProvider().getStationSettingById(store.getStoreId());
                    final StatisticsDayReport statisticsDayReport = new StatisticsDayReport(mActivity, store.getStoreId(), getReportTime(), settingBean);
                    // Makes a blocking network call, which is why this runs on the pool thread and
                    // not inside the UI runnable.
                    Map<Integer, String> map = getTimeoutAndNegativeDetail(statisticsDayReport);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DayReportView dayReportView = new DayReportView(mActivity);
                            dayReportView.setShowData(statisticsDayReport, map);
                            dayReportView.setDeviceType(settingBean.getEntityDeviceType());
                            mShowView.addView(dayReportView);
                            listV.add(dayReportView);
                            isWait = false;
                        }
                    });
                    // 等待主线程添加完当前店铺的视图
                    while (isWait) {
                        Thread.sleep(100);
                    }
                }
                // Posted through the container so it runs on the UI thread; the 1000 ms delay
                // gives the new views time to lay out before they are captured.
                mShowView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getScreenshotImage();
                    }
                }, 1000);
            } catch (Exception e) {
                // Any failure ends the loop here. The loading dialog is dismissed and the callback
                // is not called.
                e.printStackTrace();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Gathers dataId values from the timeout, negative and food timeout arrays, in that order and
     * keeping duplicates. It fetches their descriptions in one synchronous POST and returns a
     * dataId-to-describe map. Any parse or network exception is printed, and the map filled so far
     * is returned, which may be empty.
     */
    private Map<Integer, String> getTimeoutAndNegativeDetail(StatisticsDayReport statisticsDayReport) {
        List<Integer> dataIds = new ArrayList<>();
        Map<Integer, String> map = new HashMap<>();
        try {
            String str = statisticsDayReport.getTimeoutDetailData();
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                dataIds.add(jsonObject.getInt("dataId"));
            }
            str = statisticsDayReport.getNegativeDetailData();
            jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                dataIds.add(jsonObject.getInt("dataId"));
            }
            str = statisticsDayReport.getFoodTimeoutDetailData();
            jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                dataIds.add(jsonObject.getInt("dataId"));
            }

            // With no ids no request is sent, and the empty map is returned.
            if (dataIds.size() == 0) return map;

            JSONArray ids = new JSONArray();
            for (int i = 0; i < dataIds.size(); i++) {
                ids.put(dataIds.get(i));
            }

            JSONObject ret = new JSONObject();
            ret.put("dataIds", ids);

            // For ids 3 and 7 from timeouts and 9 from food timeouts, the body is
            // {"dataIds":[3,7,9]}.
            Response response = OkGo.<String>post(Api.getApiPrefix() + "evaluations/ByDataIds")
                    .tag(this).upJson(ret).execute();
            if (response.code() == 200) {
                String response_data = response.body().string();
                CommonHttpParse parse = new CommonHttpParse(response_data);
                // Entries are added only on HTTP 200 with errorCode 0; any other result leaves the
                // map empty. A dataId repeated in the response keeps its last describe.
                if (parse.getErrorCode() == 0) {
                    String data = parse.getData();
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        map.put(object.getInt("dataId"), object.getString("describe"));
                    }
                }
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
