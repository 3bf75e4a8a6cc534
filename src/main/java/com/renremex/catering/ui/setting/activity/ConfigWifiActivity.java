/*
 * Lets the user pass a Wi-Fi name and password to a station device. On create, it fills the name
 * field from the current connection and records that network's security type. Pressing send finds
 * a scanned SSID whose first nine characters are "DIRECT-AW" and joins the phone to it. A polling
 * thread waits for that connection, then sends a JSON "wifi" message through AndroidSocket.
 * Messages posted to the static configWifiHandler drive what follows: status polling, a success
 * dialog, and reconnecting the phone to its original network, while timeout threads close stalled
 * progress dialogs.
 */
package com.renremex.catering.ui.setting.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renremex.catering.adapter.SelectWifiListViewAdapter;
import com.renremex.catering.callcenter3.R;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.common.socket.AndroidSocket;
import com.renremex.catering.common.widget.dialog.LoadingDialog;
import com.renremex.catering.utils.other.WifiConnect;
import com.renremex.ui.widget.dialog.QMUIDialog;
import com.renremex.ui.widget.dialog.QMUIDialogAction;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.util.List;

import org.json.JSONObject;

/**
 * Both listener interfaces are implemented here, so every click and focus event lands in onClick
 * or onFocusChange and is dispatched by view id.
 */
public class ConfigWifiActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {

    private Button mButton_send;
    private TextView mTextView_back;
    private TextView mTextView_setting;
    private EditText mEditText_wifiname;
    private EditText mEditText_wifipassword;
    private ImageView mImageView_back;
    /**
     * One of these four labels is chosen by getSecurity, passed as the security argument of
     * WifiConnect.connect, and sent to the station as wifi_security.
     */
    private static final String SECURITY_NONE = "WIFICIPHER_NOPASS";
    private static final String SECURITY_WPA = "WIFICIPHER_WPA";
    private static final String SECURITY_WEP = "WIFICIPHER_WEP";
    private static final String SECURITY_EAP = "WIFICIPHER_EAP";
    /**
     * Set by getWiFiInfo only when a saved configuration matches the current connection by SSID
     * and network id; otherwise it stays null, wifiConnect falls back to SECURITY_WPA, and
     * org.json drops the wifi_security key when linkWifi puts a null value.
     */
    private String Security;
    // The station's own hotspot address; runs and tests point it at this machine with "station.ip".
    private static final String SOCKET_IP = System.getProperty("station.ip", "192.168.43.1");
    /**
     * The network the phone was on when the screen opened; wifiConnect rejoins it, and
     * directWifiConnect deletes its saved configuration before joining the station.
     */
    private String now_ssid = "";
    /**
     * Filled only when send is pressed; while it is empty, wifiConnect returns without doing
     * anything.
     */
    private String now_password = "";
    private Context mContext;
    private List<ScanResult> mList;
    private QMUITipDialog linkStation;
    private QMUIDialog successDialog;
    private QMUITipDialog sendWifi;
    private boolean netwrokStatus = true;
    /**
     * Volatile because the checkLink thread reads it in its loop while the handler and onDestroy
     * write it on the main thread.
     */
    private volatile boolean isLink = false;
    /**
     * Static so that code holding no activity reference can post station replies; onDestroy clears
     * it.
     */
    public static ConfigWifiHandler configWifiHandler;
    /**
     * Full SSID of the station network found when send is pressed; it is "" when no scanned SSID
     * matches.
     */
    private String SOCKET_STATION = "";
    public static ConfigWifiActivity mInstance;

