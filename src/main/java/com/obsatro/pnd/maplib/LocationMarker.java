/*
 * Shows a marker whose icon turns with the heading of its location. setIcon caches the given
 * drawable as the plain icon and starts a background thread that renders 36 rotated copies and
 * saves them to internal storage. Once that set is published, each setLocation shows the copy for
 * the location's bearing. The fields shared with that thread are guarded by this object's monitor,
 * and a set built for an earlier drawable is discarded.
 */
package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.FileNotFoundException;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Internal representation of markers with position and orientation.
 */
class LocationMarker extends Marker {
    
    private static final String TAG = "LocationMarker";

    /**
     * There are 36 sectors of 10 degrees each.
     */
    private static final float SECTOR_SIZE = 360.0f / LocationMarker.DIRECTION_COUNT;
    /**
     * A compile-time constant, so SECTOR_SIZE above already reads 36 and comes out as 10 degrees.
     */
    private static final int DIRECTION_COUNT = 36;

    public static final Parcelable.Creator<LocationMarker> CREATOR = new Parcelable.Creator<LocationMarker>() {
        @Override
        public LocationMarker createFromParcel(Parcel in) {
            return new LocationMarker(in);
        }

        @Override
        public LocationMarker[] newArray(int size) {
            return new LocationMarker[size];
        }
    };

    /** The rotated icons of the drawable last given to setIcon, built on a background thread. */
    private volatile String[] mIconsCachePath;
    private Drawable mHeadingDrawable;

    /*package*/ LocationMarker(MarkerLayer markerLayer) {
        super(markerLayer, 0, 0);
    }

    /*package*/ LocationMarker(MarkerLayer markerLayer, double latitude, double longitude) {
        super(markerLayer, latitude, longitude);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressFBWarnings(value = "NAVUI_NO_CLASS_USE_ANDROID_UTIL_LOG",
                        justification = "This library needs to be lean so we do not drag in NavUI libs just to write to logcat.")
    @Override
    public void setLocation(Location location) throws MarkerOperationException {
        super.setLocation(location);
        // Stays null until the rotated set is ready, and again right after each setIcon; meanwhile
        // the plain icon stays in place.
        if (mIconsCachePath != null) {
            try {
                // Adding half a sector centres each sector on a multiple of 10: bearing 14.9 gives
                // (14.9 + 5) / 10 = 1.99, index 1, and bearing 4.9 gives index 0.
                int iconIndex = (int) ((location.getBearing() + SECTOR_SIZE / 2) / SECTOR_SIZE);
                // Bearings from 355 up reach 36, e.g. (356 + 5) / 10 = 36.1, and wrap to the
                // 0-degree icon.
                if (iconIndex == DIRECTION_COUNT) {
                    iconIndex = 0;
                }
                super.setIcon(mIconsCachePath[iconIndex]);
            } catch (FileNotFoundException e) {
                // Errors are only logged; the position set above is kept.
                Log.e(TAG, e.getLocalizedMessage());
            } catch (MarkerOperationException e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setIcon(final Context context, final Drawable drawable) throws FileNotFoundException, MarkerOperationException {
        initHeadingIcons(context, drawable);
        final String filename = IconTools.cacheDrawable(context, drawable);
        super.setIcon(filename);
    }

    private synchronized void initHeadingIcons(final Context context, final Drawable drawable) {
        // The icons of an earlier drawable are no longer used, also when their thread ends later.
        mHeadingDrawable = drawable;
        mIconsCachePath = null;
        new Thread(){
            @Override
            public void run() {
                Bitmap initialBitmap = IconTools.drawableToBitmap(drawable);
                String[] cached = new String[DIRECTION_COUNT];
                for (int i = 0; i < cached.length; i++) {
                    // Index i holds the icon turned by i * 10 degrees, matching the index computed
                    // in setLocation.
                    cached[i] = IconTools.saveImageToInternalStorage(context, transformIcon(initialBitmap, i * SECTOR_SIZE));
                }
                synchronized (LocationMarker.this) {
                    // Compared by identity, so the set is published only if no newer setIcon has
                    // replaced the drawable meanwhile.
                    if (mHeadingDrawable == drawable) {
                        mIconsCachePath = cached;
                    }
                }
            }
        }.start();
    }

    private Bitmap transformIcon(Bitmap bitmap, float degrees) {
        // The output has the source's size, so corners turned outside it are cut off.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float x = bitmap.getWidth() / 2.0f;
        float y = bitmap.getHeight() / 2.0f;
        canvas.rotate(degrees, x, y);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
    
    /**
     * Creates a {@link LocationMarker} object from a Parcel.
     * 
     * @param in The parcel to use for retrieving fields.
     */
    /*package*/LocationMarker(Parcel in) {
        // The rotated set is not restored here, so the marker shows no heading icons until setIcon
        // is called again.
        super(in);
    }
}
