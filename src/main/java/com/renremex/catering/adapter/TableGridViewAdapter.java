/*
 * Binds each table record to a grid cell that shows its name, group and region. A short all-digit
 * name is printed as a number with the suffix 号. A name ending in a digit or numeral character
 * keeps its text and gets the same suffix, and any other name is shown unchanged. Group 0 reads as
 * no group, and the region is compared with the single-room constant.
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renremex.catering.bean.TableModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.DeviceRegion;

import java.util.List;

public class TableGridViewAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<TableModel> mDatas;

    /**
     * Candidate last characters for endChart: eleven plain Chinese numerals, ten ASCII digits and
     * ten formal numerals, 31 entries in all.
     */
    private String[] number = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9","壹","贰","叁","肆","伍","陆","柒","捌","玖","拾"};

    public TableGridViewAdapter(Context mContext, List<TableModel> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = ViewHolder.get(mContext, view, viewGroup, R.layout.gridview_configuration_table_item, i);

        TableModel model = mDatas.get(i);
        // Requiring fewer than 10 digits keeps parseInt within int range, at most 999999999.
        // Parsing drops leading zeros, so "007" becomes "7号". A 10-digit name skips this branch
        // and reaches endChart, which keeps its text and appends 号.
        if (model.getTableName().matches("[0-9]{1,}") && model.getTableName().length() < 10) {
            viewHolder.<TextView>getView(R.id.tv_table_name).setText(String.format("%d号", Integer.parseInt(model.getTableName())));
        } else if(endChart(model.getTableName())){
            viewHolder.<TextView>getView(R.id.tv_table_name).setText(String.format("%s号", model.getTableName()));
        } else {
            viewHolder.<TextView>getView(R.id.tv_table_name).setText(model.getTableName());
        }

        // Group 0 means ungrouped; any other value, negatives included, is printed as the number
        // followed by 组.
        if (model.getTableGroup() == 0) {
            viewHolder.<TextView>getView(R.id.tv_table_group).setText("不分组");
        } else {
            viewHolder.<TextView>getView(R.id.tv_table_group).setText(String.format("%d组", model.getTableGroup()));
        }

        // Every region value other than single room, including unknown ones, is shown as common.
        if (model.getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
            viewHolder.<TextView>getView(R.id.tv_table_region).setText(R.string.device_region_single_room);
        } else {
            viewHolder.<TextView>getView(R.id.tv_table_region).setText(R.string.device_region_common);
        }

        return viewHolder.getConvertView();
    }

    /**
     * Compares the name's last character with each entry of number and returns true on the first
     * match.
     */
    private boolean endChart(String tableName) {
        try {
            int l1 = tableName.length();
            // For an empty name this becomes substring(-1, 0), which throws; the catch turns that
            // into false.
            String result = tableName.substring(l1 - 1, l1);
            for (int j = 0; j < number.length; j++) {
                if (result.equals(number[j])) {
                    return true;
                }
            }
            return false;
        }catch (StringIndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return false;
    }
}
