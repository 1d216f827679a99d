package com.obsatro.pnd.maplib;

import android.graphics.drawable.Drawable;
import android.location.Location;

import java.util.List;

/**
 * Core map controller interface. Allows control of the map view but all the views need to inherit
 * this interface in order to work properly.
 * <p/>
 * <p/>
 * Typical operations on this interface would be to set the zoom levels and camera pan/tilt, control
 * layers, markers or enable auto centering of map or location on map.
 */
public interface MapController {

    /**
     * Exception signalling that a required location is not known.
     */
    class UnknownLocationException extends IllegalStateException {
        /**
         * Fixed so serialized instances stay readable across class changes. Because the exception
         * extends IllegalStateException, it is unchecked, and any catch of IllegalStateException
         * also catches it.
         */
        private static final long serialVersionUID = -2561372793691176861L;

        /**
         * Constructs an UnknownLocationException with the specified detail message.
         *
         * @param detailMessage the detail message for this exception.
         */
        public UnknownLocationException(String detailMessage) {
            super(detailMessage);
        }
    }


    /**
     * Get the id of this map controller.
     *
     * @return id id of the map controller
     */
    int getId();

    /**
     * Set a map view id for association. Not required if there is only one instance of map.
     * This may be useful in applications where there might be multiple pages with each page having
     * its own map view.
     *
     * @param id Unique identifier
     * <p/>
     */
    void setId(int id);

    /**
     * Set map center to current location.
     */
    void setMapCenterToCurrentLocation();

    /**
     * Set the map center to provided location
     *
     * @param location Location object where the map needs to be centred.
     */
    void setMapCenter(Location location);

    /**
     * Set the map center to provided location
     *
     * @param latitude Latitude of the point
     * @param longitude Longitude of the point
     */
    void setMapCenter(double latitude, double longitude);

    /**
     * Set the map area to render.
     *
     * @param firstLatitude point A's location latitude.
     * @param firstLongitude point A's location longitude.
     * @param secondLatitude point B's location latitude.
     * @param secondLongitude point B's location longitude.
     * @throws IllegalArgumentException thrown when provided coordinates don't contain complete area.
     */
    void setMapArea(double firstLatitude, double firstLongitude, double secondLatitude,
            double secondLongitude)
            throws IllegalArgumentException;

    /**
     * Get the map center location
     *
     * @return Current map center as Location
     */
    Location getMapCenter();

    /**
     * Set map zoom level
     *
     * @param level Level to zoom to.
     */
    void setZoomLevel(int level);

    /**
     * Get current zoom level
     *
     * @return Current zoom level
     */
    int getZoomLevel();

    /**
     * Get maximum supported zoom level
     */
    int getMaxZoomLevel();

    /**
     * Get minimum supported zoom level
     */
    int getMinZoomLevel();

    /**
     * Creates a marker layer and returns its reference.
     *
     * @return MarkerLayer A marker layer instance
     */
    MarkerLayer createLayer();

    /**
     * Get layer of given layer id
     *
     * @param id id of the layer to be selected
     * @return MarkerLayer Marker layer instance
     */
    MarkerLayer getLayerWithId(long id);

    /**
     * Get all layers currently in use
     *
     * @return A list of {@link MarkerLayer}
     */
    List<MarkerLayer> getLayers();

    /**
     * Remove the given layer from this map.
     *
     * @param layer the {@link MarkerLayer} to delete from this map service.
     */
    void removeLayer(MarkerLayer layer);

    /**
     * Show or hide the visibility of the markers associated with the layer of the given id.
     *
     * @param layerId   the id of the layer to work on.
     * @param isVisible Whether marker layer visible or not.
     * @see #isLayerVisible(MarkerLayer)
     * @see #setLayerVisibility(MarkerLayer, boolean)
     */
    void setLayerVisibility(long layerId, boolean isVisible);

    /**
     * Show or hide the visibility of the markers associated with this layer.
     *
     * @param layer     the layer to work on.
     * @param isVisible Whether marker layer visible or not
     * @see #isLayerVisible(MarkerLayer)
     */
    void setLayerVisibility(MarkerLayer layer, boolean isVisible);

    /**
     * Get if the layer is currently visible or not.
     *
     * @param layer Layer instance
     * @return True if the layer is currently visible, else false.
     */
    boolean isLayerVisible(MarkerLayer layer);

    /**
     * Removes all the markers with provided ids. Note that markers with same id in other layers may
     * also be removed.
     *
     * @param ids Marker on the map found by this ID
     */
    void removeMarkers(long[] ids);

    /**
     * Removes all the markers from this layer that are found by the set of IDs provided.
     *
     * @param layerId the layer to target the delete against, will not remove copies from other
     *                possible layers
     * @param ids     a list of Ids whose Markers must be removed.
     */
    void removeMarkers(long layerId, long[] ids);

    /**
     * Finds the Marker instance associated with the ID provided. If the ID matches more than one
     * item, only the first result is given. If no Marker if found with that id, then null is
     * returned.
     *
     * @param id id of the marker
     * @return Marker instance of matching marker id
     */
    Marker getMarkerWithId(long id);

