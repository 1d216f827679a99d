/*
 * Bridges a Cordova web app to the navigation app. StartTrip asks the NavAppClient's trip manager
 * to plan a route to a destination, registers this plugin for trip and progress events, and
 * launches the navigation app with an intent. create() builds the client and destroy() closes it;
 * StartTrip and stopNavigation use the client without a null check, so create() must run first.
 * The planned or active trip is kept in _activeTrip, which the plan listeners and onTripActive
 * overwrite and stopNavigation reads in order to cancel it. On arrival, onTripArrival calls
 * AutoArrive, which notifies the page and brings MainActivity to the front. Most interface
 * overrides here have empty bodies, and trip work goes through the client's own trip manager.
 */
package com.obnerel.mobilelistener.tomtom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obnerel.mobilelistener.MainActivity;
import com.obsatro.navapp.ErrorCallback;
import com.obsatro.navapp.NavAppClient;
import com.obsatro.navapp.NavAppError;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.Track;
import com.obsatro.navapp.Trip;
import com.obsatro.navapp.TripManager;

import java.util.List;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONObject;

public class Navigator extends CordovaPlugin implements Trip.PlanListener, Trip.Listener, TripManager, Trip.ProgressListener
{
    /**
     * Both fields hold the same object, and the constructor casts it, so the context passed in
     * must be an Activity.
     */
    private Context _context;
    private Activity _activity;
    private TripManager mTripManager = null;
    
    /**
     * Null until create() runs and again after destroy(); StartTrip and stopNavigation dereference
     * it without a check.
     */
    private NavAppClient _client;
    /**
     * The last trip reported by planning or activation; stopNavigation cancels it only when it is
     * non-null.
     */
    private Trip _activeTrip;
    /**
     * Set only by this class's own onTripPlanResult, not by the anonymous listener in StartTrip.
     */
    private Trip.PlanResult mPlanResult;
    
    /**
     * Given to NavAppClient.Factory.make in create(); on a client error it only writes a log line,
     * so callers get no other signal.
     */
    private ErrorCallback _errorCallback = new ErrorCallback()
    {
        public void onError(NavAppError error)
        {
            // Handle failure to obtain the NavAppClient object.
            Log.e("NAVAPP", "Navigation is unavailable. please try restarting the application");
        }
    };
    
    /* Web view setup */
    
    public void initWebView(CordovaWebView viewer)
    {
        // webView is the field inherited from CordovaPlugin, and AutoArrive uses it, so this must
        // be set before any arrival event.
        this.webView = viewer;
    }
    
    /* Constructor */
    
    public Navigator(Context context)
    {
        _context    = context;
        // Throws ClassCastException at construction if the context is not an Activity; AutoArrive
        // later narrows it further to MainActivity.
        _activity   = (Activity) _context;
    }
    
    /* Starts a trip to the given destination */
    
    public boolean StartTrip(Double dstLatitude, Double dstLongitude)
    {
        // Null is checked before each comparison, so short-circuiting avoids unboxing a null
        // Double. A zero on either axis is also rejected: StartTrip(0.0, 13.4) returns false and
        // plans nothing, so a destination on the equator or the prime meridian cannot be used.
        if ((dstLatitude == null)  || (dstLatitude == 0.0) ||
            (dstLongitude == null) || (dstLongitude == 0.0)) return false;
        
        // Create a listener for when planning is finished
        Trip.PlanListener listener = new Trip.PlanListener()
        {
            // This listener only stores the trip and logs the result; mPlanResult is left
            // unchanged.
            public void onTripPlanResult(Trip trip, Trip.PlanResult result)
            {
                // Remember the planned trip
                _activeTrip = trip;
                Log.d("NAVAPP", "onTripPlanResult result[" + result + "]");
            }
        };
        
        // Create a routeable object that encapsulates the destination point.
        Routeable routeable = _client.makeRouteable(dstLatitude, dstLongitude);
        // The plan result goes only to the anonymous listener, so StartTrip's return value does
        // not reflect it.
        _client.getTripManager().planTrip(routeable, listener);
        // Register for trip status and progress updates
        _client.getTripManager().registerTripListener(this);
        _client.getTripManager().registerTripProgressListener(this);

        
        // launch navigation
        Intent intent = new Intent("com.obsatro.navapp.ACTION_LAUNCH_NAVAPP");
        // The navigation app is launched right after the plan request, without waiting for the
        // plan result.
        _context.startActivity(intent);
        
        // true means only that the plan request and the launch were issued.
        return true;
    }
    
