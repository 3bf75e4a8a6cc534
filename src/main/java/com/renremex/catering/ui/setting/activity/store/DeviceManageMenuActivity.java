/*
 * Hosts a device-management menu for one store, swapping between a main menu and two
 * device-keyboard fragments inside one container, and opens detail, power, upgrade and
 * child-station screens with the store's identity. Store fields come from the launch intent, and
 * the link status and NIM account are refreshed from the local Realm store on each resume. Back
 * presses go through finishUi, which returns from a sub-fragment to the main menu and closes the
 * activity only from the main menu. Table and route lists for the store are fetched once at
 * creation and parsed into fresh lists on success.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.RouteBean;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.ui.find.activity.DeviceElectricActivity;
import com.renremex.catering.ui.setting.fragment.MenuAmplifierDeviceFragment;
import com.renremex.catering.ui.setting.fragment.MenuCallerDeviceFragment;
import com.renremex.catering.ui.setting.fragment.MenuMainFragment;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceManageMenuActivity extends CommonActivity {
    private Context mContext;
    private MenuMainFragment mMenuMainFragment;
    private MenuCallerDeviceFragment mMenuCallerDeviceFragment;//呼叫器（桌台）键盘
    private MenuAmplifierDeviceFragment mMenuAmplifierDeviceFragment;//扩音器（播放设备）键盘
    private Fragment currentFragment;

    private String storeName;
    private int storeId;
    private String nimAccount;
    private int stationType;
    private int stationStatus;

    private List<RouteBean> routeList = new ArrayList<>();
    private List<TableModel> tableList = new ArrayList<>();

    @Override
    protected void handleIntent(Intent intent) {
        // Missing extras fall back to 0 for the store id and status, and to -1 for the station
        // type, so -1 marks an absent type.
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
        nimAccount = intent.getStringExtra("NIM_ACCOUNT");
        stationStatus = intent.getIntExtra("STATION_STATUS", 0);
        stationType = intent.getIntExtra("STATION_TYPE", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_layout);
        mContext = this;

        // Each of the three fragments is kept in a field because finishUi compares currentFragment
        // against these exact instances by reference.
        mMenuMainFragment = restoredOr(new MenuMainFragment());
        mMenuCallerDeviceFragment = restoredOr(new MenuCallerDeviceFragment());
        mMenuAmplifierDeviceFragment = restoredOr(new MenuAmplifierDeviceFragment());
        currentFragment = shownOf(mMenuMainFragment, mMenuCallerDeviceFragment, mMenuAmplifierDeviceFragment);

        // The main menu is shown first unless a restored fragment is already visible, so
        // currentFragment is set before any other switch; the show/hide branch in switchContent
        // relies on that.
        if (currentFragment == null) {
            switchContent(mMenuMainFragment);
        }
        // Both requests run on every onCreate, including a recreation after a configuration
        // change, and their results arrive asynchronously after the first fragment is shown.
        getTables();
        getRoute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status and account are re-read on every resume, so enterStoreDetail passes the latest
        // stored values instead of the ones from the launch intent.
        stationStatus = new RealmHelper().getStoreLinkStatus(storeId);
        nimAccount = new RealmHelper().getStoreNimStatus(storeId);
    }

    /**
     * Fragments are added once and afterwards only hidden and shown, so each keeps its views and
     * state between switches. Example: main to caller adds the caller fragment under its class
     * name; caller back to main hides caller and shows the already-added main.
     */
    private void switchContent(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        if (!fragment.isAdded()) { // 先判断是否被add过
            if (currentFragment != null) {
                transaction.hide(currentFragment); // 隐藏当前的fragment
            }
            // Using the class name as the tag gives each fragment type a single, stable tag within
            // this container.
            transaction.add(R.id.layout_content, fragment, fragment.getClass()
                    .getName()); // 添加到Activity的界面中
            transaction.commit();
        } else {
            transaction.hide(currentFragment).show(fragment);
            transaction.commit();
        }
        // currentFragment is updated after the commit call, and finishUi and the next switch
        // depend on it to know which fragment to hide.
        currentFragment = fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning without calling super skips the default back handling, which would close the
        // activity, and lets finishUi decide between returning to the main menu and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishUi();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A currentFragment that matches none of the three fields does nothing here, so back is
     * ignored in that state.
     */
    public void finishUi() {
        if (currentFragment == mMenuMainFragment) {
            finish();
        } else if (currentFragment == mMenuCallerDeviceFragment) {
            switchContent(mMenuMainFragment);
        } else if (currentFragment == mMenuAmplifierDeviceFragment) {
            switchContent(mMenuMainFragment);
        }
    }

    public void enterCallerUi() {
        switchContent(mMenuCallerDeviceFragment);
    }

    public void enterAmplifierUi() {
        switchContent(mMenuAmplifierDeviceFragment);
    }

    /**
     * Forwards the same five extras this activity reads in handleIntent, with status and account
     * as last refreshed in onResume.
     */
    public void enterStoreDetail() {
        Intent intent = new Intent();
        intent.putExtra("STORE_NAME", storeName);
        intent.putExtra("STORE_ID", storeId);
        intent.putExtra("STATION_STATUS", stationStatus);
        intent.putExtra("STATION_TYPE", stationType);
        intent.putExtra("NIM_ACCOUNT", nimAccount);
        intent.setClass(mContext, StationDetailActivity.class);
        startActivity(intent);
    }

    public void enterDeviceElectricUi() {
        Intent intent = new Intent(mContext, DeviceElectricActivity.class);
        intent.putExtra("STORE_ID", storeId);
        intent.putExtra("STORE_NAME", storeName);
        startActivity(intent);
    }

    public void enterCallerUpgradeUi() {
        Intent intent = new Intent(mContext, CallerUpgradeActivity.class);
        intent.putExtra("STORE_ID", storeId);
        intent.putExtra("STORE_NAME", storeName);
        startActivity(intent);
    }

    public void enterAmplifierDeviceUpgradeUi() {
        Intent intent = new Intent(mContext, AmplifierDeviceUpgradeActivity.class);
        intent.putExtra("STORE_ID", storeId);
        intent.putExtra("STORE_NAME", storeName);
        startActivity(intent);
    }

    public void enterChildStationUi() {
        Intent intent = new Intent(mContext, ChildStationDetailActivity.class);
        intent.putExtra("STORE_ID", storeId);
        intent.putExtra("STORE_NAME", storeName);
        startActivity(intent);
    }

    /**
     * Requests the routes of this store by passing storeId as the bizId query parameter.
     */
    private void getRoute() {
        OkGo.<String>get(Api.getApiPrefix() + "routeData/byBiz")
                .tag(this)
                .params("bizId", storeId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            CommonHttpParse parse = new CommonHttpParse(response.body());
                            // Error code 0 means success; any other code shows the server's error
                            // tip and leaves routeList untouched.
                            if (parse.getErrorCode() == 0) {
                                // A new list replaces the old one before filling, so a second
                                // response does not append duplicates to earlier routes.
                                routeList = new ArrayList<>();
                                JSONArray array = new JSONArray(parse.getData());
                                for (int i = 0; i < array.length(); ++i) {
                                    // Each array element is read back as a JSON string and mapped
                                    // by Gson onto RouteBean fields, so the bean's field names
                                    // must match the server keys.
                                    RouteBean routeModel = new Gson().fromJson(array.getString(i), RouteBean.class);
                                    routeList.add(routeModel);
                                }

                            } else {
                                parse.showErrorTip(mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void getTables() {
        try {
            OkGo.<String>get(Api.getApiPrefix() + "tables/byBiz")
                    .tag(this)
                    .params("bizId", storeId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // tableList is cleared before the error code is checked, so a failed
                            // or non-zero response leaves it empty rather than stale.
                            tableList = new ArrayList<>();
                            try {
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                if (parse.getErrorCode() == 0) {

                                    JSONArray array = new JSONArray(parse.getData());

                                    for (int i = 0; i < array.length(); ++i) {
                                        // getLong, getString and getInt throw when a key is
                                        // missing or has the wrong type; the catch below then
                                        // keeps only the rows added before the bad element.
                                        JSONObject object = array.getJSONObject(i);
                                        TableModel tableModel = new TableModel();
                                        tableModel.setTableId(object.getLong("deviceId"));
                                        tableModel.setTableName(object.getString("deviceName"));
                                        tableModel.setTableType(object.getInt("deviceType"));
                                        // Only the value 1 counts as having a QR code; 0 or any
                                        // other number becomes false.
                                        tableModel.setExistQrCode(object.getInt("isExistQrcode") == 1);
                                        tableModel.setTableRegion(object.getInt("deviceRegion"));
                                        tableModel.setTableGroup(object.getInt("deviceGroup"));
                                        tableList.add(tableModel);
                                    }

                                } else {
                                    parse.showErrorTip(mContext);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
