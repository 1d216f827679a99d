package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Utility class to provide icon support for markers.
 */
final class IconTools {

  private static final String TAG = IconTools.class.getSimpleName();
  private static final int QUALITY_LOSSLESS = 100;

  private IconTools() {
  }

  /**
   * Writes a representation of a {@link Drawable} to a local file.
   * 
   * @param context
   *          [not null] host application Context.
   * @param drawable
   *          [not null] the source drawable image.
   * @return cache URL for the saved {@link Drawable}.
   * @throws MarkerOperationException
   *           when {@link Drawable} conversion fails.
   */
  public static String cacheDrawable(Context context, Drawable drawable) throws MarkerOperationException {
    // A BitmapDrawable holding no bitmap is the only null case, and it is turned into an exception
    // here.
    Bitmap drawableBitmap = drawableToBitmap(drawable);
    if (drawableBitmap == null) {
      throw new MarkerOperationException("Unable to convert Drawable to Bitmap.");
    }
    return IconTools.saveImageToInternalStorage(context, drawableBitmap);
  }

  /**
   * Write an image (Bitmap) to a local file.
   * 
   * @param context
   *          [not null] host application Context.
   * @param bitmap
   *          [not null] source image.
   * @return cache URL for the saved image, or null when the image write fails.
   */
  @SuppressFBWarnings("NAVUI_NO_CLASS_USE_ANDROID_UTIL_LOG")
  static String saveImageToInternalStorage(Context context, Bitmap bitmap) {
    try {
      // The file name is the bitmap's hash code, so caching the same Bitmap object again writes
      // over the same file.
      String cacheUri = context.getExternalCacheDir() + "/" + bitmap.hashCode() + ".png";
      BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(cacheUri));
      // PNG is lossless, and Android ignores the quality value for it.
      bitmap.compress(Bitmap.CompressFormat.PNG, QUALITY_LOSSLESS, bufferedOutputStream);
      bufferedOutputStream.close();
      return cacheUri;

    } catch (IOException e) {
      // Write failures are logged and reported as null rather than thrown.
      Log.e(TAG, "Unable to cache icon image: " + e);
      return null;
    }
  }

  /**
   * Utility method to return a {@link Bitmap} representation of a {@link Drawable} resource.
   * 
   * @param drawable
   *          [not null] the source resource.
   * @return bitmap representation of the drawable. Could be null if the given BitmapDrawable holds no
   *         bitmap.
   */
  static Bitmap drawableToBitmap(Drawable drawable) {
    if (drawable instanceof BitmapDrawable) {
      // The bitmap is returned as held by the drawable; no new Bitmap is made.
      return ((BitmapDrawable) drawable).getBitmap();
    }

    // Other drawables are drawn at their intrinsic size. Drawables without one report -1, which
    // createBitmap rejects with IllegalArgumentException.
    Bitmap bitmap = Bitmap
        .createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // This changes the drawable's bounds as a side effect.
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return bitmap;
  }

}
