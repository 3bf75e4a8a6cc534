/*
 * Shows two tabs for one store's devices: a pause screen, where the user picks a pause length in
 * minutes and starts or stops a pause, and a grid of each device's battery level. onCreate binds
 * the views, sets up the tabs and seek bar, starts a one-second progress loop, and asks the
 * presenter for battery data and pause status. Battery data comes back through getElectricityDone.
 * Pause results arrive as messages on the static DeviceManageHandler, which closes the loading
 * dialog and applies the JSON state through getPauseStatusDone. isPause, pauseTime and
 * pauseLocalTime are shared by the seek bar, the progress loop, the ring's text generator and the
 * click handler.
 */
package com.renremex.catering.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.bean.DeviceElectricModel;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.common.widget.dialog.LoadingDialog;
import com.renremex.catering.ui.find.presenter.ElectricPresenter;
import com.renremex.catering.ui.find.view.ElectricView;
import com.renremex.catering.utils.rule.TableRule;
import com.renremex.ui.util.QMUIResHelper;
import com.renremex.ui.widget.QMUIProgressBar;
import com.renremex.ui.widget.QMUITabSegment;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.util.List;

import org.json.JSONObject;

public class DeviceElectricActivity extends AppActivity<ElectricPresenter> implements ElectricView {

    /**
     * Used as minutes: it seeds the seek bar when no last pause length has been saved.
     */
    private static final int DEFAULT_PAUSE_TIME = 40; // 默认暂停时长

    /**
     * Set to this in onCreate before initTab and initSeekBar run, because both read colors or
     * preferences through it.
     */
    private Context mContext;

    //控制器名称
    private String storeName = "";
    /**
     * Store ID passed to every presenter call; it is 0 when the intent has no STORE_ID extra.
     */
    private int storeId;

    // 定义的变量
    private List<DeviceElectricModel> mElectricModelList;
    private CommonAdapter<DeviceElectricModel> mElectricAdapter;
    private CountDownTimer mCountDownTimer;
    private QMUITipDialog settingDialog;
    /**
     * True while the server reports an active pause; only then does the progress loop update the
     * ring.
     */
    private boolean isPause = false;
    /**
     * Holds minutes while the user is choosing on the seek bar. After getPauseStatusDone stores
     * the server's pause_time, the ring and the loop compare it with elapsed seconds.
     */
    private int pauseTime = 0; // 暂停时长
    /**
     * Start of the pause in epoch milliseconds, taken from the server's local_time and compared
     * with System.currentTimeMillis to get elapsed time.
     */
    private long pauseLocalTime = 0; // 开始的本地时间（ms）
    private Handler mHandler = new Handler();

