/*
 * Shows the store's tables in a pull-to-refresh grid and lets staff authorise evaluation for one
 * table. The grid reads the shared table list held by the TableStatusHelper singleton.
 * updateStatus refreshes the grid after that list changes, and pulling down asks the host activity
 * to reload table status from the server. Tapping a table opens a confirmation dialog. On confirm,
 * a JSON notification is sent to the store's NIM account and the table's assess status is set
 * through the helper.
 */
package com.renremex.catering.ui.talk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.TableStatusBean;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonFragment;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshBase;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshGridView;
import com.renremex.catering.ui.talk.activity.TalkTableDataActivity;
import com.renremex.catering.ui.talk.adapter.TableStatusAssessAdapter;
import com.renremex.catering.ui.talk.data.TableStatusHelper;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;

import org.json.JSONObject;

import java.util.List;

public class PageEvaluateTableStatusFragment extends CommonFragment {

    @Bind(R.id.gv_table)
    PullToRefreshGridView mPullToRefreshGridView;

    private TalkTableDataActivity mActivity;
    /**
     * The inner grid inside the pull-to-refresh wrapper; the adapter and item clicks are attached
     * to it, not to the wrapper.
     */
    private GridView mGvTable;
    private TableStatusAssessAdapter mAdapterAssess;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate_table_status, container, false);
        ButterKnife.bind(this,view);

        mActivity = (TalkTableDataActivity) getActivity();
        // Must be set before initAdapter, which uses it.
        mGvTable = mPullToRefreshGridView.getRefreshableView();

        mPullToRefreshGridView.setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener(){
            @Override
            public void onRefresh() {
                mActivity.getTableStatusFromServer();
                // The refresh indicator is dismissed as soon as the request call returns; new data
                // only appears once updateStatus refreshes the adapter.
                mPullToRefreshGridView.onRefreshComplete();
            }
        });

        initAdapter();
        return view;
    }

    private void initAdapter() {
        // The adapter gets whatever list the helper returns at this moment.
        List<TableStatusBean> mTableStatusList = TableStatusHelper.getInstance().getTableList();
        mAdapterAssess = new TableStatusAssessAdapter(getActivity(), mTableStatusList);
        mGvTable.setAdapter(mAdapterAssess);

        mGvTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click reads the list from the helper again at click time, so the position
                // indexes that list rather than the one the adapter was built with.
                List<TableStatusBean> tableStatusList = TableStatusHelper.getInstance().getTableList();
                authorityEvaluateDialog(tableStatusList.get(position));
            }
        });
    }

    /**
     * 刷新餐桌状态
     * 调用适配器刷新界面显示
     */
    public void updateStatus(){
        // If the fragment has not built its adapter yet, updateStatus builds it instead of
        // notifying.
        if (mAdapterAssess == null) {
            initAdapter();
        } else {
            mAdapterAssess.notifyDataSetChanged();
        }
    }

    /**
     * 授权弹窗
     * @param tableStatusBean 餐桌
     */
    private void authorityEvaluateDialog(final TableStatusBean tableStatusBean) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(getString(R.string.common_open_evaluate))
                .setMessage(tableStatusBean.getTableName() + getString(R.string.common_authority_evaluate))
                .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.common_authority), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        try {
                            // The payload carries message type 8 plus the table's id and name as
                            // device fields.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", 8);
                            jsonObject.put("device_id", tableStatusBean.getTableId());
                            jsonObject.put("device_name", tableStatusBean.getTableName());

                            // The target account is the current store's NIM account from the local
                            // Realm store; a missing store fails inside the try block.
                            String allStoresAcc = new RealmHelper().selectStoreById(mActivity.getCurrentStoreId()).getNimAccount();
                            NimMessageProvider.getInstance().sendP2PNotification(allStoresAcc, jsonObject.toString(),true);
                            // The table's status is set only after the notification call returns
                            // without throwing.
                            TableStatusHelper.getInstance().setAssessTableStatus(tableStatusBean.getTableId(), 2001);
                        } catch (Exception e) {
                            // Failures are printed and the user is told the authorisation did not go through.
                            e.printStackTrace();
                            ToastUtil.show(mActivity, "授权失败");
                        }
                    }
                })
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound grid field once the view is destroyed.
        ButterKnife.unbind(this);
    }
}
