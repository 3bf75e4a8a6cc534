/*
 * Shows a store's registered tables in a grid and opens the table-info screen either to register a
 * new device or to edit a tapped one. The presenter loads the store settings and all tables; table
 * data reaches the screen through the shared StationDataCache, and the presenter calls
 * getAllTablesDone or getSettingDone when it is ready. The cache is cleared on creation and on
 * destroy, and the grid is rebuilt from it on every resume and after each table load. The
 * device-group button is shown only when the store setting enables grouping.
 */
package com.renremex.catering.ui.setting.activity.store;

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

import com.renremex.catering.adapter.TableGridViewAdapter;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.ui.setting.activity.setting.SettingIntercomGroupActivity;
import com.renremex.catering.ui.setting.activity.setting.TableInfoActivity;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.ui.setting.presenter.StationDevicePresenter;
import com.renremex.catering.ui.setting.view.StationDeviceView;

import java.util.ArrayList;
import java.util.List;

public class StationDeviceActivity extends AppActivity<StationDevicePresenter> implements StationDeviceView, AdapterView.OnItemClickListener{
	
	@Bind(R.id.imv_back)
	ImageView mImvBack;
	@Bind(R.id.tv_title)
	TextView mTvTitle;
	
	@Bind(R.id.tv_station_name)
	TextView mTvStationName;
	@Bind(R.id.bt_device_group)
	Button mBtDeviceGroup;
	@Bind(R.id.bt_register_device)
	Button mBtRegisterDevice;
	@Bind(R.id.gv_device)
	GridView mGvDevice;
	private Context mContext;
	private List<TableModel> mListTable = new ArrayList<>();
	
	private int stationLinkStatus = 0;
	private int storeId = 0;
	private String storeName = "";
	private String nimAccount = "";
	private StoreSystemSettingBean mSettingBean;
	
	@Override
	protected void handleIntent(Intent intent) {
		storeName = intent.getStringExtra("STORE_NAME");
		storeId = intent.getIntExtra("STORE_ID", 0);
		nimAccount = intent.getStringExtra("NIM_ACCOUNT");
		stationLinkStatus = intent.getIntExtra("STATION_STATUS", 0);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_device);
		ButterKnife.bind(this);
		mContext = this;
		
		mTvStationName.setText(storeName);
		mGvDevice.setOnItemClickListener(this);
		
		// Clearing the cache before the two requests starts the grid from an empty list instead of
		// data left from an earlier visit.
		StationDataCache.getInstance().cleanCache();
		mPresenter.getStoreSetting(mContext, storeId);
		mPresenter.getAllTables(mContext, storeId);
	}
	
	@Override
	protected StationDevicePresenter createPresenter() {
		return new StationDevicePresenter(this);
	}
	
	@OnClick({R.id.tv_title,R.id.bt_device_group,R.id.bt_register_device, R.id.imv_back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imv_back:
			case R.id.tv_title:
				finish();
				break;
			case R.id.bt_device_group:
				Intent settingGroupIntercom = new Intent(mContext,SettingIntercomGroupActivity.class);
				startActivity(settingGroupIntercom);
				break;
			case R.id.bt_register_device:
				Intent intent = new Intent(mContext, TableInfoActivity.class);
				intent.putExtra("STORE_ID",storeId);
				intent.putExtra("STATION_STATUS",stationLinkStatus);
				intent.putExtra("NIM_ACCOUNT",nimAccount);
				// TYPE 1 opens the table-info screen in register mode with the store id, while
				// onItemClick uses TYPE 2 with a table id and no store id.
				intent.putExtra("TYPE",1);
				startActivity(intent);
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mContext, TableInfoActivity.class);
		intent.putExtra("TYPE",2);
		intent.putExtra("STATION_STATUS",stationLinkStatus);
		intent.putExtra("NIM_ACCOUNT",nimAccount);
		// position indexes mListTable, which is valid only because showTable gives the adapter the
		// same list instance it stores in this field.
		intent.putExtra("TABLE_ID",mListTable.get(position).getTableId());
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		showTable();
	}
	
	/**
	 * A null list in the cache falls back to an empty list, so the adapter and onItemClick never
	 * receive null.
	 */
	private void showTable() {
		try {
			mListTable =  new ArrayList<>();
			if (StationDataCache.getInstance().getTableModelList()!=null) {
				mListTable = StationDataCache.getInstance().getTableModelList();
			}
			mGvDevice.setAdapter(new TableGridViewAdapter(mContext, mListTable));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void getAllTablesDone() {
		showTable();
	}
	
	@Override
	public void getSettingDone(StoreSystemSettingBean bean) {
		mSettingBean = bean;
		// Only a groupEnable value of 1 shows the button; 0 or any other value removes it from the
		// layout with GONE.
		if (mSettingBean.getGroupEnable() == 1) {
			mBtDeviceGroup.setVisibility(View.VISIBLE);
		} else {
			mBtDeviceGroup.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing again on destroy means the cached tables live only while this screen exists.
		StationDataCache.getInstance().cleanCache();
	}
}
