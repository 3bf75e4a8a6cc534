/*
 * Lets the user move tables into and out of one intercom group and save the result. updateTable
 * loads the group's tables and the ungrouped tables from StationDataCache into two lists, sorts
 * them and shows each in a grid. Tapping a table moves it to the other list and records its id in
 * changeList. Saving turns each recorded id into a JSON object carrying its final group: 0 if it
 * ended ungrouped, mGroup otherwise. The array is then handed to the hosting
 * SettingIntercomGroupActivity, while setGroup decides which group both the title and the cache
 * query use.
 */
package com.renremex.catering.ui.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.TableModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.ui.setting.activity.setting.SettingIntercomGroupActivity;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.utils.rule.TableRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntercomGroupLinkTableFragment extends Fragment {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_common_top_finish)
    Button mBtCommonTopFinish;
    @Bind(R.id.gv_select_table)
    GridView mGvSelectTable;
    @Bind(R.id.gv_not_select_table)
    GridView mGvNotSelectTable;
    /**
     * Cast from getActivity in onCreateView; attaching this fragment to any other activity fails
     * with a ClassCastException at that cast.
     */
    private SettingIntercomGroupActivity mActivity;
    /**
     * Group being edited; stays 0 until setGroup is called.
     */
    private int mGroup = 0;
    private CommonAdapter mSelectAdapter;
    private CommonAdapter mNotSelectAdapter;
    /**
     * Tables shown in the selected grid; replaced by a fresh cache read on each updateTable, then
     * edited in place by taps.
     */
    private List<TableModel> mAllLinkTableList = new ArrayList<>();
    /**
     * Tables shown in the unselected grid: those the cache reports as ungrouped, plus any the user
     * has tapped out of the group since the last reload.
     */
    private List<TableModel> mAllNotLinkTableList = new ArrayList<>();
    /**
     * Ids of tables moved at least once since setGroup; each id appears at most once, and a table
     * moved away and back again stays listed.
     */
    private List<Long> changeList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intercom_group_link_table, container, false);
        ButterKnife.bind(this, view);
        mActivity = (SettingIntercomGroupActivity) getActivity();
        mTvCommonTopTitle.setText(mGroup + "组");
        mBtCommonTopFinish.setText("保存");
        // Grid item listeners are attached once per view; the adapters are replaced on every
        // updateTable, but these listeners keep working because they read the current list fields.
        tableItemClick();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads both lists from the cache each time the fragment resumes.
        updateTable();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again with show/hide gets onHiddenChanged instead of onResume, so this
        // reload covers returning to an already added fragment.
        if (!hidden) {
            updateTable();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, since the fragment object can outlive its view.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_common_top_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                mActivity.finishUi();
                break;
            case R.id.bt_common_top_finish:
                // With nothing recorded, show a failure dialog and stay on the screen without
                // calling the activity.
                if (changeList.size() == 0) {
                    mActivity.showFailDialog("没有修改的桌位");
                    return;
                }
                JSONArray tableArray = new JSONArray();
                // Each id is looked up in the ungrouped list first, so the side the table is on
                // now decides the group sent, not the direction of the tap. Example: a table
                // tapped out of group 3 and back in is found only in mAllLinkTableList and is sent
                // with deviceGroup 3.
                for (long chageId : changeList) {
                    try {
                        JSONObject tableObj = new JSONObject();
                        boolean isFind = false;
                        // tables removed from the group go back to group 0
                        tables:
                        for (TableModel tableModel : mAllNotLinkTableList) {
                            if (tableModel.getTableId() == chageId) {
                                tableObj.put("deviceId", chageId);
                                tableObj.put("deviceName", tableModel.getTableName());
                                tableObj.put("deviceRegion", tableModel.getTableRegion());
                                tableObj.put("deviceGroup", 0);
                                isFind = true;
                                tableArray.put(tableObj);
                                break tables;
                            }
                        }

                        // Otherwise the table is expected in the selected list and gets mGroup; an
                        // id found in neither list adds nothing to the array.
                        if (!isFind) {
                            for (TableModel tableModel : mAllLinkTableList) {
                                if (tableModel.getTableId() == chageId) {
                                    tableObj.put("deviceId", chageId);
                                    tableObj.put("deviceName", tableModel.getTableName());
                                    tableObj.put("deviceRegion", tableModel.getTableRegion());
                                    tableObj.put("deviceGroup", mGroup);
                                    tableArray.put(tableObj);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The activity receives the whole array; the local lists and changeList are left
                // unchanged here.
                mActivity.changeTablesGroup(tableArray);
                break;
        }

    }

    /**
     * Switching group discards changes recorded for the previous group; the lists themselves are
     * only reloaded by the next updateTable.
     */
    public void setGroup(int group) {
        mGroup = group;
        changeList.clear();
    }

    public void updateTable() {
        mTvCommonTopTitle.setText(mGroup + "组");
        // Both lists are replaced with the cache's current contents, which drops unsaved moves
        // from the grids; changeList is not cleared here.
        mAllNotLinkTableList = StationDataCache.getInstance().getAllNotGroupTable();
        mAllLinkTableList = StationDataCache.getInstance().getAllTableByGroup(mGroup);

        // Sorting happens before the adapters are built, so the grids first appear already
        // ordered.
        sortTableList();

        mNotSelectAdapter = new CommonAdapter<TableModel>(getActivity(), R.layout.item_kitchen_link_table, mAllNotLinkTableList) {
            @Override
            protected void convert(ViewHolder viewHolder, TableModel model, int position) {

                // Purely numeric names pass through Integer.parseInt before the suffix is added,
                // which drops leading zeros: "007" is shown as 7 plus the suffix. Any other name
                // is shown unchanged.
                if (model.getTableName().matches("[0-9]{1,}")) {
                    viewHolder.setText(R.id.tv_table_name, Integer.parseInt(model.getTableName()) + "号");
                } else {
                    viewHolder.setText(R.id.tv_table_name, model.getTableName());
                }
            }
        };

        mGvNotSelectTable.setAdapter(mNotSelectAdapter);

        // Renders rows the same way as the unselected grid.
        mSelectAdapter = new CommonAdapter<TableModel>(getActivity(), R.layout.item_kitchen_link_table, mAllLinkTableList) {
            @Override
            protected void convert(ViewHolder viewHolder, TableModel model, int position) {

                if (model.getTableName().matches("[0-9]{1,}")) {
                    viewHolder.setText(R.id.tv_table_name, Integer.parseInt(model.getTableName()) + "号");
                } else {
                    viewHolder.setText(R.id.tv_table_name, model.getTableName());
                }

            }
        };
        mGvSelectTable.setAdapter(mSelectAdapter);
    }

    private void tableItemClick() {
        mGvSelectTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The table is added to the other list and its id read before remove(position),
                // because removal shifts later entries down and position would then point at the
                // next table.
                mAllNotLinkTableList.add(mAllLinkTableList.get(position));
                addChangeTable(mAllLinkTableList.get(position).getTableId());
                mAllLinkTableList.remove(position);
                // Re-sort so the moved table takes its ordered place in its new list, then refresh
                // both grids, since both lists changed.
                sortTableList();
                mSelectAdapter.notifyDataSetChanged();
                mNotSelectAdapter.notifyDataSetChanged();
            }
        });
        mGvNotSelectTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAllLinkTableList.add(mAllNotLinkTableList.get(position));
                addChangeTable(mAllNotLinkTableList.get(position).getTableId());
                mAllNotLinkTableList.remove(position);
                sortTableList();
                mSelectAdapter.notifyDataSetChanged();
                mNotSelectAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Orders both lists by a key that TableRule.changeIntToSpecifyLength derives from each name.
     * The key is stored in tempTableName, so every entry needs its key set before either sort
     * runs.
     */
    private void sortTableList() {

        for (int i = 0; i < mAllLinkTableList.size(); i++) {
            String tableName = TableRule.changeIntToSpecifyLength(mAllLinkTableList.get(i).getTableName());
            mAllLinkTableList.get(i).setTempTableName(tableName);
        }

        for (int i = 0; i < mAllNotLinkTableList.size(); i++) {
            String tableName = TableRule.changeIntToSpecifyLength(mAllNotLinkTableList.get(i).getTableName());
            mAllNotLinkTableList.get(i).setTempTableName(tableName);
        }
        // compareTo orders the derived keys lexicographically, character by character.
        Collections.sort(mAllLinkTableList, new Comparator<TableModel>() {
            @Override
            public int compare(TableModel o1, TableModel o2) {
                return o1.getTempTableName().compareTo(o2.getTempTableName());
            }
        });

        Collections.sort(mAllNotLinkTableList, new Comparator<TableModel>() {
            @Override
            public int compare(TableModel o1, TableModel o2) {
                return o1.getTempTableName().compareTo(o2.getTempTableName());
            }
        });
    }

    /**
     * A linear scan keeps changeList free of duplicates, so a table tapped several times is sent
     * only once.
     */
    private void addChangeTable(long tableId) {
        boolean isFind = false;
        for (long table : changeList) {
            if (table == tableId) {
                isFind = true;
                break;
            }
        }

        if (!isFind) {
            changeList.add(tableId);
        }
    }

    /**
     * Public hook that closes the screen through the host activity.
     */
    public void setTablesGroupDone() {
        mActivity.finishUi();
    }

}
