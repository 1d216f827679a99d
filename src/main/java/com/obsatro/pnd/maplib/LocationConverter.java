package com.obsatro.pnd.maplib;

import android.graphics.Point;
import android.location.Location;

/**
 * Converts between points on the map view, in screen pixels, and locations on the map; see
 * {@link MapController#getLocationConverter()}.
 */
public abstract class LocationConverter {

    /**
     * @return the location shown at the screen point (x, y).
     */
    public abstract Location toLocation(int x, int y);

    /**
     * @return the screen point at which the location is shown.
     */
    public abstract Point fromLocation(Location location);

    /**
     * @return a location holding only the given latitude and longitude.
     */
    public static Location toLocation(double latitude, double longitude) {
        Location location = new Location("TomTom");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
