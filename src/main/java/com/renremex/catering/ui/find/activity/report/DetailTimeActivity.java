/*
 * Shows a sortable list of AverageTimeModel response-time records for one of nine report types
 * picked by the "TYPE" intent extra. initData sets the title and asks DetailTimePresenter for the
 * matching data. The presenter answers through getDetailTimeDone, which keeps the date range and
 * asks for descriptions; getDescribeDone then stores the list and shows it sorted. Header taps
 * flip the sort order by name, service id or service time. The share button exports the list to an
 * Excel file, and tapping a timed-out row opens a dialog whose submitted description makes the
 * list reload through setDescribeDone.
 */
package com.renremex.catering.ui.find.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.DetailTimeListViewAdapter;
import com.renremex.catering.bean.AverageTimeModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.share.ExcelReportData;
import com.renremex.catering.common.share.ShareUtil;
import com.renremex.catering.ui.find.presenter.DetailTimePresenter;
import com.renremex.catering.ui.find.view.DetailTimeView;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailTimeActivity extends AppActivity<DetailTimePresenter> implements DetailTimeView, AdapterView.OnItemClickListener {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_detail_time)
    ListView mLvDetailTime;
    @Bind(R.id.view_time)
    LinearLayout mViewTime;
    @Bind(R.id.view_speed)
    LinearLayout mViewSpeed;
    @Bind(R.id.imv_share)
    ImageView mImvShare;
    /**
     * Report type from the "TYPE" extra; it stays 0 when the extra is absent, and then initData
     * matches no case, so nothing loads.
     */
    private int type;
    private Context mContext;
    private List<AverageTimeModel>mList = new ArrayList<>();
    /**
     * Date range reported with the data and passed to the Excel export; both stay "" until the
     * first load finishes.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Codes compared in sort(); each ascending/descending pair is toggled by one header.
     */
    private int SORT_TIME_ASE = 1;//升序
    private int SORT_TIME_DESC = 2;//倒序
    private int SORT_SPEED_ASE = 3;//升序
    private int SORT_SPEED_DESC = 4;//倒序
    private int SORT_NAME_ASE = 5;//升序
    private int SORT_NAME_DESC = 6;//倒序
    /**
     * Current order per header, flipped on each tap, so the first tap on time or speed sorts
     * ascending and the first tap on name sorts descending.
     */
    private int sortTimeType = SORT_TIME_DESC;//默认倒序
    private int sortSpeedType = SORT_SPEED_DESC;//默认倒序
    private int sortNameType = SORT_NAME_ASE;//默认正序

    /**
     * Values expected in the "TYPE" extra; 6 and 7 load the same data, as do 8 and 9.
     */
    public static final int TYPE_TIME = 1;//记录时间
    public static final int TYPE_TIME_NOT_TIMEOUT = 2;//平均时间（不含超时）
    public static final int TYPE_TIME_OF_TABLE = 3;//单个桌子的
    public static final int TYPE_COMMON_TIME_OF_ITEM = 4;//当天整个桌子某道菜品
    public static final int TYPE_REGION_TIME_OF_ITEM = 5;//当天整个桌子某区域某道菜品
    public static final int TYPE_TIME_OF_DAY_N = 6;//长期菜品默认
    public static final int TYPE_TIME_OF_DAY_Y = 7;//长期菜品时间
    public static final int TYPE_SERVICE_TIME_OF_DAY_N = 8;//长期服务默认
    public static final int TYPE_SERVICE_TIME_OF_DAY_Y = 9;//长期服务时间

    @Override
    protected void handleIntent(Intent intent) {
        type = intent.getIntExtra("TYPE", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailtime_info);
        // Fields must be bound before initData, because initData writes the title view and the
        // load results fill the list view.
        ButterKnife.bind(this);
        mContext = this;
        initData();
        mLvDetailTime.setOnItemClickListener(this);
    }

    /**
     * Relies on type having been set in handleIntent; each case sets a title and starts one
     * presenter load, and the result arrives through getDetailTimeDone.
     */
    protected void initData(){
        switch (type){
            case TYPE_TIME:
                mTvCommonTopTitle.setText("\u8ba1\u65f6\u54cd\u5e94\u65f6\u95f4(\u542b\u8d85\u65f6)");
                mPresenter.getFoodTimeData();
                break;
            case TYPE_TIME_NOT_TIMEOUT:
                mTvCommonTopTitle.setText("\u8ba1\u65f6\u54cd\u5e94\u65f6\u95f4(\u4e0d\u542b\u8d85\u65f6)");
                mPresenter.getFoodTimeDataOfNotTimeOut();
                break;
            case TYPE_TIME_OF_TABLE:
                mTvCommonTopTitle.setText("\u8ba1\u65f6\u54cd\u5e94\u65f6\u95f4(\u542b\u8d85\u65f6)");
                mPresenter.getFoodTimeOfTableData();
                break;
            case TYPE_COMMON_TIME_OF_ITEM:
                mTvCommonTopTitle.setText("\u8ba1\u65f6\u54cd\u5e94\u65f6\u95f4(\u542b\u8d85\u65f6)");
                mPresenter.getCommonFoodTimeOfItemData();
                break;
            case TYPE_REGION_TIME_OF_ITEM:
                mTvCommonTopTitle.setText("\u8ba1\u65f6\u54cd\u5e94\u65f6\u95f4(\u542b\u8d85\u65f6)");
                mPresenter.getFoodRegionTimeOfItemData();
                break;
            case TYPE_TIME_OF_DAY_N:
            case TYPE_TIME_OF_DAY_Y:
                mTvCommonTopTitle.setText("\u8ba1\u65f6\u54cd\u5e94\u65f6\u95f4(\u542b\u8d85\u65f6)");
                mPresenter.getDayFoodTimeData();
                break;
            case TYPE_SERVICE_TIME_OF_DAY_N:
            case TYPE_SERVICE_TIME_OF_DAY_Y:
                mTvCommonTopTitle.setText("\u670d\u52a1\u54cd\u5e94\u65f6\u95f4(\u542b\u8d85\u65f6)");
                mPresenter.getDayServiceTimeData();
                break;

        }
    }

    @Override
    protected DetailTimePresenter createPresenter() {
        return new DetailTimePresenter(this);
    }

    @Override
    public void getDetailTimeFail() {

    }

    @Override
    public void getDetailTimeDone(List<AverageTimeModel> mListData,String startTime,String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        mPresenter.getDec(mContext,mListData);
    }

    @Override
    public void getDescribeDone(List<AverageTimeModel> mListData) {
        // Replaces the whole list, so earlier positions and sorting no longer apply until it is
        // sorted and a new adapter is set.
        this.mList = mListData;
        setMlistData();
    }

    private void setMlistData(){
        // Uses the current speed order, so a reload after a description is submitted keeps the
        // speed order the user last picked.
        sort(sortSpeedType);
        DetailTimeListViewAdapter adapter = new DetailTimeListViewAdapter(mContext,mList);
        mLvDetailTime.setAdapter(adapter);
    }

    @Override
    public void setDescribeDone() {
        // A description was saved, so the descriptions for the current list are fetched again and
        // the list is rebuilt through getDescribeDone.
        ToastUtil.show(mContext,getString(R.string.badreport_commit_describe_success));
        mPresenter.getDec(mContext,mList);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.view_time, R.id.view_speed,R.id.imv_share,R.id.view_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.view_name:
                // Flips between the two name orders and re-sorts at once; for example,
                // sortNameType starts at 5, so the first tap sets 6 and sorts descending.
                sortNameType = (sortNameType == SORT_NAME_ASE) ? SORT_NAME_DESC: SORT_NAME_ASE;
                sort(sortNameType);
                break;
            case R.id.view_time:
                sortTimeType = (sortTimeType == SORT_TIME_ASE) ? SORT_TIME_DESC: SORT_TIME_ASE;
                sort(sortTimeType);
                break;
            case R.id.view_speed:
                sortSpeedType = (sortSpeedType == SORT_SPEED_ASE) ? SORT_SPEED_DESC: SORT_SPEED_ASE;
                sort(sortSpeedType);
                break;
            case R.id.imv_share:
                // The title text and date range go into the export along with the rows in their
                // current order.
                String excelPath = new ExcelReportData()
                        .generateSpeedData(mContext, mList,mTvCommonTopTitle.getText().toString(),startTime,endTime);
                // An empty path is the only failure signal checked; it shows a dialog instead of
                // sharing.
                if (!excelPath.isEmpty()) ShareUtil.shareExcelFile(mContext,excelPath);
                else showFailDialog("分享失败: 未能成功生成文件");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position is used directly as an index into mList, the list given to the current adapter;
        // only rows marked timed out open the dialog.
        if(mList.get(position).isTimeout()){
            setDescDialog(position);
        }

    }

    /**
     * The confirm action accepts only non-empty text; on empty text it shows a toast and leaves
     * the dialog open. A saved describe value is decoded and pre-filled after show().
     */
    private void setDescDialog(final int index){
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(getString(R.string.badreport_add_describe))
                .setPlaceholder(getString(R.string.badreport_input_describe))
                .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int actionIndex) {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.common_confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int actionIndex) {
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            // The cloud id is sent as a string; success comes back through
                            // setDescribeDone.
                            mPresenter.setDataDescribe(mContext,text.toString(),""+mList.get(index).getCloud_id());
                        } else {
                            ToastUtil.show(mContext,getString(R.string.common_null));
                        }
                    }
                })
                .show();
        // describe is stored as JSON text, and "" means no description yet, so only a non-empty
        // value is decoded for the edit box.
        if(!mList.get(index).getDescribe().equals("")){
            builder.getEditText().setText(getDec(mList.get(index).getDescribe()));
        }
    }

    /**
     * Extracts the "describe" key from a JSON object string, for example {"describe":"late"} gives
     * "late". Invalid JSON or a missing key throws JSONException here and yields "".
     */
    private String getDec(String jsonStr){
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            return jsonObj.getString("describe");
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Sorts mList in place, then sets a new adapter so the list view shows the new order. Speed
     * compares service time, time compares the numeric value of service_id, and name compares
     * table names as strings.
     */
    private void sort(int sortType){
        try {
            if(sortType == SORT_SPEED_ASE){
                Collections.sort(mList, new Comparator<AverageTimeModel>() {
                    @Override
                    public int compare(AverageTimeModel o1, AverageTimeModel o2) {
                        // The difference gives the order: times 30 and 12 give 18, so the 30
                        // record comes after the 12 record.
                        return (int) (o1.getService_time() - o2.getService_time());
                    }

                });
            }else if(sortType == SORT_SPEED_DESC){
                Collections.sort(mList, new Comparator<AverageTimeModel>() {
                    @Override
                    public int compare(AverageTimeModel o1, AverageTimeModel o2) {
                        return -(int) (o1.getService_time() - o2.getService_time());
                    }

                });
            }else if(sortType == SORT_TIME_ASE){
                Collections.sort(mList, new Comparator<AverageTimeModel>() {
                    @Override
                    public int compare(AverageTimeModel o1, AverageTimeModel o2) {
                        // service_id is parsed as a long for each comparison, so ids order by
                        // number rather than text: "9" comes before "10".
                        return (int) (Long.parseLong(o1.getService_id()) - Long.parseLong(o2.getService_id()));
                    }

                });
            }else if(sortType == SORT_TIME_DESC){
                Collections.sort(mList, new Comparator<AverageTimeModel>() {
                    @Override
                    public int compare(AverageTimeModel o1, AverageTimeModel o2) {
                        return -(int) (Long.parseLong(o1.getService_id()) - Long.parseLong(o2.getService_id()));
                    }

                });
            }else if(sortType == SORT_NAME_ASE){
                Collections.sort(mList, new Comparator<AverageTimeModel>() {
                    @Override
                    public int compare(AverageTimeModel o1, AverageTimeModel o2) {
                        // String compareTo orders names by character code, so uppercase letters
                        // come before lowercase ones.
                        return o1.getTable_name().compareTo(o2.getTable_name());
                    }

                });
            }else if(sortType == SORT_NAME_DESC){
                Collections.sort(mList, new Comparator<AverageTimeModel>() {
                    @Override
                    public int compare(AverageTimeModel o1, AverageTimeModel o2) {
                        return -o1.getTable_name().compareTo(o2.getTable_name());
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DetailTimeListViewAdapter adapter = new DetailTimeListViewAdapter(mContext,mList);
        mLvDetailTime.setAdapter(adapter);
    }
}
