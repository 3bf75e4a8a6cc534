/*
 * Shows table statuses for service in a pull-to-refresh grid over TableStatusHelper's fixed table
 * list. onCreateView binds the view, makes pull-down refresh ask the host activity for a server
 * fetch, and builds the adapter. The host calls updateStatus to redraw the grid after new data.
 * Unlike the food page, this page has no display mode, empty-list check or click handling.
 */
package com.renremex.catering.ui.talk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonFragment;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshBase;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshGridView;
import com.renremex.catering.ui.talk.activity.TalkTableDataActivity;
import com.renremex.catering.ui.talk.adapter.TableStatusServiceAdapter;
import com.renremex.catering.ui.talk.data.TableStatusHelper;

public class PageServiceTableStatusFragment extends CommonFragment {

    @Bind(R.id.gv_table)
    PullToRefreshGridView mPullToRefreshGridView;

    private GridView mGvTable;

    private TableStatusServiceAdapter mAdapterService;

    private TalkTableDataActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_table_status, container, false);
        ButterKnife.bind(this, rootView);

        // The fragment must live inside TalkTableDataActivity, or this cast throws.
        mActivity = (TalkTableDataActivity) getActivity();
        mGvTable = mPullToRefreshGridView.getRefreshableView();
        mPullToRefreshGridView.setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mActivity.getTableStatusFromServer();
                // Called right after the fetch call returns, so the indicator closes without
                // waiting for the data.
                mPullToRefreshGridView.onRefreshComplete();
            }
        });

        initAdapter();

        return rootView;
    }

    private void initAdapter() {
        // Always uses getTableList, whatever food display mode is saved, and builds the adapter
        // even when that list is empty.
        mAdapterService = new TableStatusServiceAdapter(getActivity(),
                TableStatusHelper.getInstance().getTableList());
        mGvTable.setAdapter(mAdapterService);
    }

    public void updateStatus() {

        // onCreateView already calls initAdapter, so once the view exists, calls here take the
        // notifyDataSetChanged branch.
        if (mAdapterService == null) {
            initAdapter();
        } else {
            mAdapterService.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
