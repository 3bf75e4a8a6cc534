/*
 * Fragment screen for editing a child station's custom send and receive channels, each held in two
 * text fields: a three-digit left part and a four-digit right part. The host activity supplies the
 * shared settings bean and the presenter. showInfo fills the fields from the bean, and the select
 * buttons fill them from a bottom-sheet list. The confirm button pads, validates and, if every
 * check passes, writes the joined values back into the bean and asks the presenter to upload them.
 * showInfo and every click path read mActivity, so they depend on onCreateView having run first.
 */
package com.renremex.catering.ui.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.AppOptions;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.IntercomType;
import com.renremex.catering.ui.setting.activity.store.ChildStationDetailActivity;
import com.renremex.ui.widget.dialog.QMUIBottomSheet;

public class ChildStationModifySettingFragment extends Fragment {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.et_setting_message)
    EditText mEtSettingMessage;

    @Bind(R.id.bt_confirm)
    Button mBtConfirm;

    @Bind(R.id.layout_common)
    LinearLayout mLayoutCommon;
    @Bind(R.id.layout_channel)
    LinearLayout mLayoutChannel;
    @Bind(R.id.et_send_left)
    EditText mEtSendLeft;
    @Bind(R.id.et_send_right)
    EditText mEtSendRight;
    @Bind(R.id.et_receive_left)
    EditText mEtReceiveLeft;
    @Bind(R.id.et_receive_right)
    EditText mEtReceiveRight;
    @Bind(R.id.bt_send_select)
    Button mBtSendSelect;

    /**
     * Set in onCreateView from getActivity(). Its mSettingBean is read and written directly, so
     * changes made here are visible to the activity.
     */
    private ChildStationDetailActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_modify_setting, container, false);
        // Binding must happen before the title is set below, because the fields are null until
        // then. The cast that follows requires the host to be ChildStationDetailActivity, or it
        // throws ClassCastException.
        ButterKnife.bind(this, view);
        mActivity = (ChildStationDetailActivity) getActivity();

        mTvCommonTopTitle.setText("子基站详细信息");

        return view;
    }

    /**
     * Switches to the channel layout and splits each stored channel at index three: a stored send
     * channel "4625000" shows "462" on the left and "5000" on the right. Null or empty values
     * clear both fields, and non-empty values are expected to hold at least three characters.
     */
    public void showInfo() {
        mLayoutCommon.setVisibility(View.GONE);
        mLayoutChannel.setVisibility(View.VISIBLE);



        String sendChannel = mActivity.mSettingBean.getCustomSendChannel();
        String receiveChannel = mActivity.mSettingBean.getCustomReceiveChannel();

        if (sendChannel == null || sendChannel.isEmpty()){
            mEtSendLeft.setText("");
            mEtSendRight.setText("");
        }else {
            mEtSendLeft.setText(sendChannel.substring(0,3));
            mEtSendRight.setText(sendChannel.substring(3));

        }

        if (receiveChannel == null || receiveChannel.isEmpty()){
            mEtReceiveLeft.setText("");
            mEtReceiveRight.setText("");
        }else {
            mEtReceiveLeft.setText(receiveChannel.substring(0,3));
            mEtReceiveRight.setText(receiveChannel.substring(3));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; mActivity keeps its reference.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.bt_confirm, R.id.bt_receive_select,R.id.bt_send_select, R.id.iv_common_top_back, R.id.tv_common_top_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                mActivity.finishUi();
                break;
            case R.id.bt_send_select:
            case R.id.bt_receive_select:
                selectChannel(view.getId());
                break;

            case R.id.bt_confirm:
                // The right parts are padded before validation and written back so the user sees
                // the padded value. The four fields are then re-read, so settingCustomChannel gets
                // the padded text. Empty right parts stay empty and are rejected by the emptiness
                // check.
                String et_send_right = mEtSendRight.getText().toString();
                String et_receive_right = mEtReceiveRight.getText().toString();
                if (et_send_right.length() > 0){
                    et_send_right = autoCompletionChannel(et_send_right);
                    mEtSendRight.setText(et_send_right);
                }

                if (et_receive_right.length() > 0){
                    et_receive_right = autoCompletionChannel(et_receive_right);
                    mEtReceiveRight.setText(et_receive_right);
                }
                settingCustomChannel(mEtSendLeft.getText().toString(),
                        mEtSendRight.getText().toString(),
                        mEtReceiveLeft.getText().toString(),
                        mEtReceiveRight.getText().toString());

                break;

        }
    }

    /**
     * Builds a bottom sheet whose labels come from a string-array resource, while the picked value
     * comes from the AppOptions array at the same position, so both arrays must keep the same
     * order and length. The picked entry is split on dots, and its first two parts fill the left
     * and right fields of the side chosen by id; for example, "462.5000" gives "462" and "5000".
     */
    private void selectChannel(int id) {
        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mActivity);
        // intercom types 4 and 5 use the MINI4 channel table
        if (mActivity.mSettingBean.getIntercomType() == IntercomType.TYPE_MINI4 || mActivity.mSettingBean.getIntercomType() == IntercomType.TYPE_MINI5) {
            String[] list_mini4 = getResources().getStringArray(R.array.intercom_mini4);
            for (String s : list_mini4) {
                builder.addItem(s);
            }
            builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    dialog.dismiss();
                    if (id == R.id.bt_send_select) {
                        String[] sendArr = AppOptions.MINI4[position].split("\\.");
                        mEtSendLeft.setText(sendArr[0]);
                        mEtSendRight.setText(sendArr[1]);
                    } else if (id == R.id.bt_receive_select) {
                        String[] receiveArr = AppOptions.MINI4[position].split("\\.");
                        mEtReceiveLeft.setText(receiveArr[0]);
                        mEtReceiveRight.setText(receiveArr[1]);
                    }
                }
            }).build().show();
        } else {
            String[] list_mini2 = getResources().getStringArray(R.array.intercom);
            for (String s : list_mini2) {
                builder.addItem(s);
            }
            builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    dialog.dismiss();
                    if (id == R.id.bt_send_select) {
                        String[] sendArr = AppOptions.MINI2[position].split("\\.");
                        mEtSendLeft.setText(sendArr[0]);
                        mEtSendRight.setText(sendArr[1]);
                    } else if (id == R.id.bt_receive_select) {
                        String[] receiveArr = AppOptions.MINI2[position].split("\\.");
                        mEtReceiveLeft.setText(receiveArr[0]);
                        mEtReceiveRight.setText(receiveArr[1]);
                    }
                }
            }).build().show();
        }
    }


    /**
     * Checks run in order, and the first failure shows a dialog and returns without touching the
     * bean. First, all four parts must be non-empty; next, the left parts must be exactly three
     * digits and the right parts exactly four. The joined values must then lie within 4000000 to
     * 4800000 inclusive, and finally both must pass the step rule. Only when all checks pass are
     * both joined strings stored and the upload requested.
     */
    private void settingCustomChannel(String send_left,String send_right,String receive_left,String receive_right){
        if (send_left.isEmpty() || send_right.isEmpty() || receive_left.isEmpty() || receive_right.isEmpty()){
            mActivity.showFailDialog("发射频率和接收频率不能为空");
            return;
        }

        if (!send_left.matches("\\d{3}") || !send_right.matches("\\d{4}")){
            mActivity.showFailDialog("发射频率不合法");
            return;
        }

        if (!receive_left.matches("\\d{3}") || !receive_right.matches("\\d{4}")){
            mActivity.showFailDialog("接收频率不合法");
            return;
        }

        String sendCustom = send_left + send_right;
        String receiveCustom = receive_left + receive_right;

        // The digit checks above guarantee seven digits, so parseInt cannot throw here.
        if (Integer.parseInt(sendCustom) > 4800000 || Integer.parseInt(sendCustom) < 4000000){
            mActivity.showFailDialog("发射频率不合法");
            return;
        }

        if (Integer.parseInt(receiveCustom) > 4800000 || Integer.parseInt(receiveCustom) < 4000000){
            mActivity.showFailDialog("接收频率不合法");
            return;
        }

        // Multiplying by ten keeps the test in whole numbers. For 4001000, 40010000 % 625 is 0, so
        // it passes; 4000010 gives 40000100, which leaves 100 for both 625 and 500, so it fails.
        // Within the range above, the product is at most 48000000 and fits in an int.
        if (Integer.parseInt(sendCustom)*10%625 != 0  && Integer.parseInt(sendCustom)*10%500 != 0){
            mActivity.showFailDialog("发射频率必须为6.25K 或 5K 的整数倍");
            return;
        }

        if (Integer.parseInt(receiveCustom)*10%625 != 0 && Integer.parseInt(receiveCustom)*10%500 != 0){
            mActivity.showFailDialog("接收频率必须为6.25K 或 5K 的整数倍");
            return;
        }


        mActivity.mSettingBean.setCustomSendChannel(sendCustom);
        mActivity.mSettingBean.setCustomReceiveChannel(receiveCustom);

        mActivity.mPresenter.uploadChildStationSetting(mActivity,mActivity.storeId,mActivity.mSettingBean);

    }

    /**
     * Pads a right part shorter than four characters with trailing zeros up to four: "5" becomes
     * "5000", "12" becomes "1200" and "125" becomes "1250". Strings of four or more characters are
     * returned unchanged, so "12345" stays as it is and is later rejected by the four-digit check.
     */
    private String autoCompletionChannel(String s1){
        switch (s1.length()){
            case 1:
                s1 = s1 + "000";
                break;
            case 2:
                s1 = s1 + "00";
                break;
            case 3:
                s1 = s1 + "0";
                break;
        }

        return s1;
    }
}
