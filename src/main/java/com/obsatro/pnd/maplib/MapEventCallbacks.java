package com.obsatro.pnd.maplib;

/**
 * Told when the map behind a {@link MapView} connects or disconnects; see
 * {@link MapView#getMapControllerAsync(MapEventCallbacks)}.
 */
public abstract class MapEventCallbacks {

    /**
     * The map is ready and can be controlled through the given controller.
     */
    public abstract void onMapConnected(MapController controller);

    /**
     * The map lost its connection; the controller is not ready until the next onMapConnected.
     */
    public abstract void onMapDisconnected();
}
