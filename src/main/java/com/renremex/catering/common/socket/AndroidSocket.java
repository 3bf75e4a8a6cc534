/*
 * Handles LAN messaging with the station, one line of text per message. serverSocket binds a
 * listening port and runs a daemon thread that accepts connections. Each connection is read on a
 * pool thread, and every non-blank line goes to ParseSettingMessage. sendMessage opens a new
 * connection per message, writes one line and closes it. The shared instance holds the current
 * server socket, and disconnect_socket_flag records whether that socket broke without
 * closeServerSocket being called.
 */
package com.renremex.catering.common.socket;

import android.os.Looper;

import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.ui.setting.data.ParseSettingMessage;
import com.renremex.catering.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * 与基站之间的局域网通讯：本机开一个服务端口接收基站的回复（交给 ParseSettingMessage 解析），
 * 发送设置时以客户端连接基站。每条消息是一行 JSON 文本。
 * <p>
 * The ports can be set through the system properties "station.port" (the station's port that
 * sendMessage connects to) and "station.serverPort" (the port this app listens on); runs and
 * tests set them to free ports on this machine.
 */
public class AndroidSocket {
    private static final String TAG = "AndroidSocket";

    /** 基站监听的端口 */
    private static final int STATION_PORT = 8888;
    /** 本机接收基站回复的端口 */
    private static final int SERVER_PORT = 8889;
    /**
     * Connect timeout in milliseconds for send.
     */
    private static final int CONNECT_TIMEOUT = 3000;

    /**
     * 1: the server socket broke off (or could not open) without being closed on purpose, so
     * MyBroadcast rebuilds it once Wi-Fi is back; 0 otherwise.
     */
    public static int disconnect_socket_flag = 0;

    private static AndroidSocket mInstance;
    private ServerSocket mServerSocket;

    private AndroidSocket() {
    }

    /**
     * Lazy creation is synchronized, so threads calling at the same moment still share one
     * instance.
     */
    public static synchronized AndroidSocket getInstance() {
        if (mInstance == null) {
            mInstance = new AndroidSocket();
        }
        return mInstance;
    }

    /**
     * 打开服务端口，收到的每条基站消息交给 ParseSettingMessage
     */
    public synchronized void serverSocket() {
        // While a socket is open, repeated calls do nothing instead of binding the port a second
        // time.
        if (mServerSocket != null && !mServerSocket.isClosed()) {
            return;
        }
        final ServerSocket server;
        try {
            server = new ServerSocket();
            // Reuse must be set before bind, so a port still held from an earlier close can be
            // bound again at once.
            server.setReuseAddress(true);
            // Integer.getInteger uses the default port when the property is unset or not an
            // integer.
            server.bind(new InetSocketAddress(Integer.getInteger("station.serverPort", SERVER_PORT)));
        } catch (IOException e) {
            disconnect_socket_flag = 1;
            LogUtil.e(TAG, "server socket: " + e.getMessage());
            return;
        }
        // The field is set only after a successful bind. A failed bind leaves it unchanged and
        // sets the flag instead.
        mServerSocket = server;
        disconnect_socket_flag = 0;
        Thread acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    final Socket client;
                    try {
                        // The thread accepts on its own local server, not the field, so it is
                        // unaffected if the field is replaced or cleared.
                        client = server.accept();
                    } catch (IOException e) {
                        // A socket closed by closeServerSocket is no disconnection.
                        synchronized (AndroidSocket.this) {
                            // closeServerSocket nulls the field before closing, so a
                            // closed-on-purpose socket fails this check and leaves the flag at 0.
                            // The check also means an old socket failing cannot clear a newer one.
                            if (mServerSocket == server) {
                                disconnect_socket_flag = 1;
                                mServerSocket = null;
                            }
                        }
                        return;
                    }
                    // Reading happens on pool threads, so a slow or open connection does not hold
                    // up the next accept.
                    ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            receive(client);
                        }
                    });
                }
            }
        }, TAG);
        // As a daemon, the accept thread does not keep the process alive on its own.
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    private void receive(Socket client) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // Several messages can arrive on one connection. Reading ends when the station closes
            // its side.
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    LogUtil.d(TAG, "receive: " + line);
                    ParseSettingMessage.getInstance().parseMessage(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The client is closed whether reading ended normally or with an error.
                client.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭服务端口
     */
    public synchronized void closeServerSocket() {
        ServerSocket server = mServerSocket;
        // The field is cleared before close. The accept thread's identity check relies on this
        // order.
        mServerSocket = null;
        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 向基站发送一条消息；在主线程调用时改在后台线程发送
     */
    public void sendMessage(final String ip, final String message) {
        // Network calls on the Android main thread throw NetworkOnMainThreadException. Off the
        // main thread, the caller blocks for at most the connect timeout plus the write.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    send(ip, message);
                }
            });
        } else {
            send(ip, message);
        }
    }

    private void send(String ip, String message) {
        Socket socket = new Socket();
        try {
            // Connect fails after 3000 ms if the station does not answer. The error is logged and
            // nothing is retried.
            socket.connect(new InetSocketAddress(ip, Integer.getInteger("station.port", STATION_PORT)), CONNECT_TIMEOUT);
            OutputStream out = socket.getOutputStream();
            // The trailing newline ends the message line the station reads.
            out.write((message + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            LogUtil.d(TAG, "send to " + ip + ": " + message);
        } catch (IOException e) {
            LogUtil.e(TAG, "send to " + ip + " failed: " + e.getMessage());
        } finally {
            try {
                // The socket is closed even when connect failed.
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 本机在局域网中的 IPv4 地址，没有时返回空字符串
     */
    public String getLocalIp() {
        try {
            // Interfaces and addresses are taken in enumeration order. The first IPv4 address on
            // an interface that is up and not loopback is returned, so with several networks
            // whichever is listed first wins.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces falls through to the empty result.
            e.printStackTrace();
        }
        return "";
    }
}
