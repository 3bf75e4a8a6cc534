/*
 * Lists a store's amplifier devices in a grid and drives their firmware upgrade through IM
 * notifications to the store's base station. On create, the presenter loads the devices for the
 * store id from the intent, and getAllAmplifierDeviceDone binds them. After confirmation, the
 * upgrade button sends a type-17 notification with operationCode 1. Messages posted to the static
 * handler carry an operationCode that updates loading dialogs, per-device progress and the
 * upgraded list, and each per-device success or failure advances upgradeIndex and sends
 * operationCode 8 for the next device's routeIp. Leaving the screen sends operationCode 0 and
 * drops the handler.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.adapter.CommonAdapter;
import com.renremex.catering.common.adapter.ViewHolder;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.UpgradeCode;
import com.renremex.catering.ui.setting.presenter.AmplifierDeviceUpgradePresenter;
import com.renremex.catering.ui.setting.view.AmplifierDeviceUpgradeView;
import com.renremex.catering.utils.LogUtil;
import com.renremex.ui.widget.QMUIProgressBar;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AmplifierDeviceUpgradeActivity extends AppActivity<AmplifierDeviceUpgradePresenter> implements
        AmplifierDeviceUpgradeView {

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;
    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;
    @Bind(R.id.bt_upgrade)
    Button mBtUpgrade;
    @Bind(R.id.tv_upgrade_count)
    TextView mTvUpgradeCount;
    @Bind(R.id.gv_data)
    GridView mGvTable;

    /**
     * Read from the "STORE_ID" extra and 0 when the extra is absent; every command uses it to find
     * the base station's NIM account.
     */
    private int storeId;
    /**
     * Starts empty and is replaced by the presenter's list. The adapter reads this same list, so
     * changes made in setProcess and setUpgradedStatus appear after notifyDataSetChanged.
     */
    private List<AmplifierDeviceBean> amplifierDeviceList = new ArrayList<>();
    private CommonAdapter<AmplifierDeviceBean> mAdapter;
    /**
     * Holds the routeIp values reported as upgraded, in arrival order. Its size is the upgraded
     * count shown on screen, and membership in it decides each row's "已升级" label.
     */
    private List<Integer> upgradedDeviceList = new ArrayList<>();
    private Context mContext;
    /**
     * Position in amplifierDeviceList of the next device to request with operationCode 8; only
     * upgrade success or failure messages advance it.
     */
    private int upgradeIndex = 0;


    private QMUITipDialog upgradeDialog;
    /**
     * Holds at most one loading tip; showDownloadLoading replaces it, and several handler cases
     * dismiss it.
     */
    private QMUITipDialog downloadDialog;
    /**
     * Static, so it can be reached without a reference to the activity. It is set in onCreate and
     * set to null in onDestroy, so code that posts to it can find it null.
     */
    public static AmplifierDeviceUpgradeHandler mAmplifierDeviceUpgradeHandler;

    @Override
    protected void handleIntent(Intent intent) {
        storeId = intent.getIntExtra("STORE_ID", 0);
    }

    @Override
    protected AmplifierDeviceUpgradePresenter createPresenter() {
        return new AmplifierDeviceUpgradePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_upgrade);
        ButterKnife.bind(this);
        mAmplifierDeviceUpgradeHandler = new AmplifierDeviceUpgradeHandler();
        mContext = this;
        mTvCommonTopTitle.setText("放大器升级");

        // The grid stays empty until the presenter calls getAllAmplifierDeviceDone.
        mPresenter.getAllAmplifierDevice(mContext, storeId);

    }


    /**
     * Created in onCreate, so it runs on the main thread's looper and every case may touch views
     * directly.
     */
    @SuppressLint("HandlerLeak")
    public class AmplifierDeviceUpgradeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The code comes from the message's data Bundle. A message without it reads 0 and,
            // unless 0 matches a case, only refreshes the count label.
            int operationCode = msg.getData().getInt("operationCode");
            LogUtil.ui("operationCode: " + operationCode);
            switch (operationCode) {
                case UpgradeCode.DOWNLOAD_START: // 下载固件
                    showDownloadLoading("正在下载新版本，请稍候");
                    break;
                case UpgradeCode.DOWNLOAD_FINISH: // 检验固件
                    showDownloadLoading("正在检验升级固件，请稍候");
                    break;
                case UpgradeCode.CHECK_FILE_SUCCESS: // 检验完成

                    LogUtil.ui("升级固件检验成功");
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }

                    break;
                case UpgradeCode.AMPLIFIER_UPGRADE_PROGRESS: // 上传进度
                    // Progress for one device: pieceTotal and progressPiece become that row's
                    // progress ring maximum and value.
                    setProcess(msg.getData().getInt("routeIp"), msg.getData().getInt("pieceTotal"), msg.getData()
                            .getInt("progressPiece"));
                    break;
                case UpgradeCode.AMPLIFIER_UPGRADE_SUCCESS: // 放大器升级成功
                    LogUtil.ui("放大器升级成功");
                    // The device is recorded before the grid refresh so that its row switches to
                    // "已升级" in the same redraw; the next device is then requested.
                    upgradedDeviceList.add(msg.getData().getInt("routeIp"));
                    setUpgradedStatus(msg.getData().getInt("routeIp"), true);
                    // For example, with three devices a success at index 0 moves the index to 1
                    // and requests the second device. After index 2, the index becomes 3 and
                    // upgradeAmplifierDevice returns without sending.
                    upgradeIndex++;
                    upgradeAmplifierDevice();
                    break;
                case UpgradeCode.ERROR_COMMON: // 普通提示
                    new QMUITipDialog.Builder(mActivity)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                            .setTipWord(msg.getData().getString("data"))
                            .create().show();
                    break;
                case UpgradeCode.DOWNLOAD_FAIL: // 升级固件下载失败
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    new QMUITipDialog.Builder(mActivity)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                            .setTipWord("升级固件下载失败")
                            .create().show();
                    break;
                case UpgradeCode.CHECK_FILE_FAIL: // 升级固件校验失败
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    new QMUITipDialog.Builder(mActivity)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                            .setTipWord("升级固件检验失败")
                            .create().show();
                    break;
                case UpgradeCode.AMPLIFIER_UPGRADE_FAIL:   // 放大器升级失败
                    new QMUITipDialog.Builder(mActivity)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                            .setTipWord("放大器升级失败")
                            .create().show();
                    // A failed device is not added to upgradedDeviceList, but the run still moves
                    // on to the next device.
                    upgradeIndex++;
                    upgradeAmplifierDevice();
                    break;
            }
            // Runs after every message, including codes that match no case, so the "upgraded /
            // total" label stays current.
            showUpgradedText();
        }
    }


    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_upgrade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                // Both the back icon and the title close the screen; onDestroy then sends the
                // cancel command.
                finish();
                break;
            case R.id.bt_upgrade:
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("放大器升级")
                        .setMessage("确认开始升级放大器吗？")
                        .addAction("暂不升级", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "开始升级", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction
                                .ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();

                                // Asks the base station to start (operationCode 1). The loading
                                // dialog stays up until a later message replaces or dismisses it.
                                // If building the JSON or the store lookup throws, nothing is sent
                                // and a failure tip is shown.
                                try {
                                    JSONObject cmdInfoJSONObject = new JSONObject();
                                    cmdInfoJSONObject.put("operationCode", 1);

                                    // 构建通知消息
                                    JSONObject notifyJSONObject = new JSONObject();
                                    notifyJSONObject.put("type", 17);
                                    notifyJSONObject.put("message", cmdInfoJSONObject);

                                    // 向基站发送IM通知
                                    String nimAccount = AppController.getStoreProvider().getStoreById(storeId)
                                            .getNimAccount();
                                    NimMessageProvider.getInstance().sendP2PNotification(
                                            nimAccount, notifyJSONObject.toString(), true);

                                    // 异步等待回调
                                    showDownloadLoading("正在通知基站检测升级，请稍候");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord("通知基站失败").create().show();
                                }
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sends operationCode 0 whether or not an upgrade was started.
        cancelUpgrade();
        if (mAmplifierDeviceUpgradeHandler != null) {
            // Removing pending messages keeps queued replies from reaching the dialogs of a
            // destroyed activity.
            mAmplifierDeviceUpgradeHandler.removeCallbacksAndMessages(null);
            mAmplifierDeviceUpgradeHandler = null;
        }
    }

    /**
     * Dismisses any loading dialog that is showing before creating the new one, so the notify,
     * download and check stages replace each other instead of stacking. The user can cancel the
     * new dialog.
     */
    private void showDownloadLoading(String tipWord) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        downloadDialog = new QMUITipDialog.Builder(mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tipWord)
                .create();
        downloadDialog.setCancelable(true);
        downloadDialog.show();
    }

    private void showUpgradeDialog() {
        upgradeDialog = new QMUITipDialog.Builder(mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord("请将电子沙漏拿到基站附近并同时四键长按")
                .create();
        upgradeDialog.setTitle("沙漏升级");
        upgradeDialog.setCancelable(true);
        upgradeDialog.show();
    }

    /**
     * Uses the same type-17 envelope as the start and per-device commands, carrying operationCode
     * 0. Any failure, including an unknown store, is only printed, so destruction continues.
     */
    private void cancelUpgrade() {
        try {
            JSONObject cmdInfoJSONObject = new JSONObject();
            cmdInfoJSONObject.put("operationCode", 0);

            // 构建通知消息
            JSONObject notifyJSONObject = new JSONObject();
            notifyJSONObject.put("type", 17);
            notifyJSONObject.put("message", cmdInfoJSONObject);

            // 向基站发送IM通知
            String nimAccount = AppController.getStoreProvider().getStoreById(storeId)
                    .getNimAccount();
            NimMessageProvider.getInstance().sendP2PNotification(
                    nimAccount, notifyJSONObject.toString(), true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAllAmplifierDeviceDone(List<AmplifierDeviceBean> amplifierDeviceList) {
        // Keeps the presenter's list itself, so later changes to its beans reach the adapter.
        this.amplifierDeviceList = amplifierDeviceList;

        mAdapter = new CommonAdapter<AmplifierDeviceBean>(mContext, R.layout.item_upgrade_device, this
                .amplifierDeviceList) {
            @Override
            protected void convert(ViewHolder holder, AmplifierDeviceBean amplifierDeviceBean, int position) {
                holder.setText(R.id.tv_table_name, amplifierDeviceBean.getTempName());

                TextView tvUpgrade = holder.getView(R.id.tv_upgrade);
                // A row counts as upgraded when its routeIp is in upgradedDeviceList. Upgraded
                // rows hide the shadow overlay and show the label; all other rows keep the overlay
                // and an invisible blank label.
                if (isExist(amplifierDeviceBean.getRouteIp())) {
                    holder.setVisible(R.id.layout_shadow, false);
                    tvUpgrade.setText("已升级");
                    tvUpgrade.setVisibility(View.VISIBLE);
                } else {
                    holder.setVisible(R.id.layout_shadow, true);
                    tvUpgrade.setText(" ");
                    tvUpgrade.setVisibility(View.INVISIBLE);
                }

                QMUIProgressBar qmuiProgressBar = holder.getView(R.id.circle_progressBar);
                // The ring appears only while a device has progress above 0 and is not marked
                // upgraded, so it disappears once the success message sets the flag.
                if (amplifierDeviceBean.getUpgradeProcess() > 0 && !amplifierDeviceBean.isUpgraded()) {
                    qmuiProgressBar.setVisibility(View.VISIBLE);
                    qmuiProgressBar.setMaxValue(amplifierDeviceBean.getPieceTotal());
                    qmuiProgressBar.setProgress(amplifierDeviceBean.getUpgradeProcess());
                    qmuiProgressBar.setQMUIProgressBarTextGenerator(
                            new QMUIProgressBar.QMUIProgressBarTextGenerator() {
                                @Override
                                public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                                    // Gives an integer percentage with truncation: 37 of 120
                                    // pieces gives 3700 / 120 = 30, shown as "30%".
                                    return value * 100 / maxValue + "%";
                                }
                            });
                } else {
                    qmuiProgressBar.setVisibility(View.GONE);
                }

            }
        };
        mGvTable.setAdapter(mAdapter);

        // Refreshes the total now that the device count is known.
        showUpgradedText();
    }

    private boolean isExist(int routeIp) {
        // A linear scan; each Integer is unboxed for the comparison with routeIp.
        for (Integer sChose : upgradedDeviceList) {
            if (routeIp == sChose) {
                return true;
            }
        }
        return false;
    }

    private void setProcess(int routeIp, int pieceTotal, int progressPiece) {
        // Updates every bean with this routeIp, not just the first. A routeIp that is not in the
        // list changes nothing but still triggers a refresh.
        for (AmplifierDeviceBean amplifierDeviceBean : amplifierDeviceList) {
            if (amplifierDeviceBean.getRouteIp() == routeIp) {
                amplifierDeviceBean.setPieceTotal(pieceTotal);
                amplifierDeviceBean.setUpgradeProcess(progressPiece);
            }
        }
        // Before the device list arrives, the loop finds nothing and the adapter is null, so an
        // early progress message has no effect.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setUpgradedStatus(int routeIp, boolean isUpgraded) {
        for (AmplifierDeviceBean amplifierDeviceBean : amplifierDeviceList) {
            if (amplifierDeviceBean.getRouteIp() == routeIp) {
                // The flag hides this device's progress ring on the next redraw.
                amplifierDeviceBean.setUpgraded(isUpgraded);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showUpgradedText() {
        // For example, 2 upgraded entries out of 5 devices shows "已升级：2个   共：5个".
        mTvUpgradeCount.setText(String.format("已升级：%d个   共：%d个", upgradedDeviceList.size(), amplifierDeviceList.size
                ()));
    }

    private void upgradeAmplifierDevice() {
        // Stops once the index passes the last device. With an empty list, size - 1 is -1, so
        // index 0 already returns.
        if (upgradeIndex > amplifierDeviceList.size() - 1) {
            return;
        }

        try {
            // The command names the device by routeIp, and later progress and success messages
            // carry the same routeIp to find its row.
            int routeIp = amplifierDeviceList.get(upgradeIndex).getRouteIp();

            JSONObject cmdInfoJSONObject = new JSONObject();
            cmdInfoJSONObject.put("operationCode", 8); // 8指升级某一个放大器
            cmdInfoJSONObject.put("routeIp", routeIp);

            // 构建通知消息
            JSONObject notifyJSONObject = new JSONObject();
            notifyJSONObject.put("type", 17);
            notifyJSONObject.put("message", cmdInfoJSONObject);

            // 向基站发送IM通知
            String nimAccount = AppController.getStoreProvider().getStoreById(storeId)
                    .getNimAccount();
            NimMessageProvider.getInstance().sendP2PNotification(
                    nimAccount, notifyJSONObject.toString(), true);
        } catch (Exception e) {
            // A send failure is only printed; upgradeIndex stays where it is, and no further
            // device is requested until another success or failure message arrives.
            e.printStackTrace();
        }
    }


    /**
     * Row model for one amplifier: routeIp is the key that every message matches on, tempName is
     * the grid label, pieceTotal and upgradeProcess feed the progress ring, and isUpgraded hides
     * the ring.
     */
    public static class AmplifierDeviceBean {
        private String routeId;
        private int routeIp;
        /**
         * Both counters start at zero, so the ring stays hidden until the first progress message
         * for this device.
         */
        private int pieceTotal = 0;
        private int upgradeProcess = 0;
        private boolean isUpgraded = false;
        private String tempName;

        public String getRouteId() {
            return routeId;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        public int getRouteIp() {
            return routeIp;
        }

        public void setRouteIp(int routeIp) {
            this.routeIp = routeIp;
        }

        public int getPieceTotal() {
            return pieceTotal;
        }

        public void setPieceTotal(int pieceTotal) {
            this.pieceTotal = pieceTotal;
        }

        public int getUpgradeProcess() {
            return upgradeProcess;
        }

        public void setUpgradeProcess(int upgradeProcess) {
            this.upgradeProcess = upgradeProcess;
        }

        public boolean isUpgraded() {
            return isUpgraded;
        }

        public void setUpgraded(boolean upgraded) {
            isUpgraded = upgraded;
        }

        public String getTempName() {
            return tempName;
        }

        public void setTempName(String tempName) {
            this.tempName = tempName;
        }
    }
}
