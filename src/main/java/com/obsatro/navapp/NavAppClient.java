package com.obsatro.navapp;

import android.content.Context;

import com.obsatro.navapp.internals.ApiServiceClient;

/**
 * The connection to the navigation app's API service.
 */
public interface NavAppClient {

    Routeable makeRouteable(double latitude, double longitude);

    TripManager getTripManager();

    /** Lets go of the service; the client is not used afterwards. */
    void close();

    class Factory {

        /**
         * Connects to the API service. The connection is made asynchronously; requests made
         * before it stands wait for it, and a service that cannot be reached is reported to
         * errorCallback.
         */
        public static NavAppClient make(Context context, ErrorCallback errorCallback) {
            return new ApiServiceClient(context, errorCallback);
        }
    }
}
