/*
 * Shows how many records each user has in the current multi-report as a sortable list, which can
 * open one user's records or be exported and shared. onCreate binds the views and sets the labels,
 * then initData groups the report's records into mListUser by user id, and showData sorts that
 * list and attaches the adapter. Taps on the two legend headers flip independent ascending and
 * descending states and re-sort the same list in place. Tapping a row passes that row's user id
 * and name to DishesOptimizeListActivity, and sharing writes mListUser in its current order to a
 * spreadsheet along with the time range read from the intent.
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

import com.renremex.catering.bean.UserBean;
import com.renremex.catering.cache.db.table.DishesOptimizeData;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.share.ExcelReportData;
import com.renremex.catering.common.share.ShareUtil;
import com.renremex.catering.ui.find.activity.dishesOptimize.DishesOptimizeListActivity;
import com.renremex.catering.ui.find.data.CurrentReport;
import com.renremex.ui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DetailDishesOptimizeUserDataActivity extends CommonActivity {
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
    @Bind(R.id.tv_distribution_legend1)
    TextView mTvDistributionLegend1;
    @Bind(R.id.tv_distribution_legend2)
    TextView mTvDistributionLegend2;
    @Bind(R.id.tv_distribution_legend3)
    TextView mTvDistributionLegend3;

    private Context mContext;
    /**
     * Per-user totals built once by initData; sorting reorders this list in place, and row
     * positions in the list view index into it.
     */
    private List<UserBean> mListUser = new ArrayList<>();

    private CommonAdapter<UserBean> mAdapter;

    /**
     * The sort codes are only compared with ==, so any four distinct values work.
     */
    private static int SORT_NAME_ASE = 7;
    private static int SORT_NAME_DESC = 8;
    private static int SORT_COUNT_ASE = 9;
    private static int SORT_COUNT_DESC = 10;

    /**
     * Name order starts as descending, so the first tap on the name legend switches to ascending;
     * the count order starts descending in the same way.
     */
    private int sortDishNameType = SORT_NAME_DESC;
    private int sortCountType = SORT_COUNT_DESC;

    /**
     * Used only as the range passed to the exported spreadsheet; getStringExtra yields null when
     * the extra is missing, and that null replaces these empty defaults.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void handleIntent(Intent intent) {
        startTime = intent.getStringExtra("START_TIME");
        endTime = intent.getStringExtra("END_TIME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_dishes_optimize_data);
        // Binding must follow setContentView because the generated binder requires every bound id
        // to be present in the inflated layout.
        ButterKnife.bind(this);
        mContext = this;

        mTvCommonTopTitle.setText("菜品优化详情");
        mTvDistributionLegend1.setText("昵 称");
        mTvDistributionLegend2.setText("拍照采集次数");
        // Only the name and count columns are shown, so the third legend and the tab segment are
        // hidden.
        mTvDistributionLegend3.setVisibility(View.GONE);

        mTabSegment.setVisibility(View.GONE);

        initData();
        showData();
    }

    // Counts the collected records per user
    private void initData() {
        List<DishesOptimizeData> dataList = CurrentReport.getInstance().getMultiReport().getDishesOptimizeDataList();
        // Each record is matched against the users already seen by a linear scan. For example,
        // records for users 5, 9, 5 give [5 with count 2, 9 with count 1] in first-seen order,
        // before any sort.
        for (DishesOptimizeData bean : dataList) {
            boolean isExist = false;
            for (int i = 0; i < mListUser.size(); i++) {
                if (mListUser.get(i).getUserId() == bean.getUserId()) {
                    int count = mListUser.get(i).getCount();
                    count++;
                    mListUser.get(i).setCount(count);
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                // A user's name is taken from their first record; later records only raise the
                // count.
                UserBean newBean = new UserBean();
                newBean.setCount(1);
                newBean.setUserName(bean.getUserName());
                newBean.setUserId(bean.getUserId());
                mListUser.add(newBean);
            }
        }
    }

    private void showData() {
        // Sorting happens before mAdapter exists, so sortUrgedDishes skips its notify step on this
        // call.
        sortUrgedDishes(sortDishNameType);

        mAdapter = new CommonAdapter<UserBean>(mContext, R.layout.item_dishes_distribution, mListUser) {
            @Override
            protected void convert(ViewHolder holder, UserBean item, int position) {
                holder.setText(R.id.tv_dish_name, item.getUserName());
                holder.setText(R.id.tv_dish_count, String.valueOf(item.getCount()));
                // The icon is forced visible and the proportion column hidden, leaving only name
                // and count filled in each row.
                holder.setVisible(R.id.imv_icon, true);
                holder.setVisible(R.id.tv_proportion, false);
            }
        };
        mLvDistribution.setAdapter(mAdapter);

        mLvDistribution.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mListUser in its current sorted order, so the list and the
                // adapter must stay in step for the right user to open.
                Intent intent = new Intent(mContext, DishesOptimizeListActivity.class);
                intent.putExtra("TYPE", DishesOptimizeListActivity.TYPE_USER);
                intent.putExtra("DATA", mListUser.get(position).getUserId());
                intent.putExtra("NAME", mListUser.get(position).getUserName());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.imv_share, R.id.tv_distribution_legend1, R.id.tv_distribution_legend2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
                finish();
                break;
            // Tapping the title closes the screen, the same as the back arrow.
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.imv_share:
                shareReport();
                break;
            case R.id.tv_distribution_legend1:
                // Each column keeps its own toggle state, so tapping the name legend does not
                // change which way the next tap on the count legend sorts.
                if (sortDishNameType == SORT_NAME_ASE) {
                    sortDishNameType = SORT_NAME_DESC;
                } else {
                    sortDishNameType = SORT_NAME_ASE;
                }
                sortUrgedDishes(sortDishNameType);
                break;
            case R.id.tv_distribution_legend2:
                if (sortCountType == SORT_COUNT_ASE) {
                    sortCountType = SORT_COUNT_DESC;
                } else {
                    sortCountType = SORT_COUNT_ASE;
                }
                sortUrgedDishes(sortCountType);
                break;
        }
    }

    private void shareReport() {
        ExcelReportData excelReportData = new ExcelReportData();
        String path = excelReportData.generateUrgeDishesOptimizeUserData(mContext, mListUser, "拍照人员记录", startTime, endTime);
        // An empty path from the exporter means no file was written, so a failure dialog is shown
        // instead of the share sheet.
        if (!path.isEmpty()) {
            ShareUtil.shareExcelFile(mContext, path);
        } else {
            showFailDialog("分享失败: 未能成功生成文件");
        }
    }

    private void sortUrgedDishes(int type) {
        // Any exception thrown while sorting, such as one from a null user name, is printed and
        // swallowed, and the adapter is then not notified.
        try {
            if (type == SORT_NAME_ASE) {
                Collections.sort(mListUser, new Comparator<UserBean>() {
                    @Override
                    public int compare(UserBean o1, UserBean o2) {
                        return o1.getUserName().compareTo(o2.getUserName());
                    }
                });
            } else if (type == SORT_NAME_DESC) {
                Collections.sort(mListUser, new Comparator<UserBean>() {
                    @Override
                    public int compare(UserBean o1, UserBean o2) {
                        // Negating the ascending comparison reverses the order; ties stay equal
                        // because negating zero gives zero.
                        return -o1.getUserName().compareTo(o2.getUserName());
                    }
                });
            } else if (type == SORT_COUNT_ASE) {
                Collections.sort(mListUser, new Comparator<UserBean>() {
                    @Override
                    public int compare(UserBean o1, UserBean o2) {
                        // Counts are compared by subtraction: 3 against 5 gives -2, which places
                        // the smaller count first.
                        return o1.getCount() - o2.getCount();
                    }
                });
            } else if (type == SORT_COUNT_DESC) {
                Collections.sort(mListUser, new Comparator<UserBean>() {
                    @Override
                    public int compare(UserBean o1, UserBean o2) {
                        return -(o1.getCount() - o2.getCount());
                    }
                });
            }
            // The list is sorted in place, so the adapter only needs a change notification to show
            // the new order.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