    /**
     * Pause the underlying MapView resources. Will usually follow Android lifecycle.
     */
    void onPause();

    /**
     * Resume the underlying MapView resources. Will usually follow Android lifecycle.
     */
    void onResume();

    /**
     * Destroys the underlying MapView resources.
     */
    void onDestroy();

    /**
     * Get the location converter used by this map.
     *
     * @return The map's {@link LocationConverter}
     */
    LocationConverter getLocationConverter();

    /**
     * Register a set of event callbacks with this map
     *
     * @param callbacks Class that derives from {@link MapEventCallbacks}
     */
    void registerMapEventCallbacks(MapEventCallbacks callbacks);

    /**
     * Check if pan is currently enabled for this Map.
     *
     * @return True if panning is enabled, else false
     */
    boolean isPanEnabled();

    /**
     * Sets if the panning (the ability to move freely across the map by dragging where the user
     * wants to go) is enabled.
     *
     * @param enabled If true, enables panning ie dragging the map around. If false, panning is no
     *                longer possible
     */
    void setPanEnabled(boolean enabled);

    /**
     * Is the Map Auto-Center enabled or disabled?
     * <br/><br/> Changes are reported to an {@link OnAutoCenterChangedListener} added with
     * {@link #addOnAutoCenterChangedListener(OnAutoCenterChangedListener)}.
     *
     * @return True if auto-center is enabled, else false
     */
    boolean isAutoCenterEnabled();

    /**
     * Sets the status of auto-center, see {@link #isAutoCenterEnabled()} for more details.
     */
    void setAutoCenterEnabled(boolean autoCenterEnabled);

    /**
     * Allows user pan request to disable auto center. IF user pan disables auto center is enabled
     * user pan will disable auto center on map, else nothing will happen on user pan requests.
     *
     * @return True if user pan disable auto center is enabled, else false.
     */
    boolean isUserPanDisablesAutoCenterEnabled();

    /**
     * When True, this Map will allow user pan requests to disable auto center.
     *
     * See {@link MapController#isUserPanDisablesAutoCenterEnabled()}.
     *
     * @param userPanDisablesAutocenter When True, allows user pans to disable auto center
     */
    void setUserPanDisablesAutoCenterEnabled(boolean userPanDisablesAutocenter);

    /**
     * Check if pinch zoom is currently enabled for this Map. If it is disabled, the map view will
     * ignore pinch zoom touch events.
     *
     * @return True if pinch zoom is enabled, else false
     */
    boolean isZoomEnabled();

    /**
     * Sets if the pinch zoom is enabled. This disables the pinch zoom but it still allows zoom
     * changes via setZoomLevel.
     *
     * @param enabled If true, enables pinch zoom. If false, pinch zoom no longer possible
     */
    void setZoomEnabled(boolean enabled);

    /**
     * If true, the location of your device is rendered on the map as location updates arrive.
     *
     * @param enabled    True enables sensor location tracking, else disabled.
     * @param pinLocation Pin location drawable used. If not given, default drawable is used.
     */
    void setSensorLocationEnabled(boolean enabled, Drawable pinLocation);

    /**
     * Check if sensor location updates are enabled.
     *
     * @return True if location sensor updates are enabled, else false
     */
    boolean isSensorLocationEnabled();

    /**
     * Check if the map is ready for interactions.
     *
     * @return True if the map is fully loaded and ready for interactions, else false
     */
    boolean isMapReady();

    /**
     * Get map layer that is used to draw images on screen as per coordinates.
     *
     * @return renderable layer
     */
    RenderableLayer getRenderableLayer();

    /**
     * OnAutoCenterChangedListener can listen to the Map's Auto Center setter.
     */
    interface OnAutoCenterChangedListener {
        /**
         * The argument is the new auto-center state, the same value isAutoCenterEnabled reports.
         */
        void onAutoCenterChanged(boolean autoCenterEnabled);
    }

    /**
     * OnPanEnabledChangedListener can listen to the Map's panning enabled state.
     */
    interface OnPanEnabledChangedListener {
        void onPanEnabledChanged(boolean enabled);
    }

    /**
     * OnZoomEnabledChangedListener can listen to the Map's pinch zoom enabled state.
     */
    interface OnZoomEnabledChangedListener {
        /**
         * The argument reflects pinch zoom only. MapActionsRichfield checks isZoomEnabled on every
         * pinch event, while setZoomLevel keeps working when this is false.
         */
        void onZoomEnabledChanged(boolean enabled);
    }

    /**
     * Adds an OnAutoCenterChangedListener to this MapView
     */
    void addOnAutoCenterChangedListener(OnAutoCenterChangedListener listener);

    /**
     * Adds an OnPanEnabledChangedListener to this MapView
     */
    void addOnPanEnabledChangedListener(OnPanEnabledChangedListener listener);

    /**
     * Adds an OnZoomEnabledChangedListener to this MapView
     */
    void addOnZoomEnabledChangedListener(OnZoomEnabledChangedListener listener);
}
