package com.obnerel.mobilelistener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.obnerel.mobilelistener.plugins.NavigationPlugin;

import org.apache.cordova.DroidGap;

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
		Constants.TCP_CONNECTING = prefix + "Connecting";
		Constants.TCP_CONNECTED = prefix + "Connected";
		Constants.TCP_DISCONNECTED = prefix + "Disconnected";
		Constants.TCP_MESSAGE_FROM_SERVER_RECEIVED = prefix + "messageFromServer";
		Constants.TCP_CONNECTION_STATUS_CHANGED = prefix + "ConnectionStatus";
	}

	public void startTCPService(String ip, int port, String deviceID) {
	}

	public void stopTCPService() {
	}

	public void sendTCPMessageToServer(String message) {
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
