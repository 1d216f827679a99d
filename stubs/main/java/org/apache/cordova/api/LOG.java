/*
 * Stand-in for Apache Cordova 2.x (no registry serves org.apache.cordova.api): its logging
 * helper, over android.util.Log.
 */
package org.apache.cordova.api;

import android.util.Log;

public class LOG {

    public static void w(String tag, String s) {
        Log.w(tag, s);
    }

    public static void e(String tag, String s, Throwable e) {
        Log.e(tag, s, e);
    }
}
