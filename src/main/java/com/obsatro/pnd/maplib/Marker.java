package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A marker is used to indicate a location in the World. A {@link Marker} is
 * created using a {@link MarkerLayer}, see
 * {@link MarkerLayer#addMarker(double, double)} instead of this class.
 */
public class Marker implements Parcelable {
    /** Stores the instance of the {@link MarkerLayer} that owns the current marker instance. */
    private MarkerLayer mLayer;

    /** The latitude of the marker's position expressed as a double. */
    private double mLatitude;

    /** The longitude of the marker's position expressed as a double. */
    private double mLongitude;

    /** The URI of the icon of the marker. */
    private Uri mIconUri;

    /** The anchor position within the marker. */
    private int mAnchorX;

    /** The anchor position within the marker. */
    private int mAnchorY;

    /** The tag (user data) for the marker. */
    private Object mTag;

    /** The id of the marker. */
    private long mId;

    /** The native marker. Only used internally by the implementation. */
    private Object mNativeMarker;

    /**
     * Creates and initialises a new instance using the specified map layer, latitude and longitude.
     * 
     * @param layer The layer that owns the marker.
     * @param latitude The latitude of the marker.
     * @param longitude The longitude of the marker.
     */
    Marker(final MarkerLayer layer, final double latitude, final double longitude) {
        // The icon URI starts as null, which isEmptyUri treats as no icon.
        this(layer, latitude, longitude, null);
    }

    /**
     * Creates and initializes a new instance using the specified map layer, latitude, longitude and
     * the icon to represent the marker.
     * 
     * @param layer The layer that owns the marker.
     * @param latitude The latitude of the {@code Marker}.
     * @param longitude The longitude of the {@code Marker}.
     * @param iconUri The icon URI of the {@code Marker}.
     */
    Marker(final MarkerLayer layer, final double latitude, final double longitude,
            final Uri iconUri) {
        mLayer = layer;
        mLatitude = latitude;
        mLongitude = longitude;
        mIconUri = iconUri;
    }

    /**
     * Creates and initializes a new instance from a parcel. The new instance has no layer.
     * 
     * @param in The parcel
     */
    Marker(final Parcel in) {
        // A marker read from a parcel has no layer, so every setter that calls mLayer.updateMarker
        // needs setLayer first. The native marker is not carried.
        mLayer = null;
        // Read order must match writeToParcel exactly: id, lat, lon, anchorX, anchorY, icon URI,
        // tag.
        mId = in.readLong();
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
        mAnchorX = in.readInt();
        mAnchorY = in.readInt();
        mIconUri = in.readParcelable(null);
        mTag = in.readValue(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // Any change here must be mirrored in Marker(Parcel).
        out.writeLong(mId);
        out.writeDouble(mLatitude);
        out.writeDouble(mLongitude);
        out.writeInt(mAnchorX);
        out.writeInt(mAnchorY);
        out.writeParcelable(mIconUri, 0);
        // The tag must be a type that Parcel.writeValue supports, otherwise writing the parcel
        // throws.
        out.writeValue(mTag);
    }

    /**
     * A generic implementation of the {@code Parcelable} interface that allows the
     * {@code com.obsatro.pnd.maplib.Marker} class to be deserialized from a {@code Parcel}.
     */
    @SuppressWarnings("hiding")
    public static final Parcelable.Creator<Marker> CREATOR = new Parcelable.Creator<Marker>() {
        @Override
        public Marker createFromParcel(final Parcel in) {
            return new Marker(in);
        }

        @Override
        public Marker[] newArray(final int size) {
            return new Marker[size];
        }
    };

    /**
     * Sets the icon of the marker.
     * 
     * @param fullFilePathName The full file path and name of the image to be set, see
     *            <code>IconTools</code>.
     */
    public void setIcon(final String fullFilePathName) throws FileNotFoundException,
            MarkerOperationException {
        File image = new File(fullFilePathName);
        // Checked before any state changes, so on failure the old icon stays.
        if (!image.exists() || !image.canRead()) {
            throw new FileNotFoundException("Unable to read marker icon file: "
                    + fullFilePathName);
        }

        mIconUri = Uri.fromFile(image);
        // The layer is told about the change only after the field is updated.
        mLayer.updateMarker(this);
    }

    /**
     * Sets the icon of the marker.
     * 
     * @param context The context.
     * @param drawable The icon as a {@code Drawable}.
     */
    public void setIcon(Context context, Drawable drawable) throws FileNotFoundException,
            MarkerOperationException {
        // When caching the drawable gives no path, the icon is left unchanged and nothing is
        // thrown.
        String fullFilePathName = IconTools.cacheDrawable(context, drawable);
        if (fullFilePathName != null) {
            setIcon(fullFilePathName);
        }
    }

    /**
     * Sets the anchor point. The anchor point is the position relative to the location that's used
     * as origin for the placement of the marker icon.
     * 
     * @param u The u-position in the Marker icon, range from -1 to 1. -1 is the left, 1 is the
     *            right position of the icon.
     * @param v The v-position in the Marker icon, range from -1 to 1. -1 is the top, 1 is the
     *            bottom position of the icon.
     */
    public void setAnchorPoint(int u, int v) throws MarkerOperationException {
        // Integer arguments allow only -1, 0 and 1 within the documented range.
        mAnchorX = u;
        mAnchorY = v;
        mLayer.updateMarker(this);
    }

    /**
     * Gets the {@link Location} of the marker.
     * 
     * @return The marker's current location.
     */
    public Location getLocation() {
        return LocationConverter.toLocation(mLatitude, mLongitude);
    }

    /**
     * Sets the {@link Location} of the marker.
     * 
     * @param location The marker's new location.
     */
    public void setLocation(Location location) throws MarkerOperationException {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mLayer.updateMarker(this);
    }

    /**
     * Gets the tag (user data) that can be stored in a marker. It can be queried from the
     * {@link MapControllerMichi.MarkerListener}. The tag isn't parsed by the Michi library; the user
     * application can store what it wants in the tag.
     * 
     * @return The markers tag.
     */
    public Object getTag() {
        return mTag;
    }

    /**
     * Sets the tag (user data) that can be stored in a marker. The tag is also returned by the
     * {@link MapControllerMichi.MarkerListener}. The tag isn't parsed by the Michi library; the
     * user application can store what it wants in the tag. The tag isn't used by the Michi library.
     * The tag is set to <code>null</code> by default.
     * 
     * @param tag The markers tag. Can be anything / <code>null</code>.
     */
    public void setTag(final Object tag) {
        mTag = tag;
    }

    /**
     * Sets the Id of this marker.
     * 
     * @param value The marker Id.
     */
    void setId(final long value) {
        this.mId = value;
    }

    /**
     * Gets the id of this marker.
     * 
     * @return The marker Id.
     */
    public long getId() {
        return mId;
    }

    /**
     * Sets the marker's layer. It can be used to move the marker to another layer.
     * 
     * @param layer The marker's new layer. Can't be <code>null</code>.
     */
    void setLayer(final MarkerLayer layer) throws MarkerOperationException {
        // Assigned before the update, so the new layer receives the marker.
        mLayer = layer;
        mLayer.updateMarker(this);
    }

    /**
     * The marker's u-v anchor point (in the icon image).
     * 
     * @return the marker's anchor point
     */
    float[] getAnchor() {
        // The integer anchor values are widened to float.
        return new float[] {
                mAnchorX, mAnchorY
        };
    }

    /**
     * The marker's icon URI.
     * 
     * @return The marker's icon URI.
     */
    String getIconUri() {
        if (isEmptyUri(mIconUri)) {
            return null;
        }

        return mIconUri.toString();
    }

    /**
     * Sets the native marker. Used only by the Michi implementation.
     * 
     * @param nativeMarker The underlying target implementation of this marker.
     */
    void setNativeMarker(@Nullable Object nativeMarker) {
        this.mNativeMarker = nativeMarker;
    }

    /**
     * Returns the native marker. Used only by the Michi implementation.
     * 
     * @return The underlying target implementation of this marker.
     */
    @Nullable
    Object getNativeMarker() {
        return mNativeMarker;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[{");
        builder.append("\"type\": \"pushpin\"");
        // Output is a JSON array holding one object; the doubles are appended with Java's default
        // formatting.
        builder.append(", \"id\": " + mId);
        builder.append(", \"latitude\": " + this.mLatitude);
        builder.append(", \"longitude\": " + this.mLongitude);
        if (!isEmptyUri(mIconUri)) {
            builder.append(", \"icon\": \"" + this.mIconUri + "\"");
        }
        // An anchor outside -1..1 is left out of the output but kept in the fields.
        if (mAnchorX >= -1 && mAnchorX <= 1 && mAnchorY >= -1 && mAnchorY <= 1) {
            // Only add the anchor if it lies within the valid range
            builder.append(", \"anchorX\": " + mAnchorX);
            builder.append(", \"anchorY\": " + mAnchorY);
        }
        builder.append("}]");

        return builder.toString();
    }

    /**
     * Detect null or no URI present
     * 
     * @param uri Uri to check.
     * @return Returns <code>false</code> if there is a URI, <code>true</code> otherwise
     */
    private static boolean isEmptyUri(@Nullable Uri uri) {
        return ((null == uri) || uri.toString().isEmpty() || uri.toString().equals("file://"));
    }
}
