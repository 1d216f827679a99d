/*
 * Converts between screen pixels and android Location values by asking the wrapped Map for world
 * or screen positions; the Map does the projection.
 */
package com.obsatro.pnd.maplib;

import android.location.Location;
import android.support.annotation.NonNull;

import com.obsatro.map.Coordinate;
import com.obsatro.map.Map;
import com.obsatro.map.Point;

/**
 * A {@code Michi} implementation for the {@code LocationConverter}.
 */
class LocationConverterMichi extends LocationConverter {

	@NonNull
	private final Map mMap;

	LocationConverterMichi(@NonNull Map map) {
		this.mMap = map;
	}

	@Override
	public Location toLocation(final int x, final int y) {
		// The pixel pair is turned into a map Point, and the Map returns the world Coordinate
		// under it.
		return toLocation(mMap.worldCoordinate(new Point(x, y)));
	}

	@Override
	public android.graphics.Point fromLocation(Location location) {
		final Coordinate coordinate = new Coordinate(location.getLatitude(), location.getLongitude());
		final Point point = mMap.screenPoint(coordinate);
		// Fully qualified because com.obsatro.map.Point already holds the short name.
		return new android.graphics.Point(point.getX(), point.getY());
	}

	private Location toLocation(final Coordinate coordinate) {
		// Only latitude and longitude are copied, so every other Location field keeps its default.
		final Location result = new Location("ExampleMaps");
		result.setLatitude(coordinate.getLatitude());
		result.setLongitude(coordinate.getLongitude());
		return result;
	}

}
