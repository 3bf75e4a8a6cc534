/*
 * Backs a ListView with Wi-Fi scan results, one row per result showing its SSID. The list given to
 * the constructor is kept as the same reference, not copied, so the rows follow that list whenever
 * the view redraws.
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per Wi-Fi network found by the scan, showing its name (SSID).
 */
public class SelectWifiListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<ScanResult> mDatas;

    public SelectWifiListViewAdapter(Context context, List<ScanResult> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view instead of an exception. The ListView only asks getItem
        // and getView for positions below this count.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id only stays with its network while the list is
        // not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is the platform's one-line item layout. Its single TextView, android.R.id.text1,
        // gets the scan result's SSID.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, android.R.layout.simple_list_item_1, position);
        holder.setText(android.R.id.text1, mDatas.get(position).SSID);
        return holder.getConvertView();
    }
}
