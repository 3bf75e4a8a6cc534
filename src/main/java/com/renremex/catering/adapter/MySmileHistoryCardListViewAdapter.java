/*
 * Adapts a list of smile-card history records into timeline rows for a ListView. getView fills
 * each row from its record and colours it by record type: reward rows use one palette with a "+"
 * score, and punishment rows use another with a "-" score and a remark. It then asks getPrevious
 * whether the row starts a new date group. A date header appears only on the first row and on each
 * row whose date title differs from the row above, so the list must already be ordered by date for
 * the groups to stay together.
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renremex.catering.bean.HistorySmileCardModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.SmileHistoryTypeEnum;

import java.util.List;

/**
 * Holds the caller's list by reference, and getCount and getView read it directly, so later
 * changes to that list show once the adapter refreshes.
 */
public class MySmileHistoryCardListViewAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<HistorySmileCardModel> mList;

    public MySmileHistoryCardListViewAdapter(Context context, List<HistorySmileCardModel> list){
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        //根据位置得到对应的View
        ViewHolder holder = ViewHolder.get(mContext,convertView,parent, R.layout.item_listview_my_smile_history,position);
        //设置文本
        int type = mList.get(position).getType();
        TextView showTimeTv = holder.getView(R.id.tv_show_time);
        RelativeLayout contentLt = holder.getView(R.id.rl_content);
        TextView smileIdTv = holder.getView(R.id.tv_card_number);
        TextView remarksTv = holder.getView(R.id.tv_remarks);
        TextView timeTv = holder.getView(R.id.tv_local_time);
        TextView scoreTv = holder.getView(R.id.tv_score);
        TextView lineTv = holder.getView(R.id.tv_line);
        ImageView pointImv = holder.getView(R.id.imv_point);
        ImageView dateImv = holder.getView(R.id.imv_date_icon);
        smileIdTv.setText(mList.get(position).getSmileCardId());
        timeTv.setText(mList.get(position).getLocalTime());
        // The header is hidden and the content shown as defaults; the getPrevious check below
        // decides the header's final visibility.
        showTimeTv.setVisibility(View.GONE);
        contentLt.setVisibility(View.VISIBLE);

        // The sign comes from the type, not from the stored number: a reward score of 5 shows "+5"
        // and a punishment score of 5 shows "-5".
        if (type == SmileHistoryTypeEnum.TYPE_SMILE_REWARD.getValue()){
            smileIdTv.setTextColor(mContext.getResources().getColor(R.color.smile_history_reward));
            scoreTv.setTextColor(mContext.getResources().getColor(R.color.smile_history_reward));
            timeTv.setTextColor(mContext.getResources().getColor(R.color.smile_history_reward));
            scoreTv.setText("+"+mList.get(position).getScore());
            remarksTv.setVisibility(View.GONE);
            lineTv.setBackgroundResource(R.color.smile_history_blue_line);
            pointImv.setImageResource(R.mipmap.blue_point_icon);
            dateImv.setImageResource(R.mipmap.blue_date_icon);
        }else if(type == SmileHistoryTypeEnum.TYPE_SMILE_PUNISH.getValue()){
            smileIdTv.setTextColor(mContext.getResources().getColor(R.color.smile_history_punishment));
            scoreTv.setTextColor(mContext.getResources().getColor(R.color.smile_history_punishment));
            timeTv.setTextColor(mContext.getResources().getColor(R.color.smile_history_punishment));
            scoreTv.setText("-"+mList.get(position).getScore());
            remarksTv.setVisibility(View.VISIBLE);
            lineTv.setBackgroundResource(R.color.smile_history_red_line);
            pointImv.setImageResource(R.mipmap.red_point_icon);
            dateImv.setImageResource(R.mipmap.red_date_icon);
            // Only punishment rows show a remark; an empty remark is replaced by the
            // smile_not_remark string so the line is never blank.
            if (mList.get(position).getRemark().equals("")){
                remarksTv.setText(R.string.smile_not_remark);
            }else {
                remarksTv.setText(mList.get(position).getRemark());
            }
        }

        // A non-null title from getPrevious means this row opens a new date group.
        if (getPrevious(position) != null){
            showTimeTv.setVisibility(View.VISIBLE);
            showTimeTv.setText(mList.get(position).getDataTitle());
        }else {
            showTimeTv.setVisibility(View.GONE);
        }

        return holder.getConvertView();
    }

    // 返回该项的日期标题；与上一项相同时返回 null
    private String getPrevious(int position){
        // Position 0 always opens a group, and later positions compare their title with the one
        // directly above. Example with titles A, A, B: position 0 returns A, position 1 returns
        // null, and position 2 returns B, so headers appear above rows 0 and 2.
        if(position == 0){
            firstNum =  mList.get(0).getDataTitle();
        }else if(mList.get(position).getDataTitle()
                .equals(mList.get(position-1).getDataTitle())){
            firstNum = null;
        }else {
            firstNum = mList.get(position).getDataTitle();
        }
        return firstNum;
    }

    /**
     * Acts only as a scratch slot for getPrevious; each call overwrites it before returning, so
     * its value means nothing between calls.
     */
    private String firstNum = "";
}
