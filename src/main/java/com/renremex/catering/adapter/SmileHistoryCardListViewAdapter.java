/*
 * Fills each row of a smile-card history list, choosing what the row shows from the record's type.
 * getView reuses row views through ViewHolder. A recycled row keeps whatever the previous record
 * set, so each branch sets the visibility of the time lines and the content block itself. Flag
 * records show an authorization start line and end line, with timestamps shortened by
 * formatLocalTime. Reward and punish records show name, card number and time with blue or red
 * styling, and punish rows also show a remark.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SmileHistoryCardListViewAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * Holds the caller's list reference as passed in; its size and order give getCount and the row
     * positions.
     */
    protected List<HistorySmileCardModel> mList;
    private String firstNum = "";

    public SmileHistoryCardListViewAdapter(Context context, List<HistorySmileCardModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = ViewHolder.get(mContext, view, viewGroup, R.layout.item_listview_smile_history_test, position);

        int itemType = mList.get(position).getType();
        if (itemType == SmileHistoryTypeEnum.TYPE_SMILE_FLAG.getValue()) {//插旗
            HistorySmileCardModel.AuthInfoModel authModel = mList.get(position).getAuthInfoModel();
            // The start line appears only when a start time is present; an empty start time hides
            // it, while the end line below is shown in every flag row.
            if (!authModel.getAuthStartTime().isEmpty()) {
                viewHolder.<TextView>getView(R.id.tv_start_time).setVisibility(View.VISIBLE);
                // If the timestamp does not parse, formatLocalTime returns "" and the line begins
                // with the two spaces and the label.
                viewHolder.<TextView>getView(R.id.tv_start_time).setText(formatLocalTime(authModel.getAuthStartTime()) + "  开始授权人:" + authModel.getAuthStartName());
            } else {
                viewHolder.<TextView>getView(R.id.tv_start_time).setVisibility(View.GONE);
            }
            viewHolder.<TextView>getView(R.id.tv_end_time).setText(formatLocalTime(authModel.getAuthEndTime()) + "  结束授权人:" + authModel.getAuthEndName());
            viewHolder.<TextView>getView(R.id.tv_end_time).setVisibility(View.VISIBLE);
            // Hidden so that a row recycled from a reward or punish record does not keep showing
            // its name and card block.
            viewHolder.<RelativeLayout>getView(R.id.rl_content).setVisibility(View.GONE);
        } else {
            viewHolder.<TextView>getView(R.id.tv_name).setText(mList.get(position).getEmployeeName());
            viewHolder.<TextView>getView(R.id.tv_card_number).setText(mList.get(position).getSmileCardId());
            viewHolder.<TextView>getView(R.id.tv_local_time).setText(mList.get(position).getLocalTime());
            // Reset here because a row recycled from a flag record may still show its two time
            // lines.
            viewHolder.<TextView>getView(R.id.tv_start_time).setVisibility(View.GONE);
            viewHolder.<TextView>getView(R.id.tv_end_time).setVisibility(View.GONE);
            viewHolder.<RelativeLayout>getView(R.id.rl_content).setVisibility(View.VISIBLE);

            // Only the reward and punish branches set colors, line and icons; a non-flag record of
            // any other type keeps the styling the recycled row last had.
            if (itemType == SmileHistoryTypeEnum.TYPE_SMILE_REWARD.getValue()) {//奖励
                viewHolder.<TextView>getView(R.id.tv_name).setTextColor(mContext.getResources().getColor(R.color.smile_history_reward));
                viewHolder.<TextView>getView(R.id.tv_card_number).setTextColor(mContext.getResources().getColor(R.color.smile_history_reward));
                viewHolder.<TextView>getView(R.id.tv_local_time).setTextColor(mContext.getResources().getColor(R.color.smile_history_reward));
                // Hidden for rewards because a recycled punish row may have left it visible.
                viewHolder.<TextView>getView(R.id.tv_remarks).setVisibility(View.GONE);
                viewHolder.<TextView>getView(R.id.tv_line).setBackgroundResource(R.color.smile_history_blue_line);
                viewHolder.<ImageView>getView(R.id.imv_point).setImageResource(R.mipmap.blue_point_icon);
                viewHolder.<ImageView>getView(R.id.imv_date_icon).setImageResource(R.mipmap.blue_date_icon);
            } else if (itemType == SmileHistoryTypeEnum.TYPE_SMILE_PUNISH.getValue()) {//惩罚
                viewHolder.<TextView>getView(R.id.tv_name).setTextColor(mContext.getResources().getColor(R.color.smile_history_punishment));
                viewHolder.<TextView>getView(R.id.tv_card_number).setTextColor(mContext.getResources().getColor(R.color.smile_history_punishment));
                viewHolder.<TextView>getView(R.id.tv_local_time).setTextColor(mContext.getResources().getColor(R.color.smile_history_punishment));
                viewHolder.<TextView>getView(R.id.tv_remarks).setVisibility(View.VISIBLE);
                viewHolder.<TextView>getView(R.id.tv_line).setBackgroundResource(R.color.smile_history_red_line);
                viewHolder.<ImageView>getView(R.id.imv_point).setImageResource(R.mipmap.red_point_icon);
                viewHolder.<ImageView>getView(R.id.imv_date_icon).setImageResource(R.mipmap.red_date_icon);

                //设置备注内容 remarks
                if (mList.get(position).getRemark().equals("")) {
                    viewHolder.<TextView>getView(R.id.tv_remarks).setText(R.string.smile_click_add_remark);
                } else {
                    viewHolder.<TextView>getView(R.id.tv_remarks).setText(mList.get(position).getRemark());
                }
            }
        }
        return viewHolder.getConvertView();
    }

    /**
     * Parses a full timestamp in the pattern yyyy-MM-dd HH:mm:ss and prints it back as MM-dd
     * HH:mm:ss, so the year and its dash are dropped. Both formatters use the default time zone,
     * so the clock time is unchanged.
     */
    private String formatLocalTime(String authTime) {
        try {
            SimpleDateFormat current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date test = current.parse(authTime);

            SimpleDateFormat reformat = new SimpleDateFormat("MM-dd HH:mm:ss");
            return reformat.format(test);
        } catch (Exception e) {
            return "";
        }
    }
}
