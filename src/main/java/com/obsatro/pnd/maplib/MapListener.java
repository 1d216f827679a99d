package com.obsatro.pnd.maplib;

/**
 * Receives the user's touches on a {@link MapView}; add it with
 * {@link MapView#addMapListener(MapListener)}.
 */
public interface MapListener {

    /**
     * The kind of touch reported to a listener.
     */
    enum TouchType {
        SINGLE_TAP, LONG_PRESS_BEGIN, LONG_PRESS_END
    }

    /**
     * The map was dragged from (originX, originY) to (x, y), in screen pixels.
     */
    void onDrag(int originX, int originY, int x, int y);

    /**
     * A marker was touched.
     */
    void onMarkerSelected(Marker marker, TouchType touchType);

    /**
     * A renderable was touched at the screen point (x, y).
     */
    void onRenderableSelected(Renderable renderable, int x, int y, TouchType touchType);

    /**
     * The map was touched at the screen point (x, y) where there is no marker or renderable.
     */
    void onMapTouched(int x, int y, TouchType touchType);
}
