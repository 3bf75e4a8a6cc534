/*
 * Feeds a grid from a list of AppBean entries. Each cell is built once as a vertical pair of icon
 * and label, then reused with the icon and name of the entry at its position.
 */
package com.renremex.catering.common.widget.input;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Cells of the "+" panel grid: the entry's icon above its name.
 */
public class AppsAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The list is held by reference, not copied, so changes to it show up after
     * notifyDataSetChanged.
     */
    private final ArrayList<AppBean> mData;

    public AppsAdapter(Context context, ArrayList<AppBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is one this method built earlier, so the cast holds. Children 0 and 1
        // are the icon and the label, and the lines below rely on that order.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // The icon is 48dp square; at density 2.0 that is 96 px.
            int size = (int) (48 * density);
            cell.addView(new ImageView(mContext), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(mContext);
            name.setTextSize(12);
            name.setTextColor(Color.DKGRAY);
            name.setGravity(Gravity.CENTER);
            name.setPadding(0, (int) (4 * density), 0, 0);
            cell.addView(name);
        }
        AppBean bean = mData.get(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(bean.getIcon());
        ((TextView) cell.getChildAt(1)).setText(bean.getFuncName());
        return cell;
    }
}
