/*
 * Stand-in for the navigation app's API service (the host program that answers the intent action
 * com.obsatro.navui.api.START_API_SERVICE): plans a trip straight to the destination it is sent,
 * reports the plan result, that the trip is active and its progress, cancels it on request, and
 * reports arrival when the run or test playing the device calls arrive().
 */
package com.obsatro.stubs.navui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.obsatro.navapp.Trip;
import com.obsatro.navapp.internals.ServiceClient;

import org.robolectric.Robolectric;

public class ApiService extends Service implements Handler.Callback {
    public static final String ACTION = "com.obsatro.navui.api.START_API_SERVICE";

    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper(), this));
    private Messenger mClient;
    private long mLastTrip;
    private long mTrip;
    private double mLatitude;
    private double mLongitude;
    private String mState = "none";

    /** Installs the navigation app: binding the API service's action reaches a new stand-in. */
    public static ApiService install(Application application) {
        ApiService service = Robolectric.setupService(ApiService.class);
        ComponentName component = new ComponentName("com.obsatro.navui", ApiService.class.getName());
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(application.getPackageManager()).addIntentFilterForService(component, new IntentFilter(ACTION));
        Intent intent = new Intent(ACTION).setComponent(component);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
        return service;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    /** The trip as the navigation app shows it. */
    public String trip() {
        return mState.equals("none") ? mState : "to " + mLatitude + ", " + mLongitude + " " + mState;
    }

    /** The active trip reaches its destination. */
    public void arrive() {
        if (mState.equals("active")) {
            mState = "arrived";
            tell(ServiceClient.TRIP_ARRIVAL, 0, null);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        Bundle data = message.getData();
        if (message.what == ServiceClient.PLAN_TRIP) {
            mClient = message.replyTo;
            mTrip = ++mLastTrip;
            mLatitude = data.getDouble(ServiceClient.KEY_LATITUDE);
            mLongitude = data.getDouble(ServiceClient.KEY_LONGITUDE);
            mState = "active";
            tell(ServiceClient.PLAN_RESULT, message.arg1, Trip.PlanResult.PLAN_OK);
            tell(ServiceClient.TRIP_ACTIVE, 0, null);
            tell(ServiceClient.TRIP_PROGRESS, 0, null);
        } else if (message.what == ServiceClient.CANCEL_TRIP && mState.equals("active")
                && data.getLong(ServiceClient.KEY_TRIP) == mTrip) {
            mState = "cancelled";
            tell(ServiceClient.PLAN_RESULT, message.arg1, Trip.PlanResult.TRIP_CANCELLED);
        }
        return true;
    }

    private void tell(int what, int request, Trip.PlanResult result) {
        Message message = Message.obtain(null, what, request, 0);
        Bundle data = message.getData();
        data.putLong(ServiceClient.KEY_TRIP, mTrip);
        data.putDouble(ServiceClient.KEY_LATITUDE, mLatitude);
        data.putDouble(ServiceClient.KEY_LONGITUDE, mLongitude);
        if (result != null) {
            data.putString(ServiceClient.KEY_RESULT, result.name());
        }
        // Progress is reported as the trip starts: nothing traversed yet, a second for the listener.
        data.putLong(ServiceClient.KEY_TIME, 1000);
        try {
            mClient.send(message);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
