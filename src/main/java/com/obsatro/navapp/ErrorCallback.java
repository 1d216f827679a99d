package com.obsatro.navapp;

/**
 * Told when the navigation app's API service cannot be reached.
 */
public interface ErrorCallback {

    void onError(NavAppError error);
}
