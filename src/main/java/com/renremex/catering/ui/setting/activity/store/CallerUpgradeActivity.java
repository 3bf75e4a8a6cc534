/*
 * Runs a firmware upgrade of a store's devices through its station and shows each device's
 * progress in a grid. On create the presenter is asked for the device list, and that list comes
 * back through getAllTablesDone as the grid's data. When the upgrade is confirmed, a notification
 * with operationCode 1 goes to the store's account through NimMessageProvider. Later stage reports
 * arrive as Messages on the public static CallerUpgradeHandler, which shows dialogs or updates
 * models, then refreshes the grid and the count. Leaving the screen sends operationCode 0 and
 * drops the handler if it still belongs to this instance.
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
import com.renremex.catering.ui.setting.presenter.CallerUpgradePresenter;
import com.renremex.catering.ui.setting.view.CallerUpgradeView;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.rule.TableRule;
import com.renremex.ui.widget.QMUIProgressBar;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 电子沙漏升级
 */
public class CallerUpgradeActivity extends AppActivity<CallerUpgradePresenter> implements CallerUpgradeView {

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

    private Context mContext;
    private int storeId;
    /**
     * onCreate replaces this static handler. onDestroy clears it only when owner() is this
     * instance, so destroying an older screen leaves a newer screen's handler in place.
     */
    public static CallerUpgradeHandler mCallerUpgradeHandler;
    /**
     * One dialog is reused for the notify, download and check stages. showDownloadLoading
     * dismisses the previous dialog first, so at most one of them is on screen.
     */
    private QMUITipDialog downloadDialog;
    private QMUITipDialog upgradeDialog;
    /**
     * getAllTablesDone replaces this list. setProcess and setUpgradedStatus change its models in
     * place, and the adapter sees those changes because it is built on this same list object.
     */
    private List<UpgradeTableModel> tableList = new ArrayList<>();
    /**
     * Ids of devices reported as upgraded, stored as int. Duplicates are not filtered, so a device
     * reported twice is counted twice in the count text.
     */
    private List<Integer> upgradedTableList = new ArrayList<>();
    private CommonAdapter<UpgradeTableModel> mAdapter;

    @Override
    protected void handleIntent(Intent data) {
        // Defaults to 0 when the extra is missing. Every notification looks up the store's account
        // by this id.
        storeId = data.getIntExtra("STORE_ID", 0);
    }

    @Override
    protected CallerUpgradePresenter createPresenter() {
        return new CallerUpgradePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_upgrade);
        ButterKnife.bind(this);
        // Each new instance takes over the static field and replaces any handler an earlier
        // instance left there.
        mCallerUpgradeHandler = new CallerUpgradeHandler();
        mTvCommonTopTitle.setText("电子沙漏升级");
        mContext = this;
        // The result arrives in getAllTablesDone, which builds mAdapter. Until then mAdapter is
        // null and tableList is empty, so progress messages change nothing on screen.
        mPresenter.getAllTables(mContext, storeId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends operationCode 0 on every destroy, whether or not an upgrade was started. A failed
        // lookup or send is only printed.
        cancelUpgrade();
        if (mCallerUpgradeHandler != null && mCallerUpgradeHandler.owner() == this) {
            // Passing null removes every pending callback and message, so none is handled after
            // the screen is gone.
            mCallerUpgradeHandler.removeCallbacksAndMessages(null);
            mCallerUpgradeHandler = null;
        }
    }

