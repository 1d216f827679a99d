package com.obsatro.navapp;

/**
 * A place a trip can go to, in degrees.
 */
public interface Routeable {

    double getLatitude();

    double getLongitude();

    /** Receives the destination of a trip; this client does not serve that request. */
    interface Listener {
    }
}
