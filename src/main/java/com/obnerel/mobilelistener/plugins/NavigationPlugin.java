package com.obnerel.mobilelistener.plugins;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.obnerel.mobilelistener.Constants;
import com.obnerel.mobilelistener.MainActivity;

import java.util.List;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.LOG;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Talks to the SLAPI service of the navigation package through Messengers. It sends 1 (hello), 3
 * (bye), 206 (set destination) and 120, and receives 2 (hello), 4 (bye), 300 (arrived) and 302
 * (destination set).
 */
public class NavigationPlugin extends CordovaPlugin {

	//Navigation variables
	private final static int START_ROUTE_TO_DESTINATION_CMD = 1;

	private final static String ACTION_INITIALIZE = "initialize";
	private final static String ACTION_START_NAVIGATE_TO_DESTINATION = "startNavigateToDestination";

	private final static int IGO_NOT_INSTALLED = -1;

	//SLAPI server variables
	private int _currentCommand = -1;
	/**
	 * Holds the set-destination message until a handshake completes, so handleServerHello can send
	 * it later.
	 */
	private Message _currentMsg = null;
	//This variable should remain true until the SLAPI service is disconnected
	private boolean _slapiServiceBound = false;
	//True if the SLAPI service was connected and the handshake was complete
	private boolean _slapiServiceConnected = false;
	private Intent _igoServiceIntent;
	private IncomingHandler _incomingHandler;
	private Messenger _serviceMessenger;
	private Messenger _replyToMessenger;
	private ServerHelloBroadcastReceiver _serverHelloReceiver;

	/**
	 * Handler of incoming messages from the SLAPI Server.
	 */
	static class IncomingHandler extends Handler {

		/**
		 * Set in init. While it is null, replies from the server are dropped.
		 */
		public NavigationPlugin client = null;

		@Override
		public void handleMessage(Message msg) {
			if (client != null)
				client.handleSLAPIMessage(msg);
		}
	}

