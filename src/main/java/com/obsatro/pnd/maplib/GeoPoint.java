package com.obsatro.pnd.maplib;

import android.location.Location;

import com.obsatro.mapviewer2.mapviewer.TiMapViewer2WorldCoordinates;

import java.util.List;
import java.util.Locale;

/**
 * Defines a coordinate on the earth. Stores the latitude and longitude values. Can create GeoPoints from locations and
 * calculate the center point of a set of GeoPoints.
 */
public class GeoPoint {

	private static final double LONGITUDE_LIMIT = 180.0d;
	private static final double LATITUDE_LIMIT = 90.0d;

	/**
	 * Immutable: both fields are set once in the constructor.
	 */
	private final double mLatitude, mLongitude;

	/**
	 * Constructs a GeoPoint from a given Location.
	 * 
	 * @param location
	 *            The Location object to get the coordinates from.
	 */
	public GeoPoint(Location location) {
		this(location.getLatitude(), location.getLongitude());
	}

	GeoPoint(TiMapViewer2WorldCoordinates coordinate) {
		this(LocationConverterRichfield.fromMicroDegreesToDecimal(coordinate.getLatitudeMicroDegrees()),
		     LocationConverterRichfield.fromMicroDegreesToDecimal(coordinate.getLongitudeMicroDegrees()));
	}

	/**
	 * Constructs a GeoPoint with the given coordinates in degrees. The latitude will be clamped in the range
	 * [-{@value #LATITUDE_LIMIT}, {@value #LATITUDE_LIMIT}]. The longitude will be set so that it is located within the
	 * range [-{@value #LONGITUDE_LIMIT}, {@value #LONGITUDE_LIMIT}). The initial value might be treated as if the Earth
	 * would loop over again as the longitude value increases or decreases.
	 * 
	 * @param latitude
	 *            The latitude value in degrees.
	 * @param longitude
	 *            The longitude value in degrees.
	 */
	public GeoPoint(double latitude, double longitude) {
		// Latitude is clamped, not wrapped, so 95 becomes 90.
		mLatitude = clamp(latitude, -LATITUDE_LIMIT, LATITUDE_LIMIT);
		// One turn is 360 degrees. Java's % keeps the sign of the dividend: (370 + 180) % 360 is 190
		// and (-370 + 180) % 360 is -190.
		final double tempLongitude = (longitude + LONGITUDE_LIMIT) % (2 * LONGITUDE_LIMIT);
		// For example, 370 becomes 190 - 180 = 10, 190 becomes -170, 360 becomes 0 and -370 becomes
		// (-190 + 360) % 360 - 180 = -10. Values in [-180, 180) pass through unchanged.
		if (longitude >= LONGITUDE_LIMIT) {
			mLongitude = tempLongitude + (-LONGITUDE_LIMIT);
		} else if (longitude < -LONGITUDE_LIMIT) {
			mLongitude = (tempLongitude + 2 * LONGITUDE_LIMIT) % (2 * LONGITUDE_LIMIT) - LONGITUDE_LIMIT;
		} else {
			mLongitude = longitude;
		}
	}

	/**
	 * Returns the latitude value in degrees that is wrapped in this object.
	 * 
	 * @return The latitude in degrees.
	 */
	public double getLatitude() {
		return mLatitude;
	}

	/**
	 * Returns the longitude value in degrees that is wrapped in this object.
	 * 
	 * @return The longitude in degrees.
	 */
	public double getLongitude() {
		return mLongitude;
	}

	/**
	 * Helper method to calculate the center point of a list of GeoPoints.
	 * 
	 * @param geoPoints
	 *            The list of GeoPoints from which the center will be calculated.
	 * @return The GeoPoint located in the center of the input GeoPoints.
	 */
	static GeoPoint calculateCenterPoint(List<GeoPoint> geoPoints) {
		// Each term is divided before summing, which gives a plain mean of each coordinate. An
		// empty list skips the loop and yields (0, 0) without dividing by zero.
		final int size = geoPoints.size();
		double longitude = 0.0d;
		double latitude = 0.0d;
		for (GeoPoint point : geoPoints) {
			longitude += point.getLongitude() / size;
			latitude += point.getLatitude() / size;
		}
		return new GeoPoint(latitude, longitude);
	}

	@Override
	public boolean equals(Object object) {
		// instanceof also rejects null.
		if (!(object instanceof GeoPoint)) {
			return false;
		}
		GeoPoint other = (GeoPoint) object;

		if (other == this) {
			return true;
		}

		// Coordinates within 0.0000001 degrees of each other count as equal.
		return Math.abs(other.mLatitude - mLatitude) < 0.0000001 && Math.abs(other.mLongitude - mLongitude) < 0.0000001;
	}

	@Override
	public int hashCode() {
		int hash = 17;
		// Coordinates enter the hash as truncated whole micro-degrees, so 52.3456789 gives
		// 52345678.
		hash = hash + ((int) (mLatitude * 1000000));
		hash = hash * 31 + ((int) (mLongitude * 1000000));
		return hash;
	}

	/**
	 * Create a String representation of this GeoPoint in the format of a JSON object. This method is void of special
	 * character escaping etc.
	 * 
	 * @return Latitude/longitude formatted in a JSON object.
	 */
	@Override
	public String toString() {
		// The default locale picks the decimal separator, and %f prints six decimals.
		return String.format(Locale.getDefault(), "{ \"latitude\": \"%f\", \"longitude\": \"%f\" }", mLatitude, mLongitude);
	}

	private static double clamp(double value, double min, double max) {
		return Math.max(Math.min(value, max), min);
	}
}