    /* Stops the active trip */
    
    public void stopNavigation()
    {
        if (_activeTrip != null)
        {
            // This plugin is passed as the PlanListener argument; _activeTrip is not cleared here.
            _client.getTripManager().cancelTrip(_activeTrip, this);
        }
    }
    
    /* TomTom navigation event for arrived */
    
    public void AutoArrive ()
    {
        // Calls arrived() on the page's _tomtomNavigation object, which the web side must define.
        webView.sendJavascript("javascript:_tomtomNavigation.arrived()");
        
        // Bring the application back to the front once arriving
        ((MainActivity)_activity).bringToForeGround();
    }
    
    /* initialization */
    
    public void create()
    {
        _client = NavAppClient.Factory.make(_context, _errorCallback);
    }
    /* Destroy control */
    
    public void destroy()
    {
        if (_client != null)
        {
            // Closing and then nulling makes destroy repeatable: a second call finds null and does
            // nothing.
            _client.close();
            _client = null;
        }
    }
    
    /* Interfaces */
    
    public void UnregisterListeners()
    {
    }
    
    public void onTripActive(Trip trip)
    {
        // Overwrites any trip stored earlier by planning.
        _activeTrip = trip;
    }
    
    @Override
    public void getActiveTrip(Trip.Listener listener) {
        
    }
    
    @Override
    public void getDestination(Trip trip, Routeable.Listener listener) {
        
    }
    
    @Override
    public void getWaypointEta(Trip trip, Routeable waypoint, Trip.EtaListener listener) {
        
    }
    
    @Override
    public void getWaypoints(Trip trip, Trip.WaypointsListListener listener) {
        
    }
    
    @Override
    public void planTrip(Routeable destination, Trip.PlanListener listener) {
        
    }
    
    @Override
    public void planTrip(Routeable destination, List<Routeable> waypoints, Trip.PlanListener listener) {
        
    }
    
    @Override
    public void planTrip(Routeable destination, List<Routeable> waypoints, JSONObject routingOptions, Trip.PlanListener listener) {
        
    }
    
    
    @Override
    public void planTrip(Track track, JSONObject routingOptions, Trip.PlanListener listener) {
        
    }
    
    @Override
    public void registerTripListener(Trip.Listener listener) {
        
    }
    
    @Override
    public void registerTripProgressListener(Trip.ProgressListener listener) {
        
    }
    
    @Override
    public void registerWaypointsArrivalListener(Trip.InfoListener listener) {
        
    }
    
    @Override
    public void registerWaypointsEtaChangeListener(Trip trip, Trip.InfoListener listener) {
        
    }
    
    @Override
    public void unregisterTripListener(Trip.Listener listener) {
        
    }
    
    @Override
    public void unregisterTripProgressListener(Trip.ProgressListener listener) {
        
    }
    
    @Override
    public void unregisterWaypointsArrivalListener(Trip.InfoListener listener) {
        
    }
    
    @Override
    public void unregisterWaypointsEtaChangeListener(Trip.InfoListener listener) {
        
    }
    
    @Override
    public void onTripPlanResult(Trip trip, Trip.PlanResult result)
    {
        // The trip and result are stored whatever the result is; the PLAN_OK check adds no extra
        // step.
        _activeTrip = trip;
        mPlanResult = result;
        
        if (result == Trip.PlanResult.PLAN_OK)
        {
        }
    }
    
    @Override
    public void onTripProgress(Trip trip, long timeAvailableForSynchronousCall, int traversedDistanceInMeters) {
        
    }
    
    @Override
    public void onTripArrival(Trip trip)
    {
        // Every arrival event triggers the page notification and the foreground switch, without
        // checking which trip arrived.
        AutoArrive ();
        // Arrival has happened
    }
    
    @Override
    public void setAlternativeSpeedLimit(int speedLimitInKph, String speedShieldText, Trip.SpeedShieldShape shieldShape, Trip.SpeedShieldLuminance shieldLuminance, Trip.AlternativeSpeedLimitListener listener) {
        
    }
    
    @Override
    public void clearAlternativeSpeedLimit(Trip.AlternativeSpeedLimitListener listener) {
        
    }
    
    @Override
    public void cancelTrip(Trip trip, Trip.PlanListener listener) {
        
    }
    
}
