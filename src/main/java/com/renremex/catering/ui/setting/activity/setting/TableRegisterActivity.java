/*
 * Registers one caller device as a table. onCreate binds views, asks the presenter to enter
 * setting mode for the account, and in scan mode opens a scanner at once. A device id arrives
 * either from a scanned code (onActivityResult, then the presenter, then getDeviceIdDone or
 * getDeviceIdFail) or from a caller message posted to the static handler
 * (receiveCallerMessageDone). Both paths set tableId and isEnter, which gate the register button.
 * A successful StationDataCache.addTable moves currentStatus to STATUS_REGISTER_DONE, after which
 * caller messages are ignored. onStop and onDestroy cancel registration with the presenter, and
 * onRestart enters setting mode again.
 */
package com.renremex.catering.ui.setting.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.callback.CommonCallback;
import com.renremex.catering.common.constant.CallerType;
import com.renremex.catering.common.constant.DeviceRegion;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.ui.setting.activity.ScanActivity;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.ui.setting.presenter.TableRegisterPresenter;
import com.renremex.catering.ui.setting.view.TableRegisterView;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.other.ToastUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

public class TableRegisterActivity extends AppActivity<TableRegisterPresenter> implements TableRegisterView {

    /**
     * STATUS_REGISTER also serves as a Message.what value, so a posted message with that code
     * resets the screen to accept caller messages again.
     */
    private static final int STATUS_REGISTER = 1;
    private static final int STATUS_REGISTER_DONE = 2;

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;

    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;

    @Bind(R.id.bt_common_top_finish)
    Button mBtReset;

    @Bind(R.id.tv_status_text)
    TextView mTvStatusText;

    @Bind(R.id.imv_status_img)
    ImageView mImvStatusImg;

    @Bind(R.id.tv_call_name)
    TextView mTvCallName;

    @Bind(R.id.ll_info)
    LinearLayout mLlInfo;

    @Bind(R.id.bt_previous)
    Button mBtPrevious;

    @Bind(R.id.bt_next)
    Button mBtNext;

    @Bind(R.id.bt_register)
    Button mBtRegister;

    @Bind(R.id.view_title)
    LinearLayout mViewTitle;

    @Bind(R.id.ll_main)
    LinearLayout mLlMain;

    @Bind(R.id.ll_region)
    LinearLayout mLlRegion;

    @Bind(R.id.tv_group)
    TextView mTvGroup;

    @Bind(R.id.tv_region)
    TextView mTvRegion;

    /**
     * Static so other components can post caller messages without holding the activity. Each
     * onCreate replaces it, and onDestroy clears it only when it still belongs to this instance.
     */
    public static TableRegisterHandler tableRegisterHandler;

    private Context mContext;

    private String callerName = "";

    private String nimAccount;

    /**
     * Stays 0 unless grouping is enabled, and 0 is shown as "no group".
     */
    private int mainGroup = 0;
    private int callerRegion = 1;

    private int type;

    /**
     * tableId and isEnter are set together once a device is identified and not yet registered.
     * Register only proceeds when isEnter is true.
     */
    private long tableId = 0;

    private int currentStatus = STATUS_REGISTER;

    private boolean isEnter = false;

