/*
 * Shows one station of a store, with four fragments sharing a single container and reading the
 * public station fields held here. onCreate creates the fragments, shows the main menu and asks
 * the presenter for the station info. Presenter callbacks fill those fields and tell the main menu
 * to redraw. For a linked station a type-7 notification also goes to the station's account, and
 * the network status and IP arrive as a Message on the static ChildStationHandler. Back first
 * returns from any other fragment to the main menu, and only then closes the screen.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.ChildStationSettingBean;
import com.renremex.catering.bean.LinkStationBean;
import com.renremex.catering.bean.StationVersionBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.ui.setting.fragment.ChildStationMainMenuFragment;
import com.renremex.catering.ui.setting.fragment.ChildStationModifySettingFragment;
import com.renremex.catering.ui.setting.fragment.ChildStationNetworkInfoFragment;
import com.renremex.catering.ui.setting.fragment.ChildStationVersionDetailFragment;
import com.renremex.catering.ui.setting.presenter.ChildStationDetailPresenter;
import com.renremex.catering.ui.setting.view.ChildStationDetailView;
import com.renremex.catering.utils.other.ErgodicRouteAddress;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基站详情，该界面包含多个fragment，共享界面全局数据
 */
public class ChildStationDetailActivity extends AppActivity<ChildStationDetailPresenter> implements ChildStationDetailView {

    @Bind(R.id.layout_content)
    LinearLayout mLayoutContent;

    /**
     * Public and static so messages can be posted to it from outside the activity. onCreate
     * assigns it after the presenter request, and onDestroy clears it.
     */
    public static ChildStationHandler mChildStationHandler;
    public ChildStationNetworkInfoFragment mChildStationNetworkInfoFragment;
    public ChildStationVersionDetailFragment mChildStationVersionDetailFragment;
    public ChildStationModifySettingFragment mChildStationModifySettingFragment;
    public ChildStationMainMenuFragment mChildStationMainMenuFragment;
    private Fragment currentFragment;
    private Context mContext;

    public int storeId;
    public ChildStationSettingBean mSettingBean;
    public StationVersionBean mVersionBean;
    /**
     * linkStatus 0 counts as unlinked: getStationNetwork then sends nothing, and unlinking resets
     * both status fields to 0.
     */
    public int networkStatus = 0;
    public String networkIp = "";
    public int linkStatus = 0;
    public String nimAccount = "";

    @Override
    protected void handleIntent(Intent data) {
        storeId = data.getIntExtra("STORE_ID", 0);
    }

    @Override
    protected ChildStationDetailPresenter createPresenter() {
        return new ChildStationDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_layout);
        ButterKnife.bind(this);
        // All four fragments are created up front (or taken back after a recreate) and reused.
        // switchContent adds each one only the first time it is shown.
        mChildStationMainMenuFragment = restoredOr(new ChildStationMainMenuFragment());
        mChildStationNetworkInfoFragment = restoredOr(new ChildStationNetworkInfoFragment());
        mChildStationVersionDetailFragment = restoredOr(new ChildStationVersionDetailFragment());
        mChildStationModifySettingFragment = restoredOr(new ChildStationModifySettingFragment());
        currentFragment = shownOf(mChildStationMainMenuFragment, mChildStationNetworkInfoFragment,
                mChildStationVersionDetailFragment, mChildStationModifySettingFragment);
        switchContent(mChildStationMainMenuFragment);
        mPresenter.getChildStationInfo(this, storeId);
        mChildStationHandler = new ChildStationHandler();
        mContext = this;
    }

    /**
     * 界面fragment切换
     */
    public void switchContent(Fragment to) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft;
        ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // On its first display a fragment is added under its class name after the current one is
        // hidden. Later displays only hide and show, so each fragment keeps its state between
        // switches.
        if (!to.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.layout_content, to, to.getClass().getName());
            ft.commit();
        } else {
            ft.hide(currentFragment).show(to);
            ft.commit();
        }
        currentFragment = to;
    }

    /**
     * 处理手机Back事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here alone: it goes to finishUi and returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishUi();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishUi() {
        // From any other fragment, back returns to the main menu. Only from the main menu does it
        // close the screen.
        if (currentFragment == mChildStationMainMenuFragment) {
            finish();
        } else {
            switchContent(mChildStationMainMenuFragment);
        }
    }

    /**
     * presenter回调
     */
    @Override
    public void getChildStationDetailDone(int status, String imAccount, StationVersionBean versionBean, ChildStationSettingBean settingBean) {
        // The fields are set before showInfo so the main menu draws the new values.
        linkStatus = status;
        mVersionBean = versionBean;
        mSettingBean = settingBean;
        nimAccount = imAccount;
        //提前展示
        mChildStationMainMenuFragment.showInfo();
        // Returns without sending when status is 0. Otherwise it queries the station through the
        // nimAccount just stored.
        getStationNetwork();
        if (status == 0) {
            // ErgodicRouteAddress.getStationInfo is called only when the station is unlinked.
            ErgodicRouteAddress.getInstance().getStationInfo();
        }
    }

    @Override
    public void linkChildStationDone(String nimAccount) {
        showSuccessDialog("绑定成功");
        // Reloading the info after binding runs the callback path again, including the network
        // query.
        mPresenter.getChildStationInfo(mContext, storeId);
    }

    @Override
    public void unlinkChildStationDone() {
        showSuccessDialog("解绑成功");
        // Clears the version and setting beans and both statuses, but keeps nimAccount and
        // networkIp.
        mSettingBean = null;
        mVersionBean = null;
        networkStatus = 0;
        linkStatus = 0;
        mChildStationMainMenuFragment.showInfo();
    }

    @Override
    public void uploadChildStationSettingDone() {
        // If a setting fragment was open, returns to the main menu first, then redraws it.
        if (currentFragment != mChildStationMainMenuFragment) {
            switchContent(mChildStationMainMenuFragment);
        }
        mChildStationMainMenuFragment.showInfo();
    }

    @Override
    public void resetChildStationSettingDone() {
        showSuccessDialog("恢复出厂设置成功");
        mPresenter.getChildStationInfo(mContext, storeId);
    }

    @Override
    public void checkCcidsDone(List<LinkStationBean> stationResults) {
        // Link-check results go straight to the main menu fragment.
        mChildStationMainMenuFragment.checkCcidsDone(stationResults);
    }
    @Override
    public void checkCcidDone(String nimAccount, boolean isLink) {
        mChildStationMainMenuFragment.checkCcidDone(nimAccount, isLink);
    }

    /**
     * 获取网络IP
     */
    private void getStationNetwork() {
        if (linkStatus == 0) {
            return;
        }
        try {
            JSONObject stationObject = new JSONObject();
            // The payload is {type:7, setting_type:42}, sent to the account stored by the last
            // detail callback.
            stationObject.put("type", 7);
            stationObject.put("setting_type", 42);
            NimMessageProvider.getInstance().sendP2PNotification(nimAccount, stationObject.toString(),true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取基站返回网络IP
     */
    public class ChildStationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message types are ignored. arg1 carries the status and obj the IP, stored
            // through toString().
            if (msg.what == SettingType.SETTING_TYPE_STATION_NETWORK) {
                networkStatus = msg.arg1;
                networkIp = msg.obj.toString();
                mChildStationMainMenuFragment.showInfo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference to this instance's handler.
        mChildStationHandler = null;
    }
}
