package com.obsatro.pnd.maplib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.obsatro.mapviewer2.MapViewer2Wrapper;
import com.obsatro.mapviewer2.utils.ConfigChooser;
import com.obsatro.mapviewer2.utils.ContextFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A view that can display a map.
 *
 */
public class MapView extends GLSurfaceView {
    private static final String TAG = MapView.class.getSimpleName();

    private static final String SAVED_INSTANCE = "saved-instance";
    private static final String SAVED_AUTO_CENTER = "saved-auto-center";
    private static final String SAVED_ZOOM_ENABLED = "saved-zoom-enabled";
    private static final String SAVED_PAN_ENABLED = "saved-pan-enabled";
    private static final String SAVED_ZOOM_LEVEL = "saved-zoom-level";
    private static final String SAVED_LAT = "saved-lat";
    private static final String SAVED_LON = "saved-lon";
    /**
     * Returned as-is by getVersion.
     */
    private static final Version VERSION = new Version(9, 0);

    /** The Java class handling user interaction with the map. */
    private MapGestureListener mMapGestureListener;

    /** The Java class, '<code>MapController</code>' for controlling map behaviour and appearance. */
    private final MapController mMapController;

    /**
     * A collection of {@link MapListener}s that have been assigned to this object.
     */
    private final List<MapListener> mMapListenerList = Collections.synchronizedList(new ArrayList<MapListener>());

