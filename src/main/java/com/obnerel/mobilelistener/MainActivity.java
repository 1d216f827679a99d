package com.obnerel.mobilelistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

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
		LockDownManager.startAlarm(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.listener, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.logoutMenuItem)
			return super.onOptionsItemSelected(item);
		finish();
		return true;
	}

	@Override
	public void onDestroy() {
		LockDownManager.stopAlarm();
		if (_navigationPlugin != null)
			_navigationPlugin.Disconnect();
		if (_tcpReceiverRegistered)
			unregisterReceiver(_tcpReceiver);
		super.onDestroy();
	}

	/** Hands the app's package at that address to the package installer. */
	public void updateApplication(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/** Names the TCP service's broadcast actions in the app's package, as Android names actions. */
	public void initCustomVariables() {
		String prefix = getPackageName() + ".";
		Constants.TCP_MESSAGE_FROM_SERVER_RECEIVED = prefix + "messageFromServer";
		Constants.TCP_CONNECTION_STATUS_CHANGED = prefix + "ConnectionStatus";
	}

	/**
	 * Hands the TCP service's broadcasts to the page: _tcpService.ConnectionStatus(state) and
	 * _tcpService.messageFromServer(line).
	 */
	private final BroadcastReceiver _tcpReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean message = intent.getAction().equals(Constants.TCP_MESSAGE_FROM_SERVER_RECEIVED);
			appView.sendJavascript("javascript:_tcpService." + (message ? "messageFromServer" : "ConnectionStatus")
					+ "(" + JSONObject.quote(intent.getStringExtra(intent.getAction())) + ")");
		}
	};
	private boolean _tcpReceiverRegistered;

	public void startTCPService(String ip, int port, String deviceID) {
		// Registered here, so that the filter takes the action names as they are now.
		if (_tcpReceiverRegistered)
			unregisterReceiver(_tcpReceiver);
		IntentFilter tcpFilter = new IntentFilter(Constants.TCP_CONNECTION_STATUS_CHANGED);
		tcpFilter.addAction(Constants.TCP_MESSAGE_FROM_SERVER_RECEIVED);
		registerReceiver(_tcpReceiver, tcpFilter);
		_tcpReceiverRegistered = true;
		startService(new Intent(this, TCPService.class).putExtra(TCPService.EXTRA_IP, ip)
				.putExtra(TCPService.EXTRA_PORT, port).putExtra(TCPService.EXTRA_DEVICE_ID, deviceID));
	}

	public void stopTCPService() {
		stopService(new Intent(this, TCPService.class));
	}

	public void sendTCPMessageToServer(String message) {
		startService(new Intent(this, TCPService.class).putExtra(TCPService.EXTRA_MESSAGE, message));
	}

	/** The navigation plug-in once it has connected; disconnected when the app ends. */
	private NavigationPlugin _navigationPlugin;

	public void setNavigationPlugin(NavigationPlugin plugin) {
		_navigationPlugin = plugin;
	}

	/** Brings this activity back to the front, over the navigation app. */
	public void bringToForeGround() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}
}
