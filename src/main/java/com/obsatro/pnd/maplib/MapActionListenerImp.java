/*
 * Sits between the gesture source and one of two map back ends chosen by the constructor: a
 * MapActionsRichfield on a MapViewer2Wrapper or a MapActionsMichi on a MapHolder. Pan and pinch
 * pass through only when the MapController allows them. Taps and long presses are offered first to
 * markers, then to renderables, and only then reported as a map touch. The mMarkerTouched flag
 * links these steps: onMarkerSelected sets it while handleMarkerTouch runs, and each gesture
 * handler resets it at the end. Every loop over mMapListeners holds that list's monitor.
 */
package com.obsatro.pnd.maplib;

import android.support.annotation.NonNull;

import com.obsatro.map.MapHolder;
import com.obsatro.mapviewer2.MapViewer2Wrapper;

import java.util.List;

/**
 * Forwards user actions on the map to the map implementation
 * and notifies the registered map listeners
 */
class MapActionListenerImp implements MapActionListener {

    private final List<MapListener> mMapListeners;
    private final MapController mMapController;
    private final MapActionListener mActionListener;
    /**
     * True only between a marker being selected and the end of the current gesture handler.
     */
    private boolean mMarkerTouched;
    /**
     * Kept from LONG_PRESS_BEGIN so the release goes to the same renderable, wherever the finger
     * lifts.
     */
    private Renderable mLastRenderableLongPressed;

    public MapActionListenerImp(@NonNull MapViewer2Wrapper map, @NonNull MapController mapController, @NonNull List<MapListener> listeners) {
        mMapController = mapController;
        mMapListeners = listeners;
        // The Richfield back end is given this instance, through which it can report selections
        // back.
        mActionListener = new MapActionsRichfield(this, mapController, map);
    }

    public MapActionListenerImp(@NonNull MapHolder holder, @NonNull MapController mapController, @NonNull List<MapListener> listeners) {
        mMapController = mapController;
        mMapListeners = listeners;
        mActionListener = new MapActionsMichi(holder);
        // Michi's marker layers report a tapped marker to the listeners while handleMarkerTouch
        // runs; this one marks the touch as handled, so it is not reported as a map touch too.
        listeners.add(new MapListener() {
            @Override
            public void onMarkerSelected(Marker marker, TouchType touchType) {
                mMarkerTouched = true;
            }

            @Override
            public void onDrag(int originX, int originY, int x, int y) {
            }

            @Override
            public void onRenderableSelected(Renderable renderable, int x, int y, TouchType touchType) {
            }

            @Override
            public void onMapTouched(int x, int y, TouchType touchType) {
            }
        });
    }

    @Override
    public void startTranslation(int x, int y) {
        mActionListener.startTranslation(x, y);
    }

    @Override
    public void endTranslation() {
        mActionListener.endTranslation();
    }

    @Override
    public void onDrag(int initialX, int initialY, int currentX, int currentY) {
        // With pan disabled the drag is dropped entirely, and listeners are not told of it.
        if (!mMapController.isPanEnabled()) {
            return;
        }
        // With auto-center on, a drag is ignored unless user panning may switch auto-center off;
        // if it may, auto-center is turned off before the map moves.
        if (mMapController.isAutoCenterEnabled()) {
            if (!mMapController.isUserPanDisablesAutoCenterEnabled())  {
                return;
            } else {
                mMapController.setAutoCenterEnabled(false);
            }
        }
        mActionListener.onDrag(initialX, initialY, currentX, currentY);

        synchronized(mMapListeners) {
            for (MapListener listner : mMapListeners) {
                listner.onDrag(initialX, initialY, currentX, currentY);
            }
        }
    }

    @Override
    public void onPinch(int x, int y, float diameter) {
        if (!mMapController.isZoomEnabled()) {
            return;
        }
        mActionListener.onPinch(x, y, diameter);
    }

