/*
 * Edits one store system setting, chosen by an int type passed in the launching Intent. Before the
 * screen is built, handleIntent stores the type and the store id. onCreate binds the views, reads
 * the cached StoreSystemSettingBean and calls initTitle. initTitle sets the title, input type and
 * current value for that type, and remembers the starting value in oldContent. Confirm hands the
 * edited value to ModifySettingPresenter. The presenter answers through the ModifySettingView
 * callbacks, and each of them closes the progress dialog that confirm opened. The intercom channel
 * type shows a second layout with send and receive fields, each split into left and right parts. A
 * bottom sheet can fill those parts from AppOptions channel tables.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.AppOptions;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.CallerType;
import com.renremex.catering.common.constant.IntercomType;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.ui.setting.presenter.ModifySettingPresenter;
import com.renremex.catering.ui.setting.view.ModifySettingView;
import com.renremex.catering.utils.kit.StrKit;
import com.renremex.ui.widget.dialog.QMUIBottomSheet;

public class ModifySettingActivity extends AppActivity<ModifySettingPresenter> implements ModifySettingView {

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
     * Selects the switch cases in initTitle, onClick and settingDone. Set from the "SETTING_TYPE"
     * extra, and it stays 0 if that extra is absent.
     */
    private int settingType;
    /**
     * Passed to every presenter call and to the team tip. It stays 0 when the "STORE_ID" extra is
     * absent.
     */
    private int storeId;
    private Context mContext;
    /**
     * Taken from StationDataCache once, in onCreate. It is read both to fill the fields and to
     * pick the channel table in selectChannel.
     */
    private StoreSystemSettingBean mSettingBean;

    /**
     * The value as it stood before editing, captured at the end of initTitle. settingDone puts it
     * into the tip text next to the new value.
     */
    private String oldContent;


    @Override
    protected ModifySettingPresenter createPresenter() {
        return new ModifySettingPresenter(this);
    }

    /**
     * Uses the getIntExtra defaults, so a missing extra becomes 0 rather than raising an error.
     * initTitle depends on settingType already being set here.
     */
    @Override
    protected void handleIntent(Intent rawIntent) {
        settingType = rawIntent.getIntExtra("SETTING_TYPE", 0);
        storeId = rawIntent.getIntExtra("STORE_ID", 0);
    }

    /**
     * Order matters here. Views must be bound before initTitle writes to them, and mSettingBean
     * must be loaded before initTitle reads from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_setting);
        ButterKnife.bind(this);
        mContext = this;

        mSettingBean = StationDataCache.getInstance().getSystemSettingBean();
        initTitle();
    }

    /**
     * One handler for every click target in the ViewBinder. Back and title close the screen,
     * confirm submits, and both select buttons open the channel picker.
     */
    @OnClick({R.id.iv_common_top_back,
            R.id.tv_common_top_title,
            R.id.bt_confirm,
            R.id.bt_send_select,
            R.id.bt_receive_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_confirm:
                // The progress dialog opens before the presenter call. getError, settingFail and
                // settingDone each dismiss it, so any new outcome path must dismiss it too.
                showProgressDialog("正在设置");
                // For channels only the right-hand parts are padded, and the padded text is
                // written back into the fields. The presenter call then reads from those fields,
                // and so does settingDone later, so the padded value is what gets submitted and
                // what shows up in the tip. Empty parts skip padding and are sent empty.
                if (settingType == SettingType.SETTING_TYPE_CHANNEL) {
                    String sendChannel = mEtSendRight.getText().toString();
                    String receiveChannel = mEtReceiveRight.getText().toString();

                    if (sendChannel.length() > 0) {
                        sendChannel = autoCompletionChannel(sendChannel);
                        mEtSendRight.setText(sendChannel);
                    }
                    if (receiveChannel.length() > 0) {
                        receiveChannel = autoCompletionChannel(receiveChannel);
                        mEtReceiveRight.setText(receiveChannel);
                    }

                    // Sends all four parts separately: send left, send right, receive left,
                    // receive right.
                    mPresenter.settingCustomChannel(storeId,
                            mEtSendLeft.getText().toString(),
                            mEtSendRight.getText().toString(),
                            mEtReceiveLeft.getText().toString(),
                            mEtReceiveRight.getText().toString());
                } else {
                    // Every non-channel type goes through one generic call. The text passes
                    // through StrKit.replaceSpace, and the typed value is sent as it stands. For
                    // example, a time field that displayed stored/60 is sent with whatever number
                    // the user entered.
                    mPresenter.setting(storeId,
                            settingType,
                            StrKit.replaceSpace(mEtSettingMessage.getText().toString()));
                }
                break;
            // The clicked id is passed on so the shared picker knows which pair of fields to fill.
            case R.id.bt_send_select:
            case R.id.bt_receive_select:
                selectChannel(view.getId());
                break;
        }
    }

    /**
     * Opens a bottom sheet of channel labels. The list comes from R.array.intercom, or from
     * R.array.intercom_mini4 when the intercom type is TYPE_MINI4 or TYPE_MINI5. The tapped
     * position indexes AppOptions.MINI2 or AppOptions.MINI4 respectively, so each string array and
     * its table must list entries in the same order.
     */
    private void selectChannel(int id) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        // The bean's intercom type is read at click time, so it follows whatever bean onCreate
        // loaded.
        if (mSettingBean.getIntercomType() != IntercomType.TYPE_MINI4 && mSettingBean.getIntercomType() != IntercomType.TYPE_MINI5) {
            String[] channels = getResources().getStringArray(R.array.intercom);
            for (String channel : channels) {
                builder.addItem(channel);
            }
            builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    dialog.dismiss();
                    if (id == R.id.bt_send_select) {
                        // The table entry is split on a literal dot, which is escaped because
                        // split takes a regex. The part before the dot goes to the left field and
                        // the part after it to the right. Each entry needs at least one dot, or
                        // index 1 is out of range.
                        String[] splitChannel = AppOptions.MINI2[position].split("\\.");
                        mEtSendLeft.setText(splitChannel[0]);
                        mEtSendRight.setText(splitChannel[1]);
                    } else if (id == R.id.bt_receive_select) {
                        String[] splitChannel = AppOptions.MINI2[position].split("\\.");
                        mEtReceiveLeft.setText(splitChannel[0]);
                        mEtReceiveRight.setText(splitChannel[1]);
                    }
                }
            }).build().show();
        } else {
            // MINI4 and MINI5 intercoms share this list and the AppOptions.MINI4 table.
            String[] channels = getResources().getStringArray(R.array.intercom_mini4);
            for (String channel : channels) {
                builder.addItem(channel);
            }
            builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    dialog.dismiss();
                    if (id == R.id.bt_send_select) {
                        // Same split-on-dot rule as the other branch, but applied to
                        // AppOptions.MINI4. The chosen id again decides whether the send pair or
                        // the receive pair is filled.
                        String[] splitChannel = AppOptions.MINI4[position].split("\\.");
                        mEtSendLeft.setText(splitChannel[0]);
                        mEtSendRight.setText(splitChannel[1]);
                    } else if (id == R.id.bt_receive_select) {
                        String[] splitChannel = AppOptions.MINI4[position].split("\\.");
                        mEtReceiveLeft.setText(splitChannel[0]);
                        mEtReceiveRight.setText(splitChannel[1]);
                    }
                }
            }).build().show();
        }
    }

    /**
     * Right-pads a channel part with zeros to four characters: "123" becomes "1230", "12" becomes
     * "1200" and "7" becomes "7000". Input of length 0 or of 4 or more comes back unchanged. The
     * confirm path calls this only for non-empty text.
     */
    private String autoCompletionChannel(String channel) {
        switch (channel.length()) {
            case 3:
                channel = channel + "0";
                break;
            case 2:
                channel = channel + "00";
                break;
            case 1:
                channel = channel + "000";
                break;
        }
        return channel;
    }

    /**
     * Closes the progress dialog opened on confirm before showing the message.
     */
    @Override
    public void getError(String message) {
        dismissTipDialog();
        showFailDialog(message);
    }

    /**
     * Builds the tip from the title text, oldContent and the new value, sends it to the team for
     * this store, then shows success. The screen closes only when the success dialog is dismissed.
     */
    @Override
    public void settingDone() {
        dismissTipDialog();
        String settingContent;
        String tipMessage;
        // The new channel value is rebuilt as send left + "." + send right, which matches how
        // oldContent is formed for channels. The receive fields do not appear in the tip.
        if (settingType == SettingType.SETTING_TYPE_CHANNEL) {
            settingContent = mEtSendLeft.getText().toString() + "." +
                    mEtSendRight.getText().toString();

            tipMessage = StationDataCache.getInstance()
                    .getSystemSettingTipText(mTvCommonTopTitle.getText().toString(),
                            oldContent,
                            settingContent);
        } else {
            settingContent = mEtSettingMessage.getText().toString();
            tipMessage = StationDataCache.getInstance()
                    .getSystemSettingTipText(mTvCommonTopTitle.getText().toString(),
                            oldContent,
                            settingContent);
        }

        //发送提示
        StationDataCache.getInstance().sendTipToTeam(storeId, tipMessage);

        // finish runs from the dismiss listener, so the user sees the success dialog before the
        // screen goes away.
        showSuccessDialog("设置成功", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Same dismiss-then-report order as getError, with a fixed prefix in front of the presenter's
     * message.
     */
    @Override
    public void settingFail(String message) {
        dismissTipDialog();
        showFailDialog("设置失败: " + message);
    }

    /**
     * One case per setting type. Each case sets the title and fills the shared message field from
     * the matching bean getter. Numeric types get TYPE_CLASS_NUMBER and text types get
     * TYPE_CLASS_TEXT. A type with no case leaves the title and field as the layout defines them.
     * oldContent is still captured after the switch.
     */
    private void initTitle() {
        switch (settingType) {
            case SettingType.SETTING_TYPE_NOBODY_TIME:
                mTvCommonTopTitle.setText(R.string.configuration_nobody_service);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Several time settings show the stored value divided by 60 using int division, so
                // the remainder is dropped. A stored 150 shows as 2, and 59 shows as 0.
                mEtSettingMessage.setText(mSettingBean.getServiceNobodyTime() / 60 + "");
                break;
            case SettingType.SETTING_TYPE_REMIND_TIME:
                mTvCommonTopTitle.setText(R.string.configuration_remind_interval);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtSettingMessage.setText(mSettingBean.getServiceRemindTime() + "");
                break;
            case SettingType.SETTING_TYPE_REMIND_COUNT:
                mTvCommonTopTitle.setText(R.string.configuration_most_broadcast);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtSettingMessage.setText(mSettingBean.getServiceRemindCount() + "");
                break;
            case SettingType.SETTING_TYPE_SPEECH_RATE:
                mTvCommonTopTitle.setText(R.string.configuration_set_speechrate);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtSettingMessage.setText(mSettingBean.getSpeechRate() + "");
                break;
            case SettingType.SETTING_TYPE_POSITIVE_KEY:
                mTvCommonTopTitle.setText(R.string.configuration_custom_positive_key);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getCustomPositiveMessage() + "");
                break;
            case SettingType.SETTING_TYPE_NEGATIVE_KEY:
                // For DEVICE_TYPE_H3_PLUS and DEVICE_TYPE_H3_PRO callers the same setting gets a
                // different title string. Only the label changes; the value and input type are the
                // same for every device. The later long-key and legend cases follow the same
                // pattern.
                if (mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PLUS
                        || mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PRO) {
                    mTvCommonTopTitle.setText(R.string.configuration_dot_key_message);
                } else {
                    mTvCommonTopTitle.setText(R.string.configuration_custom_negative_key);
                }
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getCustomNegativeMessage() + "");
                break;
            case SettingType.SETTING_TYPE_FOOD_PAUSE_MESSAGE:
                mTvCommonTopTitle.setText(R.string.configuration_custom_food_pause_message);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodPauseMessage());
                break;
            case SettingType.SETTING_TYPE_FOOD_CONTINUE_MESSAGE:
                mTvCommonTopTitle.setText(R.string.configuration_custom_food_continue_message);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodContinueMessage());
                break;

            case SettingType.SETTING_TYPE_LONG_POSITIVE_KEY:
                mTvCommonTopTitle.setText(R.string.configuration_long_positive_text);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getLongPositiveMessage());
                break;
            case SettingType.SETTING_TYPE_LONG_NEGATIVE_KEY:
                if (mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PLUS
                        || mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PRO) {
                    mTvCommonTopTitle.setText(R.string.configuration_long_dot_key_text);
                } else {
                    mTvCommonTopTitle.setText(R.string.configuration_long_negative_text);
                }
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getLongNegativeMessage());
                break;

            case SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_2_MESSAGE:
                mTvCommonTopTitle.setText(R.string.configuration_food_open_process1_message);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodOpenProcess2Message());
                break;
            case SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_3_MESSAGE:
                mTvCommonTopTitle.setText(R.string.configuration_food_open_process2_message);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodOpenProcess3Message());
                break;
            case SettingType.SETTING_TYPE_FOOD_CLEAN_KEY:
                mTvCommonTopTitle.setText(R.string.configuration_clean_text);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodCleanMessage());
                break;
            case SettingType.SETTING_TYPE_LONG_REQUEST_KEY:
                if (mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PLUS
                        || mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PRO) {
                    mTvCommonTopTitle.setText(R.string.configuration_long_request_text);
                } else {
                    mTvCommonTopTitle.setText(R.string.configuration_long_request_text_old);
                }
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getLongRequestMessage() + "");
                break;
            case SettingType.SETTING_TYPE_LONG_REQUEST_LEGEND_MESSAGE:
                if (mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PLUS
                        || mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PRO) {
                    mTvCommonTopTitle.setText(R.string.configuration_long_request_legend_message);
                } else {
                    mTvCommonTopTitle.setText(R.string.configuration_long_request_legend_message_old);
                }
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getLongRequestLegendMessage() + "");
                break;
            case SettingType.SETTING_TYPE_LONG_NEGATIVE_LEGEND_MESSAGE:
                if (mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PLUS
                        || mSettingBean.getEntityDeviceType() == CallerType.DEVICE_TYPE_H3_PRO) {
                    mTvCommonTopTitle.setText(R.string.configuration_long_negative_legend_message);
                } else {
                    mTvCommonTopTitle.setText(R.string.configuration_long_negative_legend_message_old);
                }
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getLongNegativeLegendMessage() + "");
                break;

            case SettingType.SETTING_TYPE_FOOD_FAST_MESSAGE:
                mTvCommonTopTitle.setText(R.string.configuration_custom_food_fast_message);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodFastMessage());
                break;
            case SettingType.SETTING_TYPE_FOOD_SLOW_MESSAGE:
                mTvCommonTopTitle.setText(R.string.configuration_custom_food_slow_message);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodSlowMessage());
                break;
            case SettingType.SETTING_TYPE_FOOD_NORMAL_MESSAGE:
                mTvCommonTopTitle.setText(R.string.configuration_custom_food_normal_message);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodNormalMessage());
                break;
            case SettingType.SETTING_TYPE_FOOD_OPEN_KEY:
                mTvCommonTopTitle.setText(R.string.configuration_long_request_text);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodOpenProcess1Message() + "");
                break;
            case SettingType.SETTING_TYPE_FOOD_FINISH_KEY:
                mTvCommonTopTitle.setText(R.string.configuration_long_finish_text);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodFinishMessage() + "");
                break;
            case SettingType.SETTING_TYPE_URGE_MESSAGE:
                mTvCommonTopTitle.setText(R.string.configuration_custom_urge_key);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodUrgeMessage());
                break;
            case SettingType.SETTING_TYPE_REQUEST_KEY:
                mTvCommonTopTitle.setText(R.string.configuration_custom_request_key);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getCustomRequestMessage() + "");//自定义请求消息
                break;
            case SettingType.SETTING_TYPE_BILL_KEY:
                mTvCommonTopTitle.setText(R.string.configuration_custom_bill_key);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getCustomBillMessage() + "");//自定账单消息
                break;
            case SettingType.SETTING_TYPE_EVALUATE_TIMEOUT_TIME:
                mTvCommonTopTitle.setText(R.string.configuration_evaluate_timeout_time);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtSettingMessage.setText(mSettingBean.getEvaluateTimeout() + "");
                break;
            case SettingType.SETTING_TYPE_FOOD_REMIND_TIME:
                mTvCommonTopTitle.setText(R.string.configuration_food_remind_time);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtSettingMessage.setText(mSettingBean.getFoodWarningTime() / 60 + "");
                break;
            case SettingType.SETTING_TYPE_FOOD_REMIND_MESSAGE:
                mTvCommonTopTitle.setText(R.string.configuration_custom_long_finish_remind);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodWarningMessage() + "");
                break;
            case SettingType.SETTING_TYPE_FOOD_REMIND2_TIME:
                mTvCommonTopTitle.setText(R.string.configuration_food_remind2_time);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtSettingMessage.setText(mSettingBean.getFoodWarningTime2() / 60 + "");
                break;
            case SettingType.SETTING_TYPE_FOOD_REMIND2_MESSAGE:
                mTvCommonTopTitle.setText(R.string.configuration_food_remind2);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodWarningMessage2() + "");
                break;
            case SettingType.SETTING_TYPE_FOOD_REMIND3_TIME:
                mTvCommonTopTitle.setText(R.string.configuration_food_remind3_time);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtSettingMessage.setText(mSettingBean.getFoodWarningTime3() / 60 + "");
                break;
            case SettingType.SETTING_TYPE_FOOD_REMIND3_MESSAGE:
                mTvCommonTopTitle.setText(R.string.configuration_food_remind3);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodWarningMessage3() + "");
                break;
            case SettingType.SETTING_TYPE_FOOD_TIMEOUT_TIME:
                mTvCommonTopTitle.setText(R.string.configuration_food_timeout_time);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtSettingMessage.setText(mSettingBean.getFoodTimeoutTime() / 60 + "");
                break;
            case SettingType.SETTING_TYPE_FOOD_TIMEOUT_MESSAGE:
                mTvCommonTopTitle.setText(R.string.configuration_custom_long_finish_timeout);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getFoodTimeoutMessage());
                break;

            // The only type that hides the common message layout and shows the channel layout. Its
            // fields and its confirm path are the four-part ones.
            case SettingType.SETTING_TYPE_CHANNEL:
                mTvCommonTopTitle.setText(R.string.configuration_setting_intercom);
                mLayoutCommon.setVisibility(View.GONE);
                mLayoutChannel.setVisibility(View.VISIBLE);

                // A stored channel is split at index 3: the first three characters go to the left
                // field and the rest to the right. For example, a seven-character value gives 3
                // and 4. A non-empty stored value shorter than three characters would make
                // substring(0, 3) throw.
                String customSendChannel = mSettingBean.getCustomSendChannel();
                String customReceiveChannel = mSettingBean.getCustomReceiveChannel();
                if (customSendChannel != null && !customSendChannel.isEmpty()) {
                    mEtSendLeft.setText(customSendChannel.substring(0, 3));
                    mEtSendRight.setText(customSendChannel.substring(3));
                }
                if (customReceiveChannel != null && !customReceiveChannel.isEmpty()) {
                    mEtReceiveLeft.setText(customReceiveChannel.substring(0, 3));
                    mEtReceiveRight.setText(customReceiveChannel.substring(3));
                }
                break;

            case SettingType.SETTING_TYPE_INTERFERE_CODE:
                mTvCommonTopTitle.setText(R.string.configuration_set_interfere);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtSettingMessage.setText(mSettingBean.getInterfereCode() + "");
                break;
            case SettingType.SETTING_TYPE_EXPRESS_TIMEOUT_TIME:
                mTvCommonTopTitle.setText(R.string.configuration_wx_direct_service_timeout_time);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtSettingMessage.setText(mSettingBean.getExpressTimeoutTime() + "");
                break;

            case SettingType.SETTING_TYPE_REGION_FOOD_TIMEOUT_TIME:
                mTvCommonTopTitle.setText(R.string.configuration_region_food_timeout_time);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtSettingMessage.setText(mSettingBean.getRegionFoodTimeoutTime()/60 + "");
                break;
            case SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_TIME:
                // The region titles join two string resources, the region label first and then the
                // remind label, into one title.
                mTvCommonTopTitle.setText(getString(R.string.configuration_food_region2) + getString(R.string.configuration_food_remind1_time));
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtSettingMessage.setText(mSettingBean.getRegionFoodWarningTime1()/60 + "");
                break;
            case SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_MESSAGE:
                mTvCommonTopTitle.setText(getString(R.string.configuration_food_region2) + getString(R.string.configuration_food_remind1));
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getRegionFoodWarningMessage1() + "");
                break;
            case SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_TIME:
                mTvCommonTopTitle.setText(getString(R.string.configuration_food_region2) + getString(R.string.configuration_food_remind2_time));
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtSettingMessage.setText(mSettingBean.getRegionFoodWarningTime2()/60 + "");
                break;
            case SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_MESSAGE:
                mTvCommonTopTitle.setText(getString(R.string.configuration_food_region2) + getString(R.string.configuration_food_remind2));
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getRegionFoodWarningMessage2() + "");
                break;
            case SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_TIME:
                mTvCommonTopTitle.setText(getString(R.string.configuration_food_region2) + getString(R.string.configuration_food_remind3_time));
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtSettingMessage.setText(mSettingBean.getRegionFoodWarningTime3()/60 + "");
                break;
            case SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_MESSAGE:
                mTvCommonTopTitle.setText(getString(R.string.configuration_food_region2) + getString(R.string.configuration_food_remind3));
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getRegionFoodWarningMessage3() + "");
                break;

            case SettingType.SETTING_ORDER_SYSTEM_BILL_KEY:
                mTvCommonTopTitle.setText(R.string.configuration_order_system_bill);
                mEtSettingMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtSettingMessage.setText(mSettingBean.getOrderSystemBillMessage() + "");
                break;
        }

        // Runs after the fields are filled, so oldContent is the starting value the user saw. For
        // channels it is "left.right" only when both send parts are non-empty. Otherwise it falls
        // back to the bean's fixed channel, turned into a string.
        if (settingType == SettingType.SETTING_TYPE_CHANNEL) {
            if (!mEtSendLeft.getText().toString().isEmpty()
                    && !mEtSendRight.getText().toString().isEmpty()) {
                oldContent = mEtSendLeft.getText().toString() + "." + mEtSendRight.getText().toString();
            } else {
                oldContent = mSettingBean.getFixedChannel() + "";
            }
        } else {
            // For non-channel types this is exactly the text initTitle put in the field, including
            // the value after division by 60 for the time settings.
            oldContent = mEtSettingMessage.getText().toString();
        }
    }

}
