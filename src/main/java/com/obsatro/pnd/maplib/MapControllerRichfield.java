/*
 * Adapts a native map viewer, reached through MapViewer2Wrapper, to the BaseMapController
 * contract. Viewer connection events are reposted to the main looper. There they set or clear the
 * ready flag, replay settings kept on the Java side (camera mode, pan, zoom, center, colour
 * scheme, stock layer visibility) through onMapReady, and notify the registered callbacks. Many
 * setters store their value and touch the viewer only while the map is ready, so the state
 * survives a reconnection. Marker layers are kept in mLayers by viewer id. An optional
 * sensor-location layer with one marker replaces the built-in position chevron while it is
 * enabled.
 */
package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.obsatro.mapviewer2.MapViewer2Wrapper;
import com.obsatro.mapviewer2.mapviewer.CMapViewer2;
import com.obsatro.mapviewer2.mapviewer.CMapViewer2Layers;
import com.obsatro.mapviewer2.mapviewer.IMapViewer2ConnectionObserver;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2CameraBehavior;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2StockLayer;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2ViewportCoordinates;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2WorldCoordinates;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Represents a map, displays map data and allows user interaction. */
@SuppressFBWarnings(value = "NAVUI_NO_CLASS_USE_ANDROID_UTIL_LOG", justification = "This library needs to be lean so we do not drag in NavUI libs just to write to logcat.")
class MapControllerRichfield extends BaseMapController {

    private static final String TAG = MapControllerRichfield.class.getSimpleName();

    static {
        // Runs once, at class initialisation, so the native library is loaded before any
        // constructor builds a wrapper that needs it.
        System.loadLibrary("MapViewer2");
        Log.i(TAG, "MapLib version " + MapView.getVersion());
    }

    // Reflection connection port used when no positive port is given.
    private static final int REFLECTION_PORT_DEFAULT = 3000;
    /**
     * Base URI of the scene renderer resources, also used as the prefix of the customization file
     * path in createMapViewer2Wrapper.
     */
    private static final String SCENE_RENDERER_URI = "file:///system/usr/share/mapviewer2/SceneRenderer/";
    private static final String VISUAL_FEATURE_CUSTOMIZATION_FILE_URI = "VisualCustomization/VisualFeatureCustomization.xml";

    /**
     * Backed by a WeakHashMap, so registering does not keep a listener alive: an entry disappears
     * once its listener is garbage-collected. Adding the same object twice keeps a single entry.
     * Access goes through mLock.
     */
    private final Set<MapEventCallbacks> mEventCallbacks = Collections.newSetFromMap(new WeakHashMap<MapEventCallbacks, Boolean>());
    /**
     * Id of the layer created in the constructor, returned by getDefaultMarkerLayer.
     */
    private final long mDefaultLayerId;
    /**
     * Set to null in onDestroy, so any later method that reaches the viewer throws
     * NullPointerException.
     */
    private MapViewer2Wrapper mMapViewer;
    /**
     * Stays null if the renderer constructor threw IOException; getRenderableLayer and onDestroy
     * check for this.
     */
    private CustomOverlayRenderer mOverlay;
    private final LocationConverterRichfield mConverter;

    /**
     * True from a connection until the next disconnection or onDestroy; read without the lock by
     * isMapReady.
     */
    private boolean mIsMapReady;
    private final Object mLock = new Object();  // Lock for mEventCallbacks and mIsMapReady.
    /**
     * Whatever thread the observer is called on, the connection tasks are posted here and run on
     * the main thread in the order they were posted.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first valid setMapCenter call, and then replayed by onMapReady.
     */
    private Location mLastMapCenterLocation;

    private int mId;
    /**
     * Created lazily by initSensorLocationLayer, so it is null until sensor location is first
     * enabled, and mSensorMarker with it.
     */
    private MarkerLayer mSensorLocationLayer;
    private LocationMarker mSensorMarker;
    /**
     * Stored by setLayerVisibility(long, boolean) so that onMapReady can reapply them on each
     * connection.
     */
    private boolean mIsTrafficVisible;
    private boolean mIsRouteVisible;

