package com.obsatro.pnd.maplib;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Renderer-independent gesture detection.
 */
class MapGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Represents an invalid/unset pointer Id.
     */
    private static final int POINTER_NOT_SET = MotionEvent.INVALID_POINTER_ID;
    private static final int COORD_NOT_SET = -1;
    private static final float SCALE_THRESHOLD = .01f;
    private static final float DRAG_THRESHOLD_MULTIPLIER = 0.0375f;

    /**
     * Held squared so the move test can compare against dx*dx + dy*dy without a square root.
     */
    private final int DRAG_DISTANCE_SQUARED_THRESHOLD_PIXELS;
    private final GestureDetector mGestureScanner;
    private MapActionListener mActionListener;
    private int mLongPressPointerId = POINTER_NOT_SET;

    private boolean mIsDragging;
    private boolean mDragThresholdExceeded;

    private int mPrevX = COORD_NOT_SET;
    private int mPrevY = COORD_NOT_SET;

    private boolean mIsPinching;
    private int mPointerId1 = POINTER_NOT_SET;
    private int mPointerId2 = POINTER_NOT_SET;
    private int mPrevX2 = COORD_NOT_SET;
    private int mPrevY2 = COORD_NOT_SET;
    private boolean mNewScaleGesture;

    private MotionEvent mLastEvent;

    /**
     * The constructor.
     * 
     * @param context Must be non-null.
     * @param actionListener Must be non-null.
     */
    MapGestureListener(@NonNull Context context, @NonNull MapActionListener actionListener) {
        if (context == null) {
            throw new IllegalArgumentException("No Context given.");
        }

        if (actionListener == null) {
            throw new IllegalArgumentException("No renderer specific implementation given.");
        }

        // Fixed at construction from the display density; a later density change is not picked up.
        DRAG_DISTANCE_SQUARED_THRESHOLD_PIXELS = distanceToPixelsSquared(DRAG_THRESHOLD_MULTIPLIER,
                context);

        mGestureScanner = new GestureDetector(context, this);
        mActionListener = actionListener;
    }

    /**
     * Converts the distance scaled by context density to pixels.
     * 
     * @param distanceMultiplier Distance in a scaled ppi that is independent of screen resolution.
     * @param context The context.
     * @return The distance in pixels squared.
     */
    private int distanceToPixelsSquared(float distanceMultiplier, Context context) {
        DisplayMetrics disp = context.getResources().getDisplayMetrics();

        // Worked example: densityDpi 320 gives 320 * 0.0375 = 12 px, squared 144; densityDpi 160
        // gives 6 px, squared 36.
        return Math.round((disp.densityDpi * distanceMultiplier)
                * (disp.densityDpi * distanceMultiplier));
    }

    boolean onTouch(MotionEvent event) {
        // Must be stored before the switch, because handleScale reads pointer positions from this
        // event rather than taking a parameter.
        mLastEvent = event;
        // The detector sees every event, including moves under the drag threshold for which
        // onTouch returns false, so tap, double tap and long press still work.
        mGestureScanner.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A second ACTION_DOWN while a drag is active does not restart the translation.
                if (!mIsDragging) {
                    mIsDragging = true;
                    mDragThresholdExceeded = false;
                    mLongPressPointerId = POINTER_NOT_SET;

                    mPrevX = (int) event.getX();
                    mPrevY = (int) event.getY();

                    // Notify the map renderer to perepare to allow translation
                    mActionListener.startTranslation(mPrevX, mPrevY);
                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                if (mIsDragging) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Until the threshold is first crossed, mPrevX/mPrevY stay at the touch-down
                    // point, so the test measures total travel from the down position. A move
                    // below it returns false, the only false result of this method.
                    int deltaX = x - mPrevX;
                    int deltaY = y - mPrevY;

                    // Do not treat this as a drag unless the threshold is exceeded
                    if (mDragThresholdExceeded
                            || deltaX * deltaX + deltaY * deltaY > DRAG_DISTANCE_SQUARED_THRESHOLD_PIXELS) {

                        // Once past the threshold, every move is reported as a segment from the
                        // last reported point, and the reference point advances.
                        mActionListener.onDrag(mPrevX, mPrevY, x, y);

                        // Store the last X, Y
                        mPrevX = x;
                        mPrevY = y;

                        // Ensure that if this gesture exceeds the threshold it is always treated
                        // as a drag
                        mDragThresholdExceeded = true;
                    } else {
                        // Do not treat this gesture as a drag if the threshold is not exceeded
                        return false;
                    }
                } else if (mIsPinching == true) {
                    // Only reached while a pinch is active, because pinch start clears
                    // mIsDragging.
                    handleScale();
                }
            }
            break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                // Only the second finger starts a pinch. A third finger (count 3) is ignored, and
                // the pinch keeps the pointers at indices 0 and 1.
                if (event.getPointerCount() == 2) {
                    mPointerId1 = event.getPointerId(0);
                    mPrevX = (int) event.getX(0);
                    mPrevY = (int) event.getY(0);
                    mPointerId2 = event.getPointerId(1);
                    mPrevX2 = (int) event.getX(1);
                    mPrevY2 = (int) event.getY(1);
                    mIsPinching = true;
                    // Makes the first handleScale call only record positions, so the first onPinch
                    // compares two real moves.
                    mNewScaleGesture = true;
                    mIsDragging = false;
                    mDragThresholdExceeded = false;

                    // Notify the map renderer to perepare to allow translation
                    mActionListener.endTranslation();
                    // The translation is restarted at the second pointer's position.
                    mActionListener.startTranslation(mPrevX2, mPrevY2);
                }
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP: {
                // End of scaling
                if (mIsPinching == true) {
                    // For ACTION_UP and ACTION_CANCEL the action index is 0. A release of a
                    // pointer that is not one of the two pinch pointers is ignored here.
                    if (mPointerId1 == event.getPointerId(event.getActionIndex())
                            || mPointerId2 == event.getPointerId(event.getActionIndex())) {
                        if (mPointerId1 == event.getPointerId(event.getActionIndex())) {

                            // First pointer up, release
                            mPointerId1 = POINTER_NOT_SET;
                            // The drag reference moves to the finger that stays down, so the
                            // following pan starts from its position instead of jumping.
                            int remainingIndex = event.findPointerIndex(mPointerId2);
                            // findPointerIndex returns -1 when the pointer is not in this event;
                            // the old reference point is then kept.
                            if (remainingIndex != -1) {
                                // Set the point touch events to be the remaining pointer
                                mPrevX = (int) event.getX(remainingIndex);
                                mPrevY = (int) event.getY(remainingIndex);
                            }
                        }

                        if (mPointerId2 == event.getPointerId(event.getActionIndex())) {
                            mPointerId2 = POINTER_NOT_SET;
                            int remainingIndex = event.findPointerIndex(mPointerId1);
                            if (remainingIndex != -1) {
                                // Set the point touch events to be the remaining pointer
                                mPrevX = (int) event.getX(remainingIndex);
                                mPrevY = (int) event.getY(remainingIndex);
                            }
                        }

                        // Second-pointer coordinates are only meaningful during a pinch.
                        mPrevX2 = COORD_NOT_SET;
                        mPrevY2 = COORD_NOT_SET;

                        mIsPinching = false;

                        // Keep dragging going on between when a pointer goes from pinch gesture to
                        // pan gesture (pinch/zoom over pinch); a cancel ends the whole gesture.
                        mIsDragging = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
                        mDragThresholdExceeded = false;
                        // Detect release of long press as long as the pointer being released is
                        // the long press pointer
                        handleLongPressRelease(event);

                        mActionListener.endTranslation();
                        // The translation restarts at the remaining pointer, set above.
                        if (mIsDragging) {
                            mActionListener.startTranslation(mPrevX, mPrevY);
                        }
                    }
                } else if (mIsDragging) {
                    // Any up, pointer-up or cancel ends a plain drag.
                    mIsDragging = false;
                    mDragThresholdExceeded = false;

                    // Detect release of long press as long as the pointer being released is
                    // the long press pointer
                    handleLongPressRelease(event);

                    mActionListener.endTranslation();
                }
            }
            break;
            case MotionEvent.ACTION_HOVER_MOVE:
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_HOVER_EXIT:
            default:
                // Do nothing be default.
                break;
        }
        return true; // handled
    }

    private void handleLongPressRelease(MotionEvent event) {
        // POINTER_NOT_SET (-1) never equals a real pointer id, so nothing fires unless a long
        // press was recorded. The reported position is that of pointer index 0.
        if (mLongPressPointerId == event.getPointerId(event.getActionIndex())) {
            // Will release if any pointer is released if and only if this is
            // the pointer that caused a long press
            mActionListener.onLongPressReleased((int) event.getX(), (int) event.getY());

            mLongPressPointerId = POINTER_NOT_SET;
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // mActionListener is null after onDestroy, so detector callbacks arriving later are
        // dropped.
        if (null != mActionListener) {
            mActionListener.onTap((int) event.getX(), (int) event.getY());
        }

        return true; // handled
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (null != mActionListener) {
            mActionListener.onDoubleTap((int) event.getX(), (int) event.getY());
        }

        return true; // handled
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // Set the pointerID of the pointer throwing the long press in order to
        // detect only when that pointer is released
        mLongPressPointerId = event.getPointerId(event.getActionIndex());
        if (null != mActionListener) {
            mActionListener.onLongPress((int) event.getX(), (int) event.getY());
        }
    }

    /**
     * Call before destroying this object. Clears reference to the view and
     * renderer.
     */
    public void onDestroy() {
        // After this, tap, double-tap and long-press callbacks become no-ops.
        mActionListener = null;
    }

    private boolean handleScale() {
        // One pinch pointer has already been released; nothing to scale.
        if (mPointerId1 == POINTER_NOT_SET || mPointerId2 == POINTER_NOT_SET) {
            return true;
        }

        // Get a simple list of pointer indices.
        int index1 = mLastEvent.findPointerIndex(mPointerId1);
        int index2 = mLastEvent.findPointerIndex(mPointerId2);

        // The pointer ids came from an earlier event and may be absent from this one.
        if ((index1 == -1) || (index2 == -1)) {
            // One of the points was not found
            return true;
        }

        // Get current screen XY coordinates of both pointers
        int x1 = (int) mLastEvent.getX(index1);
        int y1 = (int) mLastEvent.getY(index1);
        int x2 = (int) mLastEvent.getX(index2);
        int y2 = (int) mLastEvent.getY(index2);

        if (false == mNewScaleGesture) {
            // Calculate scale ratio
            float scale = (float) Math.sqrt((float) ((y2 - y1) * (y2 - y1) + (x2 - x1)
                    * (x2 - x1))
                    / ((mPrevY2 - mPrevY) * (mPrevY2 - mPrevY) + (mPrevX2 - mPrevX)
                            * (mPrevX2 - mPrevX)));

            // Make sure the zoom value meets the threshold before generating this callback
            if (Math.abs(scale - 1.0f) < SCALE_THRESHOLD) {
                // Returns before the previous positions are stored, so changes under 1% build up
                // against the last reported pair until they cross the threshold.
                return true;
            }

            // Calculate where the 2 lines representing last scale event and current one will
            // intersect.
            // The gesture will be scaled relative to this point.
            float x0 = 0.0f;
            float y0 = 0.0f;

            if (x2 - x1 == 0) {
                // This means vertical line we got line based on previous pointers
                x0 = (x2 - 0.0f) - (float) (x2 - x1) / (y2 - y1) * (y2);
            } else if (y2 - y1 == 0) {
                // This means horizontal line we have line based on previous pointers
                y0 = (y2 - 0.0f) - (float) (y2 - y1) / (x2 - x1) * (x2);
            } else {
                if (Math.abs(x2 - x1) > Math.abs(y2 - y1)) { // Assume vertical if scaling bigger on x axis
                    y0 = (y2 - 0.0f) - (float) (y2 - y1) / (x2 - x1) * (x2);
                } else { // Assume horizontal if scaling bigger on y axis
                    x0 = (x2 - 0.0f) - (float) (x2 - x1) / (y2 - y1) * (y2);
                }
            }

            // Distance of pointers from point of intersection with line based on previous
            // pointers
            float d0 = (float) Math.sqrt((y0 - y1) * (y0 - y1) + (x0 - x1) * (x0 - x1));
            float d1 = (float) Math.sqrt((mPrevY - y0) * (mPrevY - y0) + (mPrevX - x0)
                    * (mPrevX - x0));

            float d2 = (float) Math.sqrt((y0 - y2) * (y0 - y2) + (x0 - x2) * (x0 - x2));
            float d3 = (float) Math.sqrt((mPrevY2 - y0) * (mPrevY2 - y0) + (mPrevX2 - x0)
                    * (mPrevX2 - x0));

            // Distance from the intersection point to the pivot point of the pinch
            float xRatio = (d1 * d2 - d0 * d3) / (d1 - d0 - d3 + d2);

            // Direction from the intersection point to the midpoint of the current pointers
            float xVector = (x1 + x2) / 2.0f - x0;
            float yVector = (y1 + y2) / 2.0f - y0;

            // Normalises the direction vector so that (x0, y0) + vector * shift lies xRatio pixels
            // from (x0, y0), towards the current midpoint.
            float shift = xRatio
                    / ((float) Math.sqrt((float) (xVector * xVector + yVector * yVector)));

            // The pivot is truncated to whole pixels. The scale is relative to the last reported
            // pair, not to the pinch start.
            mActionListener.onPinch((int) (x0 + xVector * shift),
                    (int) (y0 + yVector * shift), scale);

        } else {
            // The first move after a pinch starts only records the pointers.
            mNewScaleGesture = false;
        }

        // Store the last set
        mPrevX = x1;
        mPrevY = y1;

        mPrevX2 = x2;
        mPrevY2 = y2;

        return true; // event handled
    }
}
