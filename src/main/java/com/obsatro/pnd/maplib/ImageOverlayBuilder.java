package com.obsatro.pnd.maplib;

import android.content.Context;
import android.location.Location;

/**
 * Builder class for constructing {@code ImageOverlay} objects. {@code ImageOverlay} objects are constructed using a
 * fluent-interface pattern; see the <a href=
 * "http://en.wikipedia.org/wiki/Fluent_interface">Wikipedia entry for Fluent Interface</a>. A simple example of use is
 * below.
 * 
 * <pre>
 * {@code
 *
 * GeoPoint n = new GeoPoint(52.32, 22.83);
 * GeoPoint s = new GeoPoint(50.32, 22.83);
 * ImageOverlay imageOverlay = new ImageOverlayBuilder().nw(n).se(s).image(this, 1).build();
 *  }
 * </pre>
 */
public class ImageOverlayBuilder {

	/**
	 * Defaults until set: visible, not selectable, alpha 255, z-index 0, no corners, no context,
	 * resource 0.
	 */
	private boolean mIsVisible, mIsSelectable;
	private GeoPoint mNorthWest, mSouthEast;
	private Context mContext;
	private int mResourceId, mZIndex;
	private int mAlpha;
	private static final int MAX_ALPHA = 255, MIN_ALPHA = 0;

	/**
	 * Constructor. Assigns default values to the options.
	 */
	public ImageOverlayBuilder() {
		mIsVisible = true;
		mIsSelectable = false;
		mAlpha = MAX_ALPHA;
	}

	/**
	 * Set North-West corner for the image overlay bounding box. The location should contain latitude and longitude.
	 * 
	 * @param northWest
	 *            North-West corner for the image overlay bounding box
	 * @return the {@link ImageOverlayBuilder} instance.
	 */
	public ImageOverlayBuilder nw(Location northWest) {
		// Goes through GeoPoint, so latitude is clamped to ±90 and longitude is wrapped as in
		// GeoPoint(double, double).
		mNorthWest = new GeoPoint(northWest);
		return this;
	}

	/**
	 * Set South-East corner for the image overlay bounding box. The location should contain latitude and longitude.
	 * 
	 * @param southEast
	 *            South-East corner for the image overlay bounding box
	 * @return the {@link ImageOverlayBuilder} instance.
	 */
	public ImageOverlayBuilder se(Location southEast) {
		mSouthEast = new GeoPoint(southEast);
		return this;
	}

	/**
	 * Set North-West and South-East corner for the {@code ImageOverlay} bounding box. The location should contain
	 * latitude and longitude.
	 * 
	 * @param northWest
	 *            North-West corner for the {@code ImageOverlay} bounding box
	 * @param southEast
	 *            South-East corner for the {@code ImageOverlay} bounding box
	 * @return the {@link ImageOverlayBuilder} instance.
	 */
	public ImageOverlayBuilder nwse(Location northWest, Location southEast) {
		// Both corners are replaced. Any corner setter overrides the value from an earlier call.
		mNorthWest = new GeoPoint(northWest);
		mSouthEast = new GeoPoint(southEast);
		return this;
	}

	/**
	 * Sets the North-West corner for the ImageOverlay bounding box.
	 * 
	 * @param latitude
	 *            latitude of the North-West corner (in degrees).
	 * @param longitude
	 *            longitude of the North-West corner (in degrees).
	 * @return the {@link ImageOverlayBuilder} instance.
	 */
	public ImageOverlayBuilder nw(double latitude, double longitude) {
		mNorthWest = new GeoPoint(latitude, longitude);
		return this;
	}

	/**
	 * Sets the South-East anchorpoint for the ImageOverlay bounding box.
	 * 
	 * @param latitude
	 *            latitude of the South-East corner (in degrees).
	 * @param longitude
	 *            longitude of the South-East corner (in degrees).
	 * @return the {@link ImageOverlayBuilder} instance.
	 */
	public ImageOverlayBuilder se(double latitude, double longitude) {
		mSouthEast = new GeoPoint(latitude, longitude);
		return this;
	}

	/**
	 * Sets the North-West corner and South-East anchorpoint for the ImageOverlay bounding box.
	 * 
	 * @param northWestlatitude
	 *            latitude of the North-West corner (in degrees).
	 * @param northWestlongitude
	 *            longitude of the North-West corner (in degrees).
	 * @param southEastlatitude
	 *            latitude of the South-East corner (in degrees).
	 * @param southEastlongitude
	 *            longitude of the South-East corner (in degrees).
	 * @return the {@link ImageOverlayBuilder} instance.
	 */
	public ImageOverlayBuilder nwse(double northWestlatitude, double northWestlongitude, double southEastlatitude,
			double southEastlongitude) {
		mNorthWest = new GeoPoint(northWestlatitude, northWestlongitude);
		mSouthEast = new GeoPoint(southEastlatitude, southEastlongitude);
		return this;
	}

