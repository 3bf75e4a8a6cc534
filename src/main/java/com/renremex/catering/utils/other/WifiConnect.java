/*
 * Connects the device to a Wi-Fi network through the given WifiManager. connect turns the radio on
 * if needed and polls its state, builds a configuration for the chosen cipher, drops any saved
 * network with the same SSID, then adds and enables the new one. SSID and keys are wrapped in
 * double quotes, the form WifiConfiguration uses for text values, and isExsits compares saved
 * entries in that same quoted form.
 */
package com.renremex.catering.utils.other;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Joins a Wi-Fi network by name and password.
 */
public class WifiConnect {

    public static final String WIFICIPHER_NOPASS = "WIFICIPHER_NOPASS";
    public static final String WIFICIPHER_WEP = "WIFICIPHER_WEP";
    public static final String WIFICIPHER_WPA = "WIFICIPHER_WPA";

    private final WifiManager wifiManager;

    public WifiConnect(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * Turns Wi-Fi on (waiting up to ten seconds for it), replaces any saved network of the same
     * name and connects to it. The type is one of the WIFICIPHER_ values. Returns whether the
     * connection was started.
     */
    public boolean connect(String ssid, String password, String type) {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
            // Polls every 100 ms for at most 100 rounds, about ten seconds; if Wi-Fi is still not
            // enabled after that, the code goes on and adds the network anyway.
            for (int i = 0; i < 100 && wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED; i++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so callers can still see it, and reports the
                    // connection as not started.
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        WifiConfiguration config = createWifiInfo(ssid, password, type);
        WifiConfiguration existing = isExsits(ssid);
        if (existing != null) {
            wifiManager.removeNetwork(existing.networkId);
        }
        int netId = wifiManager.addNetwork(config);
        // addNetwork returns -1 when the platform rejects the configuration.
        if (netId == -1) {
            return false;
        }
        // The true flag tells the platform to disable the other saved networks and try this one.
        return wifiManager.enableNetwork(netId, true);
    }

    private WifiConfiguration isExsits(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    private WifiConfiguration createWifiInfo(String ssid, String password, String type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        // Any type other than the WEP and WPA constants, null included, gives an open network with
        // no key.
        if (WIFICIPHER_WEP.equals(type)) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.wepTxKeyIndex = 0;
        } else if (WIFICIPHER_WPA.equals(type)) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }
}
