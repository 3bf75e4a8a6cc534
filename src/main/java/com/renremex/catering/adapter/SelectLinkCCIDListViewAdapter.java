/*
 * Lists link stations as ListView rows showing each station's CCID and whether it can be bound.
 * The station status alone decides the label: status "0" shows 可以绑定 (can bind), and any other
 * status shows 无权限绑定 (no permission to bind).
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renremex.catering.bean.LinkStationBean;
import com.renremex.catering.callcenter3.R;

import java.util.List;

public class SelectLinkCCIDListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<LinkStationBean> mDatas;

    public SelectLinkCCIDListViewAdapter(Context context, List<LinkStationBean> datas) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext,convertView,parent, R.layout.listview_selectstation_configuration_item,position);
        // Both branches set the CCID text the same way; only the status label differs between
        // them.
        LinkStationBean linkStationBean = mDatas.get(position);

        // 状态为"0"时可以绑定
        if (linkStationBean.getStation_status().equals("0")) {
            ((TextView) holder.getView(R.id.configuration_listview_textview_cciditem)).setText(linkStationBean.getCcid());
            ((TextView) holder.getView(R.id.configuration_listview_textview_statusitem)).setText("可以绑定");
        } else {
            ((TextView) holder.getView(R.id.configuration_listview_textview_cciditem)).setText(linkStationBean.getCcid());
            ((TextView) holder.getView(R.id.configuration_listview_textview_statusitem)).setText("无权限绑定");
        }
        return holder.getConvertView();
    }
}
