/*
 * Connects a map view to the native map library. The constructor creates the single MapHolder,
 * loads the style JSON from the environment's asset directory, hooks a redraw delegate onto the
 * surface adapter, builds the default marker layer and the renderable layer, and then tries to
 * centre on the current location. As a GLSurfaceView.Renderer it forwards surface creation,
 * resizing and frame drawing to the holder's surface adapter. Camera methods turn centre, area and
 * scale requests into camera updates, while marker layers are tracked by ID in mLayers, and the
 * route and traffic overlays are created and deleted on demand. onPause detaches the redraw
 * delegate and onResume reattaches it, and onDestroy frees the holder, after which isMapReady is
 * false.
 */
package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.obsatro.map.Coordinate;
import com.obsatro.map.CoordinateVector;
import com.obsatro.map.Environment;
import com.obsatro.map.InvalidEnvironment;
import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.Layer;
import com.obsatro.map.Map;
import com.obsatro.map.MapHolder;
import com.obsatro.map.SurfaceAdapter;
import com.obsatro.map.TomTomMapJNI;
import com.obsatro.map.camera.CameraProperties;
import com.obsatro.map.camera.CameraUpdateFactory;
import com.obsatro.map.extension.routes.RouteExtension;
import com.obsatro.map.extension.traffic.TrafficExtension;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressWarnings("initialization")
class MapControllerMichi extends BaseMapController implements GLSurfaceView.Renderer {
    private static final String TAG = MapControllerMichi.class.getSimpleName();

    /**
     * Both style constants name the same file: getDefaultMapStyle reads DAY_MAP_STYLE_FILENAME,
     * while the constructor's error messages report DEFAULT_MAP_STYLE_FILENAME.
     */
    private static final String DEFAULT_MAP_STYLE_FILENAME = "default_day.json";
    private static final String DAY_MAP_STYLE_FILENAME = "default_day.json";
    /**
     * IDs handed to the extension factories; an ID they reject surfaces as InvalidExtensionId,
     * which the visibility setters log and swallow.
     */
    private static final String ROUTE_EXTENSION_ID = "routeExtension";
    private static final String TRAFFIC_EXTENSION_ID = "trafficExtension";

    /**
     * Delay before registerMapEventCallbacks reports onMapConnected, so the callback runs
     * asynchronously after registration rather than inside it.
     */
    private static final int CONNECTION_NOTIFICATION_DELAY_MILLIS = 100;

    /** Render-thread asserter for various callbacks received from the GLSurfaceView */
    private final ThreadAssert mRenderThread = new ThreadAssert();

    /** The view hosting this map controller */
    private final MapView mMapView;

    /** The TomTom map-library environment to use for this platform */
    private final Environment mEnvironment;

    /** The default marker layer to draw all markers on */
    private final long mDefaultLayerId;

    /**
     * Owns the native map and its surface adapter; it is set in the constructor, nulled by
     * onDestroy, and checked by isMapReady.
     */
    @Nullable
    private MapHolder mMapHolder;

    /** Delegate that requests redraws of the surface */
    @Nullable
    private SurfaceAdapter.SurfaceAdapterDelegate mSurfaceAdapterDelegate;

    /**
     * Created by setRouteVisibility(true), then deleted and nulled by setRouteVisibility(false);
     * it is null while routes are hidden or when creation failed.
     */
    @Nullable
    private RouteExtension mRouteExtension;

    /**
     * Created by setTrafficVisibility(true), then deleted and nulled by
     * setTrafficVisibility(false); it is null while traffic is hidden or when creation failed.
     */
    @Nullable
    private TrafficExtension mTrafficExtension;

    /** The renderable layer in which to store the SDK users' renderables */
    private final RenderableLayer mRootRenderableLayer;

    /**
     * Stored by setId and returned by getId; nothing in this class interprets the value.
     */
    private int mId;

    /** The layer and marker that show the device's location while sensor location is on. */
    @Nullable
    private MarkerLayerMichi mSensorLocationLayer;
    /**
     * Created together with mSensorLocationLayer on the first showSensorMarker call and reused
     * afterwards; updateSensorLocation moves it to each new fix.
     */
    @Nullable
    private LocationMarker mSensorMarker;

