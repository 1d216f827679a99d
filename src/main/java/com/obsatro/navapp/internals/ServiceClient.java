/*
 * Binds the navigation app's service once, when constructed, and turns TripManager calls into
 * Messages for it. Requests made before the connection wait in mPending, and onServiceConnected
 * sends them in order. Replies come back through a Handler on the main looper, and answer() routes
 * them by their what code. A plan listener is matched to its reply by request number and dropped
 * once it is answered. Trip and progress listeners stay in ordered sets until they are
 * unregistered. Only planning to a single destination, cancelling, and the trip and progress
 * listeners are served; the other TripManager requests throw.
 */
package com.obsatro.navapp.internals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.obsatro.navapp.Build;
import com.obsatro.navapp.ErrorCallback;
import com.obsatro.navapp.NavAppClient;
import com.obsatro.navapp.NavAppError;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.Track;
import com.obsatro.navapp.Trip;
import com.obsatro.navapp.TripManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * A client of a navigation app service, bound through the intent a subclass gives. Requests go to
 * the service as Messages whose Bundles carry the values below, with this client's Messenger as
 * replyTo; the service answers on that Messenger and the answers reach the listeners on the main
 * thread. A request that expects an answer of its own carries a request number in arg1, which the
 * answer repeats.
 */
public abstract class ServiceClient implements NavAppClient, TripManager {

    /** Requests: plan a trip to KEY_LATITUDE, KEY_LONGITUDE; cancel the trip KEY_TRIP. */
    public static final int PLAN_TRIP = 1;
    /**
     * A cancel is answered like a plan: its listener waits in mPlanListeners until a PLAN_RESULT
     * repeats its request number.
     */
    public static final int CANCEL_TRIP = 2;
    /** Answers and events, each about the trip KEY_TRIP going to KEY_LATITUDE, KEY_LONGITUDE. */
    public static final int PLAN_RESULT = 3; // KEY_RESULT: a Trip.PlanResult name
    public static final int TRIP_ACTIVE = 4;
    /**
     * KEY_TIME is read as a long and KEY_DISTANCE as an int, the traversed distance in meters.
     */
    public static final int TRIP_PROGRESS = 5; // KEY_TIME, KEY_DISTANCE
    public static final int TRIP_ARRIVAL = 6;

    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    /**
     * Holds the trip's UID as a long; makeTrip copies it into the Trip, and cancelTrip sends it
     * back.
     */
    public static final String KEY_TRIP = "trip";
    public static final String KEY_RESULT = "result";
    public static final String KEY_TIME = "time";
    public static final String KEY_DISTANCE = "distance";

