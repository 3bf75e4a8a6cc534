/*
 * Reacts to two system broadcasts: when Wi-Fi becomes connected it restarts the shared socket
 * server, and on an outgoing phone call it stops text-to-speech.
 */
package com.renremex.catering.callcenter3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renremex.catering.common.media.Speaker;
import com.renremex.catering.common.socket.AndroidSocket;

public class MyBroadcast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netWorkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (netWorkInfo != null && netWorkInfo.isConnected()) {
				// Restarts only when the socket class's flag equals 1; closing first frees the old
				// server socket before a new one is opened.
				if (AndroidSocket.disconnect_socket_flag == 1) {
					AndroidSocket.getInstance().closeServerSocket();
					AndroidSocket.getInstance().serverSocket();
				}
			}
		}else if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			Speaker.getInstance().destroyTts();
		}
	}

}