    /**
     * Field initialisers, including mConnectionObserver and both tasks, run after super(context)
     * and before this body, so the wrapper gets a non-null observer.
     */
    public MapControllerRichfield(@NonNull Context context, int port) {
        super(context);
        mMapViewer = createMapViewer2Wrapper(port);
        // The converter and the default layer both need the viewer, so they must be built after
        // it.
        mConverter = new LocationConverterRichfield(mMapViewer);

        mDefaultLayerId = createLayer().getId();

        // If the overlay renderer cannot be built, the controller still works, but
        // getRenderableLayer returns null.
        try {
            mOverlay = new CustomOverlayRenderer();
            mMapViewer.GetVisualFeaturesConfiguration().RegisterCustomOverlaysHandler(
                TiMapViewer2StockLayer.EiMapViewer2LayerCustomOverlayNames, mOverlay);
        } catch (IOException e) {
            Log.d(TAG, "Can't create CustomOverlayRenderer: " + e.getLocalizedMessage());
        }
    }

    private MapViewer2Wrapper createMapViewer2Wrapper(int port) {
        // The display density and port are passed to the wrapper, and the customization file lies
        // under the same renderer base URI.
        int displayDpi = mContext.getResources().getDisplayMetrics().densityDpi;
        // A zero or negative port falls back to the default, e.g. port 0 or -5 becomes 3000.
        if (port <= 0) {
            port = REFLECTION_PORT_DEFAULT;
        }
        MapViewer2Wrapper mapViewer = new MapViewer2Wrapper(
            SCENE_RENDERER_URI,
            displayDpi,
            port,
            mConnectionObserver,
            null,
            SCENE_RENDERER_URI + VISUAL_FEATURE_CUSTOMIZATION_FILE_URI);
        // The camera starts in manual 2D mode; setAutoCenterEnabled may switch it to follow mode
        // later.
        mapViewer.GetViewControl().SetCameraBehavior(TiMapViewer2CameraBehavior.EiMapViewer2ManualCamera2D);
        return mapViewer;
    }

    /**
     * Each callback only posts a task, so no controller state changes on the observer's thread.
     * The field is cleared in onDestroy.
     */
    protected IMapViewer2ConnectionObserver mConnectionObserver = new IMapViewer2ConnectionObserver() {

        @SuppressFBWarnings(value = "NM_METHOD_NAMING_CONVENTION", justification = "Method is from external library")
        @Override
        public void OnMapViewer2ConnectedToNavKit(CMapViewer2 a_MapViewer2) {
            mHandler.post(mNotifyConnectedTask);
        }

        @SuppressFBWarnings(value = "NM_METHOD_NAMING_CONVENTION", justification = "Method is from external library")
        @Override
        public void OnMapViewer2ConnectionToNavKitLost(CMapViewer2 a_MapViewer2) {
            mHandler.post(mNotifyDisconnectedTask);
        }

    };

    private final Runnable mNotifyConnectedTask = new Runnable() {
        @Override
        public void run() {
            // Held throughout, so a callback registered meanwhile is told once: either here or,
            // once ready, by registerMapEventCallbacks.
            synchronized (mLock) {
                mIsMapReady = true;
                onMapReady();
                notifyMapIsConnected();
            }
        }
    };

    /**
     * The flag is cleared before callbacks run, so isMapReady returns false inside
     * onMapDisconnected.
     */
    private final Runnable mNotifyDisconnectedTask = new Runnable() {
        @Override
        public void run() {
            // The viewer's zoom, a user's pinch included, is kept for onMapReady to replay.
            if (mIsMapReady) {
                // Read only while ready, since the viewer's scale is meaningful only when
                // connected.
                mCurrentZoomLevel = getZoomLevel();
            }
            mIsMapReady = false;
            notifyMapIsDisconnected();
        }
    };

    /**
     * Get access to the MapViewer2Wrapper instance backing up this MapController object.
     */
    public MapViewer2Wrapper getMapViewer() {
        return mMapViewer;
    }