    @Override
    public void onTap(int x, int y) {
        // Marker first: if onMarkerSelected ran during this call, renderables and the plain map
        // touch are skipped.
        handleMarkerTouch( x, y, MapListener.TouchType.SINGLE_TAP);
        if (!mMarkerTouched){
            if (!handleRenderableTouch(x, y, MapListener.TouchType.SINGLE_TAP)) {
                handleMapTouch(x, y, MapListener.TouchType.SINGLE_TAP);
            }
        }
        // Cleared so the next gesture starts unhandled.
        mMarkerTouched = false;
    }

    @Override
    public void onDoubleTap(int x, int y) {
    }

    @Override
    public void onLongPress(int x, int y) {
        handleMarkerTouch(x, y, MapListener.TouchType.LONG_PRESS_BEGIN);
        if (!mMarkerTouched) {
            if (!handleRenderableTouch(x, y, MapListener.TouchType.LONG_PRESS_BEGIN)) {
                handleMapTouch(x, y, MapListener.TouchType.LONG_PRESS_BEGIN);
            }
        }
        mMarkerTouched = false;
    }

    @Override
    public void onLongPressReleased(int x, int y) {
        handleMarkerTouch(x, y, MapListener.TouchType.LONG_PRESS_END);
        if (!mMarkerTouched) {
            // Read once into a local, so the check and the call see the same renderable.
            final Renderable lastRenderableTouched = mLastRenderableLongPressed;
            if (lastRenderableTouched != null) {
                // Calling with LONG_PRESS_END also clears mLastRenderableLongPressed, so a later
                // release without a new begin goes to the map.
                onRenderableSelected(lastRenderableTouched, x, y, MapListener.TouchType.LONG_PRESS_END);
            } else {
                handleMapTouch(x, y, MapListener.TouchType.LONG_PRESS_END);
            }
        }
        mMarkerTouched = false;
    }

    @Override
    public void handleMarkerTouch(int x, int y, MapListener.TouchType touchType) {
        // Before the map is ready no marker can be selected, so mMarkerTouched stays false and the
        // touch falls through to renderables and the map.
        if (!mMapController.isMapReady()) {
            return;
        }
        mActionListener.handleMarkerTouch(x, y, touchType);
    }

    @Override
    public boolean handleRenderableTouch(int x, int y, MapListener.TouchType touchType) {
        return mActionListener.handleRenderableTouch(x, y, touchType);
    }

    /**
     * Called for all markers selected via {@link #handleMarkerTouch(int, int, com.obsatro.pnd.maplib.MapListener.TouchType)}
     * @param marker marker
     * @param touchType type of the touch
     */
    public void onMarkerSelected(@NonNull Marker marker, @NonNull MapListener.TouchType touchType) {
        // the touch event is handled in handleMarker touch
        mMarkerTouched = true;

        // propoagate the event to clients
        synchronized (mMapListeners) {
            for (MapListener listener :mMapListeners) {
                listener.onMarkerSelected(marker, touchType);
            }
        }
    }

    public void onRenderableSelected(Renderable renderable, int x, int y, MapListener.TouchType touchType) {
        // Only a LONG_PRESS_BEGIN is remembered; any other type, e.g. SINGLE_TAP, clears it, so
        // onLongPressReleased then reports a map touch.
        mLastRenderableLongPressed = touchType == MapListener.TouchType.LONG_PRESS_BEGIN ? renderable : null;
        synchronized (mMapListeners) {
            for (MapListener listener :mMapListeners) {
                listener.onRenderableSelected(renderable, x, y, touchType);
            }
        }
    }

    /**
     * Called when entire map is touched (not a marker)
     */
    private void handleMapTouch(int x, int y, MapListener.TouchType touchType) {
        synchronized (mMapListeners) {
            for (MapListener listener :mMapListeners) {
                listener.onMapTouched(x, y, touchType);
            }
        }
    }
}
