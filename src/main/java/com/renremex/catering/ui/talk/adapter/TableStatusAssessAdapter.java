/*
 * Fills a grid of tables with each table's name, its last assess time and a status label, with a
 * background color chosen from a numeric status code. Rows come from the list handed to the
 * constructor, which is used as is. `getView` gets a row holder, writes the name, time and status,
 * and returns the holder's view. `formatLocalTime` shortens the time string and returns an empty
 * string when it cannot parse it.
 */
package com.renremex.catering.ui.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renremex.catering.adapter.ViewHolder;
import com.renremex.catering.bean.TableStatusBean;
import com.renremex.catering.callcenter3.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TableStatusAssessAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * The adapter's only data; `getCount`, `getItem` and `getView` all index straight into it.
     */
    protected List<TableStatusBean> mDatas;

    public TableStatusAssessAdapter(Context context, List<TableStatusBean> list) {
        this.mContext = context;
        this.mDatas = list;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder
                .get(mContext, convertView, parent, R.layout.gridview_realtine_item, position);
        TableStatusBean tableStatusBean = mDatas.get(position);
        int tableStatus = tableStatusBean.getTableAssessStatus();
        // All-digit names are parsed as an int to drop leading zeros, so "007" shows as "7"
        // followed by a suffix. A digit string beyond the int range makes `Integer.parseInt`
        // throw. Any other name is shown unchanged.
        if (tableStatusBean.getTableName().matches("[0-9]{1,}")) {
            ((TextView) holder.getView(R.id.gridview_realtime_iten_tablename)).setText(Integer.parseInt(tableStatusBean.getTableName()) + "号");
        } else {
            ((TextView) holder.getView(R.id.gridview_realtime_iten_tablename)).setText(tableStatusBean.getTableName());
        }
        ((TextView) holder.getView(R.id.gridview_realtime_iten_tabletime)).setText(formatLocalTime(tableStatusBean.getTableAssessLocalTime()));
        // Set on every call, because a row holder may be reused from an earlier position.
        holder.getView(R.id.ll_service).setVisibility(View.GONE);
        switch (tableStatus) {
            // Code 0 and any code not listed below get the same label and gray background.
            case 0:
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("空闲");
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_gray);
                break;
            // Codes 13, 2001 and 2002 share the orange background and differ only in their label.
            case 13:
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("等待评价");
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_orange);
                break;
            case 14:
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("超时未评");
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_red);
                break;
            // Codes 4 and 5 share the green background and differ only in their label.
            case 4:
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("好评");
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_green);
                break;
            case 5:
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("差评");
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_green);
                break;
            case 2001:
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("正在授权");
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_orange);
                break;
            case 2002:
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("授权超时");
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_orange);
                break;
            default:
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("空闲");
                ((TextView) holder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_gray);
                break;
        }
        return holder.getConvertView();
    }

    /**
     * Parses a timestamp in `yyyy-MM-dd HH:mm:ss` form and reformats it as `MM-dd HH:mm:ss`, which
     * drops the year and keeps the month, day and time. A null or malformed string throws inside
     * the try, so the method returns "".
     */
    private String formatLocalTime(String localTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(localTime);
            return (new SimpleDateFormat("MM-dd HH:mm:ss").format(date));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
