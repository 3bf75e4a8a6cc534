/*
 * Shows a detail report of either urged dishes or out-of-stock dishes, picked by the intent's TYPE
 * extra, in two tabs: a per-dish distribution list with share percentages and a list of individual
 * records. onCreate sets up the title, tabs and legends, pulls both lists from the shared
 * CurrentReport, then builds the adapters. Clicking a legend header flips a per-column sort
 * direction and re-sorts the backing list in place before notifying its adapter. The share button
 * writes the visible tab's data to an Excel file through ExcelReportData and hands its path to
 * ShareUtil.
 */
package com.renremex.catering.ui.find.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.cache.db.table.OutOfStockDishesData;
import com.renremex.catering.cache.db.table.UrgeDishesData;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.share.ExcelReportData;
import com.renremex.catering.common.share.ShareUtil;
import com.renremex.catering.ui.find.data.CurrentReport;
import com.renremex.catering.ui.find.data.StatisticsMultiReport;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.ui.util.QMUIResHelper;
import com.renremex.ui.widget.QMUITabSegment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DetailDishesDataActivity extends CommonActivity {

    private Context mContext;

    /**
     * Distribution rows shared by both report types; initData replaces this empty list with the
     * one from the current report.
     */
    private List<StatisticsMultiReport.DishesCountModel> mListDishes = new ArrayList<>();
    private CommonAdapter<StatisticsMultiReport.DishesCountModel> mDistributionAdapter;

    /**
     * Only the list matching the report type is replaced in initData; the other stays this empty
     * list.
     */
    private List<UrgeDishesData> mUrgeDishesDataList = new ArrayList<>();
    private List<OutOfStockDishesData> mStockDishesDataList = new ArrayList<>();

    private String startTime = "";
    private String endTime = "";
    /**
     * Values read from the TYPE intent extra; any value other than TYPE_URGED is handled as out of
     * stock.
     */
    public static final int TYPE_URGED = 1;
    public static final int TYPE_OUT_OF_STOCK = 2;
    private int type;
    /**
     * Sum of all distribution counts, used as the denominator for each row's percentage; it is
     * added up once in showData and never reset.
     */
    private int total = 0;

    /**
     * Each field holds the last direction used for its column, so a click on the header flips it;
     * all start at descending.
     */
    private int sortTimeType = SORT_TIME_DESC;
    private int sortDeviceType = SORT_DEVICE_DESC;
    private int sortAccountType = SORT_ACCOUNT_DESC;
    private int sortDishNameType = SORT_DISH_NAME_DESC;
    private int sortCountType = SORT_COUNT_DESC;
    /**
     * Starts at SORT_COUNT_DESC although the first distribution legend click compares it with the
     * dish-name constants.
     */
    private int distributionSortCountType = SORT_COUNT_DESC;//distribution sort

    /**
     * Index of the selected tab; 0 is distribution and 1 is records, and shareReport uses it to
     * choose which data to export.
     */
    private int tabIndex = 0;

    /**
     * Each column has an odd ascending and an even descending code, all distinct, so a single int
     * carries both the column and the direction to the sort methods.
     */
    private static int SORT_TIME_ASE = 1;
    private static int SORT_TIME_DESC = 2;
    private static int SORT_ACCOUNT_ASE = 3;
    private static int SORT_ACCOUNT_DESC = 4;
    private static int SORT_DEVICE_ASE = 5;
    private static int SORT_DEVICE_DESC = 6;
    private static int SORT_DISH_NAME_ASE = 7;
    private static int SORT_DISH_NAME_DESC = 8;
    private static int SORT_COUNT_ASE = 9;
    private static int SORT_COUNT_DESC = 10;

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tabs)
    QMUITabSegment mTabSegment;
    @Bind(R.id.lv_distribution)
    ListView mLvDistribution;
    @Bind(R.id.lv_detail)
    ListView mLvDetail;
    @Bind(R.id.tv_distribution_legend1)
    TextView mTvDistributionLegend1;
    @Bind(R.id.tv_distribution_legend2)
    TextView mTvDistributionLegend2;
    @Bind(R.id.tv_distribution_legend3)
    TextView mTvDistributionLegend3;
    @Bind(R.id.tv_detail_legend1)
    TextView mTvDetailLegend1;
    @Bind(R.id.tv_detail_legend2)
    TextView mTvDetailLegend2;
    @Bind(R.id.tv_detail_legend3)
    TextView mTvDetailLegend3;
    @Bind(R.id.tv_detail_legend4)
    TextView mTvDetailLegend4;
    @Bind(R.id.layout_distribution)
    LinearLayout mLayoutDistribution;
    @Bind(R.id.layout_detail)
    LinearLayout mLayoutDetail;
    @Bind(R.id.layout_legend_device)
    LinearLayout mLayoutLegendDevice;
    @Bind(R.id.imv_share)
    ImageView mImvShare;

    @Override
    protected void handleIntent(Intent intent) {
        // TYPE defaults to urged when the extra is missing; the time extras are used only for
        // display and for the exported file.
        type = intent.getIntExtra("TYPE", TYPE_URGED);
        startTime = intent.getStringExtra("START_TIME");
        endTime = intent.getStringExtra("END_TIME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_dishes_data);
        // Must run after setContentView and before anything else touches the @Bind fields, which
        // are null until the generated binder fills them.
        ButterKnife.bind(this);
        mContext = this;

        // The title, tab labels, legends and data source all branch on type in the same way.
        if (type == TYPE_URGED) {
            mTvCommonTopTitle.setText("催菜详情");
        } else {
            mTvCommonTopTitle.setText("沽清详情");
        }

        // Both bounds are formatted as given; a missing extra is printed as "null".
        mTvTime.setText(String.format(" (%s ～ %s)", startTime, endTime));

        // initData must run before showData, because showData sums and displays whichever lists
        // initData assigned.
        initTab();

        initLegend();

        initData();

        showData();
    }

    /**
     * Sets the tab colours from theme attributes, adds two tabs whose labels depend on type, and
     * switches panels when a tab is selected.
     */
    private void initTab() {
        int normalColor = QMUIResHelper.getAttrColor(mContext, com.renremex.ui.R.attr.qmui_config_color_gray_6);
        int selectColor = QMUIResHelper.getAttrColor(mContext, R.attr.qmui_config_color_blue);
        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectColor);

        if (type == TYPE_URGED) {
            QMUITabSegment.Tab urgeDistribution = new QMUITabSegment.Tab("菜品分布");
            mTabSegment.addTab(urgeDistribution);
            QMUITabSegment.Tab urgeRecord = new QMUITabSegment.Tab("催菜记录");
            mTabSegment.addTab(urgeRecord);
        } else {
            QMUITabSegment.Tab outOfStockDistribution = new QMUITabSegment.Tab("沽清分布");
            mTabSegment.addTab(outOfStockDistribution);
            QMUITabSegment.Tab outOfStockRecord = new QMUITabSegment.Tab("沽清记录");
            mTabSegment.addTab(outOfStockRecord);
        }
        mTabSegment.notifyDataChanged();
        // The listener is added only after this call, so tabIndex keeps its initial 0 for this
        // first selection.
        mTabSegment.selectTab(0);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                tabIndex = index;
                // Tab 1 shows the records panel; any other index shows the distribution panel.
                if (index == 1) {
                    mLayoutDetail.setVisibility(View.VISIBLE);
                    mLayoutDistribution.setVisibility(View.GONE);
                } else {
                    mLayoutDetail.setVisibility(View.GONE);
                    mLayoutDistribution.setVisibility(View.VISIBLE);
                }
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
     * For urged reports the device legend layout is shown; out-of-stock reports hide it and
     * relabel the count and operator columns.
     */
    private void initLegend() {
        if (type == TYPE_URGED) {
            mLayoutLegendDevice.setVisibility(View.VISIBLE);
            mTvDistributionLegend2.setText("催菜次数");
            mTvDetailLegend3.setText("催菜人");
        } else {
            mLayoutLegendDevice.setVisibility(View.GONE);
            mTvDistributionLegend2.setText("沽清次数");
            mTvDetailLegend3.setText("沽清人");
        }
    }

    /**
     * Takes the lists directly from the current multi-report held by CurrentReport, so later
     * in-place sorts act on the lists those getters returned.
     */
    private void initData() {
        if (type == TYPE_URGED) {
            mListDishes = CurrentReport.getInstance().getMultiReport().getListUrgedDishes();
            mUrgeDishesDataList = CurrentReport.getInstance().getMultiReport().getUrgeDishesRawDataList();
        } else {
            mListDishes = CurrentReport.getInstance().getMultiReport().getListOutOfStock();
            mStockDishesDataList = CurrentReport.getInstance().getMultiReport().getOutOfStockDishesRawDataList();
        }
    }

    /**
     * Builds the distribution adapter over mListDishes without sorting it, then sorts the record
     * list by dish name (descending at first) and builds its adapter.
     */
    private void showData() {
        // Sums the counts before the adapter exists, so every row is divided by the full total;
        // with counts 3 and 1 total becomes 4.
        for (StatisticsMultiReport.DishesCountModel model : mListDishes) {
            total += model.getCount();
        }

        mDistributionAdapter = new CommonAdapter<StatisticsMultiReport.DishesCountModel>(mContext, R.layout.item_dishes_distribution, mListDishes) {
            @Override
            protected void convert(ViewHolder holder, StatisticsMultiReport.DishesCountModel item, int position) {
                holder.setText(R.id.tv_dish_name, item.getDishName());
                holder.setText(R.id.tv_dish_count, String.valueOf(item.getCount()));
                // Uses the default locale, so the decimal separator follows the device, and caps
                // the fraction at two digits: 1 of 3 gives 33.333… and shows "33.33%".
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(2);
                // Float division, so a total of 0 produces NaN or infinity rather than an
                // exception; with counts 3 and 1 the first row shows "75%".
                float proportion = (float) item.getCount() / total;
                String proportionStr = numberFormat.format(proportion * 100) + "%";
                holder.setText(R.id.tv_proportion, proportionStr);
            }
        };
        mLvDistribution.setAdapter(mDistributionAdapter);

        if (type == TYPE_URGED) {
            // Sorted while mUrgedAdapter is still null, so the sort skips the notify and the new
            // adapter simply reads the already-sorted list.
            sortUrgedDishes(sortDishNameType);
            mUrgedAdapter = new CommonAdapter<UrgeDishesData>(mContext, R.layout.item_dishes_detail, mUrgeDishesDataList) {
                @Override
                protected void convert(ViewHolder holder, UrgeDishesData item, int position) {
                    holder.setText(R.id.tv_dish_name, item.getDishName());
                    holder.setText(R.id.tv_device_name, item.getDeviceName());
                    holder.setText(R.id.tv_operation_account, item.getOperationAccountName());
                    holder.setText(R.id.tv_time, DateKit.getMdhmLink(item.getLocalTime().getTime()));
                }
            };
            mLvDetail.setAdapter(mUrgedAdapter);
        } else {
            sortOutOfStock(sortDishNameType);
            mOutOfStockAdapter = new CommonAdapter<OutOfStockDishesData>(mContext, R.layout.item_dishes_detail, mStockDishesDataList) {
                @Override
                protected void convert(ViewHolder holder, OutOfStockDishesData item, int position) {
                    holder.setText(R.id.tv_dish_name, item.getDishName());
                    holder.setText(R.id.tv_operation_account, item.getOperationAccountName());
                    holder.setText(R.id.tv_time, DateKit.getMdhmLink(item.getLocalTime().getTime()));
                    // Out-of-stock rows have no device name, so the device column in the shared
                    // row layout is hidden.
                    holder.setVisible(R.id.tv_device_name, false);
                }
            };
            mLvDetail.setAdapter(mOutOfStockAdapter);
        }
    }

    /**
     * Routes every clickable view by id; each sort case flips its direction field first, so
     * successive clicks alternate, e.g. sortTimeType goes from 2 (descending) to 1 (ascending) and
     * back.
     */
    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.tv_distribution_legend1, R.id.tv_distribution_legend2, R.id.tv_detail_legend1, R.id.tv_detail_legend2, R.id.tv_detail_legend3, R.id.tv_detail_legend4, R.id.imv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.imv_share:
                shareReport();
                break;
            case R.id.tv_distribution_legend1:
                // distributionSortCountType starts at SORT_COUNT_DESC, which is not
                // SORT_DISH_NAME_ASE, so the first click sorts names ascending and the next one
                // descending.
                distributionSortCountType = distributionSortCountType == SORT_DISH_NAME_ASE ? SORT_DISH_NAME_DESC : SORT_DISH_NAME_ASE;
                sortDistribution(distributionSortCountType);
                break;
            case R.id.tv_distribution_legend2:
                // Shares sortCountType with no other case here, so its first click, from the
                // initial descending value, sorts counts ascending.
                sortCountType = sortCountType == SORT_COUNT_ASE ? SORT_COUNT_DESC : SORT_COUNT_ASE;
                sortDistribution(sortCountType);
                break;
            case R.id.tv_detail_legend1:
                // Starts from the descending order applied in showData, so the first click sorts
                // names ascending.
                sortDishNameType = sortDishNameType == SORT_DISH_NAME_ASE ? SORT_DISH_NAME_DESC : SORT_DISH_NAME_ASE;
                if (type == TYPE_URGED) {
                    sortUrgedDishes(sortDishNameType);
                } else {
                    sortOutOfStock(sortDishNameType);
                }
                break;
            case R.id.tv_detail_legend2:
                sortDeviceType = sortDeviceType == SORT_DEVICE_ASE ? SORT_DEVICE_DESC : SORT_DEVICE_ASE;
                if (type == TYPE_URGED) {
                    sortUrgedDishes(sortDeviceType);
                } else {
                    sortOutOfStock(sortDeviceType);
                }
                break;
            case R.id.tv_detail_legend3:
                sortAccountType = sortAccountType == SORT_ACCOUNT_ASE ? SORT_ACCOUNT_DESC : SORT_ACCOUNT_ASE;
                if (type == TYPE_URGED) {
                    sortUrgedDishes(sortAccountType);
                } else {
                    sortOutOfStock(sortAccountType);
                }
                break;
            case R.id.tv_detail_legend4:
                sortTimeType = sortTimeType == SORT_TIME_ASE ? SORT_TIME_DESC : SORT_TIME_ASE;
                if (type == TYPE_URGED) {
                    sortUrgedDishes(sortTimeType);
                } else {
                    sortOutOfStock(sortTimeType);
                }
                break;
        }
    }

    /**
     * Exports only what the current tab shows: distribution counts on tab 0, raw records on tab 1,
     * with a sheet label that depends on type.
     */
    private void shareReport() {
        // Stays empty if tabIndex is neither 0 nor 1, which takes the failure branch below.
        String path = "";
        if (type == TYPE_URGED) {
            switch (tabIndex) {
                case 0:
                    path = new ExcelReportData().generateUrgeDishesCountData(mContext, mListDishes, "催菜菜品分布", startTime, endTime);
                    break;
                case 1:
                    path = new ExcelReportData().generateUrgeDishesData(mContext, mUrgeDishesDataList, "催菜记录", startTime, endTime);
                    break;
            }
        } else {
            switch (tabIndex) {
                case 0:
                    path = new ExcelReportData().generateOutOfStockDishesCountData(mContext, mListDishes, "沽清菜品分布", startTime, endTime);
                    break;
                case 1:
                    path = new ExcelReportData().generateOutOfStockDishesData(mContext, mStockDishesDataList, "沽清记录", startTime, endTime);
                    break;
            }
        }

        // An empty path is how a failed file generation is detected; the dialog tells the user the
        // file could not be generated.
        if (!path.isEmpty()) {
            ShareUtil.shareExcelFile(mContext, path);
        } else {
            showFailDialog("分享失败: 未能成功生成文件");
        }
    }

    /**
     * Sorts mListDishes in place by dish name or by count, in the direction encoded in the code;
     * any other code leaves the order alone but still refreshes the adapter.
     */
    private void sortDistribution(int sortCountType) {
        if (sortCountType == SORT_DISH_NAME_ASE) {
            Collections.sort(mListDishes, new Comparator<StatisticsMultiReport.DishesCountModel>() {
                @Override
                public int compare(StatisticsMultiReport.DishesCountModel o1, StatisticsMultiReport.DishesCountModel o2) {
                    return o1.getDishName().compareTo(o2.getDishName());
                }
            });
        } else if (sortCountType == SORT_DISH_NAME_DESC) {
            Collections.sort(mListDishes, new Comparator<StatisticsMultiReport.DishesCountModel>() {
                @Override
                public int compare(StatisticsMultiReport.DishesCountModel o1, StatisticsMultiReport.DishesCountModel o2) {
                    return -(o1.getDishName().compareTo(o2.getDishName()));
                }
            });
        } else if (sortCountType == SORT_COUNT_ASE) {
            Collections.sort(mListDishes, new Comparator<StatisticsMultiReport.DishesCountModel>() {
                @Override
                public int compare(StatisticsMultiReport.DishesCountModel o1, StatisticsMultiReport.DishesCountModel o2) {
                    return o1.getCount() - o2.getCount();
                }
            });
        } else if (sortCountType == SORT_COUNT_DESC) {
            Collections.sort(mListDishes, new Comparator<StatisticsMultiReport.DishesCountModel>() {
                @Override
                public int compare(StatisticsMultiReport.DishesCountModel o1, StatisticsMultiReport.DishesCountModel o2) {
                    return -(o1.getCount() - o2.getCount());
                }
            });
        }

        // The null check covers a call made before showData has created the adapter.
        if (mDistributionAdapter != null) {
            mDistributionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Created in showData only for out-of-stock reports, and null for urged ones.
     */
    private CommonAdapter<OutOfStockDishesData> mOutOfStockAdapter;

    /**
     * Sorts the out-of-stock records in place by operator account, time or dish name; the device
     * codes match no branch here, so those clicks keep the current order.
     */
    private void sortOutOfStock(int sortType) {
        // An exception from a comparator, for example a null name, is printed and the adapter is
        // not notified.
        try {
            if (sortType == SORT_ACCOUNT_ASE) {
                Collections.sort(mStockDishesDataList, new Comparator<OutOfStockDishesData>() {
                    @Override
                    public int compare(OutOfStockDishesData o1, OutOfStockDishesData o2) {
                        return o1.getOperationAccount().compareTo(o2.getOperationAccount());
                    }
                });
            } else if (sortType == SORT_ACCOUNT_DESC) {
                Collections.sort(mStockDishesDataList, new Comparator<OutOfStockDishesData>() {
                    @Override
                    public int compare(OutOfStockDishesData o1, OutOfStockDishesData o2) {
                        return -(o1.getOperationAccount().compareTo(o2.getOperationAccount()));
                    }
                });
            } else if (sortType == SORT_TIME_ASE) {
                Collections.sort(mStockDishesDataList, new Comparator<OutOfStockDishesData>() {
                    @Override
                    public int compare(OutOfStockDishesData o1, OutOfStockDishesData o2) {
                        // Long.compare orders by epoch milliseconds and avoids the overflow of
                        // subtracting two longs.
                        return Long.compare(o1.getLocalTime().getTime(), o2.getLocalTime().getTime());
                    }
                });
            } else if (sortType == SORT_TIME_DESC) {
                Collections.sort(mStockDishesDataList, new Comparator<OutOfStockDishesData>() {
                    @Override
                    public int compare(OutOfStockDishesData o1, OutOfStockDishesData o2) {
                        return -Long.compare(o1.getLocalTime().getTime(), o2.getLocalTime().getTime());
                    }
                });
            } else if (sortType == SORT_DISH_NAME_ASE) {
                Collections.sort(mStockDishesDataList, new Comparator<OutOfStockDishesData>() {
                    @Override
                    public int compare(OutOfStockDishesData o1, OutOfStockDishesData o2) {
                        return o1.getDishName().compareTo(o2.getDishName());
                    }
                });
            } else if (sortType == SORT_DISH_NAME_DESC) {
                Collections.sort(mStockDishesDataList, new Comparator<OutOfStockDishesData>() {
                    @Override
                    public int compare(OutOfStockDishesData o1, OutOfStockDishesData o2) {
                        return -(o1.getDishName().compareTo(o2.getDishName()));
                    }
                });
            }

            if (mOutOfStockAdapter != null) {
                mOutOfStockAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in showData only for urged reports, and null for out-of-stock ones.
     */
    private CommonAdapter<UrgeDishesData> mUrgedAdapter;

    /**
     * Same in-place sort as for out-of-stock records, plus the device-name column that only urged
     * records display.
     */
    private void sortUrgedDishes(int sortType) {
        try {
            if (sortType == SORT_ACCOUNT_ASE) {
                Collections.sort(mUrgeDishesDataList, new Comparator<UrgeDishesData>() {
                    @Override
                    public int compare(UrgeDishesData o1, UrgeDishesData o2) {
                        return o1.getOperationAccount().compareTo(o2.getOperationAccount());
                    }
                });
            } else if (sortType == SORT_ACCOUNT_DESC) {
                Collections.sort(mUrgeDishesDataList, new Comparator<UrgeDishesData>() {
                    @Override
                    public int compare(UrgeDishesData o1, UrgeDishesData o2) {
                        return -(o1.getOperationAccount().compareTo(o2.getOperationAccount()));
                    }
                });
            } else if (sortType == SORT_TIME_ASE) {
                Collections.sort(mUrgeDishesDataList, new Comparator<UrgeDishesData>() {
                    @Override
                    public int compare(UrgeDishesData o1, UrgeDishesData o2) {
                        // Equal timestamps compare as 0; other pairs are ordered by comparing the
                        // timestamps' decimal strings.
                        if ((o1.getLocalTime().getTime() - o2.getLocalTime().getTime()) == 0) {
                            return 0;
                        } else {
                            return String.valueOf(o1.getLocalTime().getTime()).compareTo(String.valueOf(o2.getLocalTime().getTime()));
                        }
                    }
                });
            } else if (sortType == SORT_TIME_DESC) {
                Collections.sort(mUrgeDishesDataList, new Comparator<UrgeDishesData>() {
                    @Override
                    public int compare(UrgeDishesData o1, UrgeDishesData o2) {
                        if ((o1.getLocalTime().getTime() - o2.getLocalTime().getTime()) == 0) {
                            return 0;
                        } else {
                            return -String.valueOf(o1.getLocalTime().getTime()).compareTo(String.valueOf(o2.getLocalTime().getTime()));
                        }
                    }
                });
            } else if (sortType == SORT_DISH_NAME_ASE) {
                Collections.sort(mUrgeDishesDataList, new Comparator<UrgeDishesData>() {
                    @Override
                    public int compare(UrgeDishesData o1, UrgeDishesData o2) {
                        return (o1.getDishName().compareTo(o2.getDishName()));
                    }
                });
            } else if (sortType == SORT_DISH_NAME_DESC) {
                Collections.sort(mUrgeDishesDataList, new Comparator<UrgeDishesData>() {
                    @Override
                    public int compare(UrgeDishesData o1, UrgeDishesData o2) {
                        return -(o1.getDishName().compareTo(o2.getDishName()));
                    }
                });
            } else if (sortType == SORT_DEVICE_ASE) {
                Collections.sort(mUrgeDishesDataList, new Comparator<UrgeDishesData>() {
                    @Override
                    public int compare(UrgeDishesData o1, UrgeDishesData o2) {
                        return (o1.getDeviceName().compareTo(o2.getDeviceName()));
                    }
                });
            } else if (sortType == SORT_DEVICE_DESC) {
                Collections.sort(mUrgeDishesDataList, new Comparator<UrgeDishesData>() {
                    @Override
                    public int compare(UrgeDishesData o1, UrgeDishesData o2) {
                        return -(o1.getDeviceName().compareTo(o2.getDeviceName()));
                    }
                });
            }
            // Only the urged adapter is refreshed, since this method sorts only the urged list.
            if (mUrgedAdapter != null) {
                mUrgedAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