    //Content View
    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.tabs)
    QMUITabSegment mTabSegment;
    @Bind(R.id.gv_electricity)
    GridView mGvElectricity;
    @Bind(R.id.circle_progressBar)
    QMUIProgressBar mProgressBar;
    @Bind(R.id.bt_stop)
    Button mBtStop;
    @Bind(R.id.bt_start)
    Button mBtStart;
    @Bind(R.id.seek_bar)
    SeekBar mSeekBar;
    @Bind(R.id.tv_pause_time)
    TextView mTvPauseTime;
    @Bind(R.id.layout_pause)
    LinearLayout mLayoutPause;
    @Bind(R.id.layout_electricity)
    LinearLayout mLayoutElectricity;
    @Bind(R.id.layout_pause_start)
    LinearLayout mLayoutPauseStart;
    @Bind(R.id.layout_pause_stop)
    LinearLayout mLayoutPauseStop;

    /**
     * Public and static, so it is reachable without a reference to the activity. Each onCreate
     * replaces it with a handler bound to the new instance.
     */
    public static DeviceManageHandler mDeviceManageHandler;

    @Override
    protected ElectricPresenter createPresenter() {
        return new ElectricPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // getStringExtra gives null when STORE_NAME is absent, and storeName is later shown as the
        // title.
        storeName = intent.getStringExtra("STORE_NAME");
        storeId = intent.getIntExtra("STORE_ID", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity);
        ButterKnife.bind(this);
        mContext = this;

        mDeviceManageHandler = new DeviceManageHandler();

        mTvCommonTopTitle.setText(storeName);

        initTab();

        initSeekBar();

        // The text inside the ring shows the remaining pause time as mm:ss, computed from the
        // clock rather than from value. For example, with pauseTime 600 and a pause that started
        // 120000 ms ago, elapsed is 120, remaining is 480, and the ring shows 08:00.
        mProgressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
            @Override
            public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                // 计算剩余时间 （暂停时长（秒） - （当前时间 - 开始时间）（秒））
                long currentTime = (System.currentTimeMillis() - pauseLocalTime) / 1000;
                long tempPauseTime = pauseTime - currentTime;
                // Once the pause has run out, the screen switches back to the start state locally,
                // without waiting for the server.
                if (tempPauseTime < 0) {
                    tempPauseTime = 0;
                    getPauseStatusDone(false, 0, 0);
                }
                return getFormatTime((int) tempPauseTime);
            }
        });

        // Starts the one-second loop; it reposts itself until onDestroy removes it.
        mHandler.postDelayed(updateRunnable, 1000);
        // Both requests are sent only after the views are bound, because their results fill the
        // grid and the pause layouts.
        mPresenter.getElectricity(mContext, storeId);
        mPresenter.getPauseStatusNotification(storeId);
    }

    @Override
    protected void onDestroy() {
        // Stops the loop and any pending timeout so neither touches the views after the activity
        // is gone.
        mHandler.removeCallbacks(updateRunnable);
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /*** 开启定时器*/
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isPause) {
                    // 计算剩余时间 （暂停时长（秒） - （当前时间 - 开始时间）（秒））
                    long currentTime = (System.currentTimeMillis() - pauseLocalTime) / 1000;
                    long tempPauseTime = pauseTime - currentTime;
                    // Progress is the remaining share in percent; with 480 of 600 seconds left it
                    // is 80. If pauseTime is 0 the division throws, and the catch below only
                    // prints it.
                    mProgressBar.setProgress((int)(tempPauseTime * 100 / pauseTime));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reposting sits outside the try, so an exception never ends the loop.
            mHandler.postDelayed(this, 1000); // 1000 间隔执行一次
        }
    };

    /*** 初始化Tab*/
    private void initTab() {
        //获取颜色
        int defaultColor = QMUIResHelper.getAttrColor(mContext, com.renremex.ui.R.attr.qmui_config_color_gray_6);
        int selectColor = QMUIResHelper.getAttrColor(mContext, R.attr.qmui_config_color_blue);
        mTabSegment.setDefaultNormalColor(defaultColor);
        mTabSegment.setDefaultSelectedColor(selectColor);

        // 设置数据
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.tab_device_pause)));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.tab_device_electricity)));
        // Tab 0 (pause) is selected first. The listener below maps index 0 to the pause layout and
        // index 1 to the battery grid.
        mTabSegment.selectTab(0);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.notifyDataChanged();
        // Tab的切换事件
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                switch (index) {
                    case 0:
                        mLayoutPause.setVisibility(View.VISIBLE);
                        mLayoutElectricity.setVisibility(View.GONE);
                        break;
                    case 1:
                        mLayoutPause.setVisibility(View.GONE);
                        mLayoutElectricity.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
    }

    /**
     * 初始化SeekBar
     */
    private void initSeekBar() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is taken as minutes. pauseTime and the label follow it for user drags
                // and for programmatic setProgress calls alike.
                pauseTime = progress;
                mTvPauseTime.setText(String.format("暂停时间: %d 分钟", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // 获取上次编辑时间
        pauseTime = SharedPref.getInstance(mContext).getInt("KEY_LAST_PAUSE_TIME", DEFAULT_PAUSE_TIME);
        // Restores the last started pause length, which onClick saves. The listener is already
        // set, so this change can also refresh the label.
        mSeekBar.setProgress(pauseTime);
    }

    /**
     * 设置电量 Item
     * @param modelList
     */
    @Override
    public void getElectricityDone(List<DeviceElectricModel> modelList) {
        // Each call builds a new adapter over the given list, so a later result replaces the
        // grid's contents.
        this.mElectricModelList = modelList;
        // 初始化适配器
        mElectricAdapter = new CommonAdapter<DeviceElectricModel>(
                mContext, R.layout.item_electricity_info, mElectricModelList) {

            @Override
            protected void convert(ViewHolder holder, DeviceElectricModel item, int position) {
                // 设置设备名称和时间
                holder.setText(R.id.tv_device_name, TableRule.getFormatName(item.getDeviceName()));
                holder.setText(R.id.tv_local_time, item.getLocalTime());

                // Device type 2 shows a fixed label and a blue background, and its battery reading
                // is ignored.
                if (item.getDeviceType() == 2) { // 处理云桌位
                    holder.setText(R.id.tv_device_electricity, "云桌位");
                    holder.setBackgroundRes(R.id.ll_layout, R.color.legend_status_blue);
                } else {
                    // Battery level is a step from 0 to 4, shown as quarter percentages. Any value
                    // outside 1 to 4 falls to the red 0% case; for example, 5 shows 0%.
                    switch (item.getElectricity()) { // 获取电量，并设置背景颜色
                        case 4:
                            holder.setText(R.id.tv_device_electricity, "100%");
                            holder.setBackgroundRes(R.id.ll_layout, R.color.legend_status_blue);
                            break;
                        case 3:
                            holder.setText(R.id.tv_device_electricity, "75%");
                            holder.setBackgroundRes(R.id.ll_layout, R.color.legend_status_green);
                            break;
                        case 2:
                            holder.setText(R.id.tv_device_electricity, "50%");
                            holder.setBackgroundRes(R.id.ll_layout, R.color.legend_status_orange);
                            break;
                        case 1:
                            holder.setText(R.id.tv_device_electricity, "25%");
                            holder.setBackgroundRes(R.id.ll_layout, R.color.legend_status_red);
                            break;
                        case 0:
                        default:
                            holder.setText(R.id.tv_device_electricity, "0%");
                            holder.setBackgroundRes(R.id.ll_layout, R.color.legend_status_red);
                            break;
                    }
                }
            }
        };

        //添加适配器
        mGvElectricity.setAdapter(mElectricAdapter);
    }

    // 展示设置菊花
    private void settingDialog() {
        // A new dialog and timeout start only when no dialog is showing, so repeated taps while
        // waiting do not stack dialogs or timers.
        if (null == settingDialog) {
            settingDialog = LoadingDialog.showProgressDialog(mContext);
            settingTimeout();
        } else {
            if (!settingDialog.isShowing()) {
                settingDialog = LoadingDialog.showProgressDialog(mContext);
                settingTimeout();
            }
        }
    }
    // 设置超时
    private void settingTimeout() {
        // Runs for 5 seconds with 1-second ticks that do nothing. handleMessage cancels it when a
        // reply arrives; otherwise onFinish reports a timeout.
        int countdownTime = 5000;
        mCountDownTimer = new CountDownTimer(countdownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Checks that the dialog is still showing, so a reply that already closed it does
                // not also produce the timeout message.
                if (null != settingDialog && settingDialog.isShowing()) {
                    settingDialog.dismiss();
                    showFailDialog("设置超时");
                }
            }
        }.start();
    }

    /***
     * 获取暂停状态
     * @param pauseStatus
     */
    private void getPauseStatusDone(boolean pauseStatus, int pauseTime, long localTime) {
        this.isPause = pauseStatus;
        this.pauseTime = pauseTime;
        this.pauseLocalTime = localTime;
        // When paused, the stop controls are shown. When not paused, the start controls are shown
        // and the seek bar is reset to the saved minutes, replacing the pauseTime just stored.
        if (isPause) {
            mLayoutPauseStart.setVisibility(View.GONE);
            mLayoutPauseStop.setVisibility(View.VISIBLE);
        } else {
            mLayoutPauseStart.setVisibility(View.VISIBLE);
            mLayoutPauseStop.setVisibility(View.GONE);
            // 获取上次编辑时间
            this.pauseTime = SharedPref.getInstance(mContext).getInt("KEY_LAST_PAUSE_TIME", DEFAULT_PAUSE_TIME);
            mSeekBar.setProgress(this.pauseTime);
        }
    }

    // 时间转成 xx:xx
    private String getFormatTime(int time) {
        // Converts seconds to mm:ss; for example, 125 gives minute 2 and second 5, shown as 02:05.
        // Minutes are not capped at 59.
        int minute = (time / 60);
        int second = time % 60;
        // 格式化数字显示
        return String.format("%02d", minute) + ":" + String.format("%02d", second);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_stop, R.id.bt_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                // The back icon and the title both close the screen.
                finish();
                break;
            case R.id.bt_stop:
                // The loading dialog starts before the request, so its 5-second timeout covers the
                // reply.
                settingDialog();
                mPresenter.sendStopPauseNotification(storeId);
                break;
            case R.id.bt_start:
                // A seek bar at 0 is refused before any request is sent.
                if (pauseTime == 0) {
                    showFailDialog("请选择暂停时间");
                } else {
                    settingDialog();
                    // The server is sent seconds, so 40 minutes goes out as 2400. The minutes are
                    // saved so the next visit starts from the same value.
                    mPresenter.sendStartPauseNotification(storeId, pauseTime * 60);
                    SharedPref.getInstance(mContext).putInt("KEY_LAST_PAUSE_TIME", pauseTime);
                }
                break;
        }
    }

    /**
     * Receives pause replies. Whatever the message, it first ends the loading state, then applies
     * the result according to msg.what.
     */
    public class DeviceManageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // 关闭菊花
            if (null != mCountDownTimer) {
                mCountDownTimer.cancel();
            }
            if (null != settingDialog && settingDialog.isShowing()) {
                settingDialog.dismiss();
            }

            // msg.obj is read as JSON text with pause_status, pause_time and local_time. A missing
            // key or unreadable text throws, and then only a stack trace is printed and the pause
            // state is left as it was.
            try {
                JSONObject json;
                switch (msg.what) {
                    case SettingType.SETTING_TYPE_GET_DEVICE_PAUSE_STATUS: // 获取暂停状态
                        json = new JSONObject(msg.obj.toString());
                        getPauseStatusDone(json.getBoolean("pause_status"), json.getInt("pause_time"), json.getLong("local_time"));
                        break;

                    case SettingType.SETTING_TYPE_START_PAUSE_DEVICE: // 开始暂停
                        json = new JSONObject(msg.obj.toString());
                        getPauseStatusDone(json.getBoolean("pause_status"), json.getInt("pause_time"), json.getLong("local_time"));
                        // Uploads pauseTime after getPauseStatusDone has replaced it, either with
                        // the server's pause_time or, if the reply says not paused, with the saved
                        // minutes.
                        mPresenter.uploadPauseRecord(mContext, storeId, pauseTime);
                        break;

                    case SettingType.SETTING_TYPE_STOP_PAUSE_DEVICE: // 停止暂停
                        // A stop reply carries no state, so the current pause status is requested
                        // again from the presenter.
                        mPresenter.getPauseStatusNotification(storeId);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