    @Override
    public int getMinZoomLevel() {
        // SCALE is indexed by zoom level. This scans upward for the first entry not above the
        // viewer's largest scale. For example, with SCALE {1000, 500, 100} and a max scale of 700
        // it returns 1. If no entry qualifies, it returns 0.
        long scale = mMapViewer.GetViewControl().GetMaxScale();
        for (int i = 0; i < SCALE.length; i++) {
            if (SCALE[i] <= scale) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getMaxZoomLevel() {
        // Scans downward for the highest index whose entry is at least the viewer's smallest
        // scale. For example, with SCALE {1000, 500, 100} and a min scale of 200 it returns 1. If
        // no entry qualifies, it returns the last index.
        long scale = mMapViewer.GetViewControl().GetMinScale();
        for (int i = SCALE.length - 1; i >= 0; i--) {
            if (SCALE[i] >= scale) {
                return i;
            }
        }
        return SCALE.length - 1;
    }

    @Override
    public int getZoomLevel() {
        long scale = mMapViewer.GetViewControl().GetAbsoluteScale();
        return findZoomLevel(scale);
    }

    @Override
    public Location getMapCenter() {
        TiMapViewer2WorldCoordinates lookAtPoint = mMapViewer.GetViewControl().GetLookAtPointWorldCoords();
        // The Location is built before the native coordinate object is freed with delete().
        Location mapCenter = mConverter.toLocation(lookAtPoint);
        lookAtPoint.delete();
        return mapCenter;
    }

    @Override
    public void setAutoCenterEnabled(boolean enabled) {
        super.setAutoCenterEnabled(enabled);
        // While not ready, only the base-class flag changes; onMapReady applies it on connection.
        if (isMapReady()) {
            // The camera is reset to manual first. Follow-vehicle mode is chosen only with
            // autocenter on and sensor location off, because with the sensor marker shown the
            // built-in vehicle is not followed.
            mMapViewer.GetViewControl().SetCameraBehavior(TiMapViewer2CameraBehavior.EiMapViewer2ManualCamera2D);
            if (enabled && !isSensorLocationEnabled()) {
                mMapViewer.GetViewControl().SetCameraBehavior(TiMapViewer2CameraBehavior.EiMapViewer2FollowVehicle2DNorthUpManualScale);
            }
        }
    }
    @Override
    public void setMapCenter(Location center) {
        // Validation happens even when the map is not ready, so an invalid location is never
        // stored for replay.
        if (!MapUtils.isValidLocation(center)) {
            throw new IllegalArgumentException("Invalid location: " + center);
        }
        // Remembered so that onMapReady applies it on connection and after a reconnection.
        mLastMapCenterLocation = center;
        if (isMapReady()) {
            TiMapViewer2WorldCoordinates lookAtPoint = mConverter.toWorldCoords(center);
            mMapViewer.GetViewControl().SetLookAtPointViaWorldCoords(lookAtPoint);
            lookAtPoint.delete();
        }
    }

    @Override
    public void setMapCenter(double latitude, double longitude) {
        Location center = LocationConverter.toLocation(latitude, longitude);
        setMapCenter(center);
    }

    @Override
    public void setMapArea(double topLatitude, double leftLongitude, double bottomLatitude, double rightLongitude) throws IllegalArgumentException {
        // Bounds are checked before any native coordinate object is allocated, so a rejected area
        // allocates nothing.
        checkMapArea(topLatitude, leftLongitude, bottomLatitude, rightLongitude);
        Location topLeft = LocationConverter.toLocation(topLatitude, leftLongitude);
        Location bottomRight = LocationConverter.toLocation(bottomLatitude, rightLongitude);
        TiMapViewer2WorldCoordinates topLeftCoord = mConverter.toWorldCoords(topLeft);
        TiMapViewer2WorldCoordinates bottomRightCoord = mConverter.toWorldCoords(bottomRight);
        // The viewport corners span Integer.MIN_VALUE + 1 to Integer.MAX_VALUE on both axes.
        TiMapViewer2ViewportCoordinates topLeftMapViewCoord = new TiMapViewer2ViewportCoordinates(Integer.MIN_VALUE + 1, Integer.MIN_VALUE + 1);
        TiMapViewer2ViewportCoordinates bottomRightMapViewCoord = new TiMapViewer2ViewportCoordinates(Integer.MAX_VALUE, Integer.MAX_VALUE);
        mMapViewer.GetViewControl().FitMapArea(topLeftCoord, bottomRightCoord, topLeftMapViewCoord, bottomRightMapViewCoord);
        // All four native objects are freed after FitMapArea has used them, in reverse order of
        // creation.
        bottomRightMapViewCoord.delete();
        topLeftMapViewCoord.delete();
        bottomRightCoord.delete();
        topLeftCoord.delete();
    }

    @Override
    public MarkerLayer createLayer() {
        // The layer's id comes from the viewer wrapper, and it is the key under which mLayers and
        // setLayerVisibility(long, boolean) find it.
        MarkerLayerRichfield layer = new MarkerLayerRichfield(mMapViewer);
        mLayers.put(layer.getId(), layer);
        // While sensor location is enabled, the new id is passed to the sensor layer's
        // setLayerOrder.
        notifyNewLayerAdded(layer.getId());
        return layer;
    }

    @Override
    public void removeLayer(MarkerLayer layer) {
        long id = layer.getId();
        // A layer that is not tracked is ignored.
        if (mLayers.containsKey(id)) {
            CMapViewer2Layers mapLayers = mMapViewer.GetLayers();
            mapLayers.ReleaseCustomLayer(id);
            // After release, the object no longer carries the viewer's id.
            layer.setId(0L);
            mLayers.remove(id);
        }
    }

    @Override
    public void setLayerVisibility(MarkerLayer layer, boolean visible) {
        CMapViewer2Layers mapLayers = mMapViewer.GetLayers();
        mapLayers.SetLayerVisibility(layer.getId(), visible);
        // The visibility is mirrored on the layer object, which is what isLayerVisible reads.
        layer.setVisibility(visible);
    }

    @Override
    public void setLayerVisibility(long layerId, boolean visible) {
        // Layer id 4 is the route layer, 5 the traffic layer.
        if (layerId == 4L) {
            mIsRouteVisible = visible;
            setRouteVisibility(visible);
        } else if (layerId == 5L) {
            mIsTrafficVisible = visible;
            setTrafficVisibility(visible);
        } else if (mLayers.containsKey(layerId)) {
            // Ids that are neither stock ids nor tracked layers are ignored.
            setLayerVisibility(mLayers.get(layerId), visible);
        }
    }

    @Override
    public boolean isLayerVisible(MarkerLayer layer) {
        return layer.isVisible();
    }

    @Override
    public LocationConverter getLocationConverter() {
        return mConverter;
    }

    @Override
    public void setSensorLocationEnabled(boolean enable, Drawable icon) {
        if (enable) {
            // The built-in chevron is hidden because the sensor marker takes its place.
            setChevronVisibility(false);
            initSensorLocationLayer(icon);
            // The flag is set before the location manager is acquired.
            setSensorLocationEnabled(enable);
            acquireLocationManager();
            // Before the device's first fix the marker lies at 0°, 0°, so it is not centred on.
            if (MapUtils.isValidLocation(getCurrentLocation())) {
                setMapCenter(mSensorMarker.getLocation());
            }
        } else {
            if (mSensorLocationLayer != null) {
                setLayerVisibility(mSensorLocationLayer, false);
            }
            setChevronVisibility(true);
            // The flag is cleared first, as the location manager is kept while it is set.
            setSensorLocationEnabled(enable);
            releaseLocationManager();
        }
        // If autocenter enabled this will update map center with the new information
        if (isAutoCenterEnabled()) {
            // Reapplies the camera mode for the new sensor state. For example, with autocenter on
            // and sensor on, the camera stays in manual 2D instead of following the vehicle.
            setAutoCenterEnabled(isAutoCenterEnabled());
        }
    }

    @Override
    public void registerMapEventCallbacks(MapEventCallbacks callbacks) {
        synchronized (mLock) {
            mEventCallbacks.add(callbacks);

            // The check runs while the lock is held, so a connection task running at the same time
            // cannot notify this callback a second time.
            if (mIsMapReady) {
                callbacks.onMapConnected(this);
            }
        }
    }

    @Override
    public void onResume() {
        // Forwards the host lifecycle to the viewer; onPause clears the same flag.
        mMapViewer.SetActive(true);
    }

    @Override
    public void onPause() {
        mMapViewer.SetActive(false);
    }

    @Override
    public void onDestroy() {
        // Cleared first, so isMapReady reports false for the rest of teardown.
        mIsMapReady = false;
        // Location updates end with the map; the manager is kept while the sensor flag is set.
        setSensorLocationEnabled(false);
        releaseLocationManager();
        // Null when the renderer could not be built; the viewer is deleted all the same.
        if (mOverlay != null) {
            mOverlay.releaseResources();
        }
        // Pending connection tasks are dropped so they cannot run against the deleted viewer
        // below.
        mHandler.removeCallbacks(mNotifyConnectedTask);
        mHandler.removeCallbacks(mNotifyDisconnectedTask);
        // Sensor and overlay cleanup above use the viewer, so they must run before it is deleted
        // here.
        mMapViewer.delete();
        mMapViewer = null;
        mConnectionObserver = null;
    }

    @Override
    public boolean isMapReady() {
        return mIsMapReady;
    }

    @Override
    public RenderableLayer getRenderableLayer() {
        if (mOverlay == null) {
            // Callers must handle null here, which happens when the overlay renderer failed in the
            // constructor.
            Log.d(TAG, "RenderableLayer doesn't exist.");
            return null;
        }
        return mOverlay.getRootRenderableLayer();
    }

    @Override
    public void setId(int id) {
        mId = id;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    protected void updateSensorLocation(Location location) {
        try {
            // Assumes sensor location was enabled, so that the layer and marker exist. Marker
            // failures are only logged.
            mSensorMarker.setLocation(location);
            mSensorLocationLayer.updateMarker(mSensorMarker);
        } catch (MarkerOperationException e) {
            Log.e(TAG, "Can't update marker inside a layer: " + e.getLocalizedMessage());
        }
    }

    @Override
    protected void setScale(long scale) {
        // Zero or negative scales are rejected before reaching the viewer.
        if (scale > 0) {
            mMapViewer.GetViewControl().SetAbsoluteScale(scale);
        } else {
            throw new IllegalArgumentException("Scale value should be larger than zero.");
        }
    }

    @Override
    protected long getDefaultMarkerLayer() {
        return mDefaultLayerId;
    }

    private void notifyNewLayerAdded(long id) {
        if (isSensorLocationEnabled()) {
            mSensorLocationLayer.setLayerOrder(id);
        }
    }

    private void notifyMapIsConnected() {
        synchronized (mLock) {
            for (MapEventCallbacks callbacks : mEventCallbacks) {
                // A null registration is skipped here. The whole loop runs under mLock, so
                // registration cannot modify the set during iteration.
                if (callbacks != null) {
                    callbacks.onMapConnected(this);
                }
            }
        }
    }

    private void onMapReady() {
        // Runs on every connection, including reconnects. It replays the settings kept on the Java
        // side onto the viewer. setAutoCenterEnabled turns panning on, so the pan flag is read first.
        boolean panEnabled = isPanEnabled();
        setAutoCenterEnabled(isAutoCenterEnabled());
        setPanEnabled(panEnabled);
        setZoomEnabled(isZoomEnabled());
        // mCurrentZoomLevel holds the zoom saved by the disconnect task, so the user's zoom is
        // restored after a reconnection.
        setZoomLevel(mCurrentZoomLevel);
        if (mLastMapCenterLocation != null) {
            setMapCenter(mLastMapCenterLocation);
        }
        // The colour scheme and the stock layer states below are reapplied on every connection,
        // since they are kept on the Java side.
        setDefaultColorScheme();
        setRouteVisibility(mIsRouteVisible);
        setTrafficVisibility(mIsTrafficVisible);
        // These stock layers are hidden on every connection.
        setJunctionsVisibility(false);
        setFavoriteLocationsVisibility(false);
        setWorkIconVisibility(false);
        setHomeIconVisibility(false);
    }

    private void setDefaultColorScheme() {
        // Loads the first stock scheme whose id contains "2D_day". If none matches, the viewer
        // keeps its current scheme.
        for (String id : mMapViewer.GetColorScheme().GetStockColorSchemes()) {
            if (id.contains("2D_day")) {
                mMapViewer.GetColorScheme().LoadColorScheme(id);
                break;
            }
        }
    }

    @Override
    protected void setRouteVisibility(boolean visible) {
        CMapViewer2Layers layers = mMapViewer.GetLayers();
        // Stock layers are addressed by enum ordinal. Route visibility also covers the departure,
        // destination and waypoint icons, safety cameras, and heavy-vehicle restrictions.
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerActiveRoute.ordinal(), visible);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerDepartureIcon.ordinal(), visible);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerDestinationIcon.ordinal(), visible);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerWaypointIcons.ordinal(), visible);

