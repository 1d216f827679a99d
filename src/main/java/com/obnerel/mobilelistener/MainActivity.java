package com.obnerel.mobilelistener;

import android.os.Bundle;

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
	}

	public void updateApplication(String url) {
	}

	public void initCustomVariables() {
	}

	public void startTCPService(String ip, int port, String deviceID) {
	}

	public void stopTCPService() {
	}

	public void sendTCPMessageToServer(String message) {
	}

	public void setNavigationPlugin(NavigationPlugin plugin) {
	}
}
