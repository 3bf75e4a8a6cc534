/*
 * Shows the detail rows for one report type and lets the user attach a text describe to rows whose
 * isShowDescribe is true. The user can also reorder rows by time or name and export the list as a
 * spreadsheet to share. Control runs as a chain: onCreate asks the presenter for report data,
 * getReportDone stores the rows and date range and asks for their describes, and getDescribeDone
 * sorts the rows and installs the adapter. Saving a describe goes back through the presenter, and
 * setDescribeDone fetches the describes again so the adapter is rebuilt with the new text. mList
 * is shared by the dialog, the sort headers and the export, and is null until the first report
 * arrives.
 */
package com.renremex.catering.ui.find.activity.report;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.DetailDataListViewAdapter;
import com.renremex.catering.bean.ReportDetailBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.share.ExcelReportData;
import com.renremex.catering.common.share.ShareUtil;
import com.renremex.catering.ui.find.presenter.DetailDataPresenter;
import com.renremex.catering.ui.find.view.DetailDataView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailDataActivity extends AppActivity<DetailDataPresenter> implements
        DetailDataView, AdapterView.OnItemClickListener {
    //无人服务超时
    public static final int TYPE_DAY_TIMEOUT = 1;
    //负面评价
    public static final int TYPE_DAY_NEGATIVE = 2;
    //食物超时
    public static final int TYPE_DAY_FOODTIMEOUT = 3;
    //无人服务超时
    public static final int TYPE_MULTI_TIMEOUT = 4;
    //负面评价
    public static final int TYPE_MULTI_NEGATIVE = 5;
    //食物超时
    public static final int TYPE_MULTI_FOODTIMEOUT = 6;
    //微信超时
    public static final int TYPE_MULTI_WX_TIMEOUT = 7;
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.badreport_info_listview)
    ListView mListView;
    @Bind(R.id.imv_share)
    ImageView mImvShare;
    private int type;
    private Context mContext;
    private DetailDataListViewAdapter mAdapter;

    private List<ReportDetailBean> mList;
    /**
     * Modes tested in sort(); separate toggles below keep the time direction and the name
     * direction, so switching headers does not reset the other one.
     */
    private int SORT_TIME_ASE = 1;
    private int SORT_TIME_DESC = 2;
    private int SORT_NAME_ASE = 3;
    private int SORT_NAME_DESC = 4;

    /**
     * Name starts ascending and time descending, so the first tap on the name header sorts by name
     * descending and the first tap on the time header sorts by time ascending.
     */
    private int sortNameType = SORT_NAME_ASE;
    private int sortTimeType = SORT_TIME_DESC;

    /**
     * Empty until getReportDone supplies the range, so an export before then passes empty strings.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    protected DetailDataPresenter createPresenter() {
        return new DetailDataPresenter(this);
    }

    @Override
    protected void handleIntent(Intent mIntent) {
        // A missing extra yields 0, which matches no case in initTitle and leaves the title text
        // unchanged.
        type = mIntent.getIntExtra("TYPE", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detaildata_info);
        ButterKnife.bind(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;

        // initTitle and the item listener use bound views, so they must follow ButterKnife.bind.
        initTitle();
        mListView.setOnItemClickListener(this);

        // The result comes back through getReportDone or getReportFail.
        mPresenter.getReportData(type);

    }

    @Override
    public void getReportDone(List<ReportDetailBean> list, String startTime, String endTime) {
        mList = list;
        this.startTime = startTime;
        this.endTime = endTime;
        // With no rows the describe lookup is skipped, so getDescribeDone never runs, no adapter
        // is installed and the list view stays empty.
        if (list.size() > 0) {
            mPresenter.getDec(mContext, list);
        }
    }

    @Override
    public void getReportFail() {

    }

    @Override
    public void setDescribeDone() {
        ToastUtil.show(mContext, getString(R.string.badreport_commit_describe_success));
        // Reloads describes for the current rows so the saved text appears; this rebuilds and
        // re-sorts the whole adapter instead of updating one row.
        mPresenter.getDec(mContext, mList);
    }

    @Override
    public void getDescribeDone(List<ReportDetailBean> list) {
        mList = list;
        // Rows with isShowDescribe come first, which replaces any earlier header order; the header
        // toggles keep their state, so the next tap continues from where they were.
        sortList(mList);
        mAdapter = new DetailDataListViewAdapter(mContext, mList, type);
        mListView.setAdapter(mAdapter);
    }

    private void initTitle() {
        // The title chosen here is also passed as the sheet title when exporting.
        switch (type) {
            case TYPE_DAY_TIMEOUT:         //无人服务超时
                mTvCommonTopTitle.setText("无人服务详情");
                break;
            case TYPE_DAY_NEGATIVE:            //负面评价
                mTvCommonTopTitle.setText("评价详情");
                break;
            case TYPE_DAY_FOODTIMEOUT:      //食物超时
                mTvCommonTopTitle.setText(R.string.food_timeout_info);
                break;
            case TYPE_MULTI_TIMEOUT:            //无人服务超时
                mTvCommonTopTitle.setText("无人服务详情");
                break;
            case TYPE_MULTI_NEGATIVE:            //负面评价
                mTvCommonTopTitle.setText("评价详情");
                break;
            case TYPE_MULTI_FOODTIMEOUT:            //食物超时
                mTvCommonTopTitle.setText(R.string.food_timeout_info);
                break;
            case TYPE_MULTI_WX_TIMEOUT:           //微信超时
                mTvCommonTopTitle.setText(R.string.wx_service_timeout_info);
                break;


        }


    }

    /**
     * Opens an edit dialog for the row at position, prefilled with its current describe, and saves
     * through the presenter on the add action.
     */
    private void setDescDialog(final int position) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(getString(R.string.badreport_add_describe))
                .setPlaceholder(getString(R.string.badreport_input_describe))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("添加", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        Editable mEdit = builder.getEditText().getText();
                        // Empty input keeps the dialog open and shows a toast instead of saving an
                        // empty describe.
                        if (mEdit != null && mEdit.length() > 0) {
                            dialog.dismiss();
                            // The row id is sent as a string; success comes back through
                            // setDescribeDone.
                            mPresenter.setDataDescribe(mContext, mEdit.toString(), mList.get(position).getId() + "");
                        } else {
                            ToastUtil.show(mContext, getString(R.string.common_null));
                        }
                    }
                })
                .show();
        // The stored describe is a JSON object whose describe field holds the text; for example
        // {"describe":"cold soup"} prefills cold soup.
        if (!mList.get(position).getDescribe().equals("")) {
            builder.getEditText().setText(getDec(mList.get(position).getDescribe()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Taps on rows without isShowDescribe are ignored, so only those rows can be edited.
        if (mList.get(position).isShowDescribe()) {
            setDescDialog(position);
        }
    }

    /**
     * Sorts in place: rows with isShowDescribe go before those without, then by table name
     * ascending within each group. For example (false, T1) and (true, T9) end as T9, T1, and two
     * true rows T2, T1 end as T1, T2.
     */
    private void sortList(List<ReportDetailBean> list) {
        if (list.size() <= 0) return;
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ReportDetailBean p1 = (ReportDetailBean) o1;
                ReportDetailBean p2 = (ReportDetailBean) o2;
                if (p1.isShowDescribe() && !p2.isShowDescribe()) {
                    return -1;
                }
                if (!p1.isShowDescribe() && p2.isShowDescribe()) {
                    return 1;
                }
                return p1.getTable_name().compareTo(p2.getTable_name());
            }
        });
    }

    /**
     * Malformed JSON or a missing describe field gives an empty string, so the dialog opens blank.
     */
    private String getDec(String desc) {
        try {
            JSONObject NetJsonObject = new JSONObject(desc);
            return NetJsonObject.getString("describe");
        } catch (JSONException mJSONException) {
            return "";
        }
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.view_name, R.id.view_time, R.id.imv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow and the title both close the screen.
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.view_name:
                // Each tap flips between ascending (3) and descending (4) and applies the new
                // mode, so repeated taps alternate the name order.
                sortNameType = sortNameType == SORT_NAME_ASE ? SORT_NAME_DESC : SORT_NAME_ASE;
                sort(sortNameType);
                break;
            case R.id.view_time:
                sortTimeType = sortTimeType == SORT_TIME_ASE ? SORT_TIME_DESC : SORT_TIME_ASE;
                sort(sortTimeType);
                break;
            case R.id.imv_share:
                ExcelReportData mExcelReportData = new ExcelReportData();
                // Builds the spreadsheet from mList in its current order, with the title and date
                // range; an empty path means no file was produced.
                String mPath = mExcelReportData.generateTimeoutData(mContext, mList,
                        mTvCommonTopTitle.getText().toString(), startTime, endTime);
                if (!mPath.isEmpty()) {
                    ShareUtil.shareExcelFile(mContext, mPath);
                } else {
                    showFailDialog("分享失败: 未能成功生成文件");
                }
                break;

        }
    }

    /**
     * The parameter hides the report type field and holds a SORT mode here. Each branch sorts
     * mList in place, and negating compareTo reverses the order: for times a and b with a less
     * than b, descending puts b first.
     */
    private void sort(int type) {
        try {
            if (type == SORT_TIME_ASE) {
                Collections.sort(mList, new Comparator<ReportDetailBean>() {
                    @Override
                    public int compare(ReportDetailBean lhs, ReportDetailBean rhs) {
                        return lhs.getTime().compareTo(rhs.getTime());
                    }
                });
            } else if (type == SORT_TIME_DESC) {
                Collections.sort(mList, new Comparator<ReportDetailBean>() {
                    @Override
                    public int compare(ReportDetailBean lhs, ReportDetailBean rhs) {
                        return -lhs.getTime().compareTo(rhs.getTime());
                    }
                });
            } else if (type == SORT_NAME_ASE) {
                Collections.sort(mList, new Comparator<ReportDetailBean>() {
                    @Override
                    public int compare(ReportDetailBean lhs, ReportDetailBean rhs) {
                        return lhs.getTable_name().compareTo(rhs.getTable_name());
                    }
                });
            } else if (type == SORT_NAME_DESC) {
                Collections.sort(mList, new Comparator<ReportDetailBean>() {
                    @Override
                    public int compare(ReportDetailBean lhs, ReportDetailBean rhs) {
                        return -lhs.getTable_name().compareTo(rhs.getTable_name());
                    }
                });

            }
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        // mAdapter is null until the first getDescribeDone, so header taps before then only
        // reorder mList.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


}
