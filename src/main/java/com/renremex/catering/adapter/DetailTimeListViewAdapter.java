/*
 * Lists timing rows with a table name, a start time and a service duration, adding a
 * timeout-reason block only for rows flagged as timed out. As in the report adapter, parseDec
 * writes the decoded reason, author and time into shared fields that getView reads back at once.
 * So these fields describe only the row being bound. getTime splits a duration into minutes and
 * seconds, and timeStempToDate turns the millisecond value from getService_id into a "MM-dd HH:mm"
 * start time.
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renremex.catering.bean.AverageTimeModel;
import com.renremex.catering.callcenter3.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DetailTimeListViewAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<AverageTimeModel> mDatas;
    private String localTime;
    private String describe;
    private String userName;

    public DetailTimeListViewAdapter(Context context, List<AverageTimeModel> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = ViewHolder.get(mContext, view, viewGroup, R.layout.item_detailtime_listview, i);
        AverageTimeModel model = mDatas.get(i);
        ((TextView) viewHolder.getView(R.id.tv_name)).setText(model.getTable_name());
        // Timed-out rows make the title and reason visible again because the other branch hides
        // them on views that may be recycled.
        if (model.isTimeout()) {
            TextView describeTV = viewHolder.getView(R.id.tv_describe_title);
            viewHolder.getView(R.id.tv_describe).setVisibility(View.VISIBLE);
            describeTV.setVisibility(View.VISIBLE);
            // An empty describe shows an underlined prompt; anything else is decoded and shown
            // with its author and time.
            if (!model.getDescribe().equals("")) {
                describeTV.setText("超时原因");
                // Clears any underline left from the prompt state of a reused view.
                describeTV.getPaint().setUnderlineText(false);
                parseDec(model.getDescribe());
                viewHolder.getView(R.id.tv_user_name).setVisibility(View.VISIBLE);
                ((TextView) viewHolder.getView(R.id.tv_describe)).setText(getDescribe());
                ((TextView) viewHolder.getView(R.id.tv_user_name)).setText(getUserName() + "  " + getLocalTime());
            } else {
                describeTV.setText("请输入超时原因");
                ((TextView) viewHolder.getView(R.id.tv_describe)).setText("");
                viewHolder.getView(R.id.tv_user_name).setVisibility(View.GONE);
                // setFlags leaves only the underline flag set, so anti-aliasing has to be turned
                // back on next.
                describeTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                describeTV.getPaint().setAntiAlias(true);
            }
        } else {
            viewHolder.getView(R.id.tv_describe_title).setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_user_name).setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_describe).setVisibility(View.GONE);
        }
        ((TextView) viewHolder.getView(R.id.tv_start_time)).setText(timeStempToDate(model.getService_id()));
        ((TextView) viewHolder.getView(R.id.tv_time)).setText(getTime(model));
        return viewHolder.getConvertView();
    }

    /**
     * Catches any exception, not only JSON errors, and falls back to showing the raw text as the
     * reason with an empty author and time.
     */
    private void parseDec(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            setDescribe(jsonObject.getString("describe"));
            setUserName(jsonObject.getString("user_name"));
            setLocalTime(jsonObject.getString("local_time"));
        } catch (Exception e) {
            e.printStackTrace();
            setDescribe(json);
            setUserName("");
            setLocalTime("");
        }
    }

    /**
     * The value is treated as seconds and split with integer division and remainder, so 125 gives
     * "2分5秒" and 59 gives "0分59秒".
     */
    private String getTime(AverageTimeModel model) {
        long service_time = model.getService_time();
        return service_time / 60 + "分" + service_time % 60 + "秒";
    }

    /**
     * Parses the string as epoch milliseconds and formats it in the device's default time zone. A
     * non-numeric or null value is caught and yields an empty start time.
     */
    private String timeStempToDate(String service_time) {
        String result = "";
        try {
            Date date = new Date(Long.parseLong(service_time));
            SimpleDateFormat sd = new SimpleDateFormat("MM-dd HH:mm");
            result = sd.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * These public accessors return the values from the most recent parseDec call, not from any
     * particular row.
     */
    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

}