    /**
     * Adapts a GLSurfaceView to the map library's redraw delegate, so a native redraw request
     * becomes a requestRender call on the view.
     */
    private static final class SurfaceAdapterDelegateAdapter extends SurfaceAdapter.SurfaceAdapterDelegate {

        private final GLSurfaceView mSurfaceView;

        private SurfaceAdapterDelegateAdapter(@NonNull GLSurfaceView surfaceView) {
            mSurfaceView = surfaceView;
        }

        @Override
        public void requestDraw() {
            // isShown is false while the view or an ancestor is not visible or the view is
            // detached, so no frame is queued for a hidden map.
            if (mSurfaceView.isShown()) {
                mSurfaceView.requestRender();
            }
        }
    }

    static {
        // Runs once when the class is loaded, before any controller exists.
        Log.i(TAG, "MapLib version " + MapView.getVersion());
    }

    /**
     * Throws InitialisationException if a MapHolder already exists, if the environment is
     * rejected, or if the style file cannot be read or parsed; an unknown current location is only
     * logged.
     */
    public MapControllerMichi(@NonNull MapView mapView, @NonNull GLSurfaceView surfaceView)
        throws InitialisationException {
        super(mapView.getContext());

        mMapView = mapView;

        Context context = mMapView.getContext();

        TomTomMapJNI.nativeSetAssetManager(context.getAssets());

        mEnvironment = new MichiEnvironment(context);
        try {
            // Creating a second holder while one exists raises MapHolderAlreadyCreated, which is
            // rethrown as InitialisationException.
            mMapHolder = MapHolder.createInstance(mEnvironment);
        } catch (MapHolder.MapHolderAlreadyCreated e) {
            Log.e(TAG, "Duplicate MapHolder");
            throw new InitialisationException("Already created a MapHolder", e);
        } catch (InvalidEnvironment e) {
            Log.e(TAG, "Invalid Environment");
            throw new InitialisationException("Invalid environment", e);
        }

        Map map = mMapHolder.getMap();
        try {
            // The style JSON is read from the file system under the environment's asset path, not
            // through the asset manager set above; any read or parse failure aborts construction.
            String style = getDefaultMapStyle();
            map.setStyle(style);
        } catch (Map.InvalidStyleDefinition e) {
            throw new InitialisationException("Default map style not valid", e);
        } catch (IOException e) {
            throw new InitialisationException("Unable to read default map style " + "file: " + DEFAULT_MAP_STYLE_FILENAME, e);
        } catch (Map.NoStyleAvailable e) {
            throw new InitialisationException("No style available: " + DEFAULT_MAP_STYLE_FILENAME, e);
        }

        // Kept in a field so that onResume can reattach the same delegate that onPause detaches.
        mSurfaceAdapterDelegate = new SurfaceAdapterDelegateAdapter(surfaceView);

        mMapHolder.getSurfaceAdapter().setDelegate(mSurfaceAdapterDelegate);

        // Store a reference to the default marker layer.
        MarkerLayer layer = createLayer();
        // createLayer also registers the layer in mLayers, so the default layer can be looked up
        // by ID like any other layer.
        mDefaultLayerId = layer.getId();

        // Set a default zoom level.
        setZoomLevel(DEFAULT_ZOOM_LEVEL);

        // Create the renderable layer.
        mRootRenderableLayer = new RenderableLayer(map);

        try {
            // Runs last, once the camera, layers and delegate exist; an unknown location is only
            // logged, so construction still succeeds and the camera keeps the default zoom.
            setMapCenterToCurrentLocation();
        } catch (MapController.UnknownLocationException e) {
            Log.d(TAG, "Unable to set initial location.");
        }
    }

    @Override
    public int getMinZoomLevel() {
        // Fixed lower bound; getMaxZoomLevel derives the upper bound from the SCALE table.
        return 1;
    }

    @Override
    public int getMaxZoomLevel() {
        // With 21 entries in SCALE, levels run from 1 to 19.
        return SCALE.length - 2;
    }

    @Override
    public int getZoomLevel() {
        // The camera scale is truncated to a long before findZoomLevel maps it onto a zoom level,
        // so for example 1500.9 is looked up as 1500.
        return findZoomLevel((long) mMapHolder.getMap().getCamera().getProperties().getScale());
    }

