package com.obsatro.navapp;

/**
 * The vehicle a trip is planned for; made by NavAppClientUtils.makeVehicleProfile with a UID of
 * its own.
 */
public interface VehicleProfile {
}
