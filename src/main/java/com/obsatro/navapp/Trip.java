package com.obsatro.navapp;

import java.util.List;

/**
 * A trip the navigation app has planned. The listeners and types without members belong to
 * TripManager requests that this client does not serve.
 */
public interface Trip {

    Routeable getDestination();

    /** Told when a trip becomes the active one. */
    interface Listener {
        void onTripActive(Trip trip);
    }

    /** Told the outcome of planning or cancelling a trip. */
    interface PlanListener {
        void onTripPlanResult(Trip trip, PlanResult result);
    }

    interface InfoListener {
        void onInfo(Trip trip, List<RouteableInfo> infoList);

        void onError(RequestError error);
    }

    /** Told how far the active trip has come, and when it arrives. */
    interface ProgressListener {
        void onTripProgress(Trip trip, long timeAvailableForSynchronousCall, int traversedDistanceInMeters);

        void onTripArrival(Trip trip);
    }

    interface EtaListener {
    }

    interface WaypointsListListener {
    }

    interface AlternativeSpeedLimitListener {
    }

    enum PlanResult {
        PLAN_OK,
        TRIP_CANCELLED
    }

    enum RequestError {
    }

    enum SpeedShieldShape {
    }

    enum SpeedShieldLuminance {
    }
}
