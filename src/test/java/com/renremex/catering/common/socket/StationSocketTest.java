/*
 * Plays a base station with plain sockets on loopback to check AndroidSocket and MyBroadcast.
 * setUp opens the station's listening socket, picks a free port for the app's server socket and
 * passes both ports through system properties. It also resets disconnect_socket_flag, which the
 * Wi-Fi tests then set to 0 or 1. The first test sends a station line to the app's port and
 * expects a tip dialog and speech, then reads what sendMessage delivered to the station. The other
 * two deliver a connectivity broadcast and check whether the app's port listens afterwards, and
 * what happened to the flag.
 */
package com.renremex.catering.common.socket;

import static com.renremex.catering.ScreenKit.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.renremex.catering.callcenter3.MyBroadcast;
import com.renremex.catering.common.media.Speaker;
import com.renremex.catering.ui.setting.activity.AboutActivity;
import com.renremex.ui.widget.dialog.QMUITipDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The link to the base stations, with the station played by plain sockets on loopback: the app's
 * server socket takes the station's replies, and sendMessage reaches the station's port.
 */
@RunWith(RobolectricTestRunner.class)
public class StationSocketTest {

    /**
     * The station's side, which receives what the app sends.
     */
    private ServerSocket station;
    /**
     * The port the app's server socket is expected to listen on; listening(appPort) tests exactly
     * that.
     */
    private int appPort;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free loopback port, with a backlog of 5.
        station = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // accept gives up after 120 s, so a message that never arrives fails the test instead of
        // blocking it.
        station.setSoTimeout(120_000);
        // Binds port 0 only to learn a free port number, then closes it so the app can bind that
        // port itself.
        try (ServerSocket free = new ServerSocket(0)) {
            appPort = free.getLocalPort();
        }
        // Set before any socket is opened by the test, these tell the code under test which ports
        // to use.
        System.setProperty("station.port", String.valueOf(station.getLocalPort()));
        System.setProperty("station.serverPort", String.valueOf(appPort));
        // Starts each test from flag 0; the Wi-Fi tests rely on this value.
        AndroidSocket.disconnect_socket_flag = 0;
    }

    @After
    public void tearDown() throws IOException {
        // Closes the app's server socket so appPort is released before the next test picks its
        // ports.
        AndroidSocket.getInstance().closeServerSocket();
        station.close();
        System.clearProperty("station.port");
        System.clearProperty("station.serverPort");
    }

    /**
     * Connects to the app's port, writes one UTF-8 line ending in a newline and closes, the way a
     * station reply arrives.
     */
    private void stationSends(String line) throws IOException {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), appPort)) {
            OutputStream out = socket.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    /**
     * True only if something accepts a connection on the port.
     */
    private static boolean listening(int port) {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void stationReplyReachesItsScreenAndSendMessageReachesTheStation() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        Speaker.getInstance().init();
        shadowOf(Looper.getMainLooper()).idle();
        // A screen must be in front for the station's reply to show a dialog there.
        Robolectric.setupActivity(AboutActivity.class);
        AndroidSocket.getInstance().serverSocket();

        // the station reports that it entered manual upgrade mode
        stationSends("{\"setting_type\":202}");
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QMUITipDialog);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Setting type 202 is expected to be announced aloud as well as shown.
        assertEquals("已进入手动升级模式", shadowOf(tts).getLastSpokenText());

        // and a setting sent to the station arrives there whole
        String setting = "{\"setting_type\":16,\"flag\":\"status_link\",\"wifi_name\":\"餐厅\"}";
        // The station's own listening port is not passed here, so sendMessage must reach the port
        // given in station.port.
        AndroidSocket.getInstance().sendMessage("127.0.0.1", setting);
        try (Socket received = station.accept()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(received.getInputStream(), StandardCharsets.UTF_8));
            // Reading one line and comparing it whole checks that nothing is cut off or
            // mis-encoded, including the Chinese Wi-Fi name.
            assertEquals(setting, reader.readLine());
        }
    }

    @Test
    public void wifiBackRebuildsTheServerSocketOnlyWhenItWasLost() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports Wi-Fi as connected, so the broadcast sees the network as back.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent wifiChanged = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        // closed on purpose (logout): Wi-Fi coming back leaves it closed
        new MyBroadcast().onReceive(context, wifiChanged);
        // With the flag still 0 from setUp, the broadcast opens no server socket on appPort.
        assertTrue(!listening(appPort));

        // lost: Wi-Fi coming back opens it again and clears the flag
        AndroidSocket.disconnect_socket_flag = 1;
        new MyBroadcast().onReceive(context, wifiChanged);
        assertTrue(listening(appPort));
        assertEquals(0, AndroidSocket.disconnect_socket_flag);
    }

    @Test
    public void networkChangeOnADeviceWithoutWifiLeavesTheServerSocketAlone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No Wi-Fi network info at all; even with the flag at 1, nothing is opened and the flag
        // stays 1.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        AndroidSocket.disconnect_socket_flag = 1;
        new MyBroadcast().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(!listening(appPort));
        assertEquals(1, AndroidSocket.disconnect_socket_flag);
    }
}
