package com.obsatro.pnd.maplib;

import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;

import com.obsatro.map.Coordinate;
import com.obsatro.map.Layer;
import com.obsatro.map.MapClickEvent;
import com.obsatro.map.MapHolder;
import com.obsatro.map.MarkerBuilder;
import com.obsatro.map.MarkerClickListener;

import java.util.Iterator;

/**
 * A marker layer kept as a layer of the Michi map. Each shown marker has a native marker; a hidden
 * layer has taken its native markers off the map, and a changed marker gets a new native marker.
 */
class MarkerLayerMichi extends MarkerLayer {

    private static final String TAG = MarkerLayerMichi.class.getSimpleName();

    /** Layer ids start above 5: 0 means no layer, 4 and 5 name the route and traffic layers. */
    private static long sNextLayerId = 6;
    private static long sNextMarkerId = 1;

    private final MapView mMapView;
    private final Layer mLayer;

    MarkerLayerMichi(@NonNull MapView mapView, @NonNull MapHolder holder) {
        mMapView = mapView;
        mLayer = holder.getMap().addLayer();
        setId(sNextLayerId++);
    }

    Layer getNativeLayer() {
        return mLayer;
    }

    @Override
    void setVisibility(boolean visible) {
        if (visible == isVisible()) {
            return;
        }
        super.setVisibility(visible);
        for (Marker marker : mMarkers.values()) {
            if (visible) {
                try {
                    show(marker);
                } catch (MarkerOperationException e) {
                    Log.e(TAG, "Can't show marker " + marker.getId() + ": " + e.getLocalizedMessage());
                }
            } else {
                hide(marker);
            }
        }
    }

    @Override
    void addMarker(Marker marker) throws MarkerOperationException {
        marker.setId(sNextMarkerId++);
        if (isVisible()) {
            show(marker);
        }
        mMarkers.put(marker.getId(), marker);
    }

    @Override
    void updateMarker(Marker marker) throws MarkerOperationException {
        // A marker not yet added has nothing on the map to update; addMarker shows it as it is.
        if (mMarkers.get(marker.getId()) == marker && isVisible()) {
            hide(marker);
            show(marker);
        }
    }

    @Override
    void removeMarker(Marker marker) {
        hide(marker);
    }

    @Override
    void setLayerOrder(long layerId) {
        // Michi draws its layers in the order they were added.
    }

    private void show(final Marker marker) throws MarkerOperationException {
        Location location = marker.getLocation();
        float[] anchor = marker.getAnchor();
        MarkerBuilder builder = new MarkerBuilder();
        try {
            builder.setCoordinate(new Coordinate(location.getLatitude(), location.getLongitude()));
            if (marker.getIconUri() != null) {
                builder.setIconUri(marker.getIconUri());
            }
            builder.setIconAnchor(anchor[0], anchor[1]);
            com.obsatro.map.Marker nativeMarker = mLayer.addMarker(builder);
            nativeMarker.setClickListener(new MarkerClickListener() {
                @Override
                public boolean onMarkerClick(com.obsatro.map.Marker clicked, MapClickEvent event) {
                    Iterator<MapListener> listeners = mMapView.enumerateMapListeners();
                    while (listeners.hasNext()) {
                        listeners.next().onMarkerSelected(marker, MapListener.TouchType.SINGLE_TAP);
                    }
                    return true;
                }
            });
            marker.setNativeMarker(nativeMarker);
        } catch (IllegalArgumentException e) {
            throw new MarkerOperationException("Can't place marker: " + e.getLocalizedMessage());
        } finally {
            builder.delete();
        }
    }

    private void hide(Marker marker) {
        if (marker.getNativeMarker() != null) {
            mLayer.removeMarker((com.obsatro.map.Marker) marker.getNativeMarker());
            marker.setNativeMarker(null);
        }
    }
}
