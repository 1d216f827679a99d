package com.obsatro.pnd.maplib;

import android.location.Location;

/**
 * A set of general utility methods for map related tasks.
 */
public final class MapUtils {
    /** The minimum valid latitude value to be used for map related calculations. */
    private static final double MIN_LATITUDE = -90.0;

    /** The maximum valid latitude value to be used for map related calculations. */
    private static final double MAX_LATITUDE = 90.0;

    /** The minimum valid longitude value to be used for map related calculations. */
    private static final double MIN_LONGITUDE = -180.0;

    /** The maximum valid longitude value to be used for map related calculations. */
    private static final double MAX_LONGITUDE = 180.0;

    /** Private constructor to prevent instantiation of utility class. */
    private MapUtils() {
    }

    /**
     * Validates a location on basic sanity checking.
     * <p>
     * This does the following:
     * <ul>
     * <li>Checks that <code>location</code> is not null.</li>
     * <li>Checks that the lat/lon are valid.</li>
     * <li>Checks that the accuracy is valid.</li>
     * <li>Checks that the altitude is valid.</li>
     * <li>Checks that the speed is valid.</li>
     * </ul>
     * 
     * @param location The location to check.
     * @return True if location passes the checks.
     */
    public static boolean isValidLocation(final Location location) {
        if (location == null) {
            return false;
        }
        // The null check must come first, because each later check calls getters on location.
        if (!isValidLocation(location.getLatitude(), location.getLongitude())) {
            return false;
        }
        if (!hasValidAccuracy(location)) {
            return false;
        }
        if (!hasValidAltitude(location)) {
            return false;
        }

        return hasValidSpeed(location);
    }

    /**
     * Checks whether the accuracy of a location is valid by checking if:
     * <ul>
     * <li>location.hasAccuracy() and location.getAccuracy() == 0</li>
     * </ul>
     * Or:
     * <ul>
     * <li>!location.hasAccuracy() and location.getAccuracy() > 0</li>
     * </ul>
     * These are checks to detect situations where the Android class doesn't know if the accuracy is
     * good or not used as field is initialised to 0 and the field 'hasAccuracy' is initialised to
     * false.
     * 
     * @param location The location to check.
     * @return True if the accuracy of the location is valid.
     */
    public static boolean hasValidAccuracy(final Location location) {
        // Accepted are a reported nonzero accuracy, or no reported accuracy with a value of 0 or
        // less.
        if (location.hasAccuracy() && location.getAccuracy() == 0) {
            // We know an accuracy value of 0 is invalid.
            return false;
        } else if (!location.hasAccuracy() && location.getAccuracy() > 0) {
            // Unknown if accuracy value is valid. Assume not
            return false;
        }

        return true;
    }

    /**
     * Checks whether the altitude of a location is valid by checking if:
     * <ul>
     * <li>location.hasAltitude() and location.getAltitude() == 0</li>
     * </ul>
     * Or:
     * <ul>
     * <li>!location.hasAltitude() and location.getAltitude() > 0</li>
     * </ul>
     * These are checks to detect situations where the Android class doesn't know if the altitude is
     * good or not (as field is initialised to 0 and the field 'hasAltitude' is initialised to
     * false).
     * 
     * @param location The location to check.
     * @return True if the altitude of the location is valid.
     */
    public static boolean hasValidAltitude(final Location location) {
        // A reported altitude of exactly 0 is rejected, as is an unreported altitude with a
        // positive value.
        if (location.hasAltitude() && location.getAltitude() == 0) {
            // We know an altitude of 0 is invalid.
            return false;
        } else if (!location.hasAltitude() && location.getAltitude() > 0) {
            // Unknown if altitude value is valid. Assume not
            return false;
        }

        return true;
    }

    /**
     * Checks whether the bearing of a location is valid by checking if:
     * <ul>
     * <li>location.hasBearing() and location.getBearing() == 0</li>
     * </ul>
     * Or:
     * <ul>
     * <li>!location.hasBearing() and location.getBearing() > 0</li>
     * </ul>
     * These are checks to detect situations where the Android class doesn't know if the bearing is
     * good or not (as field is initialised to 0 and the field 'hasBearing' is initialised to
     * false).
     * 
     * @param location The location to check.
     * @return True if the bearing of the location is valid.
     */
    @Deprecated
    public static boolean hasValidBearing(final Location location) {
        // Same rule as accuracy and altitude, applied to bearing.
        if (location.hasBearing() && location.getBearing() == 0) {
            // We know an bearing of 0 is invalid.
            return false;
        } else if (!location.hasBearing() && location.getBearing() > 0) {
            // Unknown if bearing value is valid. Assume not
            return false;
        }

        return true;
    }

    /**
     * Checks whether the speed of a location is valid by checking if:
     * <ul>
     * <li>location.getSpeed() >= 0</li>
     * </ul>
     * 
     * @param location The location to check.
     * @return True if the speed of the location is valid.
     */
    public static boolean hasValidSpeed(final Location location) {
        // Written as a negated >= so that a NaN speed also fails.
        if (!(location.getSpeed() >= 0)) {
            return false;
        }

        return true;
    }

    /**
     * Test if the latitude and longitude are valid within the allowed ranges.
     * 
     * @param latitude The latitude to test.
     * @param longitude The longitude test.
     * @return True if both latitude and longitude are valid, false otherwise.
     */
    public static boolean isValidLocation(final double latitude, final double longitude) {
        // The negated range also rejects NaN. Both bounds are inclusive: -90 and 90 pass.
        if (!(latitude >= MIN_LATITUDE && latitude <= MAX_LATITUDE)) {
            return false;
        }
        // The upper bound is exclusive: -180.0 passes, 180.0 fails.
        if (!(longitude >= MIN_LONGITUDE && longitude < MAX_LONGITUDE)) {
            return false;
        }
        return true;
    }
}