        setSafetyCamerasLayersVisibility(visible);
        setRestrictedRoadsVisibility(visible);
        // Black spots, danger zones and risk zones are hidden whatever the route visibility.
        hideBlackSpots();
    }

    /**
     * Toggles all seven safety-camera layers together with the route.
     */
    private void setSafetyCamerasLayersVisibility(boolean visible) {
        CMapViewer2Layers layers = mMapViewer.GetLayers();
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_MobileCamera.ordinal(), visible);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_LikelyMobileCamera.ordinal(), visible);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_FixedCamera.ordinal(), visible);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_SpeedEnforcementZone.ordinal(), visible);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_RedLightCamera.ordinal(), visible);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_AverageSpeedZone.ordinal(), visible);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_TrafficRestrictionCamera.ordinal(), visible);
    }

    private void hideBlackSpots() {
        CMapViewer2Layers layers = mMapViewer.GetLayers();
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_AccidentBlackspot.ordinal(), false);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_DangerZone.ordinal(), false);
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerSafetyCameras_RiskZone.ordinal(), false);

    }

    @Override
    protected void setTrafficVisibility(boolean visible) {
        CMapViewer2Layers layers = mMapViewer.GetLayers();
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerTraffic.ordinal(), visible);
    }

    private void setJunctionsVisibility(boolean visible) {
        CMapViewer2Layers layers = mMapViewer.GetLayers();
        // The layer is hidden; the argument is not read. The three setters below behave the same
        // way.
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerJunctionsView.ordinal(), false);

    }

    private void setFavoriteLocationsVisibility(boolean visible) {
        CMapViewer2Layers layers = mMapViewer.GetLayers();
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerFavoriteLocations.ordinal(), false);
    }

    private void setHomeIconVisibility(boolean visible) {
        CMapViewer2Layers layers = mMapViewer.GetLayers();
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerHomeIcon.ordinal(), false);
    }

    private void setWorkIconVisibility(boolean visible) {
        CMapViewer2Layers layers = mMapViewer.GetLayers();
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerWorkIcon.ordinal(), false);
    }

    private void setRestrictedRoadsVisibility(boolean visible) {
        // Heavy-vehicle restrictions shown on roads follow the route visibility flag.
        mMapViewer.GetVisualFeaturesConfiguration().SetShowHeavyVehicleRestrictionsOnRoads(visible);
    }

    private void setChevronVisibility(boolean visible) {
        CMapViewer2Layers layers = mMapViewer.GetLayers();
        // The stock current-position layer is the chevron that the sensor marker replaces.
        layers.SetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerCurrentPosition.ordinal(), visible);
    }

    private void initSensorLocationLayer(Drawable icon) {
        // The layer is created directly rather than through createLayer. It is therefore not in
        // mLayers, and removeLayer and setLayerVisibility(long, boolean) do not reach it.
        if (mSensorLocationLayer == null) {
            mSensorLocationLayer = new MarkerLayerRichfield(mMapViewer);
            mSensorMarker = new LocationMarker(mSensorLocationLayer);
            try {
                // On the first call the marker is added before its icon is set. Later calls reshow
                // the layer and push the new icon with updateMarker.
                mSensorLocationLayer.addMarker(mSensorMarker);
                mSensorMarker.setIcon(mContext, icon);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "Can't set icon for a marker: " + e.getLocalizedMessage());
            } catch (MarkerOperationException e) {
                Log.e(TAG, "Can't set icon for a marker: " + e.getLocalizedMessage());
            }

        } else {
            setLayerVisibility(mSensorLocationLayer, true);
            try {
                mSensorMarker.setIcon(mContext, icon);
                mSensorLocationLayer.updateMarker(mSensorMarker);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "Can't set icon for a marker: " + e.getLocalizedMessage());
            } catch (MarkerOperationException e) {
                Log.e(TAG, "Can't set icon for a marker: " + e.getLocalizedMessage());
            }
        }
        Location lastKnownLocation = getCurrentLocation();
        // Before the first fix there is no location, and the marker stays where it is.
        if (lastKnownLocation != null) {
            try {
                mSensorMarker.setLocation(lastKnownLocation);
            } catch (MarkerOperationException e) {
                Log.e(TAG, "Can't set location for sensor marker: " + e.getLocalizedMessage());
            }
        }
    }

    private void notifyMapIsDisconnected() {
        synchronized (mLock) {
            for (MapEventCallbacks callbacks : mEventCallbacks) {
                if (callbacks != null) {
                    // The loop runs under mLock, matching notifyMapIsConnected.
                    callbacks.onMapDisconnected();
                }
            }
        }
    }
}
