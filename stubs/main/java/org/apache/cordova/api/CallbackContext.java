/*
 * Stand-in for Apache Cordova 2.x (no registry serves org.apache.cordova.api): carries one result
 * of a plug-in call back to the page as a call of cordova.callbackFromNative.
 */
package org.apache.cordova.api;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

public class CallbackContext {
    /** Result statuses as the page's cordova.js knows them. */
    public static final int OK = 1, CLASS_NOT_FOUND_EXCEPTION = 2, INVALID_ACTION = 7, JSON_EXCEPTION = 8, ERROR = 9;

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void success() {
        sendPluginResult(OK, null);
    }

    public void success(String message) {
        sendPluginResult(OK, JSONObject.quote(message));
    }

    public void error(String message) {
        sendPluginResult(ERROR, JSONObject.quote(message));
    }

    public void error(int message) {
        sendPluginResult(ERROR, String.valueOf(message));
    }

    /** A call has one result: later ones are dropped. */
    public synchronized void sendPluginResult(int status, String jsonMessage) {
        if (finished) {
            LOG.w("CallbackContext", "Attempted to send a second callback for ID: " + callbackId);
            return;
        }
        finished = true;
        webView.sendJavascript("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + ", " + (status == OK)
                + ", " + status + ", " + jsonMessage + ", false);");
    }
}