    @Override
    public Location getMapCenter() {
        // The camera's look-at point: on the map's projection the midpoint of the visible bounds'
        // latitudes lies off the centre, so a centre read back and set again would drift.
        CameraProperties properties = mMapHolder.getMap().getCamera().getProperties();
        return LocationConverter.toLocation(properties.getLookAtLatitude(), properties.getLookAtLongitude());
    }

    @Override
    public void setMapCenter(Location mapCenter) {
        // Returns quietly once onDestroy has nulled the holder; an invalid location is rejected
        // only while the map is ready.
        if (!isMapReady()) {
            return;
        }

        if (!MapUtils.isValidLocation(mapCenter)) {
            throw new IllegalArgumentException("Invalid location: " + mapCenter);
        }

        setMapCenter(mapCenter.getLatitude(), mapCenter.getLongitude());
    }

    @Override
    public void setMapCenter(double latitude, double longitude) {
        Map map = mMapHolder.getMap();
        map.getCamera().updateProperties(CameraUpdateFactory.lookAtMoveTo(latitude, longitude));
    }

    @Override
    public void setMapArea(double latitude1, double longitude1, double latitude2, double longitude2)
        throws IllegalArgumentException {
        // Validation runs before the camera is touched, so a rejected area leaves the view
        // unchanged.
        checkMapArea(latitude1, longitude1, latitude2, longitude2);
        Map map = mMapHolder.getMap();
        CoordinateVector corners = new CoordinateVector(Arrays.asList(new Coordinate(latitude1, longitude1),
            new Coordinate(latitude2, longitude2)));
        // fitCoordinatesToSafeArea returns camera properties that frame both corners, here with a
        // margin argument of 0, and setProperties applies them in one step.
        map.getCamera().setProperties(map.fitCoordinatesToSafeArea(corners, 0));
    }

    @Override
    public MarkerLayer createLayer() {
        // Each layer is built on the shared holder and stored in mLayers under its own ID, which
        // removeLayer and setLayerVisibility(long, boolean) look up.
        MarkerLayerMichi layer = new MarkerLayerMichi(mMapView, mMapHolder);
        mLayers.put(layer.getId(), layer);
        return layer;
    }

    @Override
    public void removeLayer(MarkerLayer layer) {
        final long layerId = layer.getId();
        // A layer not found in mLayers, such as one that was already removed, is ignored, so a
        // second removal does nothing.
        if (mLayers.containsKey(layerId)) {
            // The cast relies on createLayer storing MarkerLayerMichi instances in mLayers.
            Layer michiLayer = ((MarkerLayerMichi) layer).getNativeLayer();

            mMapHolder.getMap().removeLayer(michiLayer);

            // Invalidate ID.
            layer.setId(0);

            // The key was saved in layerId before setId(0), so the entry is still removed under
            // its original ID.
            mLayers.remove(layerId);
        }
    }

    @Override
    public void setLayerVisibility(@NonNull MarkerLayer layer, boolean visible) {
        layer.setVisibility(visible);
    }

    @Override
    public void setLayerVisibility(long layerID, boolean visible) {
        // Layer IDs 4 and 5 are the route and traffic layers.
        if (layerID == 4L) {
            setRouteVisibility(visible);
        } else if (layerID == 5L) {
            setTrafficVisibility(visible);
        } else if (mLayers.containsKey(layerID)) {
            setLayerVisibility(mLayers.get(layerID), visible);
        } else {
            Log.d(TAG, "Cannot change visibility of unknown layer with ID " + layerID + " to " + visible);
        }
    }

    @Override
    public boolean isLayerVisible(MarkerLayer layer) {
        return layer.isVisible();
    }

    @Override
    public LocationConverter getLocationConverter() {
        // A new converter is built around the current native map on every call; nothing is cached.
        return new LocationConverterMichi(mMapHolder.getMap());
    }

    @Override
    public void setSensorLocationEnabled(boolean enable, Drawable cursor) {
        if (enable) {
            // The flag is set before the location manager is acquired; on disable it is cleared
            // before the manager is released, which keeps the manager while the flag is set.
            setSensorLocationEnabled(enable);
            acquireLocationManager();
            showSensorMarker(cursor);
            // Centres once on the last known location if that location is valid; later fixes
            // arrive through updateSensorLocation.
            if (MapUtils.isValidLocation(getCurrentLocation())) {
                setMapCenter(getCurrentLocation());
            }
        } else {
            setSensorLocationEnabled(enable);
            releaseLocationManager();
            // Disabling only hides the sensor layer; the layer and marker are kept for the next
            // enable.
            if (mSensorLocationLayer != null) {
                mSensorLocationLayer.setVisibility(false);
            }
        }

        // Re-enable auto centering with the new settings.
        if (isAutoCenterEnabled()) {
            setAutoCenterEnabled(isAutoCenterEnabled());
        }
    }

