/*
 * Fills a daily work report layout, either from a StatisticsDayReport plus a map of submitted
 * reasons or from a JSON string plus a store name, and can save the report as a PNG. The map path
 * also builds three detail lists (service timeouts, negative reviews, food timer timeouts) by
 * parsing each detail JSON array and joining each entry's dataId to the map. setDeviceType shows
 * or hides the assessment sections. getScreenshotImage draws the scroll view's full content into a
 * bitmap, writes it to storage and returns the file path. The view lookups and mContext are filled
 * only by the single-argument constructor, which the setters depend on.
 */
package com.renremex.catering.common.widget.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.ReportDetailBean;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.constant.CallerType;
import com.renremex.catering.common.widget.AllOpenListView;
import com.renremex.catering.ui.find.data.ParseDayReport;
import com.renremex.catering.ui.find.data.StatisticsDayReport;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.kit.SDCardKit;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayReportView extends LinearLayout  {

    /**
     * Used to inflate the report layout and the empty-list header views; assigned only in the
     * single-argument constructor.
     */
    private Context mContext;
    private TextView mTvTitle,mTvServiceCount,mTvServiceAvgTime;
    private TextView mTvServiceTimeoutCount,mTvPositive,mTvNegative;
    private TextView mTvFoodCount,mTvFoodTimeoutCount,mTvFoodAvgTime;
    private AllOpenListView mLvServiceTimeot,mLvNegative,mLvFoodTimeot;
    private ScrollView mScrollView;
    private LinearLayout mLayoutAssess;
    private LinearLayout mLayoutAssessInfo,mLayoutServiceInfo,mLayoutFoodInfo;

    /**
     * Maps a detail entry's dataId to its submitted reason text, which may be a JSON object with
     * describe, user_name and local_time. getDetailListData reads it, so the map setShowData
     * assigns it before the lists are built.
     */
    private Map<Integer, String> dataMap;


    /**
     * Chains through the two-argument constructor to the three-argument one with defStyleAttr 0,
     * then stores the context and inflates the children.
     */
    public DayReportView(Context context) {
        this(context,null);
        mContext = context;
        initView();
    }

    public DayReportView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public DayReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(){
        // With attachToRoot true the inflated layout becomes a child of this LinearLayout, so the
        // findViewById calls below search inside it.
        LayoutInflater.from(mContext).inflate(R.layout.layout_work_day_report,this, true);
        mScrollView = findViewById(R.id.layout_scroll);
        mTvTitle = findViewById(R.id.tv_title);
        mTvServiceCount = findViewById(R.id.tv_service_count);
        mTvServiceAvgTime = findViewById(R.id.tv_service_avg_time);
        mTvServiceTimeoutCount = findViewById(R.id.tv_service_timeout_count);
        mTvPositive = findViewById(R.id.tv_positive);
        mTvNegative = findViewById(R.id.tv_negative);
        mTvFoodCount = findViewById(R.id.tv_food_count);
        mTvFoodTimeoutCount = findViewById(R.id.tv_food_timeout_count);
        mTvFoodAvgTime = findViewById(R.id.tv_food_avg_time);
        mLvServiceTimeot = findViewById(R.id.lv_service_timeout_info);
        mLvNegative = findViewById(R.id.lv_negative_info);
        mLvFoodTimeot = findViewById(R.id.lv_food_timeout_info);
        mLayoutAssess = findViewById(R.id.layout_assess);
        mLayoutAssessInfo = findViewById(R.id.layout_assess_info);
        mLayoutServiceInfo = findViewById(R.id.layout_service_info);
        mLayoutFoodInfo = findViewById(R.id.layout_food_info);
    }

    /**
     * Sets the title to "storeName(dateStart)" when the store provider knows the store id;
     * otherwise the title is the start date alone. Each count line appends a summary string that
     * ParseDayReport builds from the matching detail data. For example, a store named Main gives
     * the title Main followed by the start date in parentheses.
     */
    public void setShowData(StatisticsDayReport dayReport, Map<Integer, String> map){
        // This must come before showServiceTimeoutDetailList, because getDetailListData looks up
        // every dataId in this map.
        dataMap = map;
        Store store = AppController.getStoreProvider().getStoreById(dayReport.getStoreId());
        if (null == store){
            mTvTitle.setText(dayReport.getDateStart());
        }else {
            mTvTitle.setText(String.format("%s(%s)",
                    store.getStoreName(), dayReport.getDateStart()));
        }
        mTvServiceCount.setText(String.format("请求服务总数:%d次",dayReport.getManualCallTotal()));
        mTvServiceTimeoutCount.setText(String.format("无人服务总数:%d次%s",
                dayReport.getTimeoutTotal(), ParseDayReport.getInstance().getTimeoutInfo(dayReport.getTimeoutDetailData())));
        mTvPositive.setText(String.format("顾客好评:%d次",dayReport.getPositiveTotal()));
        mTvNegative.setText(String.format("顾客差评:%d次%s",dayReport.getNegativeTotal(),
                ParseDayReport.getInstance().getNegativeInfo(dayReport.getNegativeDetailData())));
        mTvServiceAvgTime.setText(String.format("平均服务时长:%s",dayReport.getAverageServiceTime()));
        mTvFoodCount.setText(String.format("计时次数:%d次",dayReport.getFoodCountTotal()));
        mTvFoodTimeoutCount.setText(String.format("计时超时次数:%d次%s", dayReport.getFoodTimeoutCountTotal(),
                ParseDayReport.getInstance().getFoodTimeInfo(dayReport.getFoodTimeoutDetailData())));
        mTvFoodAvgTime.setText(String.format("平均计时时长:%s",dayReport.getAverageFoodTime()));

        showServiceTimeoutDetailList(dayReport);
    }

    /**
     * First hides the assessment, service and food info sections, so they stay hidden even if
     * parsing fails. Each key must exist, and the count keys must hold ints. Otherwise JSONObject
     * throws, the exception is only logged, and the fields set before the failing key keep their
     * new text while the rest keep their old text.
     */
    public void setShowData(String data,String storeName){
        try {
            mLayoutAssessInfo.setVisibility(View.GONE);
            mLayoutServiceInfo.setVisibility(View.GONE);
            mLayoutFoodInfo.setVisibility(View.GONE);

            LogUtil.ui(data);
            JSONObject json = new JSONObject(data);

            mTvTitle.setText(String.format("%s 数据报告",storeName));
            mTvServiceCount.setText(String.format("请求服务总数:%d次",json.getInt("serviceCount")));
            mTvServiceTimeoutCount.setText(String.format("无人服务总数:%d次%s",json.getInt("serviceTimeoutCount"),
                    ParseDayReport.getInstance().getServiceTimeOutInfoByArray(json.getString("serviceTimeoutInfo"))));
            mTvPositive.setText(String.format("顾客好评:%d次",json.getInt("positiveCount")));
            mTvNegative.setText(String.format("顾客差评:%d次%s",json.getInt("negativeCount"),
                    ParseDayReport.getInstance().getNegativeInfo(json.getString("negativeDeviceInfo"))));
            mTvServiceAvgTime.setText(String.format("平均服务时长:%s",json.getString("serviceAvgTime")));
            mTvFoodCount.setText(String.format("计时次数:%d次",json.getInt("foodCount")));
            mTvFoodTimeoutCount.setText(String.format("计时超时次数:%d次%s", json.getInt("foodTimeoutCount"),
                    ParseDayReport.getInstance().getFoodTimeOutInfoByArray(json.getString("foodTimeoutDeviceInfo"))));
            mTvFoodAvgTime.setText(String.format("平均计时时长:%s",json.getString("foodAvgTime")));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Devices other than the two H3 types show both assessment sections, while those two hide
     * them. If this runs after the JSON version of setShowData, it can make the assessment info
     * section visible again.
     */
    public void setDeviceType(int deviceType){
        if (deviceType != CallerType.DEVICE_TYPE_H3_PRO && deviceType != CallerType.DEVICE_TYPE_H3_PLUS){
            //有评估设备
            mLayoutAssess.setVisibility(View.VISIBLE);
            mLayoutAssessInfo.setVisibility(View.VISIBLE);
        }else {
            //无评估设备
            mLayoutAssess.setVisibility(View.GONE);
            mLayoutAssessInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the three detail lists from the report's three detail arrays, each with its own
     * adapter. When a list has no entries, a placeholder header view is added so the list area
     * still shows something.
     */
    private void showServiceTimeoutDetailList(StatisticsDayReport dayReport){
        List<ReportDetailBean> serviceTimeList = getDetailListData(dayReport.getTimeoutDetailData());
        if (0 == serviceTimeList.size()){
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_dayreport_service,null);
            mLvServiceTimeot.addHeaderView(headerView);
        }

        // Each row shows the device name and time. With no reason, it shows the "reason not yet
        // submitted" title, an empty text and a hidden user line. Otherwise it parses the reason
        // as JSON and shows describe with "user_name  local_time". If parsing fails or a key is
        // missing, the raw reason string is shown instead.
        mLvServiceTimeot.setAdapter(new CommonAdapter<ReportDetailBean>(mContext,R.layout.listview_report_item,serviceTimeList) {
            @Override
            protected void convert(ViewHolder holder, ReportDetailBean item, int position) {
                holder.setText(R.id.textview_tablename,item.getTable_name());
                holder.setText(R.id.textview_time,item.getTime());
                // getDescribe is never null here, because getDetailListData sets an empty string
                // when dataId has no entry in dataMap.
                if (item.getDescribe().isEmpty()){
                    holder.setText(R.id.tv_describe_title,"暂未提交原因");
                    holder.setText(R.id.tv_describe,"");
                    holder.setVisible(R.id.tv_user_name,false);
                }else {
                    holder.setVisible(R.id.tv_user_name,true);
                    holder.setText(R.id.tv_describe_title,"超时原因");
                    try {
                        JSONObject json = new JSONObject(item.getDescribe());
                        String describe = json.getString("describe");
                        String userName = json.getString("user_name");
                        String localTime = json.getString("local_time");

                        holder.setText(R.id.tv_describe,describe);
                        holder.setText(R.id.tv_user_name,userName+"  "+localTime);

                    }catch (Exception e){
                        e.printStackTrace();
                        holder.setText(R.id.tv_describe,item.getDescribe());
                    }
                }
            }
        });

        // Same row logic as the service list, except the title for a submitted reason is the
        // negative-review reason label.
        List<ReportDetailBean> negativeList = getDetailListData(dayReport.getNegativeDetailData());
        if (0 == negativeList.size()){
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_dayreport_negative,null);
            mLvNegative.addHeaderView(headerView);
        }

        mLvNegative.setAdapter(new CommonAdapter<ReportDetailBean>(mContext,R.layout.listview_report_item,negativeList) {
            @Override
            protected void convert(ViewHolder holder, ReportDetailBean item, int position) {
                holder.setText(R.id.textview_tablename,item.getTable_name());
                holder.setText(R.id.textview_time,item.getTime());
                if (item.getDescribe().isEmpty()){
                    holder.setText(R.id.tv_describe_title,"暂未提交原因");
                    holder.setText(R.id.tv_describe,"");
                    holder.setVisible(R.id.tv_user_name,false);
                }else {
                    holder.setVisible(R.id.tv_user_name,true);
                    holder.setText(R.id.tv_describe_title,"差评原因");
                    try {
                        JSONObject json = new JSONObject(item.getDescribe());
                        String describe = json.getString("describe");
                        String userName = json.getString("user_name");
                        String localTime = json.getString("local_time");

                        holder.setText(R.id.tv_describe,describe);
                        holder.setText(R.id.tv_user_name,userName+"  "+localTime);

                    }catch (Exception e){
                        e.printStackTrace();
                        holder.setText(R.id.tv_describe,item.getDescribe());
                    }
                }
            }
        });

        // Same row logic again for food timer timeouts, titled with the timeout reason label.
        List<ReportDetailBean> foodTimeoutList = getDetailListData(dayReport.getFoodTimeoutDetailData());
        if (0 == foodTimeoutList.size()){
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_dayreport_food,null);
            mLvFoodTimeot.addHeaderView(headerView);
        }

        mLvFoodTimeot.setAdapter(new CommonAdapter<ReportDetailBean>(mContext,R.layout.listview_report_item,foodTimeoutList) {
            @Override
            protected void convert(ViewHolder holder, ReportDetailBean item, int position) {
                holder.setText(R.id.textview_tablename,item.getTable_name());
                holder.setText(R.id.textview_time,item.getTime());
                if (item.getDescribe().isEmpty()){
                    holder.setText(R.id.tv_describe_title,"暂未提交原因");
                    holder.setText(R.id.tv_describe,"");
                    holder.setVisible(R.id.tv_user_name,false);
                }else {
                    holder.setVisible(R.id.tv_user_name,true);
                    holder.setText(R.id.tv_describe_title,"超时原因");
                    try {
                        JSONObject json = new JSONObject(item.getDescribe());
                        String describe = json.getString("describe");
                        String userName = json.getString("user_name");
                        String localTime = json.getString("local_time");

                        holder.setText(R.id.tv_describe,describe);
                        holder.setText(R.id.tv_user_name,userName+"  "+localTime);

                    }catch (Exception e){
                        e.printStackTrace();
                        holder.setText(R.id.tv_describe,item.getDescribe());
                    }
                }
            }
        });
    }

    /**
     * Each array element needs dataId, device_nick_no and local_time. A null or malformed string
     * gives an empty list. If one element fails, the beans parsed before it are kept and the rest
     * are dropped; for example, in a three-element array whose second element lacks dataId, one
     * bean is returned.
     */
    private List<ReportDetailBean> getDetailListData(String data){
        List<ReportDetailBean> mList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                ReportDetailBean bean = new ReportDetailBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int dataId = jsonObject.getInt("dataId");
                bean.setTable_name(jsonObject.getString("device_nick_no"));
                bean.setTime(jsonObject.getString("local_time"));
                bean.setId(dataId);
                // dataMap must be non-null here; a null map throws inside the try, so the list
                // keeps only the beans added before this point.
                if (dataMap.get(dataId) != null){
                    bean.setDescribe(dataMap.get(dataId));
                }else {
                    bean.setDescribe("");
                }
                mList.add(bean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return mList;
    }

    /**
     * Returns the path of the saved PNG. The bitmap is recycled inside savePic, so nothing else
     * keeps using it.
     */
    public String getScreenshotImage(){
        return savePic(createViewBitmap(mScrollView));
    }

    /**
     * The height is the sum of the children's laid-out heights, so the bitmap covers the full
     * scrollable content and not just the visible window. For example, an 800 px tall scroll view
     * holding a 2400 px child gives a bitmap as wide as the scroll view and 2400 px tall. Before
     * layout the sum is 0, and Bitmap.createBitmap throws on a zero height.
     */
    private Bitmap createViewBitmap(ScrollView v){
        int h = 0;
        for (int i = 0; i < v.getChildCount(); i++) {
            h += v.getChildAt(i).getHeight();
            // Gives each child an opaque white background so the ARGB_8888 image does not come out
            // transparent behind the content.
            v.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    @SuppressLint("WrongThread")
    private String savePic(Bitmap bitmap){
        File mPicPath = new File(SDCardKit.getSystemFilePath());

        if (!mPicPath.isDirectory()){
            try {

                mPicPath.mkdir();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // The path is returned even when opening or writing the stream fails, so a caller may
        // receive the path of a file that was never written.
        String fileName = mPicPath + "/" + DateKit.getYmdhmsS(System.currentTimeMillis())+".png";
        FileOutputStream fos = null;
        try{
            fos = new FileOutputStream(fileName);
            if (fos != null){
                bitmap.compress(Bitmap.CompressFormat.PNG,100,fos);
                fos.flush();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Closing happens in finally so the stream is released even when compress or flush
            // throws.
            if (fos != null){
                try {
                    fos.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // Frees the bitmap's pixel memory right after writing; any later draw with this bitmap
        // would fail.
        bitmap.recycle();

        return fileName;
    }


}
