/*
 * Shows a grid of table statuses for food orders, with legend labels, using the shared table lists
 * held by TableStatusHelper. onCreateView binds the views, makes pull-down refresh ask the host
 * activity to fetch from the server, and then runs initAdapter. initAdapter sets legend visibility
 * from the store's settings and builds the adapter over the fixed or the working table list,
 * chosen by the display mode saved in SharedPref. The host calls updateStatus after data arrives
 * and changeFoodMode after the mode changes; both re-read the saved mode. Tapping a table opens
 * UrgeDishesActivity, but only when the saved flag and the activity both allow it.
 */
package com.renremex.catering.ui.talk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.bean.TableStatusBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonFragment;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshBase;
import com.renremex.catering.common.widget.PullToRefreshView.PullToRefreshGridView;
import com.renremex.catering.ui.common.UrgeDishesActivity;
import com.renremex.catering.ui.talk.activity.TalkTableDataActivity;
import com.renremex.catering.ui.talk.adapter.TableStatusFoodAdapter;
import com.renremex.catering.ui.talk.data.TableStatusHelper;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.StrKit;

public class PageFoodTableStatusFragment extends CommonFragment {

    @Bind(R.id.tv_mode_text)
    TextView mTvMode;

    @Bind(R.id.tv_legend_food_process1)
    TextView mTvLegendFoodProcess1;

    @Bind(R.id.tv_legend_food_process2)
    TextView mTvLegendFoodProcess2;

    @Bind(R.id.tv_legend_food_process3)
    TextView mTvLegendFoodProcess3;

    @Bind(R.id.tv_legend_food_timeout)
    TextView mTvLegendFoodTimeout;

    @Bind(R.id.tv_legend_food_long_negative)
    TextView mTvLegendFoodLongNegative;

    @Bind(R.id.tv_legend_food_long_request)
    TextView mTvLegendFoodLongRequest;

    @Bind(R.id.gv_table)
    PullToRefreshGridView mPullToRefreshGridView;

    /**
     * The GridView inside the pull-to-refresh wrapper. It is set in onCreateView and receives the
     * adapter and the click listener.
     */
    private GridView mGvTable;

    private TableStatusFoodAdapter mAdapterFood;

