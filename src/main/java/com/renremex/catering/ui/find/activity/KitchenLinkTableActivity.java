/*
 * Lets a user pick which tables of a store are shown on one kitchen screen, splitting them into a
 * shown grid and a hidden grid. onCreate asks the presenter for every table of the store;
 * getAllTableDone then requests the tables already linked to the kitchen user, and
 * getAllLinkTableDone splits the full list in two and builds the grid adapters. Tapping a cell
 * moves its table to the other list, re-sorts both lists and refreshes both grids and counts. The
 * finish button sends the shown list to the presenter, and uploadLinkTableDone confirms the save.
 */
package com.renremex.catering.ui.find.activity;

import android.content.Context;
import android.content.Intent;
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
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.find.presenter.KitchenLinkTablePresenter;
import com.renremex.catering.ui.find.view.KitchenLinkTableView;
import com.renremex.catering.utils.rule.TableRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KitchenLinkTableActivity extends AppActivity<KitchenLinkTablePresenter> implements KitchenLinkTableView{

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_common_top_finish)
    Button mBtCommonTopFinish;
    @Bind(R.id.tv_select_count)
    TextView mTvSelectCount;
    @Bind(R.id.tv_not_select_count)
    TextView mTvNotSelectCount;
    @Bind(R.id.gv_select_table)
    GridView mGvSelectTable;
    @Bind(R.id.gv_not_select_table)
    GridView mGvNotSelectTable;

    private Context mContext;

    private int storeId;
    /**
     * Every table of the store, filled by getAllTableDone; the two lists below are derived from it
     * in getAllLinkTableDone.
     */
    private List<TableModel> mAllTableList = new ArrayList<>();
    private List<TableModel> mAllLinkTableList = new ArrayList<>();
    private List<TableModel> mAllNotLinkTableList = new ArrayList<>();

    private String kitchenUser = "";

    /**
     * Created in showTableList over the current list objects, so the lists must be edited in place
     * afterwards; assigning a new list to either field would leave its grid showing the old one.
     */
    private CommonAdapter mSelectAdapter, mNotSelectAdapter;

    @Override
    protected KitchenLinkTablePresenter createPresenter() {
        return new KitchenLinkTablePresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        this.kitchenUser = intent.getStringExtra("USER_NAME");
        // A missing store id falls back to 0, and getStringExtra yields null for a missing user
        // name, replacing the empty default.
        this.storeId = intent.getIntExtra("STORE_ID", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitchen_link_table);
        ButterKnife.bind(this);
        mContext = this;
        mTvCommonTopTitle.setText("选择分屏桌位");
        // Item listeners are attached before any adapter exists; the grids have no cells to tap
        // until showTableList sets the adapters.
        tableItemClick();
        mPresenter.getAllTableByStore(storeId);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_common_top_finish})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_common_top_finish:
                // Uploads the shown list as it stands, including every move made by tapping cells.
                mPresenter.uploadAllLinkTable(mContext, storeId, kitchenUser, mAllLinkTableList);
                break;
        }
    }

    @Override
    public void getAllTableDone(List<TableModel> allTableList) {
        this.mAllTableList = allTableList;
        mPresenter.getAllLinkTableByStore(storeId, kitchenUser);
    }

    @Override
    public void getAllLinkTableDone(List<TableModel> allLinkTableList) {
        // With no linked tables returned, every table starts in the shown list and the hidden list
        // is emptied.
        if (allLinkTableList.size() == 0){
            mAllLinkTableList.addAll(mAllTableList);
            mAllNotLinkTableList.clear();
        } else {
            mAllLinkTableList = allLinkTableList;

            // Each table whose id matches no linked table goes to the hidden list; for example,
            // tables with ids 1, 2 and 3 against linked id 2 leave tables 1 and 3 hidden. The
            // nested scan costs the product of the two list sizes.
            for (TableModel tableModel : mAllTableList){
                boolean matchFlag = false;
                for (TableModel linkTableModel : mAllLinkTableList){
                    if (tableModel.getTableId() == linkTableModel.getTableId()){
                        matchFlag = true;
                        break;
                    }
                }
                if (!matchFlag){
                    mAllNotLinkTableList.add(tableModel);
                }
            }
        }

        showTableList();
    }

    @Override
    public void uploadLinkTableDone() {
        showSuccessDialog("设置成功");
    }

    /**
     * Sorting first puts both lists in display order before the adapters read them.
     */
    private void showTableList(){
        sortTableList();

        mNotSelectAdapter = new CommonAdapter<TableModel>(mContext, R.layout.item_kitchen_link_table, mAllNotLinkTableList) {
            @Override
            protected void convert(ViewHolder holder, TableModel tableModel, int position) {
                // A name made only of digits is shown as a number with the suffix 号, so leading
                // zeros are dropped: "007" becomes "7号". Any other name is shown unchanged.
                if (tableModel.getTableName().matches("[0-9]{1,}")){
                    holder.setText(R.id.tv_table_name, Integer.parseInt(tableModel.getTableName()) + "号");
                } else {
                    holder.setText(R.id.tv_table_name, tableModel.getTableName());
                }
            }
        };
        mGvNotSelectTable.setAdapter(mNotSelectAdapter);
        mSelectAdapter = new CommonAdapter<TableModel>(mContext, R.layout.item_kitchen_link_table, mAllLinkTableList) {
            @Override
            protected void convert(ViewHolder holder, TableModel tableModel, int position) {
                if (tableModel.getTableName().matches("[0-9]{1,}")){
                    holder.setText(R.id.tv_table_name, Integer.parseInt(tableModel.getTableName()) + "号");
                } else {
                    holder.setText(R.id.tv_table_name, tableModel.getTableName());
                }
            }
        };
        mGvSelectTable.setAdapter(mSelectAdapter);
        showCount();
    }

    private void showCount(){
        // The labels embed the current list sizes, so this must run again after every move.
        mTvSelectCount.setText(String.format("本屏显示桌位(%d)", mAllLinkTableList.size()));
        mTvNotSelectCount.setText(String.format("本屏不显示桌位(%d)", mAllNotLinkTableList.size()));
    }

    private void tableItemClick(){
        mGvSelectTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The table is appended to the other list before it is removed by position,
                // because position indexes the tapped list. Sorting then places it in order, and
                // both adapters are refreshed because both lists changed.
                mAllNotLinkTableList.add(mAllLinkTableList.get(position));
                mAllLinkTableList.remove(position);
                sortTableList();
                mSelectAdapter.notifyDataSetChanged();
                mNotSelectAdapter.notifyDataSetChanged();
                showCount();
            }
        });
        mGvNotSelectTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAllLinkTableList.add(mAllNotLinkTableList.get(position));
                mAllNotLinkTableList.remove(position);
                sortTableList();
                mSelectAdapter.notifyDataSetChanged();
                mNotSelectAdapter.notifyDataSetChanged();
                showCount();
            }
        });
    }

    private void sortTableList(){
        // normalize table names into a sortable form before comparing
        for (int i = 0; i < mAllLinkTableList.size(); i++) {
            String tempTableName = TableRule.changeIntToSpecifyLength(mAllLinkTableList.get(i).getTableName());
            mAllLinkTableList.get(i).setTempTableName(tempTableName);
        }
        for (int i = 0; i < mAllNotLinkTableList.size(); i++) {
            String tempTableName = TableRule.changeIntToSpecifyLength(mAllNotLinkTableList.get(i).getTableName());
            mAllNotLinkTableList.get(i).setTempTableName(tempTableName);
        }
        // Both lists are ordered only by the strings changeIntToSpecifyLength returned above,
        // compared character by character with String.compareTo rather than as numbers.
        Collections.sort(mAllLinkTableList, new Comparator<TableModel>() {
            public int compare(TableModel o1, TableModel o2) {
                return o1.getTempTableName().compareTo(o2.getTempTableName());
            }
        });
        Collections.sort(mAllNotLinkTableList, new Comparator<TableModel>() {
            public int compare(TableModel o1, TableModel o2) {
                return o1.getTempTableName().compareTo(o2.getTempTableName());
            }
        });
    }
}
