/*
 * Renders each TableStatusBean into the same grid cell layout as the food adapter, driven by the
 * table's service status instead. getView names the table, fills and colours the request and
 * timeout counters, lets showSpeedStatusUi swap the time line for a bill marker, writes the
 * formatted service time, and finally sets a status text and name background from a switch. It
 * needs no store settings, and its bill check ignores the status.
 */
package com.renremex.catering.ui.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.adapter.ViewHolder;
import com.renremex.catering.bean.TableStatusBean;
import com.renremex.catering.callcenter3.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TableStatusServiceAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Read directly by getCount and getView; it is the caller's list, not a copy, so changes show
     * on the next redraw.
     */
    private List<TableStatusBean> mDatas;

    public TableStatusServiceAdapter(Context context, List<TableStatusBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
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
        // The position doubles as the id, so ids do not follow a table when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Shares gridview_realtine_item with TableStatusFoodAdapter, so the ll_service counters
        // that adapter hides are made visible here on every row.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
                R.layout.gridview_realtine_item, position);
        int status = 0;
        TableStatusBean tableTableStatusBean = mDatas.get(position);
        status = tableTableStatusBean.getTableServiceStatus();
        // Same numeric-name rule as the food adapter: a name made only of digits such as "012"
        // shows as "12号", anything else as is.
        if(tableTableStatusBean.getTableName().matches("[0-9]{1,}")){
            int num = Integer.parseInt(tableTableStatusBean.getTableName());
            ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).setText(num + "号");
        }else {
            ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).setText(tableTableStatusBean.getTableName());
        }
        int requestCount = tableTableStatusBean.getTableRequestCount();
        int timeOutCount = tableTableStatusBean.getTableServiceTimeoutCount();
        ((LinearLayout) viewHolder.getView(R.id.ll_service)).setVisibility(View.VISIBLE);
        ((TextView) viewHolder.getView(R.id.tv_request_count)).setText(String.valueOf(requestCount));
        ((TextView) viewHolder.getView(R.id.tv_timeout_count)).setText(String.valueOf(timeOutCount));
        // The request count is gray when zero and green otherwise; the timeout count is set red in
        // both branches.
        if(requestCount == 0){
            ((TextView) viewHolder.getView(R.id.tv_request_count)).setTextColor(mContext.getResources().getColor(R.color.legend_status_gray));
            ((TextView) viewHolder.getView(R.id.tv_timeout_count)).setTextColor(mContext.getResources().getColor(R.color.legend_status_red));
        }else {
            ((TextView) viewHolder.getView(R.id.tv_request_count)).setTextColor(mContext.getResources().getColor(R.color.legend_status_green));
            ((TextView) viewHolder.getView(R.id.tv_timeout_count)).setTextColor(mContext.getResources().getColor(R.color.legend_status_red));
        }
        // INVISIBLE rather than GONE keeps the timeout block's space, so cells with and without
        // timeouts keep the same arrangement.
        if(timeOutCount==0){
            ((LinearLayout) viewHolder.getView(R.id.ll_timeout)).setVisibility(View.INVISIBLE);
        }else {
            ((LinearLayout) viewHolder.getView(R.id.ll_timeout)).setVisibility(View.VISIBLE);
        }
        // The service time text is written after this call even when the time view has just been
        // hidden, so the view already holds the right time whenever it is shown again.
        showSpeedStatusUi(viewHolder, tableTableStatusBean);
        ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tabletime)).setText
                (formatLocalTime(tableTableStatusBean.getTableServiceLocalTime()));
        // Codes 2, 4, 5 and any other unlisted value fall to default and render like case 0. Each
        // case sets only the status text and name background; this adapter never sets the status
        // text colour.
        switch (status) {
            case 0:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("空闲");
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_gray);
                break;
            case 1:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("呼叫");
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_orange);
                break;
            case 3:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("完成");
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_gray);
                break;
            case 6:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("加急");
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_red);
                break;
            case 7:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("买单");
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_orange);
                break;
            case 8:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("超时");
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_gray);
                break;
            default:
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablestatus)).setText("空闲");
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tablename)).setBackgroundResource(R.color.legend_status_gray);
                break;
        }
        return viewHolder.getConvertView();
    }

    private void showSpeedStatusUi(ViewHolder viewHolder,TableStatusBean tableTableStatusBean){
        // Depends only on billStatus: 1 shows the bill icon and legend text and hides the time
        // line, any other value hides both and restores the time line.
        if(tableTableStatusBean.getBillStatus() == 1){
            ((ImageView)viewHolder.getView(R.id.imv_status_speed_icon)).setVisibility(View.VISIBLE);
            ((TextView)viewHolder.getView(R.id.tv_status_speed_text)).setVisibility(View.VISIBLE);
            ((TextView)viewHolder.getView(R.id.gridview_realtime_iten_tabletime)).setVisibility(View.GONE);
            ((ImageView)viewHolder.getView(R.id.imv_status_speed_icon)).setImageResource(R.mipmap.bill_icon);
            ((TextView)viewHolder.getView(R.id.tv_status_speed_text)).setText(R.string.legend_service_bill);
        }else {
                ((ImageView) viewHolder.getView(R.id.imv_status_speed_icon)).setVisibility(View.GONE);
                ((TextView) viewHolder.getView(R.id.tv_status_speed_text)).setVisibility(View.GONE);
                ((TextView) viewHolder.getView(R.id.gridview_realtime_iten_tabletime)).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same reformatting as in the food adapter, dropping the year, but only a ParseException is
     * caught and printed; the empty string is then returned.
     */
    private String formatLocalTime(String str) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(str);
            sdf.applyPattern("MM-dd HH:mm:ss");
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