    /** Shows the sensor marker with the cursor as icon, at the device's last known location. */
    private void showSensorMarker(Drawable cursor) {
        try {
            // The layer and marker are created lazily and never put in mLayers, so removeLayer and
            // the ID-based visibility setter do not reach them.
            if (mSensorLocationLayer == null) {
                mSensorLocationLayer = new MarkerLayerMichi(mMapView, mMapHolder);
                mSensorMarker = new LocationMarker(mSensorLocationLayer);
                mSensorLocationLayer.addMarker(mSensorMarker);
            }
            mSensorLocationLayer.setVisibility(true);
            // A null cursor keeps whatever icon the marker already has.
            if (cursor != null) {
                mSensorMarker.setIcon(mContext, cursor);
            }
            // Without a known location the marker keeps its previous position.
            if (getCurrentLocation() != null) {
                mSensorMarker.setLocation(getCurrentLocation());
            }
        } catch (IOException | MarkerOperationException e) {
            Log.e(TAG, "Can't show the sensor location marker: " + e.getLocalizedMessage());
        }
    }

    @Override
    protected void updateSensorLocation(Location location) {
        try {
            mSensorMarker.setLocation(location);
        } catch (MarkerOperationException e) {
            Log.e(TAG, "Can't move the sensor location marker: " + e.getLocalizedMessage());
        }
        // The camera follows each new fix only while auto-center is on and the holder has not been
        // destroyed.
        if (isAutoCenterEnabled() && isMapReady()) {
            setMapCenter(location);
        }
    }

