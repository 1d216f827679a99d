/*
 * Converts between a packed ARGB color int and a float array ordered red, green, blue, alpha, each
 * in 0..1; the casts back truncate rather than round.
 */
package com.obsatro.pnd.maplib;

import android.graphics.Color;

public final class ColorUtilities {

    /**
     * Throws even when reached by reflection.
     */
    private ColorUtilities() {
        throw new AssertionError("Instantiating utility class.");
    }

    public static float[] colorToRGBA(final int color) {
        return new float[] { Color.red(color) / 255f, Color.green(color) / 255f,
                Color.blue(color) / 255f, Color.alpha(color) / 255f };
    }

    public static int colorFromRGBA(final float[] rgba) {
        return Color.argb((int) (rgba[3] * 255), (int) (rgba[0] * 255), (int) (rgba[1] * 255),
                (int) (rgba[2] * 255));
    }
}
