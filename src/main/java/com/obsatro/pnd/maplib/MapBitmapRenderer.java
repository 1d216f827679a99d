package com.obsatro.pnd.maplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import com.obsatro.mapviewer2.MapViewer2Wrapper;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2CameraBehavior;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * A class for rendering a TomTom map as bitmap. This is useful to not display maps on screen but
 * render them to bitmap directly. Frames are drawn until the map image is stable, then returned
 * as PNG data.
 * <p/>
 * An existing {@link MapControllerRichfield} can be rendered by providing a
 * {@link FrameProvider} that reads its frames.
 */
@SuppressFBWarnings(value = "NAVUI_NO_CLASS_USE_ANDROID_UTIL_LOG",
        justification = "This library needs to be lean so we do not drag in NavUI libs just to write to logcat.")
public class MapBitmapRenderer {
    /**
     * Used as the logcat tag for this class's messages.
     */
    private static final String TAG = "MapBitmapRenderer";

    private final OpenGLEnvironment mGLEnv;
    private final GL10 mGL10;
    private MapViewer2Wrapper mMapViewer;
    private MapController mMapController;
    private FrameProvider mFrameProvider;

    private Bitmap mBitmap;
    private ByteBuffer mByteBuffer;
    private ByteArrayOutputStream mResultStream;

    private Context mContext;
    private static final int QUALITY_LOSSLESS = 100;
    private static final int FRAMES_PER_SECOND = 30;
    private static final int DEFAULT_IMAGE_SIZE = 256;
    /**
     * Frame period in whole milliseconds: 1000 / 30 = 33.
     */
    private static final int SKIP_TICKS = (1000) / FRAMES_PER_SECOND;
    /**
     * (int) (0.2 * 30) = 6. A frame is accepted only after more than 6 consecutive identical
     * frames, which at 33 ms each is roughly 0.2 s of stable image.
     */
    private static final int FRAME_MATCH_THRESHOLD = (int) (0.2f * FRAMES_PER_SECOND);
    /**
     * Early frames are drawn but never read, which gives the map time to load before stability is
     * checked.
     */
    private static final int SKIP_INITIAL_FRAMES = 10;

    private int[] mCurrentPixelBuffer;
    private int[] mPreviousPixelBuffer;
    private long mLastFrameTime;
    private int mMatchCount;

    // Map Bounds
    private double mFirstLatitude;
    private double mFirstLongitude;
    private double mSecondLatitude;
    private double mSecondLongitude;
    private int mZoomLevel;

    private int mDisplayWidth = DEFAULT_IMAGE_SIZE;
    private int mDisplayHeight = DEFAULT_IMAGE_SIZE;

    /**
     * Create a new MapBitmapRenderer with a custom view size.
     */
    public MapBitmapRenderer(@NonNull Context context, int width, int height) {
        mContext = context;
        mDisplayWidth = width;
        mDisplayHeight = height;
        // This renderer owns its GL environment and map controller; init() builds the controller
        // against it.
        mGLEnv = new OpenGLEnvironment(mDisplayWidth, mDisplayHeight);
        mGL10 = mGLEnv.mGL10;
        init();
    }

    /**
     * Create a new MapBitmapRenderer to render an existing map frame.
     *
     * @param context Context
     * @param mapController Your existing {@link MapController}, which must be a
     * {@link MapControllerRichfield}.
     * @param frameProvider The {@link FrameProvider} supplying the frames and their size.
     */
    public MapBitmapRenderer(@NonNull Context context, @NonNull MapController mapController,
            FrameProvider frameProvider) {
        mGLEnv = null;
        mGL10 = null;
        mContext = context;
        mMapController = mapController;
        // The cast throws if mapController is not a MapControllerRichfield.
        mMapViewer = ((MapControllerRichfield) mapController).getMapViewer();

        mFrameProvider = frameProvider;
        mDisplayWidth = mFrameProvider.getWidth();
        mDisplayHeight = mFrameProvider.getHeight();
        mBitmap = Bitmap.createBitmap(mDisplayWidth, mDisplayHeight, Bitmap.Config.ARGB_8888);
        mByteBuffer = createBuffer(mDisplayWidth, mDisplayHeight);
        mCurrentPixelBuffer = new int[mDisplayWidth * mDisplayHeight];
        mPreviousPixelBuffer = new int[mDisplayWidth * mDisplayHeight];
    }

