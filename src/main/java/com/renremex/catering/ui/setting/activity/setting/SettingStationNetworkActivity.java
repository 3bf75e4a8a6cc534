/*
 * Lets the user view and change a base station's network settings. handleIntent takes the store
 * id, and onCreate binds the views, ties the checkbox to whether the four address fields are
 * editable, then fills them from the JSON string cached in StationDataCache. Pressing modify runs
 * checkJudge, which validates each field with judgeIp only when the checkbox is ticked. It then
 * writes the new JSON into the cached settings bean and uploads it for the store, reporting the
 * outcome in a dialog. Back and title taps close the screen.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.CommonActivity;
import com.renremex.catering.common.callback.CommonCallback;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.utils.LogUtil;

import org.json.JSONObject;

public class SettingStationNetworkActivity extends CommonActivity {

    @Bind(R.id.cb_model)
    CheckBox mCbModel;
    @Bind(R.id.et_ip_address)
    EditText mEtIpAddress;
    @Bind(R.id.et_net_mask)
    EditText mEtNetMask;
    @Bind(R.id.et_gate_way)
    EditText mEtGateWay;
    @Bind(R.id.et_dns)
    EditText mEtDns;
    @Bind(R.id.bt_modify)
    Button mBtModify;
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    /**
     * Store the upload is sent for; stays 0 when the launching intent carries no STORE_ID extra.
     */
    private int storeId;
    private Context mContext;

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_station_network_info);
        ButterKnife.bind(this);
        mTvCommonTopTitle.setText(R.string.configuration_set_station_network);
        mContext = this;
        // Registered before initData so that the setChecked call there also updates whether the
        // fields are editable; Android fires this only when the checked state actually changes.
        mCbModel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtIpAddress.setEnabled(true);
                    mEtNetMask.setEnabled(true);
                    mEtGateWay.setEnabled(true);
                    mEtDns.setEnabled(true);
                } else {
                    mEtIpAddress.setEnabled(false);
                    mEtNetMask.setEnabled(false);
                    mEtGateWay.setEnabled(false);
                    mEtDns.setEnabled(false);
                }
            }
        });
        initData();
    }

    /**
     * Expects the cached network info as a JSON object with mode, ipAddress, netMask, gateWay and
     * dns; an empty string leaves the fields as laid out.
     */
    private void initData() {
        try {
            if (!StationDataCache.getInstance().getSystemSettingBean().getNetworkInfo().isEmpty()) {
                JSONObject json = new JSONObject(StationDataCache.getInstance().getSystemSettingBean().getNetworkInfo());
                int mode = json.getInt("mode");
                String ipAddress = json.getString("ipAddress");
                String netMask = json.getString("netMask");
                String gateWay = json.getString("gateWay");
                String dns = json.getString("dns");

                // mode 1 ticks the box so the four fields are edited by hand; any other value
                // leaves it unticked.
                mCbModel.setChecked(mode == 1);
                mEtIpAddress.setText(ipAddress);
                mEtNetMask.setText(netMask);
                mEtGateWay.setText(gateWay);
                mEtDns.setText(dns);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.bt_modify, R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_modify:
                if (!checkJudge()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Same key names initData reads back, so a saved value reloads on the next
                    // visit.
                    jsonObject.put("mode", mCbModel.isChecked() ? 1 : 0);
                    jsonObject.put("ipAddress", mEtIpAddress.getText().toString());
                    jsonObject.put("netMask", mEtNetMask.getText().toString());
                    jsonObject.put("gateWay", mEtGateWay.getText().toString());
                    jsonObject.put("dns", mEtDns.getText().toString());

                    // This envelope with type 7 is only logged; the upload stores just the inner
                    // object.
                    JSONObject json = new JSONObject();
                    json.put("type", 7);
                    json.put("setting_type", SettingType.SETTING_TYPE_SET_STATION_NETWORK);
                    json.put("message", jsonObject);
                    LogUtil.d("NetworkInfo", json.toString());

                    // The cached bean is updated before the upload starts, so it keeps the new
                    // value even when onError fires.
                    StationDataCache.getInstance().getSystemSettingBean().setNetworkInfo(jsonObject.toString());
                    StationDataCache.getInstance().uploadSystemSetting(storeId, new CommonCallback() {
                        @Override
                        public void onSuccess() {
                            showSuccessDialog("设置成功, 重启基站后生效!");
                        }

                        @Override
                        public void onError(String errorMsg) {
                            showFailDialog("设置失败：" + errorMsg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
        }
    }

    /**
     * With the box unticked this returns true at once, so whatever text the fields hold is sent
     * without checks. Otherwise it checks ip, mask, gateway and dns in that order, each first for
     * empty and then for format, and stops at the first failure with a dialog naming it.
     */
    private boolean checkJudge() {
        if (!mCbModel.isChecked()) {
            return true;
        }
        if (mEtIpAddress.getText().toString().isEmpty()) {
            showFailDialog("请输入ip地址");
            return false;
        }
        if (!judgeIp(mEtIpAddress.getText().toString())) {
            showFailDialog("ip地址不合法");
            return false;
        }
        if (mEtNetMask.getText().toString().isEmpty()) {
            showFailDialog("请输入子网掩码");
            return false;
        }
        if (!judgeIp(mEtNetMask.getText().toString())) {
            showFailDialog("子网掩码不合法");
            return false;
        }
        if (mEtGateWay.getText().toString().isEmpty()) {
            showFailDialog("请输入网关");
            return false;
        }
        if (!judgeIp(mEtGateWay.getText().toString())) {
            showFailDialog("网关不合法");
            return false;
        }
        if (mEtDns.getText().toString().isEmpty()) {
            showFailDialog("请输入DNS");
            return false;
        }
        if (!judgeIp(mEtDns.getText().toString())) {
            showFailDialog("DNS不合法");
            return false;
        }
        return true;
    }

    private boolean judgeIp(String ip) {
        String ipRegex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        if (ip.matches(ipRegex)) {
            return true;
        }
        return false;
    }
}
