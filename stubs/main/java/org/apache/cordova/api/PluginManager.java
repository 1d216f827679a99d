/*
 * Stand-in for Apache Cordova 2.x (no registry serves org.apache.cordova.api): finds a page's
 * service in res/xml/config.xml, creates its plug-in once and hands it the call.
 */
package org.apache.cordova.api;

import android.content.res.XmlResourceParser;

import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager {
    private final CordovaInterface ctx;
    private final CordovaWebView app;
    /** Service name to plug-in class, in config.xml's order. */
    private final Map<String, String> classes = new LinkedHashMap<String, String>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    public PluginManager(CordovaWebView app, CordovaInterface ctx) {
        this.app = app;
        this.ctx = ctx;
        loadPlugins();
    }

    private void loadPlugins() {
        int id = ctx.getActivity().getResources().getIdentifier("config", "xml", ctx.getActivity().getPackageName());
        if (id == 0) {
            LOG.w("PluginManager", "res/xml/config.xml is missing: no plug-ins");
            return;
        }
        XmlResourceParser xml = ctx.getActivity().getResources().getXml(id);
        try {
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG && xml.getName().equals("plugin")) {
                    // Only the name and value attributes of plugin tags are read here. Cordova 2.x
                    // also reads a plug-in's onload attribute, creating those plug-ins at
                    // start-up, and reads url-filter tags; this stub ignores both.
                    classes.put(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            LOG.e("PluginManager", "Error reading config.xml", e);
        } finally {
            xml.close();
        }
    }

    /** The service names from config.xml. */
    public Iterable<String> getServices() {
        return classes.keySet();
    }

    /** The plug-in of a service, created and initialised on first use; null if none. */
    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        String className = classes.get(service);
        if (plugin == null && className != null) {
            try {
                plugin = (CordovaPlugin) Class.forName(className).newInstance();
            } catch (Exception e) {
                LOG.e("PluginManager", "Error adding plugin " + className, e);
                return null;
            }
            plugin.initialize(ctx, app);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /** A call of the page: exec(service, action, args), answered through callbackId. */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, app);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.sendPluginResult(CallbackContext.CLASS_NOT_FOUND_EXCEPTION, JSONObject.quote("Class not found: " + service));
            return;
        }
        try {
            if (!plugin.execute(action, new JSONArray(rawArgs), callbackContext)) {
                callbackContext.sendPluginResult(CallbackContext.INVALID_ACTION, JSONObject.quote("Invalid action: " + action));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(CallbackContext.JSON_EXCEPTION, JSONObject.quote(e.getMessage()));
        } catch (RuntimeException e) {
            LOG.e("PluginManager", "Uncaught exception from plugin " + service, e);
            callbackContext.error(e.toString());
        }
    }

    public void onDestroy() {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
    }
}