    @OnClick({R.id.tv_common_top_title, R.id.iv_common_top_back, R.id.bt_upgrade})
    public void onViewClicked(View view) {
        // The title and the back icon both close the screen. The upgrade button only opens a
        // confirmation, and nothing is sent unless the second action is chosen.
        switch (view.getId()) {
            case R.id.tv_common_top_title:
            case R.id.iv_common_top_back:
                finish();
                break;
            case R.id.bt_upgrade:
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("沙漏升级")
                        .setMessage("确认开始升级电子沙漏吗？")
                        .addAction("暂不升级", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "开始升级", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                try {
                                    // The payload is {type:17, message:{operationCode:1}}, the
                                    // same shape cancelUpgrade builds with operationCode 0.
                                    JSONObject message = new JSONObject();
                                    message.put("operationCode", 1);
                                    JSONObject messageObject = new JSONObject();
                                    messageObject.put("type", 17);
                                    messageObject.put("message", message);
                                    // Throws if no store matches storeId. The catch below logs it
                                    // and shows a failure tip, and no loading dialog is shown.
                                    String nimAccount = AppController.getStoreProvider().getStoreById(storeId).getNimAccount();
                                    NimMessageProvider.getInstance().sendP2PNotification(nimAccount, messageObject.toString(), true);
                                    // The loading dialog appears only after the send returns
                                    // without throwing. Later handler stages replace it with new
                                    // text.
                                    showDownloadLoading("正在通知基站检测升级，请稍候");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord("通知基站失败").create().show();
                                }
                            }
                        }).show();
                break;
        }
    }

    /**
     * Dismisses a visible earlier loading dialog before building a new one, so successive stage
     * texts replace each other instead of stacking. The new dialog can be cancelled by the user.
     */
    private void showDownloadLoading(String msg) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        downloadDialog = new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(msg).create();
        downloadDialog.setCancelable(true);
        downloadDialog.show();
    }

    /**
     * Uses the same replace-then-show pattern as showDownloadLoading. The instruction dialog
     * appears after the file check succeeds and again after each device succeeds.
     */
    private void showUpgradeDialog() {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
        upgradeDialog = new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO).setTipWord("请将电子沙漏拿到基站附近并同时四键长按").create();
        upgradeDialog.setTitle("沙漏升级");
        upgradeDialog.setCancelable(true);
        upgradeDialog.show();
    }

    /**
     * Builds the operationCode 0 payload and sends it to the store's account. Any failure,
     * including no store matching storeId, is printed and swallowed.
     */
    private void cancelUpgrade() {
        try {
            JSONObject message = new JSONObject();
            message.put("operationCode", 0);
            JSONObject messageObject = new JSONObject();
            messageObject.put("type", 17);
            messageObject.put("message", message);
            String nimAccount = AppController.getStoreProvider().getStoreById(storeId).getNimAccount();
            NimMessageProvider.getInstance().sendP2PNotification(nimAccount, messageObject.toString(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接口回调
     */
    @Override
    public void getAllTablesDone(List<UpgradeTableModel> result) {
        // The adapter below wraps this same list object, so in-place model changes appear on the
        // next notifyDataSetChanged.
        tableList = result;
        //新建适配器     
        mAdapter = new CommonAdapter<UpgradeTableModel>(mContext, R.layout.item_upgrade_device, tableList) {
            @Override
            protected void convert(ViewHolder viewHolder, UpgradeTableModel item, int position) {
                viewHolder.setText(R.id.tv_table_name, TableRule.getFormatName(item.getDeviceName()));
                TextView tvUpgrade = viewHolder.getView(R.id.tv_upgrade);
                //是否已在已升级列表中（根据Id比较） 
                if (isExist(item.getDeviceId())) {
                    // An upgraded device hides the shadow overlay and shows its label. Other
                    // devices keep the overlay and a blank INVISIBLE label, which still takes up
                    // space, so the cell size does not change.
                    viewHolder.setVisible(R.id.layout_shadow, false);
                    tvUpgrade.setText("已升级");
                    tvUpgrade.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.setVisible(R.id.layout_shadow, true);
                    tvUpgrade.setText(" ");
                    tvUpgrade.setVisibility(View.INVISIBLE);
                }
                //显示进度条
                QMUIProgressBar progressBar = viewHolder.getView(R.id.circle_progressBar);
                // The ring shows only after a device has reported progress and before it is marked
                // upgraded. Success hides the ring even if the progress never reached the total.
                if (item.getUpgradeProcess() > 0 && !item.isUpgraded()) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setMaxValue(item.getPieceTotal());
                    progressBar.setProgress(item.getUpgradeProcess());
                    progressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
                        @Override
                        public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                            // Multiplies before dividing, so the percent is truncated: 37 of 50
                            // pieces gives 3700/50 = 74%, and 49 of 50 gives 98%.
                            return value * 100 / maxValue + "%";
                        }
                    });
                } else {
                    progressBar.setVisibility(View.GONE);
                }

            }
        };
        mGvTable.setAdapter(mAdapter);
        // Called after the list is replaced. Upgraded ids are not reset, so they are counted
        // against the new list.
        showUpgradedText();
    }

    /**
     * Linear scan of the upgraded ids. Each Integer is unboxed and widened to long for the
     * comparison, so id 5L matches a stored 5.
     */
    private boolean isExist(long id) {
        boolean isExist = false;
        for (Integer upgradedItem : upgradedTableList) {
            if (id == upgradedItem) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Updates every model whose id matches, not just the first, then redraws the whole grid. An
     * unknown id changes no model but still causes a redraw once the adapter exists.
     */
    private void setProcess(long deviceId, int pieceTotal, int progressPiece) {
        for (UpgradeTableModel model : tableList) {
            if (model.getDeviceId() == deviceId) {
                model.setPieceTotal(pieceTotal);
                model.setUpgradeProcess(progressPiece);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the flag on every matching model. With isSuccess true, that device's progress ring is
     * hidden on the next redraw.
     */
    private void setUpgradedStatus(long deviceId, boolean isSuccess) {
        for (UpgradeTableModel model : tableList) {
            if (model.getDeviceId() == deviceId) {
                model.setUpgraded(isSuccess);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showUpgradedText() {
        // Both numbers are list sizes. For example, 3 upgraded ids and 12 devices give "已升级：3个
        // 共：12个".
        mTvUpgradeCount.setText(String.format("已升级：%d个   共：%d个", upgradedTableList.size(), tableList.size()));
    }

    /**
     * 升级加载显示
     */
    @SuppressLint("HandlerLeak")
    public class CallerUpgradeHandler extends Handler {
        /**
         * Lets onDestroy check whether the static handler was created by this activity instance.
         */
        private CallerUpgradeActivity owner() {
            return CallerUpgradeActivity.this;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The stage comes from the Bundle's "operationCode", not from msg.what. A missing key
            // reads as 0.
            int operationCode = msg.getData().getInt("operationCode");
            LogUtil.ui("operationCode: " + operationCode);
            switch (operationCode) {
                // The download and check stages reuse the single loading dialog, so each new stage
                // text replaces the last one.
                case UpgradeCode.DOWNLOAD_START:
                    showDownloadLoading("正在下载新版本，请稍候");
                    break;
                case UpgradeCode.DOWNLOAD_FINISH:
                    showDownloadLoading("正在检验升级固件，请稍候");
                    break;
                case UpgradeCode.CHECK_FILE_SUCCESS:
                    LogUtil.ui("升级固件检验成功");
                    // Closes the loading dialog before the instruction dialog opens.
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    showUpgradeDialog();
                    break;
                case UpgradeCode.CALLER_UPGRADE_PROGRESS:
                    // Device id, total pieces and finished pieces come from the Bundle. For
                    // example, pieceTotal 200 and progressPiece 50 show 25% on that device's ring.
                    setProcess(msg.getData().getLong("deviceId"), msg.getData().getInt("pieceTotal"), msg.getData().getInt("progressPiece"));
                    break;
                case UpgradeCode.CALLER_UPGRADE_SUCCESS:
                    LogUtil.ui("沙漏升级成功");
                    // The id is narrowed to int for the upgraded list, while the models are
                    // matched by the full long id.
                    upgradedTableList.add((int) msg.getData().getLong("deviceId"));
                    setUpgradedStatus(msg.getData().getLong("deviceId"), true);
                    showUpgradeDialog();
                    break;
                case UpgradeCode.CALLER_UPGRADE_FAIL:
                    // Each failure case closes a showing loading dialog and then shows a fail tip
                    // with its own text.
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord("沙漏升级失败").create().show();
                    break;
                case UpgradeCode.DOWNLOAD_FAIL:
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord("升级固件下载失败").create().show();
                    break;
                case UpgradeCode.CHECK_FILE_FAIL:
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord("升级固件检验失败").create().show();
                    break;
                case UpgradeCode.ERROR_COMMON:
                    // Shows the Bundle's "data" text as it is and leaves any loading dialog open.
                    new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO).setTipWord(msg.getData().getString("data")).create().show();
                    break;
            }
            //显示已升级数量
            showUpgradedText();
        }
    }

    /**
     * Row state for one grid cell. The id and name come from the device list. pieceTotal,
     * upgradeProcess and isUpgraded start at 0, 0 and false, and in this screen they change only
     * through the handler's progress and success messages.
     */
    public static class UpgradeTableModel {
        private long deviceId;
        private String deviceName;
        private int pieceTotal = 0;
        private int upgradeProcess = 0;
        private boolean isUpgraded = false;

        public long getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(long deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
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

        public int getPieceTotal() {
            return pieceTotal;
        }

        public void setPieceTotal(int pieceTotal) {
            this.pieceTotal = pieceTotal;
        }
    }

}
