package com.obsatro.pnd.maplib;

import android.graphics.Point;
import android.location.Location;
import android.support.annotation.NonNull;

import com.obsatro.mapviewer2.MapViewer2Wrapper;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2SurfaceCoordinates;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2ViewportCoordinates;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2ViewportCoordinatesCheckedResult;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2WorldCoordinates;

/**
 * Converts between Android screen pixels and Location through MapViewer2 surface, viewport and
 * world coordinates. Each native coordinate object made along the way is released with delete()
 * once its values have been read.
 */
class LocationConverterRichfield extends LocationConverter {

    @NonNull
    private final MapViewer2Wrapper mMapViewer;

    LocationConverterRichfield(@NonNull MapViewer2Wrapper mapViewer) {
        mMapViewer = mapViewer;
    }

    @Override
    public Location toLocation(int androidX, int androidY) {
        TiMapViewer2SurfaceCoordinates coords = new TiMapViewer2SurfaceCoordinates(androidX, androidY);
        Location loc = toLocation(coords);
        // Freed only after toLocation returns, because the Location holds copied double values
        // rather than the native object.
        coords.delete();
        return loc;
    }

    @Override
    public Point fromLocation(Location location) {
        TiMapViewer2SurfaceCoordinates coords = toSurfaceCoords(location);
        // Rounded to the nearest pixel, so a surface position of 12.9 becomes pixel 13.
        Point result = new Point(Math.round(coords.getSurfaceX()), Math.round(coords.getSurfaceY()));
        coords.delete();
        return result;
    }

    Location toLocation(TiMapViewer2ViewportCoordinates coords) {
        TiMapViewer2WorldCoordinates worldCoords = mMapViewer.GetViewControl().GetWorldCoordinates(coords);
        Location loc = toLocation(worldCoords);
        worldCoords.delete();
        return loc;
    }

    Location toLocation(TiMapViewer2SurfaceCoordinates coords) {
        TiMapViewer2ViewportCoordinates viewCoords = mMapViewer.GetViewControl().GetViewportCoordinates(coords);
        Location loc = toLocation(viewCoords);
        viewCoords.delete();
        return loc;
    }

    TiMapViewer2ViewportCoordinates toViewportCoords(Location location) {
        TiMapViewer2WorldCoordinates worldCoords = toWorldCoords(location);
        final TiMapViewer2ViewportCoordinatesCheckedResult coords = mMapViewer.GetViewControl().GetViewportCoordinates(worldCoords);
        worldCoords.delete();
        // The caller owns the returned object and must delete it, as toSurfaceCoords does.
        return coords;
    }

    TiMapViewer2SurfaceCoordinates toSurfaceCoords(Location location) {
        TiMapViewer2ViewportCoordinates coords = toViewportCoords(location);
        // The caller owns the returned object and must delete it, as fromLocation does.
        TiMapViewer2SurfaceCoordinates surfaceCoords = mMapViewer.GetViewControl().GetSurfaceCoordinates(coords);
        coords.delete();
        return surfaceCoords;
    }


    Location toLocation(TiMapViewer2WorldCoordinates coords) {
        // Only latitude and longitude are set; every other Location field keeps its default.
        Location loc = new Location("TomTom");
        loc.setLatitude(fromMicroDegreesToDecimal(coords.getLatitudeMicroDegrees()));
        loc.setLongitude(fromMicroDegreesToDecimal(coords.getLongitudeMicroDegrees()));
        return loc;
    }

    TiMapViewer2WorldCoordinates toWorldCoords(Location location) {
        TiMapViewer2WorldCoordinates worldCoords = new TiMapViewer2WorldCoordinates();
        worldCoords.setLatitudeMicroDegrees(fromDecimalToMicroDegrees(location.getLatitude()));
        worldCoords.setLongitudeMicroDegrees(fromDecimalToMicroDegrees(location.getLongitude()));
        return worldCoords;
    }

    /**
     * Converts integer value microdegrees to double value decimal
     *
     * @param microDegrees value to convert from microdegrees representation to decimal
     * @return decimal double value
     */
    static double fromMicroDegreesToDecimal(int microDegrees) {
        // For example, 52370216 becomes 52.370216.
        return microDegrees / 1000000.0;
    }

    /**
     * Convert decimal degrees to microdegrees (rounded to the nearest one)
     *
     * @param decimal value to convert
     * @return decimal value in microdegrees
     */
    static int fromDecimalToMicroDegrees(double decimal) {
        // Rounded, so that a value read back from microdegrees keeps them: 52.3702169 becomes
        // 52370217 and -0.0000019 becomes -2. The int range covers all latitudes and longitudes.
        return (int) Math.round(decimal * 1000000);
    }
}
