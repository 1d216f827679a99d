package com.obsatro.pnd.maplib;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Class to compare to current best location using Location provider's pre-determined accuracy.
 */
class SensorLocationUpdateHandler implements LocationListener {


    public static final int ONE_SEC = 1000;
    public static final int TWO_MINUTES = ONE_SEC * 60 * 2;
    public static final int HUNDRED_METERS = 100;
    private static final int ACCURACY_IN_METERS = 200;

    private LocationUpdateListener mLocationUpdatesListener;
    private Location mCurrentBestLocation;

    public SensorLocationUpdateHandler(final LocationUpdateListener locationUpdateListener) {
        mLocationUpdatesListener = locationUpdateListener;
    }

    @Override
    public void onLocationChanged(final Location location) {

        // Rejected fixes are neither stored nor forwarded to the listener.
        if (isBetterLocation(location, mCurrentBestLocation)) {
            mCurrentBestLocation = location;
            mLocationUpdatesListener.onLocationUpdated(location);
        }
    }

    /**
     * Determines whether one Location reading is better than the current Location fix
     *
     * @param location            The new Location that is being compared to current best
     *                            location
     * @param currentBestLocation The current Location fix, to which the new Location is being
     *                            compared.
     * @return true if the new Location is more accurate and relevant.
     *         False otherwise.
     */
    @SuppressWarnings({"SimplifiableIfStatement", "UnusedDeclaration"})
    protected boolean isBetterLocation(final Location location, final Location currentBestLocation) {
        // Reads the field, not the parameter. onLocationChanged passes the field, so both are the
        // same here.
        if (mCurrentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        final long timeDelta = location.getTime() - currentBestLocation.getTime();
        // Example: a fix 120,001 ms newer than the best is accepted whatever its accuracy.
        final boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        final boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        final boolean isNewer = timeDelta > 0;

        // If the new location is significantly newer than the current one, use it
        if (isSignificantlyNewer) {
            return true;
            // If the new location is significantly older, it must be worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        final int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        final boolean isLessAccurate = accuracyDelta > 0;
        final boolean isMoreAccurate = accuracyDelta < 0;
        // A fix more than 200 m worse is only rejected when it is not strictly more accurate. The
        // next checks decide.
        final boolean isSignificantlyLessAccurate = accuracyDelta > ACCURACY_IN_METERS;

        // Check if the old and new location are from the same provider
        final boolean isFromSameProvider = isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            // A more accurate fix wins even when older, as long as it is within the window above.
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether two providers are the same
     */
    private boolean isSameProvider(final String provider1, final String provider2) {
        // Null-safe: two null provider names count as the same.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
    }

    @Override
    public void onProviderEnabled(final String provider) {
    }

    @Override
    public void onProviderDisabled(final String provider) {
    }

    /**
     * An interface which the {@link SensorLocationUpdateHandler} uses
     * to notify it's user upon arrival of a new location using one of the sensors.
     */
    public interface LocationUpdateListener {
        void onLocationUpdated(Location location);
    }
}