    /**
     * Create a new MapBitmapRenderer with the default view size (256 x 256).
     */
    public MapBitmapRenderer(@NonNull Context context) {
        this(context, DEFAULT_IMAGE_SIZE, DEFAULT_IMAGE_SIZE);
    }

    private void init() {
        mMapController = new MapControllerRichfield(mContext, -1);
        mMapViewer = ((MapControllerRichfield) mMapController).getMapViewer();
        mFrameProvider = new OpenGLFrameProvider(mGLEnv);
        mBitmap = Bitmap.createBitmap(mDisplayWidth, mDisplayHeight, Bitmap.Config.ARGB_8888);
        mByteBuffer = createBuffer(mDisplayWidth, mDisplayHeight);
        // The viewer needs the surface created and sized before the camera is configured.
        mMapViewer.onSurfaceCreated(mGLEnv.mGL10, mGLEnv.mEGLConfig);
        mMapViewer.onSurfaceChanged(mGLEnv.mGL10, mDisplayWidth, mDisplayHeight);
        mMapViewer.GetViewControl()
                .SetCameraBehavior(
                        TiMapViewer2CameraBehavior.EiMapViewer2ManualCamera2D);
        mCurrentPixelBuffer = new int[mDisplayWidth * mDisplayHeight];
        mPreviousPixelBuffer = new int[mDisplayWidth * mDisplayHeight];
    }

    /**
     * Set the map center to provided location and zoom level.
     *
     * @param zoomLevel The zoom level.
     */
    public MapBitmapRenderer setMapCenter(double latitude, double longitude, int zoomLevel) {
        mFirstLatitude = latitude;
        mFirstLongitude = longitude;
        // Clearing the second corner tells start() to use center-and-zoom mode.
        mSecondLatitude = 0;
        mSecondLongitude = 0;
        mZoomLevel = zoomLevel;
        return this;
    }

    /**
     * Set the map area to render.
     *
     * @param firstLatitude point A's location latitude.
     * @param firstLongitude point A's location longitude.
     * @param secondLatitude point B's location latitude.
     * @param secondLongitude point B's location longitude.
     * @return A handle to this object.
     */
    public MapBitmapRenderer setMapArea(double firstLatitude, double firstLongitude,
            double secondLatitude, double secondLongitude) {
        mFirstLatitude = firstLatitude;
        mFirstLongitude = firstLongitude;
        mSecondLatitude = secondLatitude;
        mSecondLongitude = secondLongitude;
        return this;
    }

    /**
     * Get PNG bytes of the rendered map.
     *
     * @return A byte[] containing lossless PNG data
     */
    public byte[] getMapImage() {
        // This blocks the calling thread: it runs at least 10 paced frames plus enough identical
        // frames to pass the threshold.
        start();
        return render();
    }


    /**
     * Releases the map controller and GL environment that this renderer made for itself; a
     * controller passed in stays the caller's. The renderer cannot be used after this.
     */
    public void release() {
        if (mGLEnv != null) {
            mMapController.onDestroy();
            mGLEnv.release();
        }
    }

