package com.obsatro.navapp;

/**
 * What the navigation app tells about a waypoint of a trip.
 */
public interface RouteableInfo {
}