	/**
	 * Set North-West corner for the image overlay bounding box.
	 * 
	 * @param northWest
	 *            North-West corner for the image overlay bounding box
	 * @return the {@link ImageOverlayBuilder} instance
	 */

	public ImageOverlayBuilder nw(GeoPoint northWest) {
		// The point is stored as given. Null is accepted here and only rejected when build()
		// constructs the overlay.
		mNorthWest = northWest;
		return this;
	}

	/**
	 * Set South-East corner for the image overlay bounding box.
	 * 
	 * @param southEast
	 *            South-East corner for the image overlay bounding box
	 * @return the {@link ImageOverlayBuilder} instance
	 */
	public ImageOverlayBuilder se(GeoPoint southEast) {
		mSouthEast = southEast;
		return this;
	}

	/**
	 * Sets the North-West corner and South-East anchorpoint for the ImageOverlay bounding box.
	 * 
	 * @param northWest
	 *            North-West anchorpoint of the ImageOverlay
	 * @param southEast
	 *            South-East anchorpoint of the ImageOverlay
	 * @return the {@link ImageOverlayBuilder} instance
	 */
	public ImageOverlayBuilder nw(GeoPoint northWest, GeoPoint southEast) {
		// Sets both corners, the same as an nwse call taking GeoPoints.
		mNorthWest = northWest;
		mSouthEast = southEast;
		return this;
	}

	/**
	 * Specifies whether the ImageOverlay is visible initially.
	 * 
	 * @param isVisible
	 *            {@code true} if the {@code ImageOverlay} is visible initially. Default value is true.
	 * @return the {@link ImageOverlayBuilder} instance.
	 */
	public ImageOverlayBuilder visibility(boolean isVisible) {
		mIsVisible = isVisible;
		return this;
	}

	/**
	 * Specifies whether the {@code ImageOverlay} is selectable.
	 * 
	 * @param isSelectable
	 *            {@code true} if the {@code ImageOverlay} is selectable. Default value is false.
	 * @return the {@link ImageOverlayBuilder} instance.
	 */
	public ImageOverlayBuilder selectable(boolean isSelectable) {
		mIsSelectable = isSelectable;
		return this;
	}

	/**
	 * Specifies the Z-index of the {@code ImageOverlay}.
	 * 
	 * @param zIndex
	 *            The Z-index of the {@code ImageOverlay}.
	 * @return the {@link ImageOverlayBuilder} instance.
	 */
	public ImageOverlayBuilder zIndex(int zIndex) {
		// No range check is made. Layers order renderables by z-index first.
		mZIndex = zIndex;
		return this;
	}

	/**
	 * Sets the {@link Context} and resource ID of the bitmap image that the user wants to set in the image overlay.
	 * 
	 * @param context
	 *            non-null Application {@link Context}
	 * @param resId
	 *            Resource ID of the bitmap image (drawable).
	 * @return the {@link ImageOverlayBuilder} instance.
	 * @throws IllegalArgumentException
	 *             when the context is null.
	 */
	public ImageOverlayBuilder image(Context context, int resId) throws IllegalArgumentException {
		// ImageOverlay passes this context and the resource ID on to Texture. If image() is never
		// called, build() hands on a null context and resource 0.
		if (context == null) {
			throw new IllegalArgumentException("The context can't be null.");
		}
		mContext = context;
		mResourceId = resId;
		return this;
	}

	/**
	 * Sets alpha for the overlay.
	 * <p>
	 * The value has to be between 0 and 255. The higher the value, the more visible the overlay will be on the map.
	 * </p>
	 * 
	 * @param alpha
	 *            has to be between 0 (transparent) and 255 (opaque).
	 * @return the {@link ImageOverlayBuilder} instance.
	 */
	public ImageOverlayBuilder alpha(int alpha) {
		// Out-of-range values are clamped, not rejected: 300 becomes 255 and -5 becomes 0.
		alpha = Math.min(MAX_ALPHA, alpha);
		alpha = Math.max(MIN_ALPHA, alpha);
		mAlpha = alpha;
		return this;
	}

	/**
	 * These getters are read by the ImageOverlay constructor.
	 */
	public GeoPoint getNorthWest() {
		return mNorthWest;
	}

	public GeoPoint getSouthEast() {
		return mSouthEast;
	}

	public boolean isVisible() {
		return mIsVisible;
	}

	public boolean isSelectable() {
		return mIsSelectable;
	}

	public int getZIndex() {
		return mZIndex;
	}

	public int getAlpha() {
		return mAlpha;
	}

	/**
	 * Allocates a new {@code ImageOverlay} object using the {@code ImageOverlayBuilder}'s current settings.
	 * 
	 * @return an {@code ImageOverlay} object with the properties of this ImageOverlayBuilder.
	 */
	public ImageOverlay build() {
		// Throws NullPointerException when either corner is unset. The builder stays usable, and
		// each call creates a separate overlay from the current settings.
		return new ImageOverlay(this);
	}

	/**
	 * Package-private, unlike the other getters.
	 */
	Context getContext() {
		return mContext;
	}

	public int getResourceId() {
		return mResourceId;
	}
}
