/*
 * Stand-in for Apache Cordova 2.x (no registry serves org.apache.cordova.api): the base class of
 * a native plug-in that the page reaches through exec(service, action, args).
 */
package org.apache.cordova.api;

import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
    public CordovaInterface cordova;
    public CordovaWebView webView;

    /** Called once, right after the plug-in is created by the plug-in manager. */
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    /**
     * Runs an action of the page. Returns false when the action is not known, which the page
     * receives as an error.
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    /** The hosting activity is being destroyed. */
    public void onDestroy() {
    }
}