    private boolean processBuffer(ByteBuffer buffer) {
        int i, width, height;

        width = mDisplayWidth;
        height = mDisplayHeight;

        final int numPixels = width * height;

        mMatchCount++;
        if (mMatchCount > FRAME_MATCH_THRESHOLD) {
            // Swap red and blue channels of the GL pixels for the bitmap
            for (i = 0; i < numPixels; i++) {
                // Worked example: 0xFF0000FF becomes 0xFFFF0000. Alpha and green stay in place,
                // while bits 0–7 and 16–23 trade places.
                mCurrentPixelBuffer[i] =
                        (mCurrentPixelBuffer[i] & 0xFF00FF00)
                                | ((mCurrentPixelBuffer[i] >> 16) & 0xFF)
                                | ((mCurrentPixelBuffer[i] << 16) & 0xFF0000);
            }
            // Negative stride flips the image vertically
            mBitmap.setPixels(mCurrentPixelBuffer, numPixels - width, -width, 0, 0, width, height);
            mResultStream = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.PNG, QUALITY_LOSSLESS, mResultStream);
            try {
                // The count is reset so a later render starts its stability check from zero.
                mMatchCount = 0;
                mResultStream.close();
                return true;
            } catch (IOException e) {
                Log.e(TAG, "Error closing result stream");
                e.printStackTrace();
            }
        }
        return false;
    }

    private boolean isCurrentFrameSameAsLast(ByteBuffer buffer) {
        // This overwrites the current buffer from the frame. On the first mismatch, a copy becomes
        // the new reference and the match count restarts.
        buffer.asIntBuffer().get(mCurrentPixelBuffer);
        for (int i = 0; i < mDisplayWidth * mDisplayHeight; i++) {
            if (mCurrentPixelBuffer[i] != mPreviousPixelBuffer[i]) {
                mPreviousPixelBuffer = mCurrentPixelBuffer.clone();
                mMatchCount = 0;
                return false;
            }
        }
        return true;
    }

    private ByteBuffer createBuffer(int width, int height) {
        // Four bytes per pixel; 256 x 256 needs 262144 bytes. Native order makes asIntBuffer read
        // pixels in the platform byte order that the channel swap expects.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        buffer.order(ByteOrder.nativeOrder());
        return buffer;
    }

    private void start() {
        // A second corner of exactly (0, 0) is read as center mode. An area set with that corner
        // is therefore rendered as a center at the first point, using mZoomLevel.
        if (mSecondLatitude == 0 && mSecondLongitude == 0) {
            mMapController.setMapCenter(mFirstLatitude, mFirstLongitude);
            mMapController.setZoomLevel(mZoomLevel);
        } else {
            mMapController
                    .setMapArea(mFirstLatitude, mFirstLongitude, mSecondLatitude, mSecondLongitude);
        }
        mMapViewer.SetActive(true);
    }

    private byte[] render() {
        int count = 0;
        // Frames here are drawn and paced only; their pixels are not compared.
        while (count < SKIP_INITIAL_FRAMES) {
            mMapViewer.onDrawFrame(mGL10);
            sleep();
            count++;
        }
        // The loop ends only when processBuffer produces a PNG.
        while (true) {
            mMapViewer.onDrawFrame(mGL10);
            mFrameProvider.getFrame(mByteBuffer);
            if (isCurrentFrameSameAsLast(mByteBuffer)) {
                if (processBuffer(mByteBuffer)) {
                    break;
                }
            }
            ((Buffer) mByteBuffer).clear();
            sleep();
        }

        ((Buffer) mByteBuffer).clear();
        ByteArrayOutputStream result = mResultStream;
        // The viewer is deactivated after each image; start() reactivates it for the next call.
        mMapViewer.SetActive(false);
        return result.toByteArray();
    }

    private void sleep() {
        // Delay = 33 - clamp(elapsed, 1, 33). With 10 ms elapsed it sleeps 23 ms; with 0 ms
        // elapsed it sleeps 32 ms; with 33 ms or more it does not sleep.
        long delay = SKIP_TICKS
                - Math.min(Math.max(SystemClock.uptimeMillis() - mLastFrameTime, 1), SKIP_TICKS);
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Taken after the sleep, so the next delay counts only the time spent drawing.
        mLastFrameTime = SystemClock.uptimeMillis();
    }

}
