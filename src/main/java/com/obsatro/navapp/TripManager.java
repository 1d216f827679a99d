package com.obsatro.navapp;

import java.util.List;

import org.json.JSONObject;

/**
 * Requests about trips, answered by the navigation app through the listeners given.
 */
public interface TripManager {

    void getActiveTrip(Trip.Listener listener);

    void getDestination(Trip trip, Routeable.Listener listener);

    void getWaypointEta(Trip trip, Routeable waypoint, Trip.EtaListener listener);

    void getWaypoints(Trip trip, Trip.WaypointsListListener listener);

    /** Plans a trip to destination; the listener is told the trip and the result. */
    void planTrip(Routeable destination, Trip.PlanListener listener);

    void planTrip(Routeable destination, List<Routeable> waypoints, Trip.PlanListener listener);

    void planTrip(Routeable destination, List<Routeable> waypoints, JSONObject routingOptions, Trip.PlanListener listener);

    void planTrip(Track track, JSONObject routingOptions, Trip.PlanListener listener);

    /** The listener is told of each trip that becomes active. */
    void registerTripListener(Trip.Listener listener);

    /** The listener is told the progress and the arrival of the active trip. */
    void registerTripProgressListener(Trip.ProgressListener listener);

    void registerWaypointsArrivalListener(Trip.InfoListener listener);

    void registerWaypointsEtaChangeListener(Trip trip, Trip.InfoListener listener);

    void unregisterTripListener(Trip.Listener listener);

    void unregisterTripProgressListener(Trip.ProgressListener listener);

    void unregisterWaypointsArrivalListener(Trip.InfoListener listener);

    void unregisterWaypointsEtaChangeListener(Trip.InfoListener listener);

    void setAlternativeSpeedLimit(int speedLimitInKph, String speedShieldText, Trip.SpeedShieldShape shieldShape,
            Trip.SpeedShieldLuminance shieldLuminance, Trip.AlternativeSpeedLimitListener listener);

    void clearAlternativeSpeedLimit(Trip.AlternativeSpeedLimitListener listener);

    /** Cancels the trip; the listener is told TRIP_CANCELLED. */
    void cancelTrip(Trip trip, Trip.PlanListener listener);
}
