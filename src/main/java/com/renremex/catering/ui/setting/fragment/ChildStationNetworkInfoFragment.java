/*
 * Shows and edits a child station's network settings: a mode checkbox plus text fields for IP
 * address, subnet mask, gateway and DNS. The host activity owns the shared setting bean. showData
 * reads the bean's network info JSON into the form, and the modify button validates the form,
 * writes a new JSON string back into the same bean, and asks the activity's presenter to upload
 * it. The fields only exist between onCreateView and onDestroyView, so showData has to be called
 * inside that window.
 */
package com.renremex.catering.ui.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.ui.setting.activity.store.ChildStationDetailActivity;
import com.renremex.catering.utils.LogUtil;

import org.json.JSONObject;

public class ChildStationNetworkInfoFragment extends Fragment {
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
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

    /**
     * Holds the host activity, which supplies the setting bean, the presenter, the store id, the
     * failure dialog and the close action used by this fragment.
     */
    private ChildStationDetailActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_setting_station_network_info, container, false);
        ButterKnife.bind(this, view);
        // The cast requires the fragment to be hosted by ChildStationDetailActivity; any other
        // host throws ClassCastException when the view is created.
        mActivity = (ChildStationDetailActivity) getActivity();
        mTvCommonTopTitle.setText("子基站网络设置");
        return view;
    }

    public void showData() {
        // A checked box enables the four address fields and an unchecked one disables them. The
        // listener is attached before the saved values are applied, so the setChecked call further
        // down already toggles the fields.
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
        try {
            // If the bean is not loaded yet or holds an empty string, the form keeps whatever it
            // shows now. The checkbox listener is installed either way.
            if (mActivity.mSettingBean == null || mActivity.mSettingBean.getNetworkInfo().isEmpty()) {
                return;
            }
            // All five keys are read before any widget changes. If one key is missing, getInt or
            // getString throws, the catch below logs it, and no field is updated.
            JSONObject object = new JSONObject(mActivity.mSettingBean.getNetworkInfo());
            int mode = object.getInt("mode");
            String ipAddress = object.getString("ipAddress");
            String netMask = object.getString("netMask");
            String gateWay = object.getString("gateWay");
            String dns = object.getString("dns");

            // Mode 1 checks the box, and any other value unchecks it. setChecked only notifies the
            // listener when the state really changes, so an already unchecked box leaves the
            // fields' enabled state as it was.
            mCbModel.setChecked(mode == 1);
            mEtIpAddress.setText(ipAddress);
            mEtNetMask.setText(netMask);
            mEtGateWay.setText(gateWay);
            mEtDns.setText(dns);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                mActivity.finishUi();
                break;
            case R.id.bt_modify:
                // Validation runs before the bean check, so an invalid form shows its field
                // message even when the data has not been loaded.
                if (!checkJudge()) {
                    return;
                }
                if (mActivity.mSettingBean == null) {
                    mActivity.showFailDialog("数据未加载");
                    return;
                }
                try {
                    JSONObject obj = new JSONObject();
                    // The checkbox is saved back as mode 1 or 0, which matches how showData reads
                    // it.
                    obj.put("mode", mCbModel.isChecked() ? 1 : 0);
                    obj.put("ipAddress", mEtIpAddress.getText().toString());
                    obj.put("netMask", mEtNetMask.getText().toString());
                    obj.put("gateWay", mEtGateWay.getText().toString());
                    obj.put("dns", mEtDns.getText().toString());

                    // This wrapper, with type 7 and the network setting type, only goes to the
                    // log. The bean receives just the inner obj.
                    JSONObject result = new JSONObject();
                    result.put("type", 7);
                    result.put("setting_type", SettingType.SETTING_TYPE_SET_STATION_NETWORK);
                    result.put("message", obj);
                    LogUtil.d("NetworkInfo", result.toString());
                    // The shared bean is changed in place before the upload, so the activity
                    // already holds the new network info whatever the upload result is.
                    mActivity.mSettingBean.setNetworkInfo(obj.toString());
                    mActivity.mPresenter.uploadChildStationSetting(mActivity, mActivity.storeId, mActivity.mSettingBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private boolean checkJudge() {
        // With the box unchecked the address fields are not checked at all, and their current text
        // is saved as it is.
        if (!mCbModel.isChecked()) {
            return true;
        }
        // Fields are checked in the order IP, mask, gateway, DNS. The first empty or invalid one
        // shows its message and stops the check, so the user sees one error at a time.
        if (mEtIpAddress.getText().toString().isEmpty()) {
            mActivity.showFailDialog("请输入ip地址");
            return false;
        }
        if (!judgeIp(mEtIpAddress.getText().toString())) {
            mActivity.showFailDialog("ip地址不合法");
            return false;
        }
        if (mEtNetMask.getText().toString().isEmpty()) {
            mActivity.showFailDialog("请输入子网掩码");
            return false;
        }
        if (!judgeIp(mEtNetMask.getText().toString())) {
            mActivity.showFailDialog("子网掩码不合法");
            return false;
        }
        if (mEtGateWay.getText().toString().isEmpty()) {
            mActivity.showFailDialog("请输入网关");
            return false;
        }
        if (!judgeIp(mEtGateWay.getText().toString())) {
            mActivity.showFailDialog("网关不合法");
            return false;
        }
        if (mEtDns.getText().toString().isEmpty()) {
            mActivity.showFailDialog("请输入DNS");
            return false;
        }
        if (!judgeIp(mEtDns.getText().toString())) {
            mActivity.showFailDialog("DNS不合法");
            return false;
        }
        return true;
    }

    private boolean judgeIp(String ipadress) {// 判断ip地址是否合法
        String reg = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        if (ipadress.matches(reg)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so calling showData or clicking through old
        // references would hit null views.
        ButterKnife.unbind(this);
    }
}
