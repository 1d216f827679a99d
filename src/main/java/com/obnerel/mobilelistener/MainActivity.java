package com.obnerel.mobilelistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.obnerel.mobilelistener.plugins.NavigationPlugin;

import org.apache.cordova.DroidGap;
import org.json.JSONObject;

/**
 * The app's start: hosts the page and, through Cordova, the plug-ins named in res/xml/config.xml.
 */
public class MainActivity extends DroidGap {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.loadUrl("file:///android_asset/www/index.html");
		IntentFilter tcpFilter = new IntentFilter(Constants.TCP_CONNECTION_STATUS_CHANGED);
		tcpFilter.addAction(Constants.TCP_MESSAGE_FROM_SERVER_RECEIVED);
		registerReceiver(_tcpReceiver, tcpFilter);
	}

	public void updateApplication(String url) {
	}

	public void initCustomVariables() {
	}

	/** Hands the TCP service's broadcasts to the page, e.g. _tcpService.ConnectionStatus("Connected"). */
	private final BroadcastReceiver _tcpReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			appView.sendJavascript("javascript:_tcpService." + intent.getAction() + "("
					+ JSONObject.quote(intent.getStringExtra(intent.getAction())) + ")");
		}
	};

	public void startTCPService(String ip, int port, String deviceID) {
		startService(new Intent(this, TCPService.class).putExtra(TCPService.EXTRA_IP, ip)
				.putExtra(TCPService.EXTRA_PORT, port).putExtra(TCPService.EXTRA_DEVICE_ID, deviceID));
	}

	public void stopTCPService() {
		stopService(new Intent(this, TCPService.class));
	}

	public void sendTCPMessageToServer(String message) {
		startService(new Intent(this, TCPService.class).putExtra(TCPService.EXTRA_MESSAGE, message));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(_tcpReceiver);
		super.onDestroy();
	}

	public void setNavigationPlugin(NavigationPlugin plugin) {
	}
}