    @Override
    protected TableRegisterPresenter createPresenter() {
        return new TableRegisterPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        type = intent.getIntExtra("TYPE", TableInfoActivity.REGISTER_TYPE_KEY);
        callerName = intent.getStringExtra("CALLER_NAME");
        nimAccount = intent.getStringExtra("NIM_ACCOUNT");
        // The group extra is read only when grouping is enabled, so a group passed while grouping
        // is off is ignored.
        if (StationDataCache.getInstance().getSystemSettingBean().getGroupEnable() == 1) {
            mainGroup = intent.getIntExtra("MAIN_GROUP", 0);
        }
        callerRegion = intent.getIntExtra("REGION", DeviceRegion.REGION_COMMON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_register);
        ButterKnife.bind(this);
        mContext = this;
        // Created before enterSetting, so caller messages that follow have a handler to arrive on.
        tableRegisterHandler = new TableRegisterHandler();
        initViews();
        mPresenter.enterSetting(nimAccount);
        // In scan mode a rescan button is shown and the scanner opens immediately with request
        // code 0. Other modes hide the button and wait for a caller message.
        if (type == TableInfoActivity.REGISTER_TYPE_SCAN) {
            mBtReset.setVisibility(View.VISIBLE);
            mBtReset.setText("重新扫描");
            Intent intent = new Intent(mContext, ScanActivity.class);
            startActivityForResult(intent, 0);
        } else {
            mBtReset.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        mTvCommonTopTitle.setText("呼叫器注册");
        mTvCallName.setText(mContext.getString(R.string.call_name) + ":  " + callerName);
        if (StationDataCache.getInstance().getSystemSettingBean().getGroupEnable() == 1) {
            mLlMain.setVisibility(View.VISIBLE);
            if (mainGroup == 0) {
                mTvGroup.setText("不分组");
            } else {
                // For example, mainGroup 3 is shown as "3组".
                mTvGroup.setText(String.format("%d组", mainGroup));
            }
        } else {
            mLlMain.setVisibility(View.GONE);
        }

        if (StationDataCache.getInstance().getSystemSettingBean().getFoodRegionEnable() == 1) {
            mLlRegion.setVisibility(View.VISIBLE);
        } else {
            mLlRegion.setVisibility(View.GONE);
        }

        // Any region other than the single-room value is shown as hall.
        if (callerRegion == DeviceRegion.REGION_SINGLE_ROOM) {
            mTvRegion.setText("包厢");
        } else {
            mTvRegion.setText("大厅");
        }
        // Chooses the placeholder image for the configured device type. H3_PLUS and H3_PRO share
        // one image, and any unlisted type falls back to that same image.
        int entityType = StationDataCache.getInstance().getSystemSettingBean().getEntityDeviceType();
        if (entityType == CallerType.DEVICE_TYPE_H1_3) {
            setStatusImg(R.mipmap.caller_h1_3_icon);
        } else if (entityType == CallerType.DEVICE_TYPE_H2_4) {
            setStatusImg(R.mipmap.caller_h2_4_icon);
        } else if (entityType == CallerType.DEVICE_TYPE_H3_PLUS || entityType == CallerType.DEVICE_TYPE_H3_PRO) {
            setStatusImg(R.mipmap.caller_h3_pro_icon);
        } else if (entityType == CallerType.DEVICE_TYPE_H3) {
            setStatusImg(R.mipmap.caller_h3_icon);
        } else if (entityType == CallerType.DEVICE_TYPE_T4s) {
            setStatusImg(R.mipmap.caller_t4s_icon);
        } else {
            setStatusImg(R.mipmap.caller_h3_pro_icon);
        }
        // Stays disabled until a device is identified by a scan or a caller message.
        mBtRegister.setEnabled(false);
    }

    @OnClick({R.id.bt_common_top_finish, R.id.iv_common_top_back, R.id.bt_previous, R.id.bt_next, R.id.bt_register, R.id.tv_common_top_title})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_common_top_back:
                finish();
                break;
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_common_top_finish:
                intent = new Intent(mContext, ScanActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.bt_previous:
                // Before registration, previous just closes. After it, previous returns
                // RESULT_CODE_CONTINUE_REGISTER, the same result as next.
                if (currentStatus == STATUS_REGISTER) {
                    finish();
                } else {
                    intent = new Intent();
                    setResult(Extra.RESULT_CODE_CONTINUE_REGISTER, intent);
                    finish();
                }
                break;
            case R.id.bt_next:
                intent = new Intent();
                setResult(Extra.RESULT_CODE_CONTINUE_REGISTER, intent);
                finish();
                break;
            case R.id.bt_register:
                // The button can be enabled while isEnter is false only if a later check reset it,
                // so this check still guards against registering without a valid device.
                if (isEnter) {
                    showLoading();
                    StationDataCache.getInstance().addTable(tableId, callerName, 1, mainGroup, callerRegion, 1, new CommonCallback() {
                        @Override
                        public void onSuccess() {
                            // On success the form switches to the done state, with next shown and
                            // register hidden. On error the state is unchanged, so the user can
                            // press register again.
                            hideLoading();
                            currentStatus = STATUS_REGISTER_DONE;
                            mLlInfo.setVisibility(View.GONE);
                            mImvStatusImg.setVisibility(View.VISIBLE);
                            mBtNext.setVisibility(View.VISIBLE);
                            mBtRegister.setVisibility(View.GONE);
                            mTvStatusText.setText("呼叫器注册成功");
                            mBtPrevious.setText("完成注册");
                            setStatusImg(R.mipmap.success_icon);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            hideLoading();
                            showFailDialog(errorMsg);
                        }
                    });
                } else {
                    ToastUtil.show(mContext, "请按呼叫键");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result is sent to the presenter in two forms. One is a string of 40 to 49
        // characters whose first 39 match the fixed prefix; for example, a 45-character string
        // with that prefix is passed whole. The other is a code of exactly 6 characters. Any other
        // length, including exactly 39 or 50 and above, is rejected.
        if (resultCode == Extra.RESULT_CODE_SCAN_SUCCESS) {
            String content = data.getStringExtra("QR_CONTENT");
            // Accepts either a full QR link or a 6-character code
            if (!content.equals("")) {
                if (content.length() > 39 && content.length() < 50) {
                    if (content.substring(0, 39).equals("https://idc.caller.example/applet/code=")) {
                        mPresenter.getDeviceFromServer(mContext, content);
                    } else {
                        showFailDialog("无效的二维码");
                    }
                } else if (content.length() == 6) {
                    mPresenter.getDeviceFromServer(mContext, content);
                } else {
                    showFailDialog("无效的内容");
                }
            } else {
                showFailDialog("无效的内容");
            }
        } else if (resultCode == Extra.RESULT_CODE_CANCEL_SCAN) {
            finish();
        }
    }

    /**
     * Decodes the drawable as RGB_565, which uses 2 bytes per pixel instead of 4. The stream is
     * closed in finally, even if decoding throws.
     */
    private void setStatusImg(int imgId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream is = getResources().openRawResource(imgId);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            mImvStatusImg.setImageBitmap(bitmap);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void receiveCallerMessageDone(String message) {
        // Once registration is done, further caller presses must not overwrite the success screen.
        if (currentStatus == STATUS_REGISTER_DONE) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            // The message must be JSON with a table_id field. A parse failure is caught and
            // logged, leaving the screen unchanged.
            tableId = jsonObject.getLong("table_id");
            // A device that is already registered disables register and shows the failure image.
            if (StationDataCache.getInstance().isExistDevice(tableId)) {
                isEnter = false;
                mBtRegister.setEnabled(false);
                mTvStatusText.setText("此呼叫器已被注册!");
                mImvStatusImg.setVisibility(View.VISIBLE);
                setStatusImg(R.mipmap.fail_icon);
            } else {
                isEnter = true;
                mBtRegister.setEnabled(true);
                mTvStatusText.setText("是否注册此呼叫器？");
                mLlInfo.setVisibility(View.VISIBLE);
                mImvStatusImg.setVisibility(View.GONE);
                mBtRegister.setBackground(getResources().getDrawable(R.drawable.button_commit_shape));
            }
            // For T4s and H2_4 device types the presenter also validates the device. Its fail
            // callbacks then switch register back off. This runs in both branches above.
            int entityType = StationDataCache.getInstance().getSystemSettingBean().getEntityDeviceType();
            if (entityType == CallerType.DEVICE_TYPE_T4s) {
                mPresenter.checkT4sDevice(mContext, tableId);
            }
            if (entityType == CallerType.DEVICE_TYPE_H2_4) {
                mPresenter.checkH2_4Device(mContext, tableId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void getDeviceIdDone(long deviceId) {
        // A device id that already has a table shows the failure state, and tableId is not
        // replaced.
        if (StationDataCache.getInstance().getTable(deviceId) != null) {
            mTvStatusText.setText("此呼叫器已被注册!");
            mImvStatusImg.setVisibility(View.VISIBLE);
            setStatusImg(R.mipmap.fail_icon);
        } else {
            tableId = deviceId;
            isEnter = true;
            mBtRegister.setEnabled(true);
            mTvStatusText.setText("是否注册此呼叫器？");
            mLlInfo.setVisibility(View.VISIBLE);
            mImvStatusImg.setVisibility(View.GONE);
            mBtRegister.setBackground(getResources().getDrawable(R.drawable.button_commit_shape));
        }
    }

    @Override
    public void getDeviceIdFail(int result) {
        // The result code is not examined, and any failure shows the same unbound message.
        mTvStatusText.setText("此一维码/二维码未绑定呼叫器!");
        mImvStatusImg.setVisibility(View.VISIBLE);
        setStatusImg(R.mipmap.fail_icon);
    }

    @Override
    public void checkT4sDeviceFail() {
        isEnter = false;
        mBtRegister.setEnabled(false);
        mTvStatusText.setText("非法的呼叫器!");
        mImvStatusImg.setVisibility(View.VISIBLE);
        setStatusImg(R.mipmap.fail_icon);
    }

    /**
     * Nothing to do, because receiveCallerMessageDone has already enabled registration for a valid
     * device.
     */
    @Override
    public void checkT4sDeviceSuccess() {

    }

    @Override
    public void checkH2_4DeviceFail() {
        isEnter = false;
        mBtRegister.setEnabled(false);
        mTvStatusText.setText("非法的呼叫器!");
        mImvStatusImg.setVisibility(View.VISIBLE);
        setStatusImg(R.mipmap.fail_icon);
    }

    @Override
    public void checkH2_4DeviceSuccess() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pairs with the cancel in onStop. Returning from the scanner stops and restarts this
        // screen, and setting mode is entered again.
        mPresenter.enterSetting(nimAccount);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs whenever another activity, such as the scanner, covers this screen, not only when
        // it is leaving.
        mPresenter.cancelRegisterTable(nimAccount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.cancelRegisterTable(nimAccount);
        // A newer instance may already have replaced the static handler. Only the handler this
        // instance created is cleared, so the newer one keeps receiving messages.
        if (tableRegisterHandler != null && tableRegisterHandler.isOwnedBy(this)) {
            tableRegisterHandler.removeCallbacksAndMessages(null);
            tableRegisterHandler = null;
        }
    }

    /**
     * Created in onCreate with the default constructor, so it runs on the main thread and can
     * update views directly.
     */
    public class TableRegisterHandler extends Handler {
        private boolean isOwnedBy(TableRegisterActivity activity) {
            return activity == TableRegisterActivity.this;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATUS_REGISTER:
                    currentStatus = STATUS_REGISTER;
                    break;
                case SettingType.SETTING_TYPE_CALLER:
                    // The message object is the caller's JSON. Its string form is parsed by
                    // receiveCallerMessageDone.
                    receiveCallerMessageDone(msg.obj.toString());
                    break;
            }
        }
    }
}
