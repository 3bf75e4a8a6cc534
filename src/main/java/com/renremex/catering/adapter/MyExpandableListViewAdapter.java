/*
 * Feeds an expandable list of contacts grouped under titles. parentList fixes the order of group
 * keys, and dataSet maps each key to that group's contacts. Group views show the key as the title,
 * and child views show the contact's name with a checkbox taken from isCheck. The group count
 * comes from the map's size, while every lookup goes through parentList by index. The two
 * collections must therefore hold the same keys in matching number.
 */
package com.renremex.catering.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renremex.catering.bean.ContactModel;
import com.renremex.catering.callcenter3.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

    private List<String> parentList;
    private Map<String, List<ContactModel>> dataSet;
    private Context mContext;
    private Map<String, Map<Integer, Boolean>> selectMap;

    public MyExpandableListViewAdapter(Context context, Map<String, List<ContactModel>> map, List<String> entityList) {
        this.mContext = context;
        this.dataSet = map;
        this.parentList = entityList;
        selectMap = new HashMap<>();
    }
    @Override
    public int getGroupCount() {
        // The count is the map's size, but groups are read by index from parentList, so an extra
        // map entry would ask for an index that parentList lacks.
        return dataSet.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group index outside parentList, or a key with no list in the map, throws here and is
        // reported as zero children.
        try {
            return dataSet.get(parentList.get(groupPosition)).size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataSet.get(parentList.get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child index itself, not the contact; callers wanting the model must go
        // through dataSet.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so the list cannot match rows to ids across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.listview_realtime_add_members_parent_item, groupPosition);
        try {
            ((TextView) viewHolder.getView(R.id.tv_parent_title)).setText(parentList.get(groupPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder.getConvertView();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.listview_realtime_add_members_item, childPosition);
        // No guard here, so the indexes must be ones getChildrenCount has already reported.
        ContactModel contacts = dataSet.get(parentList.get(groupPosition)).get(childPosition);
        CheckBox checkBox = viewHolder.getView(R.id.listview_add_members_item_checkbox);
        // The box mirrors the model each time it is bound, and nothing in this adapter writes a
        // tap back to isCheck.
        checkBox.setChecked(contacts.isCheck());
        ((TextView) viewHolder.getView(R.id.listview_add_members_item_textview)).setText(contacts.getContact_name());
        return viewHolder.getConvertView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
