/*
 * Supplies the ServiceClient superclass with the intent it uses to reach the API service; that
 * intent carries only an action, with no package or component set.
 */
package com.obsatro.navapp.internals;

import android.content.Context;
import android.content.Intent;

import com.obsatro.navapp.ErrorCallback;

public class ApiServiceClient extends ServiceClient {

    public ApiServiceClient(Context context, ErrorCallback errorCallback) {
        super(context, errorCallback, "ApiServiceClient");
    }

    @Override
    protected Intent getServiceIntent() {
        Intent apiServiceIntent = new Intent();
        apiServiceIntent.setAction("com.obsatro.navui.api.START_API_SERVICE");
        return apiServiceIntent;
    }
}
