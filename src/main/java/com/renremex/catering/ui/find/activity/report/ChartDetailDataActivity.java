/*
 * Shows the rows of one chart report as a sortable list and lets the user add a description to
 * timed-out rows. handleIntent reads the report type and keys, and onCreate runs initData, which
 * picks the presenter query for that type. The presenter calls back getReportDone, which asks for
 * descriptions, and then getDescribeDone, which stores the list in mList and builds the adapter.
 * Header taps re-sort mList in place and rebuild the adapter. A saved description triggers
 * setDescribeDone, which reloads the descriptions for the same mList.
 */
package com.renremex.catering.ui.find.activity.report;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.DetailTimeListViewAdapter;
import com.renremex.catering.bean.AverageTimeModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.find.chart.ColumnChartReport;
import com.renremex.catering.ui.find.presenter.ChartDetailDataPresenter;
import com.renremex.catering.ui.find.view.ChartDetailDataView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChartDetailDataActivity extends AppActivity<ChartDetailDataPresenter> implements ChartDetailDataView, AdapterView.OnItemClickListener {

    @Bind(R.id.iv_common_top_back)
    ImageView mIv_CommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTv_CommonTopTitle;
    @Bind(R.id.lv_detail_time)
    ListView mLv_Report;
    @Bind(R.id.imv_share)
    ImageView mImvShare;

    /**
     * This is set to the activity itself; the presenter calls, the toasts and the adapters use it
     * as their Context.
     */
    private Context mContext;
    /**
     * These four values come only from the launching intent and choose which query initData sends.
     */
    private int dataType;
    private String data;
    private String dataSpare;
    private boolean isTimeout;

    /**
     * Each column has its own pair of ascending and descending codes, and sort dispatches on the
     * code it is given.
     */
    private int SORT_TIME_ASE = 1;
    private int SORT_TIME_DESC = 2;
    private int SORT_SPEED_ASE = 3;
    private int SORT_SPEED_DESC = 4;
    private int SORT_NAME_ASE = 5;
    private int SORT_NAME_DESC = 6;
    /**
     * Each column starts on descending, so its first tap switches it to ascending. For example,
     * sortTimeType starts at 2, becomes 1 on the first tap and 2 again on the second.
     */
    private int sortNameType = SORT_NAME_DESC;
    private int sortTimeType = SORT_TIME_DESC;
    private int sortSpeedType = SORT_SPEED_DESC;

    /**
     * This starts empty and is replaced by the presenter's list in getDescribeDone. Sorting, item
     * clicks and the description dialog all index this same list.
     */
    private List<AverageTimeModel> mList = new ArrayList<>();

    @Override
    protected ChartDetailDataPresenter createPresenter() {
        return new ChartDetailDataPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing TYPE gives 0, and missing string extras stay null; dataSpare being null is
        // handled later in initData.
        dataType = intent.getIntExtra("TYPE", 0);
        data = intent.getStringExtra("DATA");
        dataSpare = intent.getStringExtra("DATA_SPARE");
        isTimeout = intent.getBooleanExtra("TIMEOUT", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailtime_info);
        // Binding must follow setContentView so that the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        mTv_CommonTopTitle.setText("报告详情");
        mImvShare.setVisibility(View.GONE);
        initData();
        mLv_Report.setOnItemClickListener(this);
    }

    /**
     * A type that matches no case sends no request, so the list stays empty. In both item cases a
     * timeout request comes first. Otherwise data, and dataSpare when present, must be integer
     * strings, because Integer.parseInt throws on anything else.
     */
    protected void initData() {
        switch (dataType) {
            case ColumnChartReport.AVG_FOOD_TIME_DATA:
                mPresenter.getAvgFoodTimeByTime(data);
                break;
            case ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA1:
                if (isTimeout) {
                    // In this branch the conditional gives 1; in the ITEM_DATA2 branch below the
                    // same expression gives 2.
                    mPresenter.getAvgFoodTimeByTimeout(dataType == ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA1 ? 1 : 2);
                } else {
                    // A missing secondary key is sent as 0.
                    if (dataSpare == null) {
                        mPresenter.getAvgFoodTimeByItem(Integer.parseInt(data), 0, dataType == ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA1 ? 1 : 2);
                    } else {
                        mPresenter.getAvgFoodTimeByItem(Integer.parseInt(data), Integer.parseInt(dataSpare), dataType == ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA1 ? 1 : 2);
                    }
                }
                break;
            case ColumnChartReport.STACKED_FOOD_TIME_OF_TABLE_DATA:
                mPresenter.getAvgFoodTimeByTable(data);
                break;
            case ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA2:
                if (isTimeout) {
                    mPresenter.getAvgFoodTimeByTimeout(dataType == ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA1 ? 1 : 2);
                } else {
                    if (dataSpare == null) {
                        mPresenter.getAvgFoodTimeByItem(Integer.parseInt(data), 0, dataType == ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA1 ? 1 : 2);
                    } else {
                        mPresenter.getAvgFoodTimeByItem(Integer.parseInt(data), Integer.parseInt(dataSpare), dataType == ColumnChartReport.STACKED_FOOD_TIME_OF_ITEM_DATA1 ? 1 : 2);
                    }
                }
                break;
        }
    }

    /**
     * A failed load does nothing, so the screen keeps whatever list it already has.
     */
    @Override
    public void getReportFail() {
    }

    /**
     * 报告加载完成后获取描述
     */
    @Override
    public void getReportDone(List<AverageTimeModel> list) {
        // An empty result stops the chain here, so no adapter is ever set and the list shows
        // nothing.
        if (list.size() > 0) {
            mPresenter.getDec(mContext, list);
        }
    }

    /**
     * 描述加载完成后显示列表
     */
    @Override
    public void getDescribeDone(List<AverageTimeModel> mList) {
        // The field now holds the presenter's list object itself, so later sorts reorder that same
        // instance.
        this.mList = mList;
        mLv_Report.setAdapter(new DetailTimeListViewAdapter(mContext, mList));
    }

    @Override
    public void setDescribeDone() {
        ToastUtil.show(mContext, getString(R.string.badreport_commit_describe_success));
        // Reloading the descriptions for the current list rebuilds the adapter, so the row just
        // edited shows its new text.
        mPresenter.getDec(mContext, mList);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.view_time, R.id.view_speed, R.id.view_name, R.id.imv_share})
    public void onClick(View v) {
        // Each header flips only its own direction field, so going back to a column continues from
        // that column's last order rather than resetting it.
        switch (v.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.view_time:
                sortTimeType = sortTimeType == SORT_TIME_ASE ? SORT_TIME_DESC : SORT_TIME_ASE;
                sort(sortTimeType);
                break;
            case R.id.view_speed:
                sortSpeedType = sortSpeedType == SORT_SPEED_ASE ? SORT_SPEED_DESC : SORT_SPEED_ASE;
                sort(sortSpeedType);
                break;
            case R.id.view_name:
                sortNameType = sortNameType == SORT_NAME_ASE ? SORT_NAME_DESC : SORT_NAME_ASE;
                sort(sortNameType);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mList directly; rows that are not timed out ignore the tap.
        if (mList.get(position).isTimeout())
            setDescDialog(position);
    }

    /**
     * Confirming with empty text shows a toast and leaves the dialog open. Non-empty text closes
     * the dialog and sends the text with the row's cloud id, turned into a string.
     */
    private void setDescDialog(final int position) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(getString(R.string.badreport_add_describe))
                .setPlaceholder(getString(R.string.badreport_input_describe))
                .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.common_confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        if ((text != null) && ((text.length() > 0))) {
                            dialog.dismiss();
                            mPresenter.setDataDescribe(mContext, text.toString(), mList.get(position).getCloud_id() + "");
                        } else {
                            ToastUtil.show(mContext, getString(R.string.common_null));
                        }
                    }
                })
                .show();
        // A stored description is a JSON string, and prefilling happens after show using the text
        // extracted by getDec. An empty stored value leaves the field blank.
        if (!mList.get(position).getDescribe().equals(""))
            builder.getEditText().setText(getDec(mList.get(position).getDescribe()));
    }

    /**
     * The method returns the "describe" member of the JSON text. For example, {"describe":"late"}
     * gives "late". Malformed JSON, or text without that key, gives "".
     */
    private String getDec(String s) {
        try {
            s = new JSONObject(s).getString("describe");
        } catch (JSONException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    /**
     * The method sorts mList in place. Any exception, such as a service id that is not numeric, is
     * logged, and the list stays in whatever order it reached. The adapter is rebuilt in both
     * cases, so the view always matches mList.
     */
    private void sort(int sortWhich) {
        try {
            if (sortWhich == SORT_SPEED_ASE) {
                Collections.sort(mList, new Comparator<AverageTimeModel>() {
                    @Override
                    public int compare(AverageTimeModel averageTimeModel, AverageTimeModel t1) {
                        // Only the sign of the difference, cast to int, is used. For example,
                        // service times 5 and 2 give 3, which returns 1, so the 2 sorts first.
                        int res = (int) (averageTimeModel.getService_time() - t1.getService_time());
                        if (res > 0) {
                            return 1;
                        } else if (res < 0) {
                            return -1;
                        }
                        return 0;
                    }
                });
            } else if (sortWhich == SORT_SPEED_DESC) {
                Collections.sort(mList, new Comparator<AverageTimeModel>() {
                    @Override
                    public int compare(AverageTimeModel averageTimeModel, AverageTimeModel t1) {
                        int res = (int) (averageTimeModel.getService_time() - t1.getService_time());
                        if (res > 0) {
                            return -1;
                        } else if (res < 0) {
                            return 1;
                        }
                        return 0;
                    }
                });
            } else if (sortWhich == SORT_TIME_ASE) {
                Collections.sort(mList, new Comparator<AverageTimeModel>() {
                    @Override
                    public int compare(AverageTimeModel averageTimeModel, AverageTimeModel t1) {
                        // The time column is ordered by the numeric value of the service id,
                        // parsed as long, not by a time field.
                        long res = Long.parseLong(averageTimeModel.getService_id()) - Long.parseLong(t1.getService_id());
                        if (res > 0) {
                            return 1;
                        } else if (res < 0) {
                            return -1;
                        }
                        return 0;
                    }
                });
            } else if (sortWhich == SORT_TIME_DESC) {
                Collections.sort(mList, new Comparator<AverageTimeModel>() {
                    @Override
                    public int compare(AverageTimeModel averageTimeModel, AverageTimeModel t1) {
                        long res = Long.parseLong(averageTimeModel.getService_id()) - Long.parseLong(t1.getService_id());
                        if (res > 0) {
                            return -1;
                        } else if (res < 0) {
                            return 1;
                        }
                        return 0;
                    }
                });
            } else if (sortWhich == SORT_NAME_ASE) {
                Collections.sort(mList, new Comparator<AverageTimeModel>() {
                    @Override
                    public int compare(AverageTimeModel averageTimeModel, AverageTimeModel t1) {
                        // Table names compare as Java strings, character by character, and the
                        // descending case below negates the result.
                        return averageTimeModel.getTable_name().compareTo(t1.getTable_name());
                    }
                });
            } else if (sortWhich == SORT_NAME_DESC) {
                Collections.sort(mList, new Comparator<AverageTimeModel>() {
                    @Override
                    public int compare(AverageTimeModel averageTimeModel, AverageTimeModel t1) {
                        return -averageTimeModel.getTable_name().compareTo(t1.getTable_name());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLv_Report.setAdapter(new DetailTimeListViewAdapter(mContext, mList));
    }

}
