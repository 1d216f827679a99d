package com.obsatro.pnd.maplib;

import android.graphics.Color;
import android.location.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This builder class is the only way to fill a {@link Polyline} with data and get a usable line
 * element. All parameters are mandatory and get initialized with some default values (except for
 * the geo locations, of course).
 */
public class PolylineBuilder {

  /**
   * Max line width value.
   */
  public static final float MAX_WIDTH = 7.0f;

  /**
   * Min line width value.
   */
  public static final float MIN_WIDTH = 1.0f;

  /**
   * Contains all geographical locations describing the this line.
   */
  private final List<GeoPoint> mPoints;

  /**
   * Specifies the color of the resulting line.
   */
  private int mColor;

  /**
   * Specifies the width of the resulting line.
   */
  private float mWidth;

  /**
   * Specifies the selectability of the resulting line.
   */
  private boolean mIsSelectable;

  /**
   * Specifies the visibility of the resulting line.
   */
  private boolean mIsVisible;
  /**
   * Not set in the constructor, so it keeps the int default 0.
   */
  private int mZIndex;

  public PolylineBuilder() {
    // Defaults: red, minimum width 1, visible, not selectable.
    mPoints = new ArrayList<>();
    mColor = Color.RED;
    mWidth = MIN_WIDTH;
    mIsVisible = true;
    mIsSelectable = false;
  }

  /**
   * Adds/appends one vertex of the polyline in the form of <code>(latitude,longitude)</code>. Using
   * this method the order of the values passed determines the shape of the line.
   *
   * @param point the location that will be wrapped by a {@link GeoPoint}.
   * @return The builder for sequential initialization.
   */
  public PolylineBuilder add(final Location point) {
    // Points are appended in call order. Duplicates are kept.
    mPoints.add(new GeoPoint(point));
    return this;
  }

  /**
   * Adds/appends one vertex of the polyline in the form of <code>(latitude,longitude)</code>. Using
   * this method the order of the values passed determines the shape of the line.
   *
   * @param latitude The latitude part of the point
   * @param longitude The longitude part of the point
   * @return The builder for sequential initialization.
   */
  public PolylineBuilder add(final double latitude, final double longitude) {
    mPoints.add(new GeoPoint(latitude, longitude));
    return this;
  }

  /**
   * Adds/appends a {@link GeoPoint} describing one vertex of the polyline.
   *
   * @param point The GeoPoint that will be added to the line
   * @return The builder for sequential initialization.
   */
  public PolylineBuilder add(final GeoPoint point) {
    // Stored as given, without copying.
    mPoints.add(point);
    return this;
  }

  /**
   * Adds/appends a list of {@link GeoPoint}s describing the vertices of the polyline.
   *
   * @param points The GeoPoints
   * @return The builder for sequential initialization.
   */
  public PolylineBuilder addAll(final Collection<? extends GeoPoint> points) {
    // Appended in the collection's iteration order.
    mPoints.addAll(points);
    return this;
  }

  /**
   * Adds/appends a list of coordinates in the form of pairs {@code (latitude,longitude)} in the
   * order passed within the array. This list will be interpreted as coordinates describing the
   * vertices of the polyline.
   *
   * @param coordinates for the vertices of the polyline
   * @return The builder for sequential initialization.
   * @throws IllegalArgumentException if the array has an odd number of elements.
   */
  public PolylineBuilder addAll(final double[] coordinates) {
    // Checked before anything is added, so a rejected array leaves the builder unchanged. For
    // example, {lat0, lon0, lat1, lon1} adds two points.
    if (coordinates.length % 2 != 0) {
      throw new IllegalArgumentException("Input data invalid.");
    }
    for (int i = 0; i < coordinates.length; i += 2) {
      mPoints.add(new GeoPoint(coordinates[i], coordinates[i + 1]));
    }
    return this;
  }

  /**
   * The color of the resulting polyline. Default: <code>Color.RED</code>.
   *
   * @return The builder for sequential initialization.
   */
  public PolylineBuilder color(final int newValue) {
    this.mColor = newValue;
    return this;
  }

  /**
   * The width of the resulting polyline. Default is <code>1.0f</code>. Maximum is
   * <code>7.0f</code>. Minimum is <code>1.0f</code>.
   *
   * @param newValue the new width for the line, in range of [<code>1.0</code>,
   *            <code>7.0</code>].
   * @return The builder for sequential initialization.
   * @throws IllegalArgumentException if the width is out of range.
   */
  public PolylineBuilder width(final float newValue) throws IllegalArgumentException {
    // Both bounds are inclusive, [1, 7]. Unlike a polygon border, width 0 is rejected.
    if ((newValue < MIN_WIDTH) || (newValue > MAX_WIDTH)) {
      throw new IllegalArgumentException("The width must be in range " + "[" + MIN_WIDTH + ", " + MAX_WIDTH + "].");
    }
    this.mWidth = newValue;
    return this;
  }

  /**
   * Sets the visibility to true or false. If set to false, the line is no longer drawn. Default is
   * true.
   *
   * @return The builder for sequential initialization.
   */
  public PolylineBuilder visibility(final boolean newValue) {
    this.mIsVisible = newValue;
    return this;
  }

  /**
   * Sets the selectable to true or false. If set to false, the line can't be selected by a click
   * action. Default is false.
   *
   * @return The builder for sequential initialization.
   */
  public PolylineBuilder selectable(final boolean newValue) {
    this.mIsSelectable = newValue;
    return this;
  }

  /**
   * Sets the z-index, an int value. Default is <code>0</code>. Lines with a higher index are drawn
   * over the others. Lines that share the same index will be drawn in an arbitrary order.
   *
   * @param newValue Defines the drawing order
   * @return The builder for sequential initialization.
   */
  public PolylineBuilder zIndex(final int newValue) {
    this.mZIndex = newValue;
    return this;
  }

  // Getters
  public List<GeoPoint> getPoints() {
    // Returns the builder's own list. Polyline copies it, so points added afterwards reach only
    // lines built later.
    return mPoints;
  }

  public int getColor() {
    return mColor;
  }

  public float getWidth() {
    return mWidth;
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

  /**
   * Builds the polyline using the data stored in this builder instance.
   *
   * @return Polyline instance
   */
  public Polyline build() {
    // Each polyline gets the points this builder holds now.
    return new Polyline(this);
  }
}
