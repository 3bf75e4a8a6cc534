/*
 * Screen for pairing the tables reported by an external order system with the store's own tables.
 * onCreate requests both lists at once. getOrderTableDone builds the adapter, and
 * getAllItkTableDone stores the store tables, so each row shows its paired name whichever reply
 * comes first. Each order-system row holds the paired store table id as the string deviceId, which
 * is empty when the row is unpaired. Tapping a row either offers to cancel its pairing or opens a
 * sheet of store tables not yet paired. matchOrderTableDone applies the result of matchOrderTable
 * to the local list without reloading.
 */
package com.renremex.catering.ui.setting.activity.thirdPartySystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.OrderTableModel;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.setting.presenter.OrderTableMatchPresenter;
import com.renremex.catering.ui.setting.view.OrderTableMatchView;
import com.renremex.catering.utils.rule.TableRule;
import com.renremex.ui.widget.dialog.QMUIBottomSheet;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

public class OrderTableMatchActivity extends AppActivity<OrderTableMatchPresenter> implements OrderTableMatchView, AdapterView.OnItemClickListener {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.lv_table)
    ListView mLvTable;
    private Context mContext;
    private int storeId;
    /**
     * Holds the order system type sent under the BIZ_TOKEN_ID extra and is passed back on every
     * presenter call.
     */
    private int bizTokenCode;
    /**
     * Null until getOrderTableDone runs.
     */
    private CommonAdapter<OrderTableModel> mAdapter;
    //订单接口中桌位数据
    private List<OrderTableModel> mOrderTableModelList = new ArrayList<>();
    //互说宝桌位数据
    private List<TableModel> mItkTableModelList = new ArrayList<>();

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
        bizTokenCode = intent.getIntExtra("BIZ_TOKEN_ID", 0);
    }

    @Override
    protected OrderTableMatchPresenter createPresenter() {
        return new OrderTableMatchPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_dishes_table_match);
        ButterKnife.bind(this);
        mTvCommonTopTitle.setText(R.string.table_match);
        mLvTable.setOnItemClickListener(this);
        mContext = this;
        // Both requests go out together and can finish in either order. convert looks up store
        // tables at draw time, so rows drawn before the store tables arrive stay blank until
        // getAllItkTableDone redraws them.
        mPresenter.getAllItkTable(mContext, storeId);
        mPresenter.getAllOrderTable(mContext, bizTokenCode, storeId);
    }

    @Override
    public void getOrderTableDone(List<OrderTableModel> orderTableModelList) {
        this.mOrderTableModelList = orderTableModelList;
        // A new adapter is built on each reply and backed by the received list itself, so edits to
        // entries of mOrderTableModelList appear after notifyDataSetChanged.
        this.mAdapter = new CommonAdapter<OrderTableModel>(mContext, R.layout.item_listview_order_table, mOrderTableModelList) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderTableModel t, int position) {
                viewHolder.setText(R.id.tv_order_name, t.getTblName());
                // An empty deviceId, or an id not found among the loaded store tables, leaves the
                // paired name blank. Otherwise the table name is shown formatted by
                // TableRule.getFormatName.
                if (t.getDeviceId().isEmpty()) {
                    viewHolder.setText(R.id.tv_itk_name, "");
                } else {
                    TableModel tableModel = getTable(Integer.parseInt(t.getDeviceId()));
                    if (tableModel != null) {
                        viewHolder.setText(R.id.tv_itk_name, TableRule.getFormatName(tableModel.getTableName()));
                    } else {
                        viewHolder.setText(R.id.tv_itk_name, "");
                    }
                }
            }
        };
        mLvTable.setAdapter(mAdapter);
    }

    @Override
    public void getAllItkTableDone(List<TableModel> tableModelList) {
        // The list is stored here, and rows already shown are redrawn.
        this.mItkTableModelList = tableModelList;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void matchOrderTableDone(String tblId, String deviceId) {
        // Every row with the given tblId takes the new deviceId; an empty deviceId, as sent by a
        // cancel, clears the pairing. The list is redrawn in place instead of being fetched again.
        for (OrderTableModel orderTableModel : mOrderTableModelList) {
            if (orderTableModel.getTblId().equals(tblId)) {
                orderTableModel.setDeviceId(deviceId);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A row counts as paired only if its deviceId points to a loaded store table. An empty id
        // or an id that is not found both open the selection sheet, so a pairing to an unknown
        // table can be replaced.
        if (mOrderTableModelList.get(i).getDeviceId().isEmpty()) {
            selectTableDialog(i);
        } else {
            if (getTable(Integer.parseInt(mOrderTableModelList.get(i).getDeviceId())) != null) {
                cancelTableMatchDialog(i);
            } else {
                selectTableDialog(i);
            }
        }
    }

    /**
     * 取消匹配
     */
    private void cancelTableMatchDialog(final int pos) {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("取消匹配")
                .setMessage("是否确定取消点菜桌位" + mOrderTableModelList.get(pos).getTblName() + " 的桌位匹配？")
                .addAction(0, "暂不取消", QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定取消", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Sending an empty device id asks the presenter to remove the pairing for
                        // this row's tblId.
                        mPresenter.matchOrderTable(mContext, bizTokenCode, storeId, mOrderTableModelList.get(pos).getTblId(), "");
                    }
                })
                .show();
    }

    /**
     * 选择互说宝桌位进行匹配
     */
    private void selectTableDialog(final int pos) {
        // Offers only the store tables that no row currently points to.
        final List<TableModel> tableModelList = notSelectTableList();
        // When every store table is already paired, or the store tables have not loaded yet, a
        // failure dialog is shown instead of an empty sheet.
        if (tableModelList.size() > 0) {
            QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
            for (TableModel tableModel : tableModelList) {
                builder.addItem(tableModel.getTableName());
            }
            builder.setTitle(getString(R.string.configuration_select_table));
            builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    dialog.dismiss();
                    // position indexes tableModelList because the items were added in its order.
                    // The table id is sent as a string, so id 12 becomes "12".
                    mPresenter.matchOrderTable(mContext, bizTokenCode, storeId, mOrderTableModelList.get(pos).getTblId(), tableModelList.get(position).getTableId() + "");
                }
            });
            builder.build().show();
        } else {
            showFailDialog("所有互说宝桌位均已匹配");
        }
    }

    /**
     * 获取未选中桌位列表
     */
    private List<TableModel> notSelectTableList() {
        // Compares each store table's id, as a string, with every row's deviceId. For example,
        // with store tables 3 and 5 and rows holding "3" and "", only table 5 is returned. The
        // work grows with the number of tables times the number of rows.
        List<TableModel> tableList = new ArrayList<>();
        for (TableModel tableModel : mItkTableModelList) {
            boolean isTableSelect = false;
            for (OrderTableModel orderTableModel : mOrderTableModelList) {
                if (orderTableModel.getDeviceId().equals(String.valueOf(tableModel.getTableId()))) {
                    isTableSelect = true;
                }
            }
            if (!isTableSelect) {
                tableList.add(tableModel);
            }
        }
        return tableList;
    }

    /**
     * 根据桌位id获取桌位实体
     */
    private TableModel getTable(int tableId) {
        // Linear search that returns the first table with this id, or null when none matches or
        // the list has not loaded.
        for (int i = 0; i < mItkTableModelList.size(); i++) {
            if (mItkTableModelList.get(i).getTableId() == tableId) {
                return mItkTableModelList.get(i);
            }
        }
        return null;
    }
}