    /**
     * Cast from getActivity in onCreateView, so this fragment only works inside
     * TalkTableDataActivity. Any other host throws ClassCastException there.
     */
    private TalkTableDataActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_food_table_status, container, false);
        // Must run before the field reads below, which otherwise see a null
        // mPullToRefreshGridView.
        ButterKnife.bind(this, rootView);

        mActivity = (TalkTableDataActivity) getActivity();
        mGvTable = mPullToRefreshGridView.getRefreshableView();
        mPullToRefreshGridView.setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mActivity.getTableStatusFromServer();
                // Runs as soon as getTableStatusFromServer returns, so the refresh indicator does
                // not wait for any later result.
                mPullToRefreshGridView.onRefreshComplete();
            }
        });

        initAdapter();

        return rootView;
    }

    private void initAdapter() {
        StoreSystemSettingBean setting = AppController.getStoreSettingProvider().getStationSettingById(mActivity.getCurrentStoreId());
        // A setting of 1 shows the label and any other value hides it. For example,
        // getFoodOpenProcess2Enable() == 0 gives GONE. The process1 and timeout labels are never
        // hidden here.
        mTvLegendFoodProcess2.setVisibility(setting.getFoodOpenProcess2Enable() == 1 ? View.VISIBLE : View.GONE);
        mTvLegendFoodProcess3.setVisibility(setting.getFoodOpenProcess3Enable() == 1 ? View.VISIBLE : View.GONE);
        mTvLegendFoodLongNegative.setVisibility(setting.getLongNegativeEnable() == 1 ? View.VISIBLE : View.GONE);
        mTvLegendFoodLongRequest.setVisibility(setting.getLongRequestEnable() == 1 ? View.VISIBLE : View.GONE);

        mTvLegendFoodLongNegative.setText(StrKit.getFixedQuantityStr(setting.getLongNegativeLegendMessage(), 4));
        mTvLegendFoodLongRequest.setText(StrKit.getFixedQuantityStr(setting.getLongRequestLegendMessage(), 4));

        SharedPref sharedPref =  SharedPref.getInstance(getActivity());
        // When the key was never saved, the mode falls back to MODEL_TABLE_SHOW_FIXED.
        int foodMode = sharedPref.getInt("KEY_FOOD_TABLE_SHOW_MODE", SharedPref.MODEL_TABLE_SHOW_FIXED);

        if (foodMode == SharedPref.MODEL_TABLE_SHOW_FIXED) {
            // With an empty fixed list, the method returns before building an adapter or setting a
            // click listener. On a first call, mAdapterFood stays null, so the next updateStatus
            // calls initAdapter again. The working list has no such check.
            if (TableStatusHelper.getInstance().getTableList().size() == 0) {
                return;
            }
            mAdapterFood = new TableStatusFoodAdapter(getActivity(), mActivity.getCurrentStoreId(),
                    TableStatusHelper.getInstance().getTableList());
        } else {
            mAdapterFood = new TableStatusFoodAdapter(getActivity(), mActivity.getCurrentStoreId(),
                    TableStatusHelper.getInstance().getWorkTableList());
        }

        // Each call replaces the grid's adapter, so changeFoodMode swaps the shown list in place.
        mGvTable.setAdapter(mAdapterFood);

        mGvTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is read at each click, so changing it takes effect without rebuilding
                // the adapter.
                boolean urgeDishesEnable = SharedPref.getInstance(getActivity()).getBoolean("KEY_URGE_DISHES_ENABLE", false);
                if (!urgeDishesEnable || !mActivity.isUrgeDishesOpen()) {
                    return;
                }

                Intent urgeIntent = new Intent(getActivity(), UrgeDishesActivity.class);
                urgeIntent.putExtra("STORE_ID", mActivity.getCurrentStoreId());
                urgeIntent.putExtra("TEAM_ID", mActivity.getCurrentTeamId());
                TableStatusBean tableBean;
                // foodMode is captured from the initAdapter call that built the adapter. The
                // position therefore indexes the same list the grid was built over. For example,
                // position 3 in working mode reads getWorkTableList().get(3).
                if (foodMode == SharedPref.MODEL_TABLE_SHOW_FIXED) {
                    tableBean = TableStatusHelper.getInstance().getTableList().get(position);
                } else {
                    tableBean = TableStatusHelper.getInstance().getWorkTableList().get(position);
                }
                // UrgeDishesActivity receives the store, team, table id and table name under these
                // extra keys.
                urgeIntent.putExtra("TABLE_ID", tableBean.getTableId());
                urgeIntent.putExtra("TABLE_NAME", tableBean.getTableName());
                startActivity(urgeIntent);
            }
        });
    }

    /**
     * Only rebuilds the grid for the newly saved mode. mTvMode is updated in updateStatus, not
     * here.
     */
    public void changeFoodMode() {
        initAdapter();
    }

    public void updateStatus() {
        SharedPref sharedPref =  SharedPref.getInstance(getActivity());
        int foodMode = sharedPref.getInt("KEY_FOOD_TABLE_SHOW_MODE", SharedPref.MODEL_TABLE_SHOW_FIXED);
        // The mode label follows the same saved value that initAdapter uses to pick the list.
        if (foodMode == SharedPref.MODEL_TABLE_SHOW_FIXED) {
            mTvMode.setText(getString(R.string.food_mode_fixed));
        } else {
            mTvMode.setText(getString(R.string.food_mode_time));
        }
        // A null adapter means initAdapter returned early on an empty fixed list, so it is retried
        // here. Otherwise the existing adapter is told to redraw.
        if (mAdapterFood == null) {
            initAdapter();
        } else {
            LogUtil.ui("PageFoodTableStatusFragment updateStatus");
            mAdapterFood.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the binder's unbind. mGvTable and mAdapterFood are
        // left as they are.
        ButterKnife.unbind(this);
    }
}