    private final Context mContext;
    private final ErrorCallback mErrorCallback;
    private final String mTag;
    /**
     * True only when a service resolved and bindService accepted it; close() unbinds only in that
     * case.
     */
    private final boolean mBound;
    /**
     * Null until the first connection and again after a disconnect; while it is null, request()
     * queues instead of sending.
     */
    private Messenger mService;
    /**
     * Requests made while unconnected, kept in the order they were made.
     */
    private final List<Message> mPending = new ArrayList<Message>();
    private final Messenger mReplies;
    /**
     * Incremented before use, so the first request gets 1. For example, planTrip and then
     * cancelTrip get arg1 values 1 and 2.
     */
    private int mLastRequest;
    /**
     * Keyed by request number. A null listener is stored too and is skipped when its answer comes.
     */
    private final Map<Integer, Trip.PlanListener> mPlanListeners = new HashMap<Integer, Trip.PlanListener>();
    /**
     * A LinkedHashSet calls listeners in registration order, and a listener registered twice is
     * kept once.
     */
    private final Set<Trip.Listener> mTripListeners = new LinkedHashSet<Trip.Listener>();
    private final Set<Trip.ProgressListener> mProgressListeners = new LinkedHashSet<Trip.ProgressListener>();

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Sends the queued requests in the order they were made, before any new request can go
            // out directly.
            mService = new Messenger(service);
            for (Message message : mPending) {
                send(message);
            }
            mPending.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Requests wait for the service to be bound again.
            mService = null;
            // The error callback is told each time the connection drops, not only when binding
            // fails.
            unreachable();
        }
    };

    protected ServiceClient(Context context, ErrorCallback errorCallback, String tag) {
        mContext = context;
        mErrorCallback = errorCallback;
        mTag = tag;
        // Answers are handled on the main thread, so listeners are always called there. Returning
        // true marks the message as consumed.
        mReplies = new Messenger(new Handler(context.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                answer(message);
                return true;
            }
        }));
        // Services are bound by explicit intent only (Android 5 on), so the intent is made explicit
        // with the service that answers it; no such service means no navigation app.
        Intent intent = getServiceIntent();
        // Null when no installed service answers the intent.
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        if (service != null) {
            intent.setComponent(new ComponentName(service.serviceInfo.packageName, service.serviceInfo.name));
        }
        // bindService is never called when nothing resolved, because the && stops first.
        mBound = service != null && context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        if (!mBound) {
            unreachable();
        }
    }

    /** The intent that binds the service. */
    protected abstract Intent getServiceIntent();

    private void unreachable() {
        Log.e(mTag, "the navigation app's service cannot be reached");
        mErrorCallback.onError(NavAppError.SERVICE_UNREACHABLE);
    }

    private void request(int what, Bundle data, Trip.PlanListener listener) {
        Message message = Message.obtain(null, what);
        message.setData(data);
        message.replyTo = mReplies;
        message.arg1 = ++mLastRequest;
        // The listener is stored before the message goes out, so it is already in the map when the
        // answer arrives.
        mPlanListeners.put(message.arg1, listener);
        if (mService == null) {
            mPending.add(message);
        } else {
            send(message);
        }
    }

    private void send(Message message) {
        try {
            mService.send(message);
        } catch (RemoteException e) {
            unreachable();
        }
    }

    private void answer(Message message) {
        Bundle data = message.getData();
        // A Trip is built for every answer, even an unknown kind. Missing keys read as 0, so such
        // a trip's destination is 0, 0.
        Trip trip = makeTrip(data);
        switch (message.what) {
        case PLAN_RESULT:
            // Removing the entry answers each listener only once. A repeated or unknown request
            // number finds null and is ignored.
            Trip.PlanListener planListener = mPlanListeners.remove(message.arg1);
            if (planListener != null) {
                // The result string must be the name of a PlanResult constant, PLAN_OK or
                // TRIP_CANCELLED; Enum.valueOf throws on any other value.
                planListener.onTripPlanResult(trip, Trip.PlanResult.valueOf(data.getString(KEY_RESULT)));
            }
            break;
        case TRIP_ACTIVE:
            for (Trip.Listener listener : mTripListeners) {
                listener.onTripActive(trip);
            }
            break;
        case TRIP_PROGRESS:
            // Progress and arrival events both go to the same set of progress listeners.
            for (Trip.ProgressListener listener : mProgressListeners) {
                listener.onTripProgress(trip, data.getLong(KEY_TIME), data.getInt(KEY_DISTANCE));
            }
            break;
        case TRIP_ARRIVAL:
            for (Trip.ProgressListener listener : mProgressListeners) {
                listener.onTripArrival(trip);
            }
            break;
        default:
            Log.w(mTag, "unknown answer " + message.what);
        }
    }

    private static Trip makeTrip(Bundle data) {
        // The Trip is a proxy whose getDestination returns a Routeable built from the Bundle's
        // coordinates.
        DataObjectInvocationHandler handler = new DataObjectInvocationHandler(Trip.class, Build.Version.API_LEVEL);
        handler.setter("getDestination", NavAppClientUtils.makeRouteable(data.getDouble(KEY_LATITUDE),
                data.getDouble(KEY_LONGITUDE), Build.Version.API_LEVEL));
        // The service's own trip id is used instead of a new UID, so cancelTrip can name the trip
        // back to the service.
        ReflectionUtils.setUid(handler, data.getLong(KEY_TRIP));
        return (Trip) handler.createProxyInstance();
    }

    /* NavAppClient */

    @Override
    public Routeable makeRouteable(double latitude, double longitude) {
        return NavAppClientUtils.makeRouteable(latitude, longitude, Build.Version.API_LEVEL);
    }

    @Override
    public TripManager getTripManager() {
        // One object serves both interfaces, so closing the client also ends the trip manager's
        // connection.
        return this;
    }

    @Override
    public void close() {
        if (mBound) {
            mContext.unbindService(mConnection);
        }
    }

    /* TripManager */

    @Override
    public void planTrip(Routeable destination, Trip.PlanListener listener) {
        Bundle data = new Bundle();
        data.putDouble(KEY_LATITUDE, destination.getLatitude());
        data.putDouble(KEY_LONGITUDE, destination.getLongitude());
        request(PLAN_TRIP, data, listener);
    }

    @Override
    public void cancelTrip(Trip trip, Trip.PlanListener listener) {
        Bundle data = new Bundle();
        // The trip must carry a UID, as every trip built by makeTrip does; a trip without one
        // makes longValue() throw NullPointerException.
        data.putLong(KEY_TRIP, ReflectionUtils.getUid(trip).longValue());
        request(CANCEL_TRIP, data, listener);
    }

    @Override
    public void registerTripListener(Trip.Listener listener) {
        mTripListeners.add(listener);
    }

    @Override
    public void unregisterTripListener(Trip.Listener listener) {
        mTripListeners.remove(listener);
    }

    @Override
    public void registerTripProgressListener(Trip.ProgressListener listener) {
        mProgressListeners.add(listener);
    }

    @Override
    public void unregisterTripProgressListener(Trip.ProgressListener listener) {
        mProgressListeners.remove(listener);
    }

    /* The requests below are not served by this client. */

    @Override
    public void getActiveTrip(Trip.Listener listener) {
        // This and each method below throws for every call, so callers must not route these
        // requests through this client.
        throw new UnsupportedOperationException();
    }

    @Override
    public void getDestination(Trip trip, Routeable.Listener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getWaypointEta(Trip trip, Routeable waypoint, Trip.EtaListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getWaypoints(Trip trip, Trip.WaypointsListListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void planTrip(Routeable destination, List<Routeable> waypoints, Trip.PlanListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void planTrip(Routeable destination, List<Routeable> waypoints, JSONObject routingOptions, Trip.PlanListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void planTrip(Track track, JSONObject routingOptions, Trip.PlanListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerWaypointsArrivalListener(Trip.InfoListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerWaypointsEtaChangeListener(Trip trip, Trip.InfoListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterWaypointsArrivalListener(Trip.InfoListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterWaypointsEtaChangeListener(Trip.InfoListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAlternativeSpeedLimit(int speedLimitInKph, String speedShieldText, Trip.SpeedShieldShape shieldShape,
            Trip.SpeedShieldLuminance shieldLuminance, Trip.AlternativeSpeedLimitListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clearAlternativeSpeedLimit(Trip.AlternativeSpeedLimitListener listener) {
        throw new UnsupportedOperationException();
    }
}