    /**
     * Constructs an instance of a <code>MapView</code>.
     *
     * @param context the application context.
     * @param attrs the xml resource attributes when using layout files to set up a view.
     */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In layout edit mode no controller is built, so mMapController is null and no gesture
        // listener exists.
        if (! isInEditMode()) {
            // The renderer is chosen only by whether the asset folder exists on disk.
            if (isMichiCapable(context)) {
                // initMichi returns null when the renderer fails to initialise, leaving
                // mMapController null.
                mMapController = initMichi(context);
            } else {
                // Read from an unprefixed XML attribute; -1 when the attribute or attrs is absent.
                int reflectionPort = attrs != null ? attrs.getAttributeIntValue(null, "reflectionPort", -1) : -1;
                mMapController = initRichfield(context, reflectionPort);
            }
        } else {
            mMapController = null;
        }
    }

    public static Version getVersion() {
        return VERSION;
    }

    /**
     * Add a new {@link MapListener} to be notified of {@link MapEvent}s. The same listener may only
     * be added once. Once finished with this listener, the same MapListener should be removed using
     * {@link MapView#removeMapListener(MapListener)}, before destruction.
     *
     * @param listener An object that implements {@link MapListener}.
     */
    public void addMapListener(final MapListener listener) {
        // Duplicates are not checked; a listener added twice stays in the list twice, and one
        // remove drops only one copy.
        mMapListenerList.add(listener);
    }

    /**
     * Removes a {@link MapListener} from a MapView's list of listeners. Iterates through the list of
     * listeners until it finds a listener with a reference to the supplied listener, then removes
     * that listener from the list. If listener is not in this list, silently does nothing.
     *
     * @param listener A previously added {@link MapListener}.
     */
    public void removeMapListener(final MapListener listener) {
        mMapListenerList.remove(listener);
    }

    /** Construct map listeners in a thread-safe way. */
    Iterator<MapListener> enumerateMapListeners() {
        // The iterator of a synchronized list is not itself synchronized. Iterate inside
        // synchronized (mMapListenerList) when other threads may add or remove.
        return mMapListenerList.iterator();
    }

    /**
     * Request an instance of a {@link MapController} for this {@link MapView}. On completion will
     * call: {@link MapEventCallbacks.onMapReady(MapController controller))}.
     *
     * @param mapEventCallbacks Must be non-null.
     */
    public void getMapControllerAsync(MapEventCallbacks mapEventCallbacks) {
        mMapController.registerMapEventCallbacks(mapEventCallbacks);
    }

    /**
     * Request an instance of a {@link MapController} for this {@link MapView}, setting its
     * {@link MapController#setId(int)}. On completion will call:
     * {@link MapEventCallbacks.onMapReady(MapController controller))}.
     *
     * @param id An integer representing the id of the map, the integer need only distinguish
     *            different MapControllers.
     * @param callbacks Must be non-null.
     */
    public void getMapControllerAsync(int id, MapEventCallbacks callbacks) {
        /**
         * Store the MapControllers Id. This should not change even as child views
         * are created and destroyed.
         */
        mMapController.setId(id);
        mMapController.registerMapEventCallbacks(callbacks);
    }

    public boolean isReady() {
        return mMapController.isMapReady();
    }

    /**
     * Note: Method is not advertized
     * <p>
     * Indicates to this {@link MapController} that it is in a running state.
     * <p>
     * Once the MapController has been initialised clients should call this method from both
     * {@link Activity#onResume()} and {@link android.app.Fragment#onResume()}.
     */
    @Override
    public void onResume() {
        // super resumes the GL thread before the controller is resumed.
        super.onResume();
        mMapController.onResume();
    }

    /**
     * Note: Method is not advertized
     * <p>
     * Indicates to this {@link MapController} that it is no longer in a running state.
     * <p>
     * Once the MapController has been initialised clients should call this method from both
     * {@link Activity#onPause()} and {@link android.app.Fragment#onPause()}.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapController.onPause();
    }

    /**
     * Call before destroying this object.
     */
    public void onDestroy() {
        mMapController.onDestroy();

        if (mMapGestureListener != null) {
            mMapGestureListener.onDestroy();
        }
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning false for ACTION_DOWN means the rest of that gesture is not delivered to this
        // view.
        if (isUserInteractionAllowed() &&
                mMapController.isMapReady()) {

            return mMapGestureListener.onTouch(event);
        }
        return false;
    }

    /**
     * Save state when application goes into background.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // The superclass state is nested under its own key; onRestoreInstanceState casts the state
        // to Bundle, so it must come from this method.
        bundle.putParcelable(SAVED_INSTANCE, super.onSaveInstanceState());
        bundle.putBoolean(SAVED_AUTO_CENTER, mMapController.isAutoCenterEnabled());
        bundle.putBoolean(SAVED_PAN_ENABLED, mMapController.isPanEnabled());
        bundle.putBoolean(SAVED_ZOOM_ENABLED, mMapController.isZoomEnabled());

        // Zoom and centre are written only when the map is ready. Missing keys fall back to the
        // defaults used on restore.
        if (mMapController.isMapReady()) {
            bundle.putInt(SAVED_ZOOM_LEVEL, mMapController.getZoomLevel());
            Location location = mMapController.getMapCenter();
            bundle.putDouble(SAVED_LAT, location.getLatitude());
            bundle.putDouble(SAVED_LON, location.getLongitude());
        }

        return bundle;
    }

    /**
     * Restore state when application returns to foreground.
     */
    @SuppressLint("Assert")
    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        final Bundle bundle = (Bundle) state;
        final Parcelable savedInstance = bundle.getParcelable(SAVED_INSTANCE);
        final boolean savedAutoCenter = bundle.getBoolean(SAVED_AUTO_CENTER);
        final boolean savedPan = bundle.getBoolean(SAVED_PAN_ENABLED);
        final boolean savedZoom = bundle.getBoolean(SAVED_ZOOM_ENABLED);

        // The superclass must get back exactly the state it produced, not the wrapping Bundle.
        super.onRestoreInstanceState(savedInstance);
        mMapController.setAutoCenterEnabled(savedAutoCenter);
        mMapController.setPanEnabled(savedPan);
        mMapController.setZoomEnabled(savedZoom);

        final int savedZoomLevel = bundle.getInt(SAVED_ZOOM_LEVEL, -1);
        // -1 is the default for a missing key, meaning no zoom was saved.
        if (savedZoomLevel != -1) {
            mMapController.setZoomLevel(savedZoomLevel);
        }

        // Restore the saved map center lat/lon
        final double invalidLatitude = -91.0;
        final double invalidLongitude = -181.0;
        final double savedLatitude = bundle.getDouble(SAVED_LAT, invalidLatitude);
        final double savedLongitude = bundle.getDouble(SAVED_LON, invalidLongitude);

        if (MapUtils.isValidLocation(savedLatitude, savedLongitude)) {
            mMapController.setMapCenter(savedLatitude, savedLongitude);
        }
    }

    private boolean isUserInteractionAllowed() {
        return mMapController.isPanEnabled() || mMapController.isZoomEnabled();
    }

    private boolean isMichiCapable(@NonNull Context context) {
        MichiEnvironment michiEnv = new MichiEnvironment(context);
        File michiAssetFolder = new File(michiEnv.getAssetBasePath());
        // Only existence is checked, not the folder's contents.
        return michiAssetFolder.exists();
    }

    /**
     * Sets up the Richfield renderer and its render context.
     * @param reflectionPort The reflection port passed to the Richfield map controller.
     * @return the concrete instance of MapController (MapControllerRichfield) to allow the control
     *  of map view
     */
    private MapController initRichfield(@NonNull Context context, int reflectionPort) {
        MapControllerRichfield controller = new MapControllerRichfield(context, reflectionPort);
        MapViewer2Wrapper renderer = controller.getMapViewer();

        // GLSurfaceView requires the context factory and config chooser to be set before
        // setRenderer.
        setEGLContextFactory(new ContextFactory(2));
        setEGLConfigChooser(new ConfigChooser(2, 0x01, 16, true));
        // Keeps the GL context across onPause where the device allows it.
        setPreserveEGLContextOnPause(true);
        setRenderer(renderer);

        // Receives the shared listener list itself, so listeners added later are seen.
        this.mMapGestureListener = new MapGestureListener(context,
                new MapActionListenerImp(renderer, controller, mMapListenerList));
        return controller;
    }

    private MapController initMichi(@NonNull Context context) {
        MapController controller = null;

        // Setup widget for use with the Michi context.
        try {
            controller = new MapControllerMichi(this, this);
        }
        catch (InitialisationException e) {
            Log.e(TAG, "Unable to initialise Michi renderer. " + e);
            // No gesture listener is created on this path.
            return null;
        }

        setEGLContextFactory(new ContextFactory(2));
        setEGLConfigChooser(new ConfigChooser(2, 2, 24, true));
        setPreserveEGLContextOnPause(true);
        setRenderer((MapControllerMichi)controller);
        // Must follow setRenderer; GLSurfaceView rejects it before a renderer exists.
        setRenderMode(RENDERMODE_WHEN_DIRTY);

        this.mMapGestureListener = new MapGestureListener(context,
                new MapActionListenerImp(((MapControllerMichi)controller).getHolder(), (MapControllerMichi)controller, mMapListenerList));
        return controller;
    }
}
