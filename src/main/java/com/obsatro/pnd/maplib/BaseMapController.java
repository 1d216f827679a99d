/*
 * Keeps the map-controller state that does not depend on the renderer: zoom, pan and auto-center
 * flags with their listeners, marker layers by id, and sensor-location tracking. Subclasses
 * provide map readiness, scale, centering and sensor-location drawing. Setters called before the
 * map is ready only store their value. Once it is ready they notify listeners on a change and
 * apply the effect. Auto-center ties these together. It re-registers location updates, recenters
 * from the last known location, and locks panning in sensor mode. From then on each location
 * update may recenter the map.
 */
package com.obsatro.pnd.maplib;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class BaseMapController implements MapController {

    private static final String TAG = BaseMapController.class.getSimpleName();
    private static final String TEST_PROVIDER_NAME = "TomTomTest";
    /**
     * Map scale for each zoom level, with the array index as the level; each entry is half the one
     * before, from 524288000 at level 0 down to 500 at level 20.
     */
    protected static final long[] SCALE = { 524288000L, 262144000L, 131072000L, 65536000L, 32768000L, 16384000L,
            8192000L, 4096000L, 2048000L, 1024000L, 512000L, 256000L, 128000L, 64000L, 32000L, 16000L, 8000L, 4000L,
            2000L, 1000L, 500L };

    /**
     * Maps to SCALE[16], which is 8000.
     */
    protected static final int DEFAULT_ZOOM_LEVEL = 16;

    protected final Context mContext;
    /**
     * Keyed by layer id; the default marker layer is stored here too, and only getLayers hides it.
     */
    protected final Map<Long, MarkerLayer> mLayers = new HashMap<Long, MarkerLayer>();
    private SensorLocationManager mSensorLocationManager;
    private boolean mIsSensorLocationEnabled;
    private boolean mIsAutoCenterEnabled;
    private boolean mUserPanningDisablesAutoCenter;
    /**
     * Copy-on-write, so a listener can add listeners while being notified without breaking the
     * loop, which runs over a snapshot.
     */
    private final List<MapController.OnAutoCenterChangedListener> mAutoCenterListeners =
            new CopyOnWriteArrayList<MapController.OnAutoCenterChangedListener>();
    /**
     * Chosen on the first getCurrentLocation call and kept from then on.
     */
    private String mLocationProviderName;
    private final List<MapController.OnZoomEnabledChangedListener> mZoomEnabledListeners =
            new CopyOnWriteArrayList<OnZoomEnabledChangedListener>();
    protected int mCurrentZoomLevel = DEFAULT_ZOOM_LEVEL;
    private boolean mIsUserAllowedToZoom = true;
    private final List<MapController.OnPanEnabledChangedListener> mPanEnabledListeners =
            new CopyOnWriteArrayList<MapController.OnPanEnabledChangedListener>();
    private boolean mIsPanEnabled = true;

    protected BaseMapController(@NonNull Context context) {
        mContext = context;
    }


    /** @see MapController#setZoomEnabled(boolean) */
    @Override
    public void setZoomEnabled(boolean isZoomingEnabled) {
        // Before the map is ready only the flag is stored; onMapReady applies it. Listeners fire
        // only on an actual change and run before the field is updated.
        if (isMapReady()) {
            Log.d(TAG, (isZoomingEnabled ? "Enable" : "Disable") + " user zooming");
            if (mIsUserAllowedToZoom != isZoomingEnabled) {
                for (OnZoomEnabledChangedListener listener : mZoomEnabledListeners) {
                    listener.onZoomEnabledChanged(isZoomingEnabled);
                }
            }
            mIsUserAllowedToZoom = isZoomingEnabled;
        } else {
            mIsUserAllowedToZoom = isZoomingEnabled;
        }
    }

    /** @see MapController#isZoomEnabled() */
    @Override
    public boolean isZoomEnabled() {
        return mIsUserAllowedToZoom;
    }

    /** @see MapController#setZoomLevel(int) */
    @Override
    public void setZoomLevel(int zoomLevel) {
        if (isMapReady()) {
            // Clamps into the subclass range, which must lie within 0..20 or the SCALE lookup
            // throws; with a range of 0 to 20, a request of 25 is stored as 20 and applies a scale
            // of 500.
            mCurrentZoomLevel = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), zoomLevel));
            if (mCurrentZoomLevel != zoomLevel) {
                Log.w(TAG, "Zoom level " + zoomLevel + " out of range ["
                        + getMinZoomLevel() + ", " + getMaxZoomLevel() + "]");
            }
            setScale(SCALE[mCurrentZoomLevel]);
        } else {
            // Stored unclamped before the map is ready.
            mCurrentZoomLevel = zoomLevel;
        }
    }

    /**
     * @see MapController#addOnZoomEnabledChangedListener
     * (OnZoomEnabledChangedListener)
     */
    @Override
    public void addOnZoomEnabledChangedListener(
            OnZoomEnabledChangedListener listener) {
        mZoomEnabledListeners.add(listener);
    }

    /** @see MapController#setPanEnabled(boolean) */
    @Override
    public void setPanEnabled(boolean isPanEnabled) {
        // Same pattern as zoom: listeners run only on a real change while the map is ready, and
        // before the field is updated.
        if (isMapReady()) {
            Log.d(TAG, (isPanEnabled ? "Enable" : "Disable") + " user panning");
            if (mIsPanEnabled != isPanEnabled) {
                for (OnPanEnabledChangedListener listener : mPanEnabledListeners) {
                    listener.onPanEnabledChanged(isPanEnabled);
                }
            }
            mIsPanEnabled = isPanEnabled;
        } else {
            mIsPanEnabled = isPanEnabled;
        }
    }

    /** @see MapController#isPanEnabled() */
    @Override
    public boolean isPanEnabled() {
        return mIsPanEnabled;
    }

    /**
     * @see MapController#addOnPanEnabledChangedListener
     * (OnPanEnabledChangedListener)
     */
    @Override
    public void addOnPanEnabledChangedListener(
            OnPanEnabledChangedListener listener) {
        mPanEnabledListeners.add(listener);
    }


    /** @see MapController#setAutoCenterEnabled(boolean) */
    @Override
    public void setAutoCenterEnabled(boolean isAutoCenterEnabled) {
        if (isMapReady()) {
            Log.d(TAG, (isAutoCenterEnabled ? "Enable" : "Disable") + " auto center");

            // Listeners run before any of the work below, so during their callbacks
            // isAutoCenterEnabled still reports the old value.
            if (mIsAutoCenterEnabled != isAutoCenterEnabled) {
                for (MapController.OnAutoCenterChangedListener autoCenterListener : mAutoCenterListeners) {
                    autoCenterListener.onAutoCenterChanged(isAutoCenterEnabled);
                }
            }

            // Location updates are always dropped first, unless sensor location is on, and
            // registered again only when enabling, so one call never leaves two registrations
            // behind.
            releaseLocationManager();
            // land to non-autocentered, pannable map.
            setPanEnabled(true);
            if (isAutoCenterEnabled) {
                acquireLocationManager();
                Location location = getCurrentLocation();
                if (MapUtils.isValidLocation(location)) {
                    // setMapCenter runs while mIsAutoCenterEnabled still holds the old value,
                    // because the field is written last.
                    setMapCenter(location);
                } else {
                    Log.w(TAG, "Current location unavailable. Auto-centering not possible.");
                }
                // sat nav mode - disable panning by default.
                if (mIsSensorLocationEnabled) {
                    setPanEnabled(false);
                }
            }
            mIsAutoCenterEnabled = isAutoCenterEnabled;
        } else {
            mIsAutoCenterEnabled = isAutoCenterEnabled;
        }
    }

    /** @see MapController#isAutoCenterEnabled() */
    @Override
    public boolean isAutoCenterEnabled() {
        return mIsAutoCenterEnabled;
    }

    /**
     * @see MapController#addOnAutoCenterChangedListener
     * (OnAutoCenterChangedListener)
     */
    @Override
    public void addOnAutoCenterChangedListener(MapController.OnAutoCenterChangedListener listener) {
        mAutoCenterListeners.add(listener);
    }

    /** @see MapController#setUserPanDisablesAutoCenterEnabled(boolean) */
    @Override
    public void setUserPanDisablesAutoCenterEnabled(boolean isPanDisablesAutocenterEnabled) {
        mUserPanningDisablesAutoCenter = isPanDisablesAutocenterEnabled;
    }

    /** @see MapController#isUserPanDisablesAutoCenterEnabled() */
    @Override
    public boolean isUserPanDisablesAutoCenterEnabled() {
        return mUserPanningDisablesAutoCenter;
    }


    @Override
    public void setMapCenterToCurrentLocation() {
        Location location = getCurrentLocation();

        if (location == null) {
            // getLastKnownLocation returns null when the chosen provider has no fix, and that is
            // reported here as an exception instead of a silent no-op.
            throw new MapController.UnknownLocationException("Unable to acquire the current location. No provider available.");
        } else {
            setMapCenter(location);
        }
    }


    @Override
    public boolean isSensorLocationEnabled() {
        return mIsSensorLocationEnabled;
    }


    @Override
    public void removeMarkers(long[] markers) {
        // The same id array goes to every layer, including the default one.
        for (MarkerLayer layer : mLayers.values()) {
            layer.removeMarkers(markers);
        }
    }


    @Override
    public void removeMarkers(long layerId, long[] markers) {
        MarkerLayer layer = getLayerWithId(layerId);
        if (layer == null) {
            Log.e(TAG, "Unable to remove markers: Layer doesn't exist.");
            return;
        }
        layer.removeMarkers(markers);
    }


    @Override
    public Marker getMarkerWithId(long markerId) {
        for (MarkerLayer layer : mLayers.values()) {
            Marker marker = layer.getMarkerWithId(markerId);
            if (marker != null) {
                return marker;
            }
        }
        return null;
    }


    @Override
    public List<MarkerLayer> getLayers() {
        // A copy, so callers cannot change mLayers; the default marker layer is left out.
        List<MarkerLayer> layers = new ArrayList<MarkerLayer>(mLayers.values());
        layers.remove(getLayerWithId(getDefaultMarkerLayer()));
        return layers;
    }


    @Override
    public MarkerLayer getLayerWithId(long id) {
        return mLayers.get(id);
    }


    /**
     * Throws IllegalArgumentException unless the corners make a complete area, top left first.
     */
    protected static void checkMapArea(double topLatitude, double leftLongitude, double bottomLatitude, double rightLongitude) {
        // Longitude must rise strictly from left to right, while equal latitudes pass; for example
        // 52.4, 4.8 to 52.3, 4.9 is accepted, but swapping the longitudes throws.
        if (!MapUtils.isValidLocation(topLatitude, leftLongitude)) {
            throw new IllegalArgumentException("First location for setMapArea invalid: " + topLatitude + ", " + leftLongitude);
        }
        if (!MapUtils.isValidLocation(bottomLatitude, rightLongitude)) {
            throw new IllegalArgumentException("Second location for setMapArea invalid: " + bottomLatitude + ", " + rightLongitude);
        }
        if (leftLongitude >= rightLongitude) {
            throw new IllegalArgumentException("First location should be to the left of second: " + leftLongitude + " >= " + rightLongitude);
        }
        if (topLatitude < bottomLatitude) {
            throw new IllegalArgumentException("First location should be above second: " + topLatitude + " < " + bottomLatitude);
        }
    }


    protected abstract void setRouteVisibility(boolean visible);

    protected abstract void setTrafficVisibility(boolean visible);


    abstract protected void setScale(long scale);

    abstract protected long getDefaultMarkerLayer();

    protected abstract void updateSensorLocation(Location location);


    protected Location getCurrentLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // The test provider wins when it is enabled; otherwise the best enabled provider with fine
        // accuracy and bearing is used, and the network provider as a last resort.
        if (TextUtils.isEmpty(mLocationProviderName)) {
            if (locationManager.isProviderEnabled(TEST_PROVIDER_NAME)) {
                mLocationProviderName = TEST_PROVIDER_NAME;
            } else {
                String bestProvider;
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                criteria.setBearingRequired(true);
                bestProvider = locationManager.getBestProvider(criteria, true);
                if (!TextUtils.isEmpty(bestProvider)) {
                    mLocationProviderName = bestProvider;
                } else {
                    mLocationProviderName = LocationManager.NETWORK_PROVIDER;
                }
            }
        }
        return locationManager.getLastKnownLocation(mLocationProviderName);
    }


    protected void acquireLocationManager() {
        // Created once and reused, and each call registers a new listener.
        if (mSensorLocationManager == null) {
            mSensorLocationManager = new SensorLocationManager(mContext);
        }
        mSensorLocationManager
                .registerLocationUpdates(new SensorLocationUpdateHandler.LocationUpdateListener() {
                    @Override
                    public void onLocationUpdated(Location location) {
                        // Sensor positions reach the subclass only in sensor mode, and recentering
                        // happens only while auto-center is on and the fix is valid.
                        if (mIsSensorLocationEnabled) {
                            updateSensorLocation(location);
                        }

                        if (mIsAutoCenterEnabled && MapUtils.isValidLocation(location)) {
                            setMapCenter(location);
                        }
                    }
                });
    }


    protected void releaseLocationManager() {
        // Updates are kept running while sensor location is enabled, because they feed the sensor
        // position too.
        if (!mIsSensorLocationEnabled && mSensorLocationManager != null) {
            mSensorLocationManager.unregisterLocationUpdates();
        }
    }


    protected void setSensorLocationEnabled(boolean enabled) {
        mIsSensorLocationEnabled = enabled;
    }


    /**
     * Picks the SCALE index nearest to the given scale, and a tie keeps the lower level; for 6000,
     * levels 16 and 17 are both 2000 away, so 16 is chosen and then clamped to the subclass range.
     */
    protected int findZoomLevel(long scale) {
        int zoomLevel = 0;
        int smallestDiff = (int) Math.abs(SCALE[0] - scale);
        for (int i = 1; i < SCALE.length; i++) {
            int diff = (int) Math.abs(SCALE[i] - scale);
            if (diff < smallestDiff) {
                zoomLevel = i;
                smallestDiff = diff;
            }
        }
        return Math.min(getMaxZoomLevel(), Math.max(getMinZoomLevel(), zoomLevel));
    }
}
