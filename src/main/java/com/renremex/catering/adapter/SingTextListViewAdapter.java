/*
 * Shows a list of SingTextListModel entries as single-line ListView rows. Each row shows the
 * model's title and, when the model asks for it, a left icon whose drawable resource ID comes from
 * the model.
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renremex.catering.bean.SingTextListModel;
import com.renremex.catering.callcenter3.R;

import java.util.List;

public class SingTextListViewAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<SingTextListModel> mList;

    public SingTextListViewAdapter(Context context, List<SingTextListModel> list){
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
        ViewHolder holder = ViewHolder.get(mContext,convertView,parent, R.layout.item_listview_singletext,position);
        //设置文本
        SingTextListModel model = mList.get(position);
        TextView textView = holder.getView(R.id.item_listview_text);
        textView.setText(model.getTitle());
        ImageView imageView = holder.getView(R.id.img_left);
        // Both branches set the icon's visibility, so a row reused for a model without an icon
        // does not keep showing the previous icon.
        if (model.isVisibilityLeftIcon()){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(model.getLeftIcon());
        } else {
            imageView.setVisibility(View.GONE);
        }

        return holder.getConvertView();
    }
}
