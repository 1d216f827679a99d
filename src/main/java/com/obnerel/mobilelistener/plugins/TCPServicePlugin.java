package com.obnerel.mobilelistener.plugins;

import android.util.Log;

import com.obnerel.mobilelistener.Constants;
import com.obnerel.mobilelistener.MainActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Every action casts the hosting activity to MainActivity, so this plugin only works inside that
 * activity.
 */
public class TCPServicePlugin extends CordovaPlugin {
    public TCPServicePlugin() {
        Log.d(Constants.LOG_TAG_NAME, "TCP Service Plugin Initialized");
    }

    /**
     * Starts or stops the TCP service, or sends a message through it, via the main activity.
     */
    @Override
    public boolean execute(String action, JSONArray data, final CallbackContext callbackContext) throws JSONException {
        // Arguments are read before posting to the UI thread, so a missing or mistyped entry
        // throws JSONException back to Cordova instead of failing inside the runnable.
        if (action.equals("StartTCPService")) {
            final String tcpServerIp = data.getString(0);
            final int tcpServerPort = data.getInt(1);
            final String deviceID = data.getString(2);
            // The main activity runs the requested service on the UI thread
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) cordova.getActivity()).startTCPService(tcpServerIp, tcpServerPort, deviceID);
                    callbackContext.success();
                }
            });

            // True only means the action was recognised; success is reported later, after the
            // activity call returns on the UI thread.
            return true;
        }
        else if (action.equals("StopTCPService")) {
            // The main activity runs the requested service on the UI thread
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) cordova.getActivity()).stopTCPService();
                    callbackContext.success();
                }
            });

            return true;
        }
        else if (action.equals("SendTCPMessage")) {
            final String message = data.getString(0);
            // The main activity runs the requested service on the UI thread
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) cordova.getActivity()).sendTCPMessageToServer(message);
                    callbackContext.success();
                }
            });

            return true;
        }

        // Unknown actions return false so Cordova reports them as invalid.
        return false;
    }


}
