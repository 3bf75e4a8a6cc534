/*
 * Lists the stores in an AuthStoreModel list as single-line ListView rows, each showing the store
 * name with a fixed store icon on the left. It uses the same single-text row layout as
 * SingTextListViewAdapter and gets its row views through ViewHolder.get.
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renremex.catering.bean.AuthStoreModel;
import com.renremex.catering.callcenter3.R;

import java.util.List;

public class PayServiceSelectStoreListViewAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<AuthStoreModel> mList;

    public PayServiceSelectStoreListViewAdapter(Context context, List<AuthStoreModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //根据位置得到对应的View
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent,
                R.layout.item_listview_singletext, position);
        //设置文本
        TextView textView = holder.getView(R.id.item_listview_text);
        textView.setText(mList.get(position).getStoreName());
        //设置图片
        ImageView imageView = holder.getView(R.id.img_left);
        // The layout's left image is made visible on every row, since this list always shows the
        // store icon.
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.store_icon);
        return holder.getConvertView();
    }
}