	/**
	 * Receives the hello broadcast sent by the SLAPI server when the iGO application
	 * has started, and binds this client to the SLAPI service.
	 */
	private class ServerHelloBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			NavigationPlugin.this.Connect();
			Log.i(Constants.LOG_TAG_NAME, "Navigation SERVER_HELLO - Broadcast received. iGO Application has started");
		}
	}

	private ServiceConnection igoServiceConnection = new ServiceConnection() {

		/**
		 * The code in this callback might be executed several times,
		 * for example when the iGO package is restarted.
		 *
		 * @param name
		 * @param service
		 */

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Keeps a repeated callback, for example after a package restart, from redoing the
			// handshake while a messenger is still held. onServiceDisconnected clears it.
			if (_serviceMessenger == null) {
				Log.d(Constants.LOG_TAG_NAME, "Navigation: SLAPI service bound");
				_slapiServiceBound = true;
				_serviceMessenger = new Messenger(service);
				//Handshake and restore last known good HWND
				if (getHWND() == -1) {
					// No stored HWND (-1), so a plain hello is enough.
					sendRequest(1);
					Log.d(Constants.LOG_TAG_NAME, "Navigation: Sending normal hello message to SLAPI Service");
				} else {
					Log.d(Constants.LOG_TAG_NAME, "Navigation: Sending bye message with the following HWND" + getHWND());
					// A stored HWND is left over from an earlier session, so a bye for it is sent
					// before the new hello.
					sendRequest(3, getHWND());
					sendRequest(1);
					Log.d(Constants.LOG_TAG_NAME, "Navigation: Sending a hello message to SLAPI Service after an unexpected restart");
				}
			}
		}

		/**
		 * This would be called only if the SLAPI service is explicitly disconnected outside the client logic
		 *
		 * @param name
		 */
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(Constants.LOG_TAG_NAME, "Navigation: SLAPI service unbound");
			_slapiServiceBound = false;
			_slapiServiceConnected = false;
			_serviceMessenger = null;
		}

	};
	
	private int getHWND() {
		SharedPreferences preferences = cordova.getActivity().getPreferences(cordova.getActivity().MODE_PRIVATE);
		// The HWND lives in the activity's private preferences. The default of -1 means none is
		// stored.
		return preferences.getInt("NavigationPluginHWND", -1);
	}

	private void setHWND(int hwnd) {
		SharedPreferences preferences = cordova.getActivity().getPreferences(cordova.getActivity().MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("NavigationPluginHWND", hwnd);
        // commit writes synchronously, so the next getHWND already sees the new value.
        editor.commit();
	}
	
	
	public NavigationPlugin(){
		Log.d(Constants.LOG_TAG_NAME,"Navigation Plugin Initialized");
	}

	/**
	 * Must run before Connect, which binds with the _igoServiceIntent built here. Only the
	 * initialize action calls it.
	 */
	private void init() {
		_incomingHandler = new IncomingHandler();
		_incomingHandler.client = this;
		_replyToMessenger = new Messenger(_incomingHandler);

		// Intent used to bind to the SLAPI service
		_igoServiceIntent = new Intent("com.navngo.igo.javaclient.SLAPI_SERVER");

		// A receiver of an earlier initialize is replaced, so each hello broadcast binds once.
		if(_serverHelloReceiver != null)
			cordova.getActivity().unregisterReceiver(_serverHelloReceiver);
		_serverHelloReceiver = new ServerHelloBroadcastReceiver();
		// Every hello broadcast calls Connect, so a bind is made each time the navigation app
		// starts.
		cordova.getActivity().registerReceiver(_serverHelloReceiver, new IntentFilter("com.navngo.igo.javaclient.SLAPI_SERVER_HELLO"));
	}

	public void Connect() {
		// BIND_AUTO_CREATE creates the service if it is not running.
		cordova.getActivity().bindService(_igoServiceIntent, igoServiceConnection, Context.BIND_AUTO_CREATE);
		((MainActivity)cordova.getActivity()).setNavigationPlugin(this);
	}

	public void Disconnect() {
		if (_slapiServiceBound) {
			//Unregister as client, this will be received only if there is currently an active communication with the server
			if(_serviceMessenger != null){
				Log.d(Constants.LOG_TAG_NAME, "Disconnecting from the SLAPI Server. Sending a bye message with the following HWND: " + getHWND());
				// The bye goes out while the messenger is still valid, before unbinding.
				sendRequest(3, getHWND());
			}
			cordova.getActivity().unbindService(igoServiceConnection);
			// The server's answer to the bye then finds nothing left to unbind.
			_slapiServiceBound = false;
			_serviceMessenger = null;
		}
		
		if(_serverHelloReceiver != null)
			cordova.getActivity().unregisterReceiver(_serverHelloReceiver);
		
		_slapiServiceConnected = false;
		// Resetting to -1 makes the next connection send a plain hello with no bye.
		setHWND(-1);
	}

	@Override
	public boolean execute(String action, JSONArray args,
			final CallbackContext callbackContext) throws JSONException {
		if (action.equals(ACTION_INITIALIZE)) {
			if (!appInstalledOrNot("com.navngo.igo.javaclient")) {
				// Fails with -1 and skips init, so no receiver is registered and no bind intent
				// exists.
				callbackContext.error(IGO_NOT_INSTALLED);
			}
			else{
				init();
				callbackContext.success();
			}
			return true;
		} else if (action.equals(ACTION_START_NAVIGATE_TO_DESTINATION)) {
			// Recorded so that handleServerHello sends the destination once the handshake
			// succeeds.
			_currentCommand = START_ROUTE_TO_DESTINATION_CMD;
			
			// A non-numeric argument makes parseFloat throw NumberFormatException out of execute.
			Float latitude = Float.parseFloat(args.getString(0));
			Float longitude = Float.parseFloat(args.getString(1));
			
			Bundle b = new Bundle();
			// PlanMode 0 with latitude and longitude as floats. Code 206 marks the set-destination
			// request.
			b.putInt("PlanMode", 0);
			b.putFloat("Latitude", latitude);
			b.putFloat("Longitude", longitude);
			// Set destination request
			_currentMsg = Message.obtain(null, 206);
			_currentMsg.setData(b);

			Log.i(Constants.LOG_TAG_NAME, "Navigation: Sending Coordinates. Latitude: " + latitude +", Longitude: " + longitude);

			/**
			 * Start the iGO application unless both its process and its service are running
			 */
			if (!isRunning("com.navngo.igo.javaclient") || !isServiceRunning("com.navngo.igo.javaclient")) {
				// This only launches the app. The destination goes out later, after its hello
				// broadcast leads to Connect and then to a server hello.
				Log.d(Constants.LOG_TAG_NAME, "SLAPI Service is not running, going to start it");
				Intent launchIntent = new Intent(Intent.ACTION_MAIN);
				//Intent.ACTION_MAIN the entry point of this application
				//Need to use a component name because there are several launcher activities
				launchIntent.setComponent(new ComponentName("com.navngo.igo.javaclient", "com.navngo.igo.javaclient.MainActivity"));
				// FLAG_FROM_BACKGROUND marks the launch as not started by the user.
				launchIntent.setFlags (Intent.FLAG_FROM_BACKGROUND);
				cordova.getActivity().startActivity(launchIntent);
			}else{
				Log.d(Constants.LOG_TAG_NAME, "SLAPI Service is Running");
				if (!_slapiServiceBound) {
					// Not bound yet: bind first. The pending message is sent after the server
					// hello.
					Connect();
				} else if (!_slapiServiceConnected) {
					//Restart the iGO server
					Log.d(Constants.LOG_TAG_NAME, "SLAPI Service is running but is not connected, going to perform handshake");
					if (getHWND() == -1) {
						sendRequest(1);
						Log.d(Constants.LOG_TAG_NAME, "Navigation: Sending normal hello message to SLAPI Service");
					} else {
						Log.d(Constants.LOG_TAG_NAME, "Navigation: Sending bye message with the following HWND" + getHWND());
						sendRequest(3, getHWND());
						sendRequest(1);
						Log.d(Constants.LOG_TAG_NAME, "Navigation: Sending a hello message to SLAPI Service after an unexpected restart");
					}
				} else {
					Log.d(Constants.LOG_TAG_NAME, "SLAPI Service is running and connected");
					// Bound and handshaken, so the pending message is sent at once, and a later hello
					// does not send it again.
					_currentCommand = -1;
					sendRequest(_currentMsg);
					Log.d(Constants.LOG_TAG_NAME, "Navigation: Sending SetDestination message");
				}
			}

			return true;
		}
		return false;
	}

	public void handleSLAPIMessage(Message msg) {
		switch (msg.what) {
			//On Hello Message From Server
			case 2:
				Log.d(Constants.LOG_TAG_NAME, "SLAPI Server: Hello");
				handleServerHello(msg);
				break;
			//On Bye Message From Server
			case 4:
				Log.d(Constants.LOG_TAG_NAME, "SLAPI Server: Bye");
				handleServerBye();
				break;
			// On arrival (300) and on destination set (302), the client answers with request 120,
			// with arg1 set to 2 and 1 respectively.
			case 300:
				Log.d(Constants.LOG_TAG_NAME, "SLAPI Server: Arrived at destination");
				sendRequest(120, 2);
				break;
			case 302:
				Log.d(Constants.LOG_TAG_NAME, "SLAPI Server: Destination has been set");
				sendRequest(120, 1);
				Log.d(Constants.LOG_TAG_NAME, "Navigation: Sending request to bring iGO Navigation to front");
				break;
		}
	}

	private void handleServerHello(Message msg) {
		//A hello message from the server with the HWND or with an error
		if (msg.arg2 == 0) {
			//The server is starting up
			Log.d(Constants.LOG_TAG_NAME, "The SLAPI Server is starting up. Sending another hello message");
			// arg2 of 0 means the server is still starting. Hello is sent again with arg2 set to
			// 1, and this repeats for every such reply.
			sendRequest(1, 0, 1);
		} else {
			//The server accepted this client
			Log.d(Constants.LOG_TAG_NAME, "The SLAPI Server returned a successful hello message. Current HWND: " + msg.arg1);
			// arg1 carries the HWND. Storing it lets a later reconnect send a bye for it.
			setHWND(msg.arg1);
			_slapiServiceConnected = true;

			if (_currentCommand == START_ROUTE_TO_DESTINATION_CMD) {
				// Cleared first so that a later hello does not resend the same destination.
				_currentCommand = -1;
				try{
					// Blocks the handler's thread for one second. If interrupted, it logs the
					// exception and sends anyway.
					Thread.sleep(1000);
				}
				catch(InterruptedException e){
					e.printStackTrace();
				}
				//We wait for the handshake to be established, then send a request to the server
				sendRequest(_currentMsg);
				Log.d(Constants.LOG_TAG_NAME, "Navigation: Sending SetDestination message");
			}
		}
	}

	private void handleServerBye() {
		//The server has acknowledged a bye message, so unbind from it. A bye sent before the hello
		//of a handshake only ends an earlier session: the binding stays for the hello's answer.
		if (_slapiServiceBound && _slapiServiceConnected) {
			cordova.getActivity().unbindService(igoServiceConnection);
			_slapiServiceBound = false;
			_serviceMessenger = null;
		}
		_slapiServiceConnected = false;
		setHWND(-1);
	}

	/**
	 * This method checks if an app is installed or not
	 *
	 * @param packageName A string with package name to test if app is installed or not
	 */
	private boolean appInstalledOrNot(String packageName) {
		PackageManager pm = cordova.getActivity().getPackageManager();
		boolean installed = false;
		try {
			// Only existence matters. NameNotFoundException means the package is not installed.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			LOG.e(Constants.LOG_TAG_NAME, "Navigation is not installed", e);
			installed = false;
		}
		return installed;
	}

	/**
	 * Check if the process is currently running in background
	 *
	 * @param processName
	 */
	private boolean isRunning(String processName) {
		ActivityManager manager = (ActivityManager) cordova.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		boolean isRunning = false;
		for (int i = 0; i < processes.size(); i++) {
			ActivityManager.RunningAppProcessInfo rapi = processes.get(i);
			// Matches the process name exactly. That name is the package name unless the app
			// declares another.
			if (rapi.processName.equals(processName)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * Check if a service of the application is currently running
	 *
	 * @param packageName
	 */
	private boolean isServiceRunning(String packageName) {
		ActivityManager manager = (ActivityManager) cordova.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE puts no limit on the number of services returned.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (packageName.equals(service.service.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	public void sendRequest(int cmd, int arg1, int arg2) {
		sendRequest(Message.obtain(null, cmd, arg1, arg2));
	}

	public void sendRequest(int cmd, int arg1) {
		sendRequest(Message.obtain(null, cmd, arg1, 0));
	}

	public void sendRequest(int cmd) {
		sendRequest(Message.obtain(null, cmd));
	}

	/**
	 * Sends a message with a byte array attached under the "Bytes" key.
	 *
	 * @param msg
	 * @param bytes
	 */
	public void sendRequest(Message msg, byte[] bytes) {
		// getData creates an empty Bundle when the message has none.
		msg.getData().putByteArray("Bytes", bytes);
		sendRequest(msg);
	}

	public void sendRequest(Message msg) {
		// replyTo routes the server's answers to IncomingHandler.
		msg.replyTo = _replyToMessenger;

		try {
			// Without a bound messenger the message is dropped silently, and a RemoteException is
			// ignored as well.
			if (_serviceMessenger != null)
				_serviceMessenger.send(msg);
		}
		catch (RemoteException e) {
			//There is nothing special we want to do here.
		}
	}
}
