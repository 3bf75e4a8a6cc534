/*
 * Shows a table of dish counts for the current report, split into three tabs, with each row's
 * share of its tab's total. The tab index picks one of three lists from the shared CurrentReport
 * singleton. showData rebuilds the adapter over that list and sorts it. The two legend headers
 * flip the sort by name or by count in place. The share button exports the list shown to an Excel
 * file for the start and end times passed in the intent.
 */
package com.renremex.catering.ui.find.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.share.ExcelReportData;
import com.renremex.catering.common.share.ShareUtil;
import com.renremex.catering.ui.find.activity.dishesOptimize.DishesOptimizeListActivity;
import com.renremex.catering.ui.find.data.CurrentReport;
import com.renremex.catering.ui.find.data.StatisticsMultiReport;
import com.renremex.ui.util.QMUIResHelper;
import com.renremex.ui.widget.QMUITabSegment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DetailDishesOptimizeDataActivity extends CommonActivity {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.imv_share)
    ImageView mImvShare;
    @Bind(R.id.tabs)
    QMUITabSegment mTabSegment;
    @Bind(R.id.lv_distribution)
    ListView mLvDistribution;
    private Context mContext;
    private CommonAdapter<StatisticsMultiReport.DishesCountModel> mAdapter;
    /**
     * Holds whatever list the report getter returned; every sort reorders that list in place.
     */
    private List<StatisticsMultiReport.DishesCountModel> mListDishes = new ArrayList<>();
    /**
     * Four sort codes; the ASE/DESC pairs are toggled by the legend clicks and dispatched in
     * sortUrgedDishes.
     */
    private static int SORT_DISH_NAME_ASE = 7;
    private static int SORT_DISH_NAME_DESC = 8;
    private static int SORT_COUNT_ASE = 9;
    private static int SORT_COUNT_DESC = 10;
    /**
     * Both orders start as descending, so the first click on either legend switches it to
     * ascending.
     */
    private int sortDishNameType = SORT_DISH_NAME_DESC;
    private int sortCountType = SORT_COUNT_DESC;
    /**
     * Sum of counts for the current tab, used as the denominator of each row's percentage.
     */
    private int total = 0;
    private int tabIndex = 0;
    private String startTime = "";
    private String endTime = "";
    @Override
    protected void handleIntent(Intent intent) {
        // getStringExtra returns null when an extra is absent, which replaces the empty-string
        // defaults above.
        startTime=intent.getStringExtra("START_TIME");
        endTime=intent.getStringExtra("END_TIME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_dishes_optimize_data);
        // Binding must come before the title is set, because the view fields are null until then.
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText("菜品优化详情");
        // selectTab(0) runs before the listener is added, so it fires no callback; the first list
        // is filled by the direct showData call that follows.
        initTab();
        showData();
    }

    private void initTab() {
        int normalColor = QMUIResHelper.getAttrColor(mContext, com.renremex.ui.R.attr.qmui_config_color_gray_6);
        int selectColor = QMUIResHelper.getAttrColor(mContext, R.attr.qmui_config_color_blue);
        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectColor);
        mTabSegment.addTab(new QMUITabSegment.Tab("剩余很多"));
        mTabSegment.addTab(new QMUITabSegment.Tab("剩余较多"));
        mTabSegment.addTab(new QMUITabSegment.Tab("剩余合计"));
        mTabSegment.notifyDataChanged();
        mTabSegment.selectTab(0);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Any tab change reloads the list and rebuilds the adapter, which resets the row
                // order to the current name order.
                tabIndex = index;
                showData();
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
    }

    /**
     * Tab 0 (很多) shows tag 2, tab 1 (较多) shows tag 1, and any other index shows the full list.
     */
    private void showData() {
        if (tabIndex == 0) {
            mListDishes = CurrentReport.getInstance().getMultiReport().getListDishesOptimizeTag2();
        } else if (tabIndex == 1) {
            mListDishes = CurrentReport.getInstance().getMultiReport().getListDishesOptimizeTag1();
        } else {
            mListDishes = CurrentReport.getInstance().getMultiReport().getListDishesOptimize();
        }
        // The total is recomputed per tab. For example, counts 3, 4 and 1 give total 8.
        total = 0;
        for (StatisticsMultiReport.DishesCountModel model : mListDishes) {
            total += model.getCount();
        }
        // Only the name order is applied on load, so a count order chosen earlier is not kept
        // after a tab switch.
        sortUrgedDishes(sortDishNameType);
        mAdapter = new CommonAdapter<StatisticsMultiReport.DishesCountModel>(mContext, R.layout.item_dishes_distribution, mListDishes) {
            @Override
            protected void convert(ViewHolder viewHolder, StatisticsMultiReport.DishesCountModel item, int position) {
                // An empty dish name shows a placeholder string in its place.
                if (!item.getDishName().isEmpty()) viewHolder.setText(R.id.tv_dish_name, item.getDishName());
                else viewHolder.setText(R.id.tv_dish_name, mContext.getString(R.string.dishes_unmark));
                viewHolder.setText(R.id.tv_dish_count, String.valueOf(item.getCount()));
                viewHolder.setVisible(R.id.imv_icon, true);
                // Up to two fraction digits, formatted for the default locale.
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(2);
                float result = 0;
                // A zero total happens for an empty list or all-zero counts; it shows 0% and skips
                // the division by zero.
                if(total!=0){
                    // The float division avoids integer truncation. With count 3 and total 8 this
                    // gives 37.5%, and with 1 of 3 it gives 33.33%.
                    result = (float) item.getCount() / (float) total * 100;
                    viewHolder.setText(R.id.tv_proportion, numberFormat.format(result) + "%");
                }else{
                    viewHolder.setText(R.id.tv_proportion, "0%");
                }
           }
        };
        mLvDistribution.setAdapter(mAdapter);
        mLvDistribution.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, DishesOptimizeListActivity.class);
                intent.putExtra("TYPE", DishesOptimizeListActivity.TYPE_DISHES);
                // position indexes mListDishes directly, which matches the adapter because both
                // share the same sorted list.
                intent.putExtra("DATA", mListDishes.get(position).getDishName());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.tv_common_top_title, R.id.imv_share, R.id.tv_distribution_legend1, R.id.tv_distribution_legend2, R.id.iv_common_top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the title and the back arrow close the screen.
            case R.id.tv_common_top_title:
            case R.id.iv_common_top_back:
                finish();
                break;
            case R.id.tv_distribution_legend1:
                // Each click flips between ascending and descending by name and re-sorts the
                // visible list without reloading it.
                sortDishNameType = sortDishNameType == SORT_DISH_NAME_ASE ? SORT_DISH_NAME_DESC : SORT_DISH_NAME_ASE;
                sortUrgedDishes(sortDishNameType);
                break;
            case R.id.tv_distribution_legend2:
                // Same toggle for counts; the two orders are tracked on their own, so switching
                // between legends keeps each one's last direction.
                sortCountType = sortCountType == SORT_COUNT_ASE ? SORT_COUNT_DESC : SORT_COUNT_ASE;
                sortUrgedDishes(sortCountType);
                break;
            case R.id.imv_share:
                shareReport();
                break;
        }
    }

    private void shareReport() {
        String fileName = "";
        // Only tab indices 0 to 2 exist, each giving its own sheet title; any other index leaves
        // fileName empty.
        switch (tabIndex){
            case 0:
                fileName = new ExcelReportData().generateUrgeDishesOptimizeData(mContext,mListDishes,"菜品剩余很多",startTime,endTime);
                break;
            case 1:
                fileName = new ExcelReportData().generateUrgeDishesOptimizeData(mContext,mListDishes,"菜品剩余较多",startTime,endTime);
                break;
            case 2:
                fileName = new ExcelReportData().generateUrgeDishesOptimizeData(mContext,mListDishes,"菜品剩余合计",startTime,endTime);
                break;
        }
        // An empty file name counts as a failed export and shows an error dialog in place of
        // sharing.
        if(!fileName.isEmpty())ShareUtil.shareExcelFile(mContext,fileName);
        else showFailDialog("分享失败: 未能成功生成文件");
    }

    /**
     * Sorts mListDishes in place by the given code; a code matching none of the four leaves the
     * order unchanged.
     */
    private void sortUrgedDishes(int sortDishNameType) {
        try {
            if (sortDishNameType == SORT_DISH_NAME_ASE) {
                Collections.sort(mListDishes, new Comparator<StatisticsMultiReport.DishesCountModel>() {
                    public int compare(StatisticsMultiReport.DishesCountModel arg0, StatisticsMultiReport.DishesCountModel arg1) {
                        // String.compareTo orders names by UTF-16 code units, not by locale rules;
                        // the descending case negates the same result.
                        return arg0.getDishName().compareTo(arg1.getDishName());
                    }
                });
            } else if (sortDishNameType == SORT_DISH_NAME_DESC) {
                Collections.sort(mListDishes, new Comparator<StatisticsMultiReport.DishesCountModel>() {
                    public int compare(StatisticsMultiReport.DishesCountModel arg0, StatisticsMultiReport.DishesCountModel arg1) {
                        return -arg0.getDishName().compareTo(arg1.getDishName());
                    }
                });
            } else if (sortDishNameType == SORT_COUNT_ASE) {
                Collections.sort(mListDishes, new Comparator<StatisticsMultiReport.DishesCountModel>() {
                    public int compare(StatisticsMultiReport.DishesCountModel arg0, StatisticsMultiReport.DishesCountModel arg1) {
                        // A negative difference puts the smaller count first, so counts 4, 1, 3
                        // become 1, 3, 4.
                        return (arg0.getCount() - arg1.getCount());
                    }
                });
            } else if (sortDishNameType == SORT_COUNT_DESC) {
                Collections.sort(mListDishes, new Comparator<StatisticsMultiReport.DishesCountModel>() {
                    public int compare(StatisticsMultiReport.DishesCountModel arg0, StatisticsMultiReport.DishesCountModel arg1) {
                        return -(arg0.getCount() - arg1.getCount());
                    }
                });
            }
            // The adapter is null only if a sort runs before showData has created it; otherwise
            // the redraw shows the new order.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
