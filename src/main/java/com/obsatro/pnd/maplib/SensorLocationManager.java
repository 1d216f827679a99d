package com.obsatro.pnd.maplib;

import android.content.Context;
import android.location.LocationManager;

/**
 * This manager requests location updates from GPS sensors using Android's locationManager.
 * <p/>
 * If an external location provider is present, it registers for it's location updates.
 * </p>
 * Location updates are processed in {@link SensorLocationUpdateHandler} to check for better than
 * current best location.
 * Once a better new location is obtained, location listener is updated.
 */
class SensorLocationManager {

    private Context mContext;
    private SensorLocationUpdateHandler mLocationUpdateHandler;

    public SensorLocationManager(final Context context) {
        mContext = context;
    }

    public void registerLocationUpdates(final SensorLocationUpdateHandler.LocationUpdateListener listener) {
        final LocationManager lm =
                (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        // A new handler replaces the stored reference. Call unregisterLocationUpdates first, or
        // the previous handler stays registered with LocationManager.
        mLocationUpdateHandler = new SensorLocationUpdateHandler(listener);

        // Zero minimum time and distance deliver every fix. Filtering happens in the handler.
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationUpdateHandler);

        // Uses the same handler, so fixes from both providers feed one best-location comparison.
        if (lm.getAllProviders().contains("external")) {
            lm.requestLocationUpdates("external", 0, 0, mLocationUpdateHandler);
        }
    }

    public void unregisterLocationUpdates() {
        // Calling this when nothing is registered does nothing.
        if (mLocationUpdateHandler == null) {
            return;
        }
        final LocationManager lm =
                (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        lm.removeUpdates(mLocationUpdateHandler);

        mLocationUpdateHandler = null;
    }
}
