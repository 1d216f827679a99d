package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This builder class is the only way to fill a polygon with data and get a clearly defined, usable
 * polygon element. Therefore, setters don't provide any conditional logic like
 * <code>{@link #fillColor(int)}</code>causing some value to change automatically. Getters are
 * included in this builder to enable polygon classes to query their corresponding builder for the
 * mandatory input data.
 */
public class PolygonBuilder {

    /**
     * Max border width value for the polygon.
     */
    public static final float MAX_BORDER_WIDTH = 7.0f;

    /**
     * Min border width value for the polygon.
     */
    public static final float MIN_BORDER_WIDTH = 0.0f;

    /**
     * Max alpha value for the texture, equivalent to a non-transluscent texture.
     */
    private static final int MAX_ALPHA = 255;

    /**
     * Min alpha value for the texture, equivalent to a fully transluscent texture.
     */
    private static final int MIN_ALPHA = 0;

    /**
     * Contains all geographical locations describing the border this polygon.
     */
    private final List<GeoPoint> mPoints;

    /**
     * Specifies the border color of the resulting polygon.
     */
    private int mBorderColor;

    /**
     * Specifies the fill color of the resulting polygon unless a texture is set.
     */
    private int mFillColor;

    /**
     * Specifies the border width of the resulting polygon.
     */
    private float mBorderWidth = MIN_BORDER_WIDTH;

    /**
     * Specifies the visibility of the resulting polygon.
     */
    private boolean mIsVisible = true;

    /**
     * Specifies the selectability of the resulting polygon.
     */
    private boolean mIsSelectable = false;

    /**
     * Stores the z-index of the polygon
     */
    private int mZIndex;

    /**
     * Resource Id for a bitmap image that is used to build up a texture for the polygon.
     */
    private int mTextureResourceId;

    /**
     * {@link Context} that is used for texture generation.
     */
    private Context mContext;

    /**
     * Texture's alpha value.
     */
    private int mTextureAlpha;

    /**
     * Creates a builder with default values.
     */
    public PolygonBuilder() {
        // Defaults: red border and fill, width 0 (border hidden), visible, not selectable, fully
        // opaque texture. The z-index stays at the int default 0.
        mPoints = new ArrayList<>();
        mBorderColor = Color.RED;
        mFillColor = Color.RED;
        mBorderWidth = MIN_BORDER_WIDTH;
        mIsVisible = true;
        mIsSelectable = false;
        // 255 is fully opaque. Polygon divides it by 255, giving 1.0.
        mTextureAlpha = MAX_ALPHA;
    }

    /**
     * Adds/appends a coordinate in this polygon in the form of <code>(latitude,longitude)</code>.
     * Using this method the order of the values passed determines the shape of the polygon.
     *
     * @param point the location that will be wrapped by a {@link GeoPoint}. It will be closed
     *            automatically by connecting the last one with the first one.
     * @return The builder for sequential initialization.
     */
    public PolygonBuilder add(final Location point) {
        // Points are appended in call order. Duplicates are kept.
        mPoints.add(new GeoPoint(point));
        return this;
    }

    /**
     * Adds/appends a coordinate in this polygon in the form of <code>(latitude,longitude)</code>.
     * Using this method the order of the values passed determines the shape of the polygon.
     *
     * @param latitude The latitude part of the coordinate
     * @param longitude The longitude part of the coordinate
     * @return The builder for sequential initialization.
     */
    public PolygonBuilder add(final double latitude, final double longitude) {
        mPoints.add(new GeoPoint(latitude, longitude));
        return this;
    }

    /**
     * Adds/appends a {@link GeoPoint} describing one vertex of the polygon.
     *
     * @param point The GeoPoint that will be added to the polygon
     * @return The builder for sequential initialization.
     */
    public PolygonBuilder add(final GeoPoint point) {
        // Stored as given, without copying.
        mPoints.add(point);
        return this;
    }

    /**
     * Adds/appends a list of {@link GeoPoint}s describing the vertices of the polygon.
     *
     * @param points The GeoPoints
     * @return The builder for sequential initialization.
     */
    public PolygonBuilder addAll(final Collection<? extends GeoPoint> points) {
        // Appended in the collection's iteration order.
        mPoints.addAll(points);
        return this;
    }

    /**
     * Adds/appends a list of coordinates in the form of pairs {@code (latitude,longitude)} in the
     * order passed with the array. This list will be interpreted as coordinates describing the
     * border of the polygon.
     *
     * @param coordinates for the border of the polygon
     * @return The builder for sequential initialization.
     * @throws IllegalArgumentException if the array has an odd number of elements.
     */
    public PolygonBuilder addAll(final double[] coordinates) throws IllegalArgumentException {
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
     * The border color. If the border width is set to 0, the border is not drawn.
     *
     * @return The builder for sequential initialization.
     */
    public PolygonBuilder borderColor(final int newValue) {
        this.mBorderColor = newValue;
        return this;
    }

    /**
     * This color is used to fill this polygon. Default is red. Value is ignored if texture is set.
     *
     * @return The builder for sequential initialization.
     */
    public PolygonBuilder fillColor(final int newValue) {
        this.mFillColor = newValue;
        return this;
    }

    /**
     * The border width. The unit for the return value is pixels. Setting this value to 0 means that
     * the border is invisible. Maximum is 7.0f.
     *
     * @param newValue the new width for the border, in a range of [0,7].
     * @return The builder for sequential initialization.
     * @throws IllegalArgumentException if the width is out of range.
     */
    public PolygonBuilder borderWidth(final float newValue)
        throws IllegalArgumentException {
        // Both bounds are inclusive: 0 and 7 are accepted.
        if (newValue < MIN_BORDER_WIDTH || newValue > MAX_BORDER_WIDTH) {
            throw new IllegalArgumentException(
                "The width must be in range " + "[" + MIN_BORDER_WIDTH + "," + MAX_BORDER_WIDTH + "].");
        }
        this.mBorderWidth = newValue;
        return this;
    }

    /**
     * Sets the visibility to true or false. If set to false, the polygon is no longer drawn.
     * Default is true.
     *
     * @return The builder for sequential initialization.
     */
    public PolygonBuilder visibility(final boolean newValue) {
        this.mIsVisible = newValue;
        return this;
    }

    /**
     * Sets the selectable to true or false. If set to false, the polygon can't be selected by a
     * click action. Default is false.
     *
     * @return The builder for sequential initialization.
     */
    public PolygonBuilder selectable(final boolean newValue) {
        this.mIsSelectable = newValue;
        return this;
    }

    /**
     * Sets the z-index, an int value. Default is <code>0</code>. Polygons with a higher index are
     * drawn over the others. Polygons that share the same index will be drawn in an arbitrary
     * order.
     *
     * @param newValue Defines the drawing order of the polygon
     * @return The builder for sequential initialization.
     */
    public PolygonBuilder zIndex(final int newValue) {
        this.mZIndex = newValue;
        return this;
    }

    /**
     * Sets the texture for a polygon.
     * <p>
     * While setting the texture, texture alpha is by default fully-opaque.
     *
     * @param context used for the texture generation.
     * @param resId Resource Id for the image to be used as texture.
     * @return The builder for sequential initialization.
     * @throws IllegalArgumentException if the context passed in invalid (null).
     */
    public PolygonBuilder texture(final Context context, final int resId)
        throws IllegalArgumentException {
        // resId is not checked here. Only a positive id later switches Polygon into texture mode.
        if (context == null) {
            throw new IllegalArgumentException("The context can't be null.");
        }
        mContext = context;
        mTextureResourceId = resId;
        return this;
    }

    /**
     * Sets an alpha value for the polygon's texture.
     *
     * @param newValue The new alpha value. This value can be in the range of <code>[0..255]</code>.
     * @return The builder for sequential initialization.
     */
    public PolygonBuilder textureAlpha(int newValue) {
        // Out-of-range values are clamped, not rejected: 300 becomes 255 and -5 becomes 0.
        this.mTextureAlpha = Math.max(MIN_ALPHA, Math.min(MAX_ALPHA, newValue));
        return this;
    }

    // Getters
    public List<GeoPoint> getPoints() {
        // Returns the builder's own list, not a copy.
        return mPoints;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public float getBorderWidth() {
        return mBorderWidth;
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

    public int getTextureId() {
        return mTextureResourceId;
    }

    public int getTextureAlpha() {
        return mTextureAlpha;
    }

    Context getContext() {
        return mContext;
    }

    boolean isTextureMode() {
        // A resource id of 0 or below, including the default 0, means fill-color mode.
        return mTextureResourceId > 0;
    }

    /**
     * Builds the polygon using the data stored in this builder instance.
     *
     * @return Polygon instance
     */
    public Polygon build() {
        // Each call builds a new polygon from the current settings, so the builder can be reused.
        return new Polygon(this);
    }
}