    /**
     * <p>Called when the activity is first created.</p>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_accounts_setwifi);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The views must be bound before getWiFiInfo runs, because getWiFiInfo writes into the two
        // EditTexts.
        initview();
        initPermission();
        getWiFiInfo();
        mContext = this;
        mInstance = this;
        // Created in onCreate on the main thread, so handleMessage runs there and may touch
        // dialogs directly.
        configWifiHandler = new ConfigWifiHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    public void initview() {
        mImageView_back = findViewById(R.id.iv_common_top_back);
        mTextView_back = findViewById(R.id.tv_common_top_title);
        mTextView_setting = findViewById(R.id.setwifi_textview_setting);
        mButton_send = findViewById(R.id.setwifi_button_send);
        mEditText_wifiname = findViewById(R.id.setwifi_edittext_wifiname);
        mEditText_wifipassword = findViewById(R.id.setwifi_edittext_password);

        mTextView_back.setText("无线网络设置");
        mImageView_back.setOnClickListener(this);
        mTextView_back.setOnClickListener(this);
        mButton_send.setOnClickListener(this);
        mTextView_setting.setOnClickListener(this);
        // Giving focus to the name field opens the scan-result picker in initWifi.
        mEditText_wifiname.setOnFocusChangeListener(this);
    }

    /**
     * 获取wifi权限
     */
    private void initPermission() {
        //判断是否开启权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            //申请ACCESS_COARSE_LOCATION权限
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CHANGE_WIFI_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请CHANGE_WIFI_STATE权限
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CHANGE_WIFI_STATE},
                    1);
        }
    }

    /**
     * Shows the most recent scan results in a custom dialog; tapping a row copies that network's
     * SSID into the name field and closes the dialog.
     */
    public void initWifi() {

        /*** 使用自定义的Dialog ***/
        //<editor-fold desc="自定义Dialog">
        getWifiName();
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getScanResults returns the results of the last scan and does not start a new one, so the
        // list can be stale or empty.
        mList = manager.getScanResults();

        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_linkwifi, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        TextView title = view.findViewById(android.support.v4.R.id.title);
        ListView listView = view.findViewById(com.renremex.ui.R.id.message);
        Button negative = view.findViewById(R.id.button_negative);
        SelectWifiListViewAdapter mAdapter = new SelectWifiListViewAdapter(this, mList);
        listView.setAdapter(mAdapter);

        title.setText("选择WIFI");
        negative.setText("取消");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                dialog.dismiss();

                // The adapter was built from the same mList, so the clicked position indexes the
                // matching ScanResult.
                mEditText_wifiname.setText(mList.get(index).SSID);

            }
        });

        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        //</editor-fold>
    }

    /**
     * 获取基站前缀wifi名称
     *
     * @return
     */
    private String getWifiName() {
        // Returns the first scanned SSID whose first nine characters equal "DIRECT-AW". For
        // example, "DIRECT-AW7f" matches and "DIRECT-AB12" does not. Returns "" when none matches,
        // and the scan order decides which station wins if several exist.
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> wifiList = manager.getScanResults();
        String stationName = "";
        for (int i = 0; i < wifiList.size(); i++) {
            if (getName(wifiList.get(i).SSID).equals("DIRECT-AW")) {
                stationName = wifiList.get(i).SSID;
                break;
            }
        }
        return stationName;
    }

    /**
     * 切割wifi名称
     *
     * @param string
     * @return
     */
    private String getName(String string) {
        // "DIRECT-AW" is exactly nine characters long. SSIDs of nine characters or fewer are
        // returned unchanged, so a shorter name can match only if it is exactly "DIRECT-AW".
        if (string.length() > 9) {
            string = string.substring(0, 9);
        }
        return string;
    }


    //监听事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_top_back:

                // Thread.sleep is static, so calling it through a new Thread object pauses the
                // calling UI thread for 500 ms; meanwhile the wifiConnect thread has already
                // started.
                wifiConnect();
                try {
                    Thread thread = new Thread();
                    thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                finish();
                break;
            case R.id.tv_common_top_title:

                wifiConnect();
                try {
                    Thread thread = new Thread();
                    thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();
                break;
            case R.id.setwifi_button_send:
                // SOCKET_STATION must be assigned before directWifiConnect and isConnectStation
                // start, since both background threads read it. The 30-second timeout is armed
                // before polling begins.
                SOCKET_STATION = getWifiName();
                now_password = mEditText_wifipassword.getText().toString();
                linkStation = LoadingDialog.showProgressDialog(mContext, "正在连接基站...");
                linkStationTimeout(linkStation);
                directWifiConnect();
                isConnectStation();
                break;
            case R.id.setwifi_textview_setting:
                // Opens the system Settings app, so the user can join the station network by hand.
                Intent intent = new Intent("/");
                ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.Settings");
                intent.setComponent(cm);
                intent.setAction("android.intent.action.VIEW");
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {

        switch (view.getId()) {
            case R.id.setwifi_edittext_wifiname:
                //获得焦点
                if (isFocus) {
                    initWifi();
                }
                break;
        }
    }

    /**
     * Sends setting_type 16 with flag "wifi", the typed name and password, the security label, and
     * this device's local IP as directIP to SOCKET_IP. It is called on the UI thread from
     * isConnectStation once the phone sits on the station network.
     */
    private void linkWifi() {
        try {
            JSONObject json = new JSONObject();
            json.put("setting_type", 16);
            json.put("flag", "wifi");
            json.put("wifi_name", mEditText_wifiname.getText().toString());
            json.put("wifi_password", mEditText_wifipassword.getText().toString());
            json.put("wifi_security", Security);
            json.put("directIP", AndroidSocket.getInstance().getLocalIp());
            AndroidSocket.getInstance().sendMessage(SOCKET_IP, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a loop that sleeps one second, then sends a "status_link" query for the typed name;
     * after about 3.5 s, three queries have gone out. The loop ends only when isLink becomes true,
     * through the done message or onDestroy. Each SETTING_TYPE_WIFI message starts another such
     * loop.
     */
    private void checkLink() {
        new Thread() {
            public void run() {
                while (!isLink) {
                    try {
                        sleep(1000);
                        JSONObject json = new JSONObject();
                        json.put("setting_type", 16);
                        json.put("flag", "status_link");
                        json.put("wifi_name", mEditText_wifiname.getText().toString());
                        AndroidSocket.getInstance().sendMessage(SOCKET_IP, json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Reads the current connection and the saved networks. It returns early, leaving the fields
     * untouched, when getConfiguredNetworks yields null.
     */
    private void getWiFiInfo() {
        Context context = getApplicationContext();
        WifiManager mWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifi.getConnectionInfo();
        List<WifiConfiguration> configurations = mWifi.getConfiguredNetworks();
        if (configurations == null) {
            return;
        }

        for (WifiConfiguration config : configurations) {
            String configSSID = config.SSID.replace("\"", "");
            // WifiInfo.getSSID wraps a UTF-8 SSID in double quotes, and saved configurations store
            // SSIDs the same way, so both sides are unquoted before comparing. The name field is
            // rewritten on every pass with the same value.
            String connectSSID = wifiInfo.getSSID() == null ? null : wifiInfo.getSSID().replace("\"", "");
            if (connectSSID != null) {
                now_ssid = connectSSID;
                mEditText_wifiname.setText(connectSSID);
                mEditText_wifiname.setSelection(connectSSID.length());
            } else {
                mEditText_wifiname.setText("未找到wifi");
                mEditText_wifiname.setEnabled(false);
                mEditText_wifipassword.setEnabled(false);
            }
            // Security is taken only from the saved configuration whose unquoted SSID and network
            // id both match the live connection.
            if (connectSSID != null && connectSSID.equals(configSSID) && (wifiInfo.getNetworkId() == config.networkId)) {
                Log.i("info", "当前网络加密方式：" + getSecurity(config));
                Security = getSecurity(config);
            }
        }
    }

    /**
     * Checks in a fixed order: WPA_PSK first, then WPA_EAP or IEEE8021X, then WEP if the first WEP
     * key is set, else no password. A configuration allowing both WPA_PSK and WPA_EAP therefore
     * reports WPA.
     */
    private String getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_WPA;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

    /**
     * Rejoins the original network in the background: it deletes every saved configuration for the
     * station SSID, then connects to now_ssid with the typed password. Pressing back before send
     * leaves now_password empty, so back then only finishes the activity.
     */
    private void wifiConnect() {
        if (now_ssid.equals("") || now_password.equals(""))
            return;
        new Thread() {
            @Override
            public void run() {
                WifiManager wifimanager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                isExsits(wifimanager, SOCKET_STATION);
                WifiConnect wc = new WifiConnect(wifimanager); // 调用wificonnect对象里的connect方法
                String ssid = now_ssid;
                String password = now_password;
                String security = Security != null ? Security : SECURITY_WPA;
                Log.i("wifiConnect", ssid + security);
                wc.connect(ssid, password, security);
            }
        }.start();
    }

    /**
     * The mirror of wifiConnect. It removes saved configurations for the original network, then
     * joins SOCKET_STATION under WPA with the fixed password. If no station was scanned, connect
     * receives an empty SSID.
     */
    private void directWifiConnect() {
        new Thread() {
            @Override
            public void run() {
                WifiManager wifimanager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                isExsits(wifimanager, now_ssid);
                WifiConnect wc = new WifiConnect(wifimanager); // 调用wificonnect对象里的connect方法
                String ssid = SOCKET_STATION;
                String password = "12345678";
                Log.i("directWifiConnect", ssid + SECURITY_WPA);
                wc.connect(ssid, password, SECURITY_WPA);
            }
        }.start();
    }

    /**
     * Saved configurations keep SSIDs in double quotes, so the target is quoted before comparing.
     * Every match is removed, not just the first.
     */
    private void isExsits(WifiManager wifimanager, String SSID) {
        List<WifiConfiguration> existingConfigs = wifimanager.getConfiguredNetworks();
        if (existingConfigs != null) {
            for (WifiConfiguration existingConfig : existingConfigs) {
                if (existingConfig.SSID != null && existingConfig.SSID.equals("\"" + SSID + "\"")) {
                    wifimanager.removeNetwork(existingConfig.networkId);
                }
            }
        }
    }

    /**
     * Loops with no sleep until the phone's SSID equals the quoted station name and the Wi-Fi
     * network reports connected, or the activity is destroyed. It then switches dialogs and calls
     * linkWifi on the UI thread, and starts the 60-second timeout.
     */
    private void isConnectStation() {
        new Thread() {
            public void run() {
                boolean isNetwork = true;
                while (isNetwork && !isDestroyed()) {
                    WifiManager mWifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = mWifi.getConnectionInfo();
                    String tempName = "\"" + SOCKET_STATION + "\"";

                    // The quoted form is needed because getSSID returns the name in double quotes;
                    // the connectivity check keeps the loop going while association is still in
                    // progress.
                    if (tempName.equals(wifiInfo.getSSID()) && ((ConnectivityManager) mContext.getSystemService(CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                        isNetwork = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linkStation.dismiss();
                                sendWifi = LoadingDialog.showProgressDialog(mContext, "正在连接WIFI...");
                                linkWifiTimeout(sendWifi);
                                linkWifi();
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * Simple message dialog; both buttons only dismiss it.
     */
    private void CommonDialog(String title, String message) {
        new QMUIDialog.MessageDialogBuilder(mContext).setTitle(title).setMessage(message).addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Closes whichever progress dialogs exist before showing the result. Each button clears
     * successDialog, so a later done message can show the dialog again.
     */
    private QMUIDialog successWifiDialog() {

        if (sendWifi != null)
            sendWifi.dismiss();
        if (linkStation != null)
            linkStation.dismiss();

        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mContext).setTitle("连接WIFI").setMessage("连接WIFI成功").addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                successDialog = null;
            }
        }).addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                successDialog = null;
            }
        }).show();
        return dialog;
    }

    /**
     * Works on the captured dialog, not the linkStation field. After 30 s, it shows the
     * manual-connection hint only if that dialog is still visible, so an earlier dismissal by
     * isConnectStation turns the timeout into a no-op.
     */
    private void linkStationTimeout(final QMUITipDialog dialog) {

        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(30000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                                CommonDialog("连接基站", "手机中连接的WIFI过多，请参考页面下方的说明手动连接基站WIFI!");
                            }
                        }

                    }
                });
            }
        }.start();
    }

    /**
     * Same pattern with a 60-second wait for the station's reply. If the dialog is still showing,
     * it is closed, netwrokStatus is cleared, and a retry prompt appears.
     */
    private void linkWifiTimeout(final QMUITipDialog dialog) {

        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(60000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                                netwrokStatus = false;
                                CommonDialog("连接WIFI", "连接WIFI超时，请重试!");
                            }
                        }

                    }
                });
            }
        }.start();
    }


    /**
     * Runs on the main thread's looper. SETTING_TYPE_WIFI starts status polling, and
     * SETTING_TYPE_LINK_WIFI_DONE ends it and reports success.
     */
    public class ConfigWifiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SettingType.SETTING_TYPE_WIFI:
                    checkLink();
                    break;
                case SettingType.SETTING_TYPE_LINK_WIFI_DONE:
                    sendWifi.dismiss();
                    // The null check keeps repeated done messages from stacking several success
                    // dialogs.
                    if (successDialog == null) {
                        successDialog = successWifiDialog();
                    }
                    // After success, the phone leaves the station network and returns to now_ssid;
                    // setting isLink then stops every checkLink loop.
                    wifiConnect();
                    isLink = true;
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting isLink ends any polling loop. The identity check keeps a destroyed older
        // instance from clearing the statics that a newer instance has already set.
        isLink = true;
        if (mInstance == this) {
            mInstance = null;
            configWifiHandler = null;
        }

    }
}
