/*
 * Renders a ranking list in which each row shows the rank, user name, counts of cards gained and
 * lost, and a reward total. The rank comes from the row's position, so the list must already be
 * sorted best first. The first three rows replace the rank number with champion, runner-up and
 * third-place icons. The row whose user ID equals the one saved under KEY_FIRST_USER_ID in
 * SharedPref gets a golden background.
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renremex.catering.bean.RankingModel;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;

import java.util.List;

public class RankingListViewAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<RankingModel> mList;

    public RankingListViewAdapter(Context context, List<RankingModel> list){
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
        ViewHolder holder = ViewHolder.get(mContext,convertView,parent, R.layout.item_listview_ranking,position);
        RankingModel rankingModel = mList.get(position);
        TextView rankingTv = holder.getView(R.id.tv_ranking);
        TextView nameTv = holder.getView(R.id.tv_name);
        TextView getTv = holder.getView(R.id.tv_get_count);
        TextView loseTv = holder.getView(R.id.tv_lose_count);
        TextView totalTv = holder.getView(R.id.tv_total);
        ImageView iconImv = holder.getView(R.id.imv_ranking_icon);
        // Positions are zero-based, so the row at position 4 shows rank 5.
        rankingTv.setText(String.valueOf(position+1));
        nameTv.setText(rankingModel.getUserName());
        getTv.setText(String.valueOf(rankingModel.getCardCount()));
        loseTv.setText(String.valueOf(rankingModel.getLoseCardCount()));
        totalTv.setText(String.valueOf(rankingModel.getRewardTotal()));
        // Every branch sets the visibility of both the icon and the rank text, so a row passed
        // back as convertView never keeps the look of the rank it showed before.
        if (position == 0){
            iconImv.setVisibility(View.VISIBLE);
            iconImv.setImageResource(R.mipmap.champion_icon);
            rankingTv.setVisibility(View.GONE);
        }else if (position == 1){
            iconImv.setVisibility(View.VISIBLE);
            iconImv.setImageResource(R.mipmap.runner_up_icon);
            rankingTv.setVisibility(View.GONE);
        }else if (position == 2){
            iconImv.setVisibility(View.VISIBLE);
            iconImv.setImageResource(R.mipmap.third_icon);
            rankingTv.setVisibility(View.GONE);
        }else {
            iconImv.setVisibility(View.GONE);
            rankingTv.setVisibility(View.VISIBLE);
        }

        // The stored ID is read on every getView call, so a change to it shows on the next redraw.
        String userId = SharedPref.getInstance(mContext).getString("KEY_FIRST_USER_ID","");
        LinearLayout layoutItem = holder.getView(R.id.layout_item);
        // Both branches set the background, so a reused row that was highlighted goes back to
        // white.
        if (rankingModel.getUserId().equals(userId)){//如果是我自己的话
            layoutItem.setBackgroundColor(mContext.getResources().
                    getColor(R.color.golden_80));
        }else{
            layoutItem.setBackgroundColor(mContext.getResources().
                    getColor(R.color.white));
        }
        return holder.getConvertView();
    }

}
