/*
 * Shows, for one store and a chosen date range, how many of each lottery prize were received and
 * not received, with a footer of totals when any rows exist. onCreate sets both dates to today and
 * hands SyncDataThread to a thread pool. That thread has LotteryDataCache sync storeId off the UI
 * thread, then builds the table on the UI thread through getLotteryData, which groups raw records
 * by lottery id and passes them to showList. The query button re-runs getLotteryData only when
 * compareTime accepts the range, and tapping any count opens LotteryStatisticsInfoActivity with
 * the matching raw records.
 */
package com.renremex.catering.ui.find.activity.dinerSound;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.LotteryItem;
import com.renremex.catering.cache.LotteryDataCache;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.LotteryRawData;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.constant.ContentStatusEnum;
import com.renremex.catering.common.widget.dialog.LoadingDialog;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class LotteryStatisticsActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_common_top_finish)
    Button mBtQuery;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.lv_data)
    ListView mLvData;

    private int storeId;
    private String storeName;
    private Context mContext;
    /**
     * Set on the UI thread by SyncDataThread and dismissed there once the first table is built.
     */
    private QMUITipDialog loadingDialog;
    /**
     * Footer from the previous showList call, kept so it can be removed before a new one is added.
     */
    private View footerView;

    /**
     * Both dates are yyyy-MM-dd strings, since compareTime parses them in that format and
     * selectDate builds them that way.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void handleIntent(Intent intent) {
        // A missing STORE_ID falls back to 0. storeName may be null, and onCreate puts it straight
        // into the title.
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_statistics);
        ButterKnife.bind(this);

        mBtQuery.setText(R.string.common_query);
        mTvCommonTopTitle.setText(storeName);

        // Both ends of the range start at today's date, so the first table covers a single day.
        startTime = DateKit.getYmd(System.currentTimeMillis());
        endTime = DateKit.getYmd(System.currentTimeMillis());
        mTvStartTime.setText(startTime);
        mTvEndTime.setText(endTime);

        mContext = this;

        // The executor from ThreadPoolFactory.getInstance() runs the sync, so onCreate returns
        // without waiting for it.
        ThreadPoolExecutor threadPool = ThreadPoolFactory.getInstance().getThreadPoolExecutor();
        threadPool.execute(new SyncDataThread());
    }

    /**
     * Runs on a pool thread, where the two runOnUiThread posts wrap the blocking syncData call.
     * The dialog appears before the sync, and the table is built only after the sync returns. The
     * posts reach the UI thread in order, so the dismiss check sees the dialog already shown.
     */
    private class SyncDataThread implements Runnable {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog = LoadingDialog.showProgressDialog(mContext);
                }
            });
            LotteryDataCache.getInstance().syncData(storeId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getLotteryData reads from the same LotteryDataCache after syncData has
                        // returned. Any exception from it or from the dismiss is printed, and the
                        // screen stays as it was.
                        getLotteryData();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.tv_start_time, R.id.tv_end_time, R.id.bt_common_top_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
                finish();
                break;
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_common_top_finish:
                // Only the query button refreshes the table, and only when the range passes
                // compareTime; picking dates never triggers a reload.
                if (compareTime(startTime, endTime)) {
                    getLotteryData();
                }
                break;
            case R.id.tv_start_time:
                selectDate(1);
                break;
            case R.id.tv_end_time:
                selectDate(2);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the start date is on or before the end date, so equal days give differ 0
     * and pass. A later start shows the fail dialog and returns false. A string that fails to
     * parse also returns false, with no dialog.
     */
    private boolean compareTime(String startTime, String endTime) {
        boolean timeFlag = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = format.parse(startTime);
            Date endDate = format.parse(endTime);
            long differ = startDate.getTime() - endDate.getTime();
            if (differ <= 0) {
                timeFlag = true;
            } else {
                showFailDialog("开始时间不得大于结束时间");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeFlag;
    }

    /**
     * type 1 sets the start date and any other value sets the end date. The picker always opens on
     * today, not on the date already chosen.
     */
    private void selectDate(final int type) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog pickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int Year, int month, int day) {
                // DatePicker months count from 0, so 1 is added and both parts are zero-padded:
                // month 0 and day 7 give "-01-07" after the year.
                String dateTime = Year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day);
                if (type == 1) {
                    startTime = dateTime;
                    mTvStartTime.setText(startTime);
                } else {
                    endTime = dateTime;
                    mTvEndTime.setText(endTime);
                }
            }
        }, year, month, day);
        pickerDialog.show();
    }

    private void getLotteryData() {
        // The raw records for storeId within the range are folded into one LotteryItem per lottery
        // id.
        List<LotteryRawData> rawDataList = LotteryDataCache.getInstance().lotteryStatistics(storeId, startTime, endTime);
        List<LotteryItem> itemList = new ArrayList<>();
        for (LotteryRawData data : rawDataList) {
            boolean isInList = false;
            int location = -1;
            // A linear search for an existing item with the same lottery id, so the work grows
            // with records times distinct prizes. Items keep the order in which their id first
            // appears.
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i).getLotteryId() == data.getLotteryId()) {
                    isInList = true;
                    location = i;
                    break;
                }
            }
            if (isInList) {
                // A status equal to TYPE_UNSOLVED counts as unreceived, and any other status
                // counts as received. For example, three records of one id, two unsolved and one
                // not, give unReceiveCount 2 and receiveCount 1, a row total of 3.
                if (data.getLotteryStatus() == ContentStatusEnum.TYPE_UNSOLVED.getValue()) {
                    int unReceiveTotal = itemList.get(location).getUnReceiveCount();
                    itemList.get(location).setUnReceiveCount(unReceiveTotal + 1);
                } else {
                    int receiveTotal = itemList.get(location).getReceiveCount();
                    itemList.get(location).setReceiveCount(receiveTotal + 1);
                }
            } else {
                LotteryItem lotteryItem = new LotteryItem();
                lotteryItem.setLotteryId(data.getLotteryId());
                lotteryItem.setLotteryContent(data.getLotteryContent());
                if (data.getLotteryStatus() == ContentStatusEnum.TYPE_UNSOLVED.getValue()) {
                    lotteryItem.setUnReceiveCount(1);
                    lotteryItem.setReceiveCount(0);
                } else {
                    lotteryItem.setUnReceiveCount(0);
                    lotteryItem.setReceiveCount(1);
                }
                itemList.add(lotteryItem);
            }
        }
        showList(itemList);
    }

    private void showList(List<LotteryItem> dataList) {
        // Removes the previous footer before the adapter is replaced, so repeated queries do not
        // stack footers.
        if (footerView != null) mLvData.removeFooterView(footerView);
        // The detail window runs from startTime at 04:00:00 to DateKit.reduceDay(endTime, 1) at
        // 04:00:00. start and end are captured here, so detail taps keep the range of the last
        // query even if the date labels change afterwards.
        String start = startTime + " 04:00:00";
        String end = DateKit.reduceDay(endTime, 1) + " 04:00:00";
        // A new adapter is built on every call instead of updating the old one, so the list always
        // matches dataList.
        mLvData.setAdapter(new CommonAdapter<LotteryItem>(mContext, R.layout.item_lottery_statistics, dataList) {
            @Override
            protected void convert(ViewHolder holder, LotteryItem lotteryItem, int position) {
                holder.setText(R.id.tv_lottery_content, lotteryItem.getLotteryContent());
                holder.setText(R.id.tv_lottery_receive_total, "" + lotteryItem.getReceiveCount());
                holder.setText(R.id.tv_lottery_unreceive_total, "" + lotteryItem.getUnReceiveCount());
                holder.setText(R.id.tv_lottery_total, "" + (lotteryItem.getReceiveCount() + lotteryItem.getUnReceiveCount()));
                // Taps on the received, unreceived and total cells query RealmHelper on the UI
                // thread with status 1, with status 0, or with no status filter. All three pass
                // TYPE 1 with the prize content as the title.
                holder.setOnClickListener(R.id.tv_lottery_receive_total, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RealmHelper mRealmHelper = new RealmHelper();
                        List<LotteryRawData> rawDataList = mRealmHelper.selectLotteryRawData(storeId, lotteryItem.getLotteryId(), 1, start, end);

                        Intent intent = new Intent(mContext, LotteryStatisticsInfoActivity.class);
                        intent.putExtra("DATA", (Serializable) rawDataList);
                        intent.putExtra("TITLE", lotteryItem.getLotteryContent());
                        intent.putExtra("TYPE", 1);
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_lottery_unreceive_total, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RealmHelper mRealmHelper = new RealmHelper();
                        List<LotteryRawData> rawDataList = mRealmHelper.selectLotteryRawData(storeId, lotteryItem.getLotteryId(), 0, start, end);

                        Intent intent = new Intent(mContext, LotteryStatisticsInfoActivity.class);
                        intent.putExtra("DATA", (Serializable) rawDataList);
                        intent.putExtra("TITLE", lotteryItem.getLotteryContent());
                        intent.putExtra("TYPE", 1);
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_lottery_total, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RealmHelper mRealmHelper = new RealmHelper();
                        List<LotteryRawData> rawDataList = mRealmHelper.selectLotteryRawData(storeId, lotteryItem.getLotteryId(), start, end);

                        Intent intent = new Intent(mContext, LotteryStatisticsInfoActivity.class);
                        intent.putExtra("DATA", (Serializable) rawDataList);
                        intent.putExtra("TITLE", lotteryItem.getLotteryContent());
                        intent.putExtra("TYPE", 1);
                        startActivity(intent);
                    }
                });
            }
        });

        // An empty result gets no footer, so the footer removed above is not replaced.
        if (dataList.size() > 0) {
            footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_lottery_statistics, null);
            TextView mColumn1 = footerView.findViewById(R.id.tv_column_1);
            TextView mColumn2 = footerView.findViewById(R.id.tv_column_2);
            TextView mTotal = footerView.findViewById(R.id.tv_total);
            int receiveTotal = 0;
            int unReceiveTotal = 0;
            // The footer values are sums over all rows, so mTotal equals the sum of every row's
            // total column.
            for (LotteryItem item : dataList) {
                receiveTotal += item.getReceiveCount();
                unReceiveTotal += item.getUnReceiveCount();
            }
            mColumn1.setText(String.valueOf(receiveTotal));
            mColumn2.setText(String.valueOf(unReceiveTotal));
            mTotal.setText(String.valueOf(receiveTotal + unReceiveTotal));

            // Footer taps query across all lottery ids with status 1, with status 0, or with no
            // status filter, and pass TYPE 2 instead of the per-item 1.
            mColumn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RealmHelper mRealmHelper = new RealmHelper();
                    List<LotteryRawData> rawDataList = mRealmHelper.selectLotteryRawDataByStatus(storeId, 1, start, end);

                    Intent intent = new Intent(mContext, LotteryStatisticsInfoActivity.class);
                    intent.putExtra("DATA", (Serializable) rawDataList);
                    intent.putExtra("TITLE", "已领取奖品列表");
                    intent.putExtra("TYPE", 2);
                    startActivity(intent);
                }
            });
            mColumn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RealmHelper mRealmHelper = new RealmHelper();
                    List<LotteryRawData> rawDataList = mRealmHelper.selectLotteryRawDataByStatus(storeId, 0, start, end);

                    Intent intent = new Intent(mContext, LotteryStatisticsInfoActivity.class);
                    intent.putExtra("DATA", (Serializable) rawDataList);
                    intent.putExtra("TITLE", "未领取奖品列表");
                    intent.putExtra("TYPE", 2);
                    startActivity(intent);
                }
            });
            mTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RealmHelper mRealmHelper = new RealmHelper();
                    List<LotteryRawData> rawDataList = mRealmHelper.selectLotteryRawData(storeId, start, end);

                    Intent intent = new Intent(mContext, LotteryStatisticsInfoActivity.class);
                    intent.putExtra("DATA", (Serializable) rawDataList);
                    intent.putExtra("TITLE", "所有奖品列表");
                    intent.putExtra("TYPE", 2);
                    startActivity(intent);
                }
            });

            mLvData.addFooterView(footerView);
        }
    }
}
