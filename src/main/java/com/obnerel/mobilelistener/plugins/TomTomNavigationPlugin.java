/*
 * Cordova plugin that lets JavaScript drive turn-by-turn navigation through a Navigator.
 * "Initialize" builds a fresh Navigator bound to the activity and web view, "StartNavigation"
 * hands a destination latitude and longitude to Navigator.StartTrip, and "CancelNavigation" calls
 * its stopNavigation. Initialize has to come first, because the other actions and onDestroy call
 * into _nav. The class also implements the trip and trip-manager listener interfaces: startTrip
 * plans a trip through the NavAppClient's TripManager, and onTripPlanResult tracks whether
 * navigation is active.
 */
package com.obnerel.mobilelistener.plugins;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.obnerel.mobilelistener.MainActivity;
import com.obnerel.mobilelistener.tomtom.Navigator;
import com.obsatro.navapp.NavAppClient;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.RouteableInfo;
import com.obsatro.navapp.Track;
import com.obsatro.navapp.Trip;
import com.obsatro.navapp.TripManager;

import java.util.List;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TomTomNavigationPlugin extends CordovaPlugin implements Trip, Trip.Listener, Trip.PlanListener, TripManager, Trip.InfoListener, Trip.ProgressListener
{
	private static String Tag = "TomTomNavigation";
	/**
	 * Overwritten on every execute call, so it always holds the context of the most recent
	 * request.
	 */
	private CallbackContext _callbackContext;
	Navigator _nav;

	/**
	 * When false, every action except Initialize is rejected with an error message that ends with
	 * _navStartupError.
	 */
	private boolean _navAvailable = true;
	private String  _navStartupError;
	private Activity _activity;
	
	private NavAppClient mNavappClient;
    private Trip mTrip;
    private Trip.Listener mListener;
    private TripManager mTripManager;
    private Trip.PlanListener mPlanListener;
    private Trip.PlanResult mPlanResult;
    /**
     * Set true on PLAN_OK and false on TRIP_CANCELLED; while it is true, startTrip refuses to plan
     * again unless forceReroute is set.
     */
    private boolean _navActive;
	
    private void initialize()
	{
		_activity = this.cordova.getActivity();
		
		// A navigator of an earlier Initialize lets go of its client first.
		if(_nav != null)
			_nav.destroy();
		// The web view is attached before create is called.
		_nav = new Navigator(_activity);
		_nav.initWebView(this.webView);
		_nav.create();
	}
	
    /**
     * Executes the request.
     *
     * @param action          The action to execute.
     * @param args            JSONArry of arguments for the plugin.
     * @param callbackContext The callback id used when calling back into JavaScript.
     * @return True if the action was valid, or false if not.
     * @throws JSONException
     */
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException
	{	
		// Stored before the action is checked, so even rejected or unknown actions replace the
		// previous context.
		_callbackContext = callbackContext;		

		// Checked before availability so Initialize can still run when navigation is unavailable;
		// it returns true without calling the callback.
		if(action.equals("Initialize"))
		{
			initialize();
			return true;
		}
		
		if(!_navAvailable)
		{
			// The error is reported through the callback, and false is also returned to Cordova.
			callbackContext.error("Unable to complete request, Navigation unavailable: " + _navStartupError);
			return false;
		}
		
		if(action.equals("StartNavigation"))
		{
			// Latitude is expected at index 0 and longitude at index 1; getDouble throws
			// JSONException when an entry is missing or not numeric.
			Double destLat = args.getDouble(0);
			Double destLon = args.getDouble(1);
			// Whatever StartTrip reports becomes execute's return value.
			return _nav.StartTrip(destLat, destLon);
		}

		if(action.equals("CancelNavigation"))
		{
			_nav.stopNavigation();				
			return true;
		}
		
		// Returning false tells Cordova the action name was not recognised.
		return false;
	}

		
	private boolean startTrip(Double destLat, Double destLon, boolean forceReroute)
	{
		// A coordinate that is exactly zero is rejected like null; for example (0.0, 12.5) returns
		// false before any planning happens.
		if(null == destLat || destLat == 0 || null == destLon || destLon == 0)
		{
			return false;
		}

		if(_navActive)
		{
			if(!forceReroute)
			{
				// Should ask User if they want to continue the current trip
				Log.i(Tag, "Sam needs to ask the user if he wants to cancel the current trip and reroute");
				return false;
			}
		}
		
	    mTripManager = mNavappClient.getTripManager();

		Routeable navPoint = mNavappClient.makeRouteable(destLat, destLon);	    
	    
	    // The result of this plan goes to this anonymous listener, which only logs it and stores
	    // the trip.
	    mPlanListener = new PlanListener ()
	    {
	        @Override
	        public void onTripPlanResult (Trip trip, PlanResult result)
	        {
		        Log.d(Tag, "onTripPlanResult result[" + result + "]");
		        mTrip = trip;	            	                
	        }
	    };

	    // Planning completes asynchronously, so the method goes on to leave the app and returns
	    // true before any result arrives.
	    mTripManager.planTrip(navPoint, mPlanListener);

	    // Return to the home screen
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is set so the home screen is started as its own task, moving this app to the
        // background.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _activity.startActivity(intent);
        
        return true;
	}

	@Override
	public void onTripPlanResult (Trip trip, Trip.PlanResult result)
    {
        mTrip         = trip;
        mPlanResult   = result;

    	// Registering this object as a progress listener routes later trip updates to
    	// onTripProgress.
    	if(result == PlanResult.PLAN_OK)
    	{
    		_navActive = true;
    		Log.i(Tag, "Sam needs to fire a callback here and inform the back end of successful nav start maybe");
            
            // Add the onTripProgress() event handler
            mTripManager.registerTripProgressListener(this);            	
    	}
    	else if(result == PlanResult.TRIP_CANCELLED)
    	{
            // The trip is cancelled only if one was recorded; the main activity is then brought
            // back to the foreground and the trip state is cleared.
            if(null != mTrip)
            {
                mTripManager.cancelTrip(mTrip, this);
            }

            ((MainActivity)_activity).bringToForeGround();
    		
    		_navActive = false; 
    		Log.i(Tag, "Sam needs to fire a callback here and inform the user that the cancellation was successful");            	
            mTrip     = null;                    		
    	}
    }

    /**
     * Progress updates are only logged at verbose level; the traversed distance is not stored.
     */
    @Override
    public void onTripProgress (Trip trip, long timeAvailableForSynchronousCall, int traversedDistanceInMeters )
    {
    	// Log an update about the progress of the trip if you like
    	Log.v(Tag, "Sam can log verbose information here if he wants");    	
    }

    @Override
    public void onTripArrival(Trip trip) {
        
    }

    @Override
    public void onTripActive(Trip trip) {
        
    }

    @Override
    public void onError(RequestError error) {
        
    }

	/**
	 * Releases the navigator before Cordova's own teardown.
	 */
	@Override
	public void onDestroy()
	{
		_nav.destroy();
		super.onDestroy();
	}

	private void stopNavigation()
	{
		
	}
	
	/**
	 * This and the other Trip and TripManager overrides below have empty bodies; this
	 * getDestination returns null.
	 */
	@Override
	public Routeable getDestination()
	{
		return null;
	}

	@Override
	public void getDestination(Trip trip, Routeable.Listener listener)
	{
		
	}

	@Override
	public void getWaypoints(Trip trip, WaypointsListListener listener)
	{
		
	}

	@Override
	public void registerWaypointsArrivalListener(InfoListener listener)
	{
		
	}

	@Override
	public void registerWaypointsEtaChangeListener(Trip trip, InfoListener listener)
	{
		
	}

	@Override
	public void unregisterWaypointsArrivalListener(InfoListener listener)
	{
		
	}

	@Override
	public void unregisterWaypointsEtaChangeListener(InfoListener listener)
	{
		
	}

	@Override
	public void registerTripProgressListener(ProgressListener listener)
	{
		
	}

	@Override
	public void unregisterTripProgressListener(ProgressListener listener)
	{
		
	}

	@Override
	public void getWaypointEta(Trip trip, Routeable routeable, EtaListener listener)
	{
		
	}

	@Override
	public void planTrip(Routeable routeable, PlanListener listener)
	{
		
	}

	@Override
	public void planTrip(Routeable routeable, List<Routeable> waypoints,
			PlanListener listener)
	{
		
	}

	@Override
	public void planTrip(Routeable routeable, List<Routeable> waypoints, JSONObject options,
			PlanListener listener)
	{
		
	}

	@Override
	public void planTrip(Track track, JSONObject options, PlanListener listener)
	{
		
	}

	@Override
	public void registerTripListener(Listener listener)
	{
		
	}

	@Override
	public void unregisterTripListener(Listener listener)
	{
		
	}

	@Override
	public void cancelTrip(Trip trip, PlanListener listener)
	{
		
	}

	@Override
	public void getActiveTrip(Listener listener)
	{
		
	}

	@Override
	public void setAlternativeSpeedLimit(int speedLimit, String label,
			SpeedShieldShape shape, SpeedShieldLuminance luminance,
			AlternativeSpeedLimitListener listener)
	{
		
	}

	@Override
	public void clearAlternativeSpeedLimit(AlternativeSpeedLimitListener listener)
	{
		
	}

	/**
	 * Waypoint info lists delivered here are not kept.
	 */
	@Override
	public void onInfo(Trip trip, List<RouteableInfo> infoList)
	{
		
	}
}
