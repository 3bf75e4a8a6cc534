/*
 * Shows a store's smile ranking for one of four periods picked by tab: one day, the current
 * Monday-to-Sunday week, a custom date range, or all time. Tab changes and the date pickers write
 * the shared startTime and endTime strings, then ask the presenter for data. The presenter answers
 * through getSmileStoreRankingDone, which sorts the list, installs a fresh adapter and updates the
 * card-count label. The same window is passed to the history screens. An empty pair means no
 * window has been chosen, as on the custom tab before a range is picked, or that the all-time tab
 * is active.
 */
package com.renremex.catering.ui.find.activity.smile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.RankingListViewAdapter;
import com.renremex.catering.bean.RankingModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.widget.CustomDatePicker;
import com.renremex.catering.ui.find.presenter.SmileStoreRankingPresenter;
import com.renremex.catering.ui.find.view.SmileStoreRankingView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.other.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 笑脸排行榜
 */
public class SmileStoreRankActivity extends AppActivity<SmileStoreRankingPresenter> implements SmileStoreRankingView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    /**
     * Date picker for the day tab's select-time label. Its result replaces the window with that
     * whole day and reloads the list.
     */
    private CustomDatePicker mSingleDatePicker;

    /**
     * The start picker only records a date and then opens the end picker. The query runs only
     * after the end picker returns a valid range.
     */
    private CustomDatePicker mCustomDatePickerStart;
    private CustomDatePicker mCustomDatePickerEnd;
    @Bind(R.id.tv_select_time)
    TextView mTvSelectTime;
    @Bind(R.id.tv_info)
    TextView mTvInfo;
    @Bind(R.id.lv_rank)
    ListView mLvRank;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
      @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
 @Bind(R.id.ll_time_layout)
    LinearLayout mLlTimeLayout;
    @Bind(R.id.tv_ranking)
    TextView mTvRank;
     private TextView mTvCount;

    private Context mContext;
    /**
     * storeId is 0 when the intent carries no STORE_ID.
     */
    private int storeId;
    private String storeName = "";
    /**
     * Window bounds are a date followed by a time of day, such as " 00:00:00" or " 23:59:59".
     * compareTime parses them as yyyy-MM-dd HH:mm:ss.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * 0 means day, 1 week, 2 custom range and 3 all time, matching the order in which onCreate
     * adds the tabs.
     */
    private int currentTab = 0;

    @Override
    protected SmileStoreRankingPresenter createPresenter() {
        return new SmileStoreRankingPresenter(this);
    }

    @Override
    protected void handleIntent(Intent data) {
        storeId = data.getIntExtra("STORE_ID", 0);
        // getStringExtra yields null when the extra is absent, which replaces the empty default.
        storeName = data.getStringExtra("STORE_NAME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smile_store_ranking);
        // Binding must follow setContentView so that the ids resolve against the inflated layout.
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText(R.string.smile_store_ranking);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.smile_custom_day_ranking));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.smile_custom_week_ranking));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.smile_custom_ranking));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.smile_total_ranking));
        // The header takes list position 0, which is why item clicks check position > 0 and
        // subtract one.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.view_header_smile_ranking,null);
        mTvCount = headView.findViewById(R.id.tv_count);
        mLvRank.addHeaderView(headView);
        initDatePicker();
        // The tab listener is registered after the tabs are added. The first load is therefore
        // requested explicitly below with today's window, the same one tab 0 builds.
        tabSelectedListener();
        startTime = DateKit.getYmd(System.currentTimeMillis()) + " 00:00:00";
        endTime = DateKit.getYmd(System.currentTimeMillis()) + " 23:59:59";
        mPresenter.getRankingByTime(mContext,storeId,startTime,endTime);
    }

    @Override
    public void getError(int errorCode) {

    }

    @Override
    public void getSmileStoreRankingDone(final List<RankingModel>  rankingModels) {
        //降序排序
        Collections.sort(rankingModels, new Comparator<RankingModel>() {
            @Override
            public int compare(RankingModel o1, RankingModel o2) {
                // Descending by reward total, with ties returning 0. Collections.sort is stable,
                // so totals 5, 9, 9 become 9, 9, 5 and the two 9s keep their prior order.
                if (o1.getRewardTotal() > o2.getRewardTotal()) {
                    return -1;
                }
                if (o1.getRewardTotal() < o2.getRewardTotal()) {
                    return 1;
                }
                return 0;
            }
        });
        mLvRank.setAdapter(new RankingListViewAdapter(mContext,rankingModels));
        mLvRank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // On the all-time tab, clicking a row does nothing.
                if (currentTab == 3) {
                    return;
                }
                if(position>0) {
                    // Both bounds are empty on the custom tab before a range is picked, so the
                    // history screen cannot be opened yet.
                    if (startTime.equals("") && endTime.equals("")) {
                        showFailDialog("请先选择时间");
                    } else {
                        // 只对时间区间选择进行跳转
                        Intent intent = new Intent(mContext, SmileMyHistoryActivity.class);
                        intent.putExtra("START_TIME", startTime);
                        intent.putExtra("END_TIME", endTime);
                        intent.putExtra("STORE_ID", storeId);
                        // Row positions are shifted by the header, so position 1 maps to the first
                        // model in the sorted list.
                        intent.putExtra("EXTRA_EMPLOYEE_USER_ID", rankingModels.get(position - 1).getUserId());
                        startActivity(intent);
                    }
                }
            }
        });
        showInputCardCount(rankingModels);
    }

    @OnClick({R.id.iv_common_top_back,R.id.tv_common_top_title,R.id.tv_start_time, R.id.tv_select_time, R.id.tv_end_time,R.id.tv_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.tv_select_time:
                // The select-time label only opens the day picker while the day tab is active.
                if (currentTab == 0) {
                    mSingleDatePicker.show(DateKit.getYmd(System.currentTimeMillis()));
                }
                break;
            case R.id.tv_info:
                // Passes the current window as is, which is a pair of empty strings on the
                // all-time tab or the unpicked custom tab.
                Intent intent = new Intent(mContext, PunishCardHistoryActivity.class);
                intent.putExtra("START_TIME", startTime);
                intent.putExtra("END_TIME", endTime);
                intent.putExtra("STORE_ID", storeId);
                startActivity(intent);
                break;
            case R.id.tv_start_time:
                // Reopens the picker at the previously chosen date, or at today's date when none
                // has been chosen yet.
                if (TextUtils.isEmpty(mTvStartTime.getText().toString())) {
                    mCustomDatePickerStart.show(DateKit.getYmd(System.currentTimeMillis()));
                } else {
                    mCustomDatePickerStart.show(mTvStartTime.getText().toString());
                }
                break;
            case R.id.tv_end_time:
                if (TextUtils.isEmpty(mTvEndTime.getText().toString())) {
                    mCustomDatePickerEnd.show(DateKit.getYmd(System.currentTimeMillis()));
                } else {
                    mCustomDatePickerEnd.show(mTvEndTime.getText().toString());
                }
                break;
        }
    }

    private void tabSelectedListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // currentTab is updated before the switch, so the row-click handler immediately
                // sees the new tab.
                currentTab = tab.getPosition();
                // The info label is shown by default and hidden only by the all-time case.
                mTvInfo.setVisibility(View.VISIBLE);
                switch (currentTab){
                    case 0:
                        mLlTimeLayout.setVisibility(View.GONE);
                        mTvSelectTime.setVisibility(View.VISIBLE);
                        startTime = DateKit.getYmd(System.currentTimeMillis()) + " 00:00:00";
                        endTime = DateKit.getYmd(System.currentTimeMillis()) + " 23:59:59";
                        mPresenter.getRankingByTime(mContext,storeId,startTime,endTime);
                        break;
                    case 1:
                        mLlTimeLayout.setVisibility(View.GONE);
                        mTvSelectTime.setVisibility(View.GONE);
                        // The window runs from this week's Monday to six days later. For example,
                        // a Monday on the 10th gives an end of the 16th at 23:59:59.
                        startTime = getMondayTime() + " 00:00:00";
                        endTime = getPlusTime(getMondayTime(), 6) + " 23:59:59";
                        mPresenter.getRankingByTime(mContext,storeId,startTime,endTime);
                        break;
                    case 2:
                        mTvSelectTime.setVisibility(View.GONE);
                        // The window is cleared and the list emptied until a range is picked. The
                        // query is sent from the end picker's handler, not here.
                        startTime = "";
                        endTime = "";
                        if (TextUtils.isEmpty(mTvStartTime.getText().toString())) {
                            mCustomDatePickerStart.show(DateKit.getYmd(System.currentTimeMillis()));
                        } else {
                            mCustomDatePickerStart.show(mTvStartTime.getText().toString());
                        }
                        mLvRank.setAdapter(null);
                        break;
                    case 3:
                        mLlTimeLayout.setVisibility(View.GONE);
                        mTvSelectTime.setVisibility(View.GONE);
                        mTvInfo.setVisibility(View.GONE);
                        startTime = "";
                        endTime = "";
                        mLvRank.setAdapter(null);

                        // All-time data is requested without any time bounds.
                        mPresenter.getRanking(mContext, storeId);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does nothing, so tapping the active tab does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initDatePicker() {
        //历史查询时间
        mSingleDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                startTime = time + " 00:00:00";
                endTime = time + " 23:59:59";
                mPresenter.getRankingByTime(mContext,storeId,startTime,endTime);
            }
        });
        mSingleDatePicker.showSpecificTime(false);

        mSingleDatePicker.setIsLoop(true);
        mSingleDatePicker.setTitle("请选择查询日期");

        //自定义时间段查询 起始时间
        mCustomDatePickerStart = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                mTvStartTime.setText(time);
                mLlTimeLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mTvEndTime.getText().toString())){
                    mCustomDatePickerEnd.show(DateKit.getYmd(System.currentTimeMillis()));
                } else {
                    mCustomDatePickerEnd.show(mTvEndTime.getText().toString());
                }

            }
        });
        mCustomDatePickerStart.showSpecificTime(false);

        mCustomDatePickerStart.setIsLoop(true);
        mCustomDatePickerStart.setTitle("开始时间");

        //自定义时间段查询 结束时间
        mCustomDatePickerEnd = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                mTvEndTime.setText(time);

                // Both bounds are rebuilt from the labels, so an earlier start choice is combined
                // with the new end choice.
                startTime = mTvStartTime.getText().toString()+ " 00:00:00";
                endTime = mTvEndTime.getText().toString()+ " 23:59:59";
                // If the start is not before the end, compareTime shows a toast and the start
                // picker reopens instead of querying.
                if (compareTime(startTime, endTime)) {
                    mPresenter.getRankingByTime(mContext,storeId,startTime,endTime);
                } else {
                    if (TextUtils.isEmpty(mTvStartTime.getText().toString())) {
                        mCustomDatePickerStart.show(DateKit.getYmd(System.currentTimeMillis()));
                    } else {
                        mCustomDatePickerStart.show(mTvStartTime.getText().toString());
                    }
                }

            }
        });
        mCustomDatePickerEnd.showSpecificTime(false);

        mCustomDatePickerEnd.setIsLoop(true);
        mCustomDatePickerEnd.setTitle("结束时间");
    }

    /**
     * Returns true only when start is strictly earlier than end. A single-day range passes because
     * its start is 00:00:00 and its end is 23:59:59. Equal or reversed times show a toast and
     * return false. A parse failure returns false with no toast.
     */
    private boolean compareTime(String start, String end) {
        SimpleDateFormat myFmt1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean isSuccess = false;
        try {
            Date d1= myFmt1.parse(start);
            Date d2=myFmt1.parse(end);
            long diff = d1.getTime() - d2.getTime();
            if (diff < 0) {
                return true;
            }
            isSuccess = false;
            ToastUtil.show(mContext,"开始时间不能大于结束时间");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 本周的周一
     *
     * @return String
     */
    private String getMondayTime() {
        // Moves today's date to the Monday of its week and formats it as yyyy-MM-dd. Adding zero
        // days leaves the date unchanged.
        Calendar calendar = Calendar.getInstance();
        int ii = 0;
        calendar.add(Calendar.DATE, ii);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        SimpleDateFormat localTime = new SimpleDateFormat("yyyy-MM-dd");
        return localTime.format(calendar.getTime());
    }

    /**
     * 加指定天数
     * @param time 时间
     * @param countDay 加的天数
     * @return String
     */
    private String getPlusTime(String time, int countDay) {
        // Returns an empty string if the input does not parse as yyyy-MM-dd. The week window's end
        // would then be just " 23:59:59".
        String timeStr = "";
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sd.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.add carries over into the month and year, so adding 6 to the 28th of a
            // 31-day month gives the 3rd of the next month.
            calendar.add(Calendar.DAY_OF_YEAR, countDay);
            timeStr = sd.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeStr;
    }

    /**
     * 统计录入卡数量
     * @param rankingModels 数据
     */
    private void showInputCardCount(List<RankingModel> rankingModels) {
        // The total counts both smile and lose cards. For example, rows with 3/1 and 2/0 give a
        // total of 6, with 5 smile and 1 lose.
        int total = 0;
        int smileCount = 0;
        int loseCount = 0;
        for (RankingModel rankingModel : rankingModels) {
            total = total+rankingModel.getCardCount()+rankingModel.getLoseCardCount();
            smileCount+=rankingModel.getCardCount();
            loseCount+=rankingModel.getLoseCardCount();
        }
        mTvRank.setText(String.format("录入总数:%d个(笑脸:%d  哭脸:%d)",total,smileCount,loseCount));
    }
}
