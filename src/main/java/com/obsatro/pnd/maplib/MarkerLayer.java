package com.obsatro.pnd.maplib;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A layer of {@link Marker}s on the map; made by {@link MapController#createLayer()}. Each renderer
 * keeps the markers in its own way.
 */
public abstract class MarkerLayer {

    /** The markers of this layer by id, in the order they were added. */
    protected final Map<Long, Marker> mMarkers = new LinkedHashMap<Long, Marker>();

    /** 0 once the layer has been removed from its map. */
    private long mId;

    private boolean mIsVisible = true;

    /**
     * @return the id of this layer, which the {@link MapController} layer methods take.
     */
    public long getId() {
        return mId;
    }

    void setId(long id) {
        mId = id;
    }

    /**
     * @return whether the markers of this layer are shown.
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    void setVisibility(boolean visible) {
        mIsVisible = visible;
    }

    /**
     * Adds a marker without an icon at the given position.
     *
     * @return the new marker; its id is set.
     */
    public Marker addMarker(double latitude, double longitude) throws MarkerOperationException {
        Marker marker = new Marker(this, latitude, longitude);
        addMarker(marker);
        return marker;
    }

    /**
     * @return the marker of this layer with the given id, or null.
     */
    public Marker getMarkerWithId(long id) {
        return mMarkers.get(id);
    }

    /**
     * Removes the markers of this layer that have the given ids; other ids are ignored.
     */
    public void removeMarkers(long[] ids) {
        for (long id : ids) {
            Marker marker = mMarkers.remove(id);
            if (marker != null) {
                removeMarker(marker);
            }
        }
    }

    /** Shows the marker on the map, sets its id and keeps it in mMarkers. */
    abstract void addMarker(Marker marker) throws MarkerOperationException;

    /** Shows the marker's new position, icon or anchor. */
    abstract void updateMarker(Marker marker) throws MarkerOperationException;

    /** Takes the marker, already dropped from mMarkers, off the map. */
    abstract void removeMarker(Marker marker);

    /** Draws this layer above the layer with the given id. */
    abstract void setLayerOrder(long layerId);
}
