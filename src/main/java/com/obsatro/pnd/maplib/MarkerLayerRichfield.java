package com.obsatro.pnd.maplib;

import android.support.annotation.NonNull;

import com.obsatro.mapviewer2.MapViewer2Wrapper;
import com.obsatro.mapviewer2.mapviewer.CMapViewer2Layers;

/**
 * A marker layer kept as a custom layer of a MapViewer2 map viewer. Each marker is an element of
 * that layer, described by {@link Marker#toString()}; the element's handle is the marker's id.
 */
class MarkerLayerRichfield extends MarkerLayer {

    private final MapViewer2Wrapper mMapViewer;

    MarkerLayerRichfield(@NonNull MapViewer2Wrapper mapViewer) {
        mMapViewer = mapViewer;
        setId(getLayers().CreateCustomLayer());
    }

    @Override
    void addMarker(Marker marker) throws MarkerOperationException {
        long handle = getLayers().AddCustomElement(getId(), marker.toString());
        if (handle == 0) {
            throw new MarkerOperationException("No marker can be added to the removed layer");
        }
        marker.setId(handle);
        mMarkers.put(handle, marker);
    }

    @Override
    void updateMarker(Marker marker) throws MarkerOperationException {
        // A marker not yet added has nothing on the map to update; addMarker shows it as it is.
        if (mMarkers.get(marker.getId()) == marker
                && !getLayers().UpdateCustomElement(getId(), marker.getId(), marker.toString())) {
            throw new MarkerOperationException("Marker " + marker.getId() + " is not on the map");
        }
    }

    @Override
    void removeMarker(Marker marker) {
        getLayers().RemoveCustomElement(getId(), marker.getId());
    }

    @Override
    void setLayerOrder(long layerId) {
        getLayers().PutCustomLayerAbove(getId(), layerId);
    }

    private CMapViewer2Layers getLayers() {
        return mMapViewer.GetLayers();
    }
}
