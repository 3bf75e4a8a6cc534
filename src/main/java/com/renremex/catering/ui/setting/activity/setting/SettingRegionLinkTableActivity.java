/*
 * Lets the user split the store's tables between two regions and save the split. Both lists are
 * fetched from the station data cache on every resume, sorted, and shown in one grid each. Tapping
 * a table moves it to the other grid and records its id once. The finish button turns each
 * recorded id into a JSON entry carrying the region the table now sits in and hands the array to
 * the cache. The cache reports back through a callback that closes the loading view and shows a
 * success or failure dialog.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.callback.CommonCallback;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.utils.rule.TableRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingRegionLinkTableActivity extends CommonActivity {

    private Context mContext;

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_common_top_finish)
    Button mBtCommonTopFinish;
    @Bind(R.id.tv_region1_count)
    TextView mTvRegion1Count;
    @Bind(R.id.gv_select_table)
    GridView mGvRegion1Table;
    @Bind(R.id.tv_region2_count)
    TextView mTvRegion2Count;
    @Bind(R.id.gv_not_select_table)
    GridView mGvRegion2Table;
    /**
     * Tables of the first and second region. updateTable replaces these lists, and taps and
     * sorting then change them in place.
     */
    private List<TableModel> mAllRegion1TableList = new ArrayList<>();
    private List<TableModel> mAllRegion2TableList = new ArrayList<>();
    private CommonAdapter mRegion1SelectAdapter;
    private CommonAdapter mRegion2SelectAdapter;
    /**
     * Ids of tables moved at least once since the screen was created, with no duplicates. A table
     * moved over and back stays in the list and is sent with its current region.
     */
    private List<Long> change_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_link_table);
        ButterKnife.bind(this);
        mTvCommonTopTitle.setText(R.string.configuration_table_select_region);
        mContext = this;

        // The listeners are set once here, but they read the list and adapter fields when a tap
        // happens, so the adapters built later in onResume are the ones refreshed.
        tableItemClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTable();
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_common_top_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_common_top_finish:
                // With nothing moved, no request is made and a failure dialog is shown.
                if (change_list.size() == 0) {
                    showFailDialog("没有修改的桌位");
                    return;
                }
                JSONArray json_tables_group = new JSONArray();
                for (Long tableId : change_list) {
                    try {
                        JSONObject settingJS = new JSONObject();
                        // The first region list is searched first, and isFound keeps a table found
                        // there from being looked up in the second list. An id found in neither
                        // list adds no entry.
                        boolean isFound = false;
                        for (TableModel tableBean : mAllRegion1TableList) {
                            if (tableBean.getTableId() == tableId) {
                                settingJS.put("deviceId", tableId);
                                settingJS.put("deviceName", tableBean.getTableName());
                                // The region number comes from the list the table is in now, not
                                // from where it started: a table tapped from the first grid into
                                // the second is sent with 2.
                                settingJS.put("deviceRegion", 1);
                                settingJS.put("deviceGroup", tableBean.getTableGroup());
                                json_tables_group.put(settingJS);
                                isFound = true;
                                break;
                            }
                        }
                        if (!isFound) {
                            for (TableModel tableBean : mAllRegion2TableList) {
                                if (tableBean.getTableId() == tableId) {
                                    settingJS.put("deviceId", tableId);
                                    settingJS.put("deviceName", tableBean.getTableName());
                                    settingJS.put("deviceRegion", 2);
                                    settingJS.put("deviceGroup", tableBean.getTableGroup());
                                    json_tables_group.put(settingJS);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                changeTablesGroup(json_tables_group);
                break;
        }
    }

    public void updateTable() {
        mAllRegion1TableList = StationDataCache.getInstance().getAllCommonRegionTable();
        mAllRegion2TableList = StationDataCache.getInstance().getAllRegionTable();
        sortTableList();

        // New adapters are built on every resume over the freshly fetched lists.
        mRegion1SelectAdapter = new CommonAdapter<TableModel>(mContext, R.layout.item_kitchen_link_table, mAllRegion1TableList) {
            @Override
            protected void convert(ViewHolder holder, TableModel bean, int position) {
                // A name made only of digits is parsed to an int and followed by a fixed suffix,
                // so "007" is shown as "7" plus the suffix. Any other name is shown as it is.
                if (bean.getTableName().matches("[0-9]{1,}")) {
                    holder.setText(R.id.tv_table_name, Integer.parseInt(bean.getTableName()) + "号");
                } else {
                    holder.setText(R.id.tv_table_name, bean.getTableName());
                }
            }
        };
        mGvRegion1Table.setAdapter(mRegion1SelectAdapter);
        mRegion2SelectAdapter = new CommonAdapter<TableModel>(mContext, R.layout.item_kitchen_link_table, mAllRegion2TableList) {
            @Override
            protected void convert(ViewHolder holder, TableModel bean, int position) {
                if (bean.getTableName().matches("[0-9]{1,}")) {
                    holder.setText(R.id.tv_table_name, Integer.parseInt(bean.getTableName()) + "号");
                } else {
                    holder.setText(R.id.tv_table_name, bean.getTableName());
                }
            }
        };
        mGvRegion2Table.setAdapter(mRegion2SelectAdapter);
    }

    /**
     * Each table gets a sort key from TableRule.changeIntToSpecifyLength applied to its name, and
     * both lists are then ordered by plain string comparison of those keys.
     */
    private void sortTableList() {
        for (int i = 0; i < mAllRegion1TableList.size(); i++) {
            String tempName = TableRule.changeIntToSpecifyLength(mAllRegion1TableList.get(i).getTableName());
            mAllRegion1TableList.get(i).setTempTableName(tempName);
        }
        for (int i = 0; i < mAllRegion2TableList.size(); i++) {
            String tempName = TableRule.changeIntToSpecifyLength(mAllRegion2TableList.get(i).getTableName());
            mAllRegion2TableList.get(i).setTempTableName(tempName);
        }
        Collections.sort(mAllRegion1TableList, new Comparator<TableModel>() {
            @Override
            public int compare(TableModel bean, TableModel t1) {
                return bean.getTempTableName().compareTo(t1.getTempTableName());
            }
        });
        Collections.sort(mAllRegion2TableList, new Comparator<TableModel>() {
            @Override
            public int compare(TableModel bean, TableModel t1) {
                return bean.getTempTableName().compareTo(t1.getTempTableName());
            }
        });
    }

    private void tableItemClick() {
        mGvRegion1Table.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The table is added to the other list and its id recorded before
                // remove(position), because after the removal that position holds a different
                // table.
                mAllRegion2TableList.add(mAllRegion1TableList.get(position));
                addChangeTable(mAllRegion1TableList.get(position).getTableId());
                mAllRegion1TableList.remove(position);
                // Both lists are re-sorted and both grids refreshed, because one list lost an item
                // and the other gained one.
                sortTableList();
                mRegion1SelectAdapter.notifyDataSetChanged();
                mRegion2SelectAdapter.notifyDataSetChanged();
            }
        });
        mGvRegion2Table.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAllRegion1TableList.add(mAllRegion2TableList.get(position));
                addChangeTable(mAllRegion2TableList.get(position).getTableId());
                mAllRegion2TableList.remove(position);
                sortTableList();
                mRegion1SelectAdapter.notifyDataSetChanged();
                mRegion2SelectAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A linear search keeps change_list free of duplicates; an id already in the list is not added
     * again.
     */
    private void addChangeTable(long tableId) {
        boolean hasRecord = false;
        for (long item : change_list) {
            if (item == tableId) {
                hasRecord = true;
                break;
            }
        }
        if (!hasRecord)
            change_list.add(tableId);
    }

    public void changeTablesGroup(JSONArray tablesSetting) {
        try {
            showLoading();
            // Both callbacks close the loading view, and the failure dialog shows the error text
            // after its prefix.
            StationDataCache.getInstance().updateTable(tablesSetting, new CommonCallback() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    showSuccessDialog("设置成功");
                }

                @Override
                public void onError(String msg) {
                    hideLoading();
                    showFailDialog("设置失败：" + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
