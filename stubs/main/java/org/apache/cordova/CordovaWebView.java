/*
 * Stand-in for Apache Cordova 2.x (not served by any registry): the web view that shows the page
 * and queues, in order, the JavaScript that the native side sends to it.
 */
package org.apache.cordova;

import android.webkit.WebView;

import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.PluginManager;

import java.util.ArrayList;
import java.util.List;

public class CordovaWebView extends WebView {
    public final PluginManager pluginManager;
    private final List<String> javascript = new ArrayList<String>();

    public CordovaWebView(CordovaInterface cordova) {
        super(cordova.getActivity());
        pluginManager = new PluginManager(this, cordova);
    }

    /** Queues a statement for the page. Any thread may call it. */
    public void sendJavascript(String statement) {
        synchronized (javascript) {
            javascript.add(statement);
        }
    }

    /** Hands the page what has been queued since the last call, and empties the queue. */
    public List<String> takeJavascript() {
        synchronized (javascript) {
            List<String> statements = new ArrayList<String>(javascript);
            javascript.clear();
            return statements;
        }
    }
}
