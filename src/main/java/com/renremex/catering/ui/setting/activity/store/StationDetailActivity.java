/*
 * Shows one store's base station and lets the user bind, unbind or replace it, or push a table
 * sync to it. Intent extras set storeId, nimAccount, stationStatus and stationType, which decide
 * the initial labels and buttons. A tap on a button opens a menu for getting a ccid: automatic
 * search, typed entry or scan. The chosen id goes to StationDetailPresenter, which answers through
 * the StationDetailView callbacks such as checkCcidDone and linkStationDone. searchCcidType, set
 * before each flow, decides whether a free ccid is linked or swapped in. Table sync and network
 * queries go out as NIM P2P notifications, and the static stationhandler processes sync-done,
 * network and QR messages. Each wait shows mLoadingDialog guarded by a 15-second CountDownTimer.
 */
package com.renremex.catering.ui.setting.activity.store;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renremex.catering.adapter.SelectLinkCCIDListViewAdapter;
import com.renremex.catering.api.ErrorCode;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.ConfigurationStationNameBean;
import com.renremex.catering.bean.LinkStationBean;
import com.renremex.catering.bean.StationVersionBean;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.base.AppActivity;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.common.constant.StoreType;
import com.renremex.catering.ui.setting.activity.ScanActivity;
import com.renremex.catering.ui.setting.presenter.StationDetailPresenter;
import com.renremex.catering.ui.setting.view.StationDetailView;
import com.renremex.catering.utils.Extra;
import com.renremex.catering.utils.other.ErgodicRouteAddress;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StationDetailActivity extends AppActivity<StationDetailPresenter> implements StationDetailView {

    /**
     * Message.what value handled by StationHandler; msg.obj carries the scanned text.
     */
    public static final int MSG_QR_DONE = 2;

    @Bind(R.id.iv_common_top_back)
    ImageView mIvCommonTopBack;

    @Bind(R.id.tv_common_top_title)
    TextView mTvCommonTopTitle;

    @Bind(R.id.tv_station_status)
    TextView mTvStationStatus;

    @Bind(R.id.tv_station_version)
    TextView mTvStationVersion;

    @Bind(R.id.tv_firmware_version)
    TextView mTvFirmwareVersion;

    @Bind(R.id.tv_bootloder_version)
    TextView mTvBootloderVersion;

    @Bind(R.id.tv_hardware_version)
    TextView mTvHardwareVersion;

    @Bind(R.id.tv_system_version)
    TextView mTvSystemVersion;

    @Bind(R.id.layout_system_version)
    LinearLayout mLayoutSystemVersion;

    @Bind(R.id.tv_ccid)
    TextView mTvCcid;

    @Bind(R.id.tv_mac_address)
    TextView mTvMacAddress;

    @Bind(R.id.tv_network)
    TextView mTvNetwork;

    @Bind(R.id.tv_ip)
    TextView mTvIp;

    @Bind(R.id.bt_sync_table)
    Button mBtSyncTable;

    @Bind(R.id.bt_link)
    Button mBtLink;

    @Bind(R.id.bt_change)
    Button mChangeLink;

    /**
     * Rebuilt by every showLoadingDialog call; checkCcidsDone, the handler, getCcidList and the
     * timer dismiss it only when it is still showing.
     */
    private QMUITipDialog mLoadingDialog;
    /**
     * Paired with mLoadingDialog; it is cancelled when the awaited answer arrives, so onFinish
     * does not show the failure tip.
     */
    private CountDownTimer mCountDownTimer;
    private Context mContext;
    /**
     * Static so code outside this screen can reach the live instance; set in onCreate and cleared
     * in onDestroy.
     */
    public static StationDetailActivity mInstance = null;
    public static StationHandler stationhandler;
    private int storeId;
    private String nimAccount;
    private String storeName = "";
    /**
     * 0 means unbound and 1 means bound; it chooses whether bt_link binds or unbinds and whether
     * station info and network are requested.
     */
    private int stationStatus = 0;
    /**
     * Compared with StoreType.TYPE_STORE_SUB to hide all actions; handleIntent overwrites the
     * initializer with -1 when the extra is absent.
     */
    private int stationType = 1;
    /**
     * Last ccid received in getStationInfoDone; the long-press on mTvCcid copies it.
     */
    private String ccid = "";
    /**
     * 0 for a new link, 1 for replacing the station; onClick sets it before selectLinkWay, and the
     * dialogs and callbacks read it later.
     */
    private int searchCcidType = 0;
    private List<LinkStationBean> mListStation = new ArrayList<>();;

    @Override
    protected StationDetailPresenter createPresenter() {
        return new StationDetailPresenter(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Missing extras fall back to storeId 0, stationStatus 0 (unbound) and stationType -1.
        storeId = intent.getIntExtra("STORE_ID", 0);
        storeName = intent.getStringExtra("STORE_NAME");
        nimAccount = intent.getStringExtra("NIM_ACCOUNT");
        stationStatus = intent.getIntExtra("STATION_STATUS", 0);
        stationType = intent.getIntExtra("STATION_TYPE", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before any field use below. mContext
        // is assigned before initData because initData passes it to the presenter and to the
        // toasts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_detail);
        ButterKnife.bind(this);
        mTvCommonTopTitle.setText(storeName);
        stationhandler = new StationHandler();
        mContext = this;
        mInstance = this;
        initData();
    }

    @Override
    public void getStationInfoDone(StationVersionBean stationInfo) {
        try {
            mTvStationVersion.setText(getString(R.string.station_info_station_system_version) + stationInfo.getStationVersion());
            mTvFirmwareVersion.setText(getString(R.string.station_info_firmware_version) + stationInfo.getFirmwareVersion());
            mTvHardwareVersion.setText(getString(R.string.station_info_hardware_version) + stationInfo.getHardwareVersion());
            mTvBootloderVersion.setText(getString(R.string.station_info_bootloder_version) + stationInfo.getBootloderVersion());
            mTvCcid.setText(getString(R.string.station_info_ccid)+ stationInfo.getCcid());
            mTvMacAddress.setText(getString(R.string.station_info_mac_address)+ stationInfo.getMacAddress());
            // The system-version row appears only for hardware type above 1: a type of 2 shows it,
            // while a type of 1 leaves the row as it was.
            if (stationInfo.getHardwareType() > 1) {
                mLayoutSystemVersion.setVisibility(View.VISIBLE);
                mTvSystemVersion.setText(getString(R.string.station_info_system_version) + stationInfo.getOtaVersion());
            }
            ccid = stationInfo.getCcid();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkCcidsDone(List<LinkStationBean> listStation) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mCountDownTimer.cancel();
        }
        mListStation = listStation;
        removeDuplicate(mListStation);
        selectStationDialog();
    }

    @Override
    public void checkCcidDone(String ccid, boolean result) {
        if (result) {
            ToastUtil.show(mContext, "此基站已被绑定!");
        }else {
            if (searchCcidType == 0) {
                mPresenter.linkStation(mContext, storeId, ccid);
            }else {
                mPresenter.changeStation(mContext, storeId, ccid);
            }
        }
    }

    @Override
    public void linkStationDone() {
        ToastUtil.show(mContext, getString(R.string.stationinfo_link_success));
        mBtLink.setText(getString(R.string.station_info_unlink_station));
        mBtSyncTable.setVisibility(View.VISIBLE);
        mChangeLink.setVisibility(View.VISIBLE);
        mTvStationStatus.setText(R.string.stationinfo_linkstatus_link);
        stationStatus = 1;
        mPresenter.getStationInfo(mContext, storeId);
    }

    @Override
    public void changeStationDone() {
        ToastUtil.show(mContext, getString(R.string.stationinfo_change_success));
        mPresenter.getStationInfo(mContext, storeId);
    }

    @Override
    public void unLinkStationDone() {
        ToastUtil.show(mContext, getString(R.string.stationinfo_unlink_success));
        mBtSyncTable.setVisibility(View.GONE);
        mChangeLink.setVisibility(View.GONE);
        mBtLink.setText(getString(R.string.station_info_link_station));
        mTvCcid.setText(R.string.station_info_ccid);
        mTvStationStatus.setText(R.string.stationinfo_linkstatus_unlink);
        mTvStationVersion.setText(R.string.station_info_station_system_version);
        mTvSystemVersion.setText(getString(R.string.station_info_system_version));
        mTvFirmwareVersion.setText(R.string.station_info_firmware_version);
        mTvHardwareVersion.setText(R.string.station_info_hardware_version);
        mTvBootloderVersion.setText(R.string.station_info_bootloder_version);
        mTvMacAddress.setText(R.string.station_info_mac_address);
        mTvNetwork.setText("网络状态:未知");
        mTvIp.setText("IP地址:");
        stationStatus = 0;
    }

    @Override
    public void getCCidBySnCodeDone(String ccid) {
        linkStationDialog(ccid);
    }

    @Override
    public void getCCidBySnCodeFail() {
        showFailDialog("此条码未绑定序列号!");
    }

    @Override
    public void getError(int code) {
        ErrorCode.getInstance().logError(mContext, code);
    }

    @OnClick({R.id.iv_common_top_back, R.id.tv_common_top_title, R.id.bt_sync_table, R.id.bt_link, R.id.bt_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
            case R.id.tv_common_top_title:
                finish();
                break;
            case R.id.bt_link:
                if (stationStatus == 0) {
                    searchCcidType = 0;
                    selectLinkWay();
                }else {
                    unlinkStation();
                }
                break;
            case R.id.bt_sync_table:
                syncTable();
                break;
            case R.id.bt_change:
                searchCcidType = 1;
                selectLinkWay();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // result code returned by the scanner with the QR content
            case Extra.RESULT_CODE_SCAN_SUCCESS:
                String qrContent = data.getStringExtra("QR_CONTENT");
                qrContent = qrContent.replaceAll(" ", "");
                if (qrContent.length() == 6) {
                    mPresenter.getCcidBySnCode(mContext, qrContent);
                } else if (qrContent.length() == 24) {
                    linkStationDialog(qrContent);
                } else {
                    ToastUtil.show(mContext, "序列号不合法");
                }
                break;
            default:
                break;
        }
    }

    /**
     * An inner Handler created in onCreate on the main thread, so its messages run there and can
     * touch this activity's views and fields.
     */
    public class StationHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // table sync confirmed by the station
                case SettingType.SETTING_TYPE_SYNC_TABLE_DONE:
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                        mCountDownTimer.cancel();
                    }
                    ToastUtil.show(mContext, "同步桌位完成");
                    break;
                case MSG_QR_DONE:
                    // Unlike the scanner result, this path accepts only 24 characters after
                    // removing spaces and calls checkCcid with no confirmation dialog.
                    String qrContent = msg.obj.toString();
                    qrContent = qrContent.replaceAll(" ", "");
                    if (qrContent.length() != 24) {
                        ToastUtil.show(mContext, "序列号不合法");
                    } else {
                        mPresenter.checkCcid(mContext, qrContent);
                    }
                    break;
                // station network info
                case SettingType.SETTING_TYPE_STATION_NETWORK:
                    // arg1 1 shows wired and 2 shows wireless; any other value leaves the status
                    // text unchanged.
                    if (msg.arg1 == 1) {
                        mTvNetwork.setText("网络状态:有线网络已连接");
                    } else if (msg.arg1 == 2) {
                        mTvNetwork.setText("网络状态:无线网络已连接");
                    }
                    // The IP comes from msg.obj; a null obj throws here and is caught, leaving the
                    // previous IP text.
                    try {
                        mTvIp.setText("IP地址:" + msg.obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initData() {
        // Sends the network query first; it returns at once when the station is unbound.
        getStationNetwork();
        try {
            if (stationStatus == 1) {
                mPresenter.getStationInfo(mContext, storeId);
                mBtSyncTable.setVisibility(View.VISIBLE);
                mChangeLink.setVisibility(View.VISIBLE);
                mBtLink.setText("解绑基站");
                mTvStationStatus.setText("绑定状态:已绑定");
            }else {
                mChangeLink.setVisibility(View.GONE);
                mBtLink.setText("绑定基站");
                mTvCcid.setText(R.string.station_info_ccid);
                mTvStationStatus.setText(R.string.stationinfo_linkstatus_unlink);
                mTvStationVersion.setText(R.string.station_info_station_system_version);
                mTvSystemVersion.setText(getString(R.string.station_info_system_version));
                mTvFirmwareVersion.setText(R.string.station_info_firmware_version);
                mTvHardwareVersion.setText(R.string.station_info_hardware_version);
                mTvBootloderVersion.setText(R.string.station_info_bootloder_version);
                mTvMacAddress.setText(R.string.station_info_mac_address);
            }
            // A sub store hides all three action buttons whatever its bind status, so it can only
            // view.
            if (stationType == StoreType.TYPE_STORE_SUB) {
                mBtLink.setVisibility(View.GONE);
                mBtSyncTable.setVisibility(View.GONE);
                mChangeLink.setVisibility(View.GONE);
            }
            ErgodicRouteAddress.getInstance().getStationInfo();
            mTvCcid.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    //获取剪贴板管理器
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The regex removes all whitespace before copying; for example "12 34\n" is
                    // copied as "1234".
                    cm.setText(ccid.replaceAll("\\s*|\t|\r|\n",""));
                    ToastUtil.show(mContext, "已复制到剪贴板");
                    return true;
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(mContext, getString(R.string.error_unknown_again));
        }
    }

    private void syncTable() {
        // The spinner and its timeout start before the send. If building or sending the JSON
        // throws, the spinner stays until the timer fires and shows the sync-timeout text.
        try {
            showLoadingDialog(getString(R.string.station_info_sync_wait), "同步桌位超时,请检查基站网络!");
            JSONObject jsonObject = new JSONObject();
            // Payload fields are type 7, setting_type 203 and the store id as message, sent to the
            // station's NIM account.
            jsonObject.put("type", 7);
            jsonObject.put("setting_type", 203);
            jsonObject.put("message", storeId);
            NimMessageProvider.getInstance().sendP2PNotification(nimAccount, jsonObject.toString(), true);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void linkStationDialog(String id) {
        // The title follows searchCcidType. Confirming calls checkCcid, so the link or change
        // happens only in checkCcidDone when the id is still free.
        String title = "";
        if (searchCcidType == 0) {
            title = getString(R.string.station_info_link_station);
        } else {
            title = getString(R.string.station_info_change_station);
        }
        new QMUIDialog.MessageDialogBuilder(mContext).setTitle(title).setMessage("确认绑定 "+id +" ?").addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, getString(R.string.common_confirm), QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                mPresenter.checkCcid(mContext, id);
            }
        }).show();
    }

    private void getStationNetwork() {
        // Does nothing while stationStatus is 0; only a JSONException from building the payload is
        // caught.
        if (stationStatus == 0) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 7);
            jsonObject.put("setting_type", 42);
            NimMessageProvider.getInstance().sendP2PNotification(nimAccount, jsonObject.toString(), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void unlinkStation() {
        // The destructive choice uses the negative action style; the presenter answers through
        // unLinkStationDone.
        new QMUIDialog.MessageDialogBuilder(mContext).setTitle(getString(R.string.station_info_unlink_station)).setMessage(getString(R.string.station_info_confirm_unlink) + storeName + "?").addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, getString(R.string.common_unlink), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                mPresenter.unLinkStation(mContext ,storeId);
            }
        }).show();
    }

    private void selectStationDialog() {
        // Returns without a dialog when no stations remain.
        if (mListStation.size() == 0 || mListStation == null) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_linkstation,null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        // The title and list are looked up with ids from the support-library and ui-library R
        // classes, so dialog_linkstation must use those ids.
        TextView title = contentView.findViewById(android.support.v4.R.id.title);
        ListView listView = contentView.findViewById(com.renremex.ui.R.id.message);
        Button btnCancel = contentView.findViewById(R.id.button_negative);
        // Sorts by station_status as strings, so entries with "0" come before "1".
        Collections.sort(mListStation, new Comparator<LinkStationBean>() {
            @Override
            public int compare(LinkStationBean o1, LinkStationBean o2) {
                return o1.getStation_status().compareTo(o2.getStation_status());
            }
        });
        removeDuplicate(mListStation);
        listView.setAdapter(new SelectLinkCCIDListViewAdapter(this, mListStation));
        title.setText(R.string.station_info_link_station);
        btnCancel.setText(R.string.common_cancel);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose status is "0" are acted on; tapping any other row does nothing
                // and leaves the picker open.
                if (mListStation.get(position).getStation_status().equals("0")) {
                    dialog.dismiss();
                    if (searchCcidType == 0) {
                        mPresenter.linkStation(mContext, storeId, mListStation.get(position).getCcid());
                    }else {
                        mPresenter.changeStation(mContext, storeId, mListStation.get(position).getCcid());
                    }

                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void selectLinkWay() {
        // Menu positions map to actions by index: 0 runs auto search with a spinner, 1 opens typed
        // entry, and 2 opens ScanActivity, whose result arrives in onActivityResult.
        String[] items = new String[]{getString(R.string.station_info_auto_search), getString(R.string.station_info_manual_input), getString(R.string.station_info_QRcode)};
        new QMUIDialog.MenuDialogBuilder(mContext).addItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        showLoadingDialog(getString(R.string.station_info_searching_wait),"未搜索到基站");
                        getCcidList();
                        break;
                    case 1:
                        handInputDialog();
                        break;
                    case 2:
                        startActivityForResult(new Intent(mContext, ScanActivity.class), 0);
                        break;
                    default:
                        break;
                }

            }
        }).show();
    }

    private void getCcidList() {
        // Clears any earlier results, then reads the station list from ErgodicRouteAddress. An
        // empty list ends the search at once with a dialog; otherwise the presenter checks the
        // ccids and answers in checkCcidsDone.
        try {
            mListStation.clear();
            List<ConfigurationStationNameBean> ipList = new ArrayList<>();
            ipList = ErgodicRouteAddress.getInstance().getStationList();
            // The timer is cancelled here so it cannot act on a later spinner.
            if (ipList.size() == 0) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                mCountDownTimer.cancel();
                new QMUIDialog.MessageDialogBuilder(mContext).setTitle(getString(R.string.station_info_link_station)).setMessage(getString(R.string.station_info_not_station)).addAction(getString(R.string.common_confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                mPresenter.checkCcids(mContext, ipList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handInputDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(getString(R.string.station_info_link_station))
                .setPlaceholder(getString(R.string.station_info_input_ccid))
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.common_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.common_confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input keeps the dialog open with a hint toast. A 6-character entry
                        // goes to the serial lookup and a 24-character one to checkCcid without a
                        // confirmation dialog. Any other length closes the dialog with an error
                        // toast. Spaces are not stripped here.
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            if (text.toString().length() == 6) {
                                mPresenter.getCcidBySnCode(mContext, text.toString());
                            }else if (text.toString().length() == 24) {
                                mPresenter.checkCcid(mContext, text.toString());
                            }else {
                                ToastUtil.show(mContext, getString(R.string.station_info_ccid_error));
                            }
                        }else {
                            ToastUtil.show(mContext, getString(R.string.station_info_input_ccid));
                        }
                    }
                }).show();
    }

    /**
     * Works in place and returns the same list, keeping the first item for each ccid. The inner
     * loop walks down from the end, so a removal never shifts an index still to be visited.
     * Example: [A,B,A,C,B] loses index 2 when i is 0, giving [A,B,C,B], then index 3 when i is 1,
     * giving [A,B,C].
     */
    private List<LinkStationBean> removeDuplicate(List<LinkStationBean> list) {
        for  ( int  i  =   0 ; i  <  list.size()  -   1 ; i ++ )  {
            for  ( int  j  =  list.size()  -   1 ; j  >  i; j -- )  {
                if  (list.get(j).getCcid().equals(list.get(i).getCcid()))  {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    private void showLoadingDialog(String text, String error) {
        // Each call makes a new dialog and starts a new timer that carries the error text shown on
        // timeout.
        mLoadingDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create();
        mLoadingDialog.show();
        loadingTimer(error);
    }

    private void loadingTimer(final String error) {
        // Runs for 15*1000 = 15000 ms; the 1000 ms ticks do nothing.
        mCountDownTimer = new CountDownTimer(15*1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Acts only if the spinner is still up, replacing it with a failure tip that
                // closes itself after 1500 ms.
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(mContext)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                            .setTipWord(error)
                            .create();
                    tipDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            tipDialog.dismiss();
                        }
                    }, 1500);
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending timer so onFinish cannot build dialogs for a destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // After this, the static fields no longer hold this screen. Anyone posting to it must
        // expect null.
        stationhandler = null;
        mInstance = null;
    }
}
