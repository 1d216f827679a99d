/*
 * Stand-in for Apache Cordova 2.x (not served by any registry): the activity that hosts the page
 * in a CordovaWebView and its plug-ins.
 */
package org.apache.cordova;

import android.app.Activity;
import android.os.Bundle;

import org.apache.cordova.api.CordovaInterface;

public class DroidGap extends Activity implements CordovaInterface {
    protected CordovaWebView appView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appView = new CordovaWebView(this);
        setContentView(appView);
    }

    /** Loads the start page into the web view. */
    public void loadUrl(String url) {
        appView.loadUrl(url);
    }

    public CordovaWebView getWebView() {
        return appView;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDestroy() {
        appView.pluginManager.onDestroy();
        super.onDestroy();
    }
}
