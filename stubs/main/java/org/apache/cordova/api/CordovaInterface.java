/*
 * Stand-in for Apache Cordova 2.x (no registry serves org.apache.cordova.api): what a plug-in
 * asks of the activity that hosts it.
 */
package org.apache.cordova.api;

import android.app.Activity;

public interface CordovaInterface {

    /** The activity that hosts the web view and the plug-ins. */
    Activity getActivity();
}