    @Override
    public void registerMapEventCallbacks(final MapEventCallbacks callbacks) {
        // Posting to the main looper makes the callback run on the UI thread, and never inside
        // this call, even when registration happens on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                callbacks.onMapConnected(MapControllerMichi.this);
            }
        }, CONNECTION_NOTIFICATION_DELAY_MILLIS);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        // Reattached before resume, mirroring onPause, so redraw requests reach the view again
        // once the map runs.
        mMapHolder.getSurfaceAdapter().setDelegate(mSurfaceAdapterDelegate);
        mMapHolder.resume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        // Detaching first stops native redraw requests from reaching the GLSurfaceView while the
        // map is paused.
        mMapHolder.getSurfaceAdapter().setDelegate(null);
        mMapHolder.pause();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Location updates end with the map; the manager is kept while the sensor flag is set.
        setSensorLocationEnabled(false);
        releaseLocationManager();
        // The native map library holds one MapHolder at a time; it is freed so that a new MapView
        // can make its own. Makes isMapReady return false; methods that do not check it will
        // dereference null after this.
        mMapHolder.delete();
        mMapHolder = null;
    }

    /**
     * Both fields are set in the constructor, so only onDestroy, by nulling the holder, turns this
     * result to false.
     */
    @Override
    public boolean isMapReady() {
        //noinspection ConstantConditions
        return mMapHolder != null && mSurfaceAdapterDelegate != null;
    }

    @Override
    protected void setScale(long scale) {
        // A scale of 0 or below throws; any positive value is passed to zoomTo unchanged.
        if (scale <= 0) {
            throw new IllegalArgumentException("Scale value should be larger than zero.");
        }

        mMapHolder.getMap().getCamera().updateProperties(CameraUpdateFactory.zoomTo(scale));
    }

    @Override
    protected long getDefaultMarkerLayer() {
        // Captured from the layer created in the constructor; the field is final, so it keeps that
        // value even if the layer is later removed and its ID reset.
        return mDefaultLayerId;
    }

    @Override
    public RenderableLayer getRenderableLayer() {
        return mRootRenderableLayer;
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
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Without a GL context there is nothing to set up.
        if (gl == null) {
            return;
        }

        Log.d(TAG, "onSurfaceCreated");

        // Records the GL thread that the surface is created on, so that onSurfaceChanged and
        // onDrawFrame can assert they run on that same thread.
        mRenderThread.set();

        mMapHolder.getSurfaceAdapter().onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (gl == null) {
            return;
        }

        Log.d(TAG, "onSurfaceChanged: " + width + ", " + height);

        mRenderThread.assertThread();

        // Errors for a wrong-thread call or for a surface adapter that is not yet initialised are
        // printed and swallowed, so the render thread keeps running.
        try {
            mMapHolder.getSurfaceAdapter().onSurfaceChanged(width, height);
        } catch (SurfaceAdapter.InvalidThreadAccess threadAccess) {
            threadAccess.printStackTrace();
        } catch (SurfaceAdapter.NotYetInitialized notYetInitialized) {
            notYetInitialized.printStackTrace();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (gl == null) {
            return;
        }

        mRenderThread.assertThread();

        try {
            // Draws one frame of the native map; the delegate's requestRender calls are what queue
            // these frames when the map asks for a redraw.
            mMapHolder.getSurfaceAdapter().onDrawFrame();
        } catch (SurfaceAdapter.InvalidThreadAccess threadAccess) {
            threadAccess.printStackTrace();
        } catch (SurfaceAdapter.NotYetInitialized notYetInitialized) {
            notYetInitialized.printStackTrace();
        }
    }

    @NonNull
    MapHolder getHolder() {
        // Returns the field as it is, which is null once onDestroy has run.
        return mMapHolder;
    }

    @NonNull
    private String getDefaultMapStyle() throws IOException {
        // The base path is joined directly to the file name, so it must end with a separator for
        // the path to resolve.
        String assetBaseDirectory = mEnvironment.getAssetBasePath();

        String mapStyleFile = assetBaseDirectory + DAY_MAP_STYLE_FILENAME;
        // try-with-resources closes the file stream even when reading throws.
        try (InputStream inputStream = new FileInputStream(mapStyleFile)) {
            return readTextFile(inputStream);
        }
    }

    @NonNull
    private static String readTextFile(@NonNull InputStream inputStream) throws IOException {
        // Decodes with the platform default charset.
        InputStreamReader isReader = new InputStreamReader(inputStream, Charset.defaultCharset());

        BufferedReader bufferedReader = new BufferedReader(isReader);
        StringBuilder sb = new StringBuilder();
        String line;
        // readLine strips line terminators and none are added back, so a file holding the lines
        // "{" and "}" becomes "{}".
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }

        return sb.toString();
    }

    @Override
    protected void setTrafficVisibility(boolean visible) {
        if (visible) {
            // Creation happens only when no extension exists, so repeated show calls keep the
            // current one; a failed create leaves the field null, and the next show tries again.
            if (mTrafficExtension == null) {
                try {
                    mTrafficExtension = TrafficExtension.create(mMapHolder.getMap(), TRAFFIC_EXTENSION_ID);
                } catch (InvalidExtensionId | Map.LayerNotFound e) {
                    Log.e(TAG, "Could not create Traffic extension: " + e.getMessage());
                }
            }
        } else {
            if (mTrafficExtension != null) {
                // The extension is stopped before it is deleted, and the field is nulled so that a
                // later show builds a fresh one.
                mTrafficExtension.stop();

                mTrafficExtension.delete();
                mTrafficExtension = null;
            }
        }
    }

    @Override
    protected void setRouteVisibility(boolean visible) {
        if (visible) {
            if (mRouteExtension == null) {
                try {
                    mRouteExtension = RouteExtension.create(mMapHolder.getMap(), ROUTE_EXTENSION_ID);

                    // Covers a create call that returns no extension without throwing; only a
                    // non-null extension is enabled and given the automatic policy.
                    if (mRouteExtension != null) {
                        mRouteExtension.enable();
                        mRouteExtension.setPolicy(RouteExtension.Policy.kPolicyAutomatic);
                    } else {
                        Log.e(TAG, "Could not create Route extension");
                    }
                } catch (InvalidExtensionId | Map.LayerNotFound e) {
                    Log.e(TAG, "Could not create Route extension: " + e.getMessage());
                }
            }
        } else {
            // Hiding frees the extension rather than disabling it, so routes come back through a
            // new create on the next show.
            if (mRouteExtension != null) {
                mRouteExtension.stop();

                mRouteExtension.delete();
                mRouteExtension = null;
            }
        }
    }
}
