package com.obsatro.pnd.maplib;

import android.support.annotation.NonNull;

import com.obsatro.map.Interaction;
import com.obsatro.map.MapHolder;
import com.obsatro.map.Point;

/**
 * Maps gestures onto Interaction pan and pinch begin/update/end calls. Renderable touches are not
 * supported.
 */
class MapActionsMichi implements MapActionListener {
    private final Interaction mInteraction;

    //Stores detail when map is moving
    private Point mPanStartingPoint;
    private ChangeTracker mPanXVelocity;
    private ChangeTracker mPanYVelocity;

    //Stores detail when map is zooming
    private boolean mIsPinching;
    private float mPinchScale;
    private ChangeTracker mPinchVelocity;

    public MapActionsMichi(@NonNull MapHolder holder) {
        mInteraction = holder.getInteraction();
    }

    @Override
    public void startTranslation(int x, int y) {
        // onDrag and a non-pinch endTranslation rely on the trackers created here, so this must
        // run first.
        mPanStartingPoint = new com.obsatro.map.Point(x, y);
        mPanXVelocity = new ChangeTracker((float)x);
        mPanYVelocity = new ChangeTracker((float)y);
        mInteraction.panBegin(mPanStartingPoint);
    }

    @Override
    public void endTranslation() {
        // A gesture that pinched ends as a pinch only, and the pan trackers are left untouched.
        if(mIsPinching) {
            mInteraction.pinchEnd(mPinchVelocity.getVelocity());
            mPinchVelocity = null;
            mIsPinching = false;
        } else {
            com.obsatro.map.Point velocity = new com.obsatro.map.Point((int)mPanXVelocity.getVelocity(),(int)mPanYVelocity.getVelocity());
            mInteraction.panEnd(velocity);
            mPanXVelocity = null;
            mPanYVelocity = null;
        }
    }

    @Override
    public void onDrag(int initialX, int initialY, int currentX, int currentY) {
        // Drags are ignored while pinching so that pan and pinch do not both move the map.
        if (mIsPinching) {
            return;
        }
        mPanXVelocity.update(currentX);
        mPanYVelocity.update(currentY);

        // The offset is measured from the start point, not the last event: start (100, 200) and
        // current (130, 180) give (30, -20).
        com.obsatro.map.Point point = new com.obsatro.map.Point(
                currentX - mPanStartingPoint.getX(),
                currentY - mPanStartingPoint.getY());
        mInteraction.panUpdate(point);
    }

    @Override
    public void onPinch(int x, int y, float scale) {
        com.obsatro.map.Point point = new com.obsatro.map.Point(x,y);
        if (!mIsPinching) {
            // The first event only begins the pinch. Later values are multiplied in as factors:
            // 1.0, then 1.1 and 1.1, gives 1.21.
            mPinchScale = scale;
            mPinchVelocity = new ChangeTracker(mPinchScale);
            mInteraction.pinchBegin(point);
            mIsPinching = true;
        } else {
            mPinchScale *= scale;
            mInteraction.pinchUpdate(point, mPinchScale);
            mPinchVelocity.update(mPinchScale);
        }
    }

    @Override
    public void handleMarkerTouch(int x, int y, MapListener.TouchType touchType) {
        //Send a touch event to Michi
        switch (touchType) {
            case SINGLE_TAP:
                mInteraction.tap(new Point(x, y));
                break;
            case LONG_PRESS_BEGIN:
                mInteraction.longPress(new Point(x, y));
                break;
            case LONG_PRESS_END:
                mInteraction.longPressRelease(new Point(x, y));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleRenderableTouch(int x, int y, MapListener.TouchType touchType) {
        // Always false, so every non-marker touch is reported as a map touch.
        return false;
    }

    @Override
    public void onTap(int x, int y) {
        //taps are sent to Michi through handleMarkerTouch()
    }

    @Override
    public void onDoubleTap(int x, int y) {
        //Not used with Michi
    }

    @Override
    public void onLongPress(int x, int y) {
        //long presses are sent to Michi through handleMarkerTouch()
    }

    @Override
    public void onLongPressReleased(int x, int y) {
        //long press releases are sent to Michi through handleMarkerTouch()
    }

    /**
     * Utility class that tracks a value and its velocity
     */
    static class ChangeTracker {
        /**
         * mVelocity starts at 0, so getVelocity returns 0 before any update.
         */
        private static final float ONE_SECOND_MILLIS = 1000;
        private static final float LOW_PASS_FILTER = 0.33333f;

        private long  mPrevTimeMillis;
        private float mPrevValue;
        private float mVelocity;

        public ChangeTracker(float initialValue){
            mPrevTimeMillis = System.currentTimeMillis();
            mPrevValue = initialValue;
        }

        /**
         * Updates the value which will cause the velocity to change
         * @param newValue the new tracked value
         */
        public void update(float newValue) {
            long now = System.currentTimeMillis();
            long delta_millis = (now - mPrevTimeMillis);
            // Within the same millisecond there is no rate yet; the change counts at the next update.
            if (delta_millis == 0) {
                return;
            }
            // Each change is cut to a third before it becomes a rate. For example, 0 to 30 in 50
            // ms gives 10 * (1000 / 50) = 200 per second.
            float delta = applyLowPassFilter(newValue - mPrevValue);
            //scale the velocity to seconds (one second is set to 1000 millis)
            float velocity = delta * (ONE_SECOND_MILLIS / (float) delta_millis);
            //This is an effort of mixing velocities with different weights
            float previousVelocity =  mVelocity * mPrevValue;
            // Each velocity is weighted by its value: previous 1.0 at 0.6 and new 1.2 at 1.0 give
            // (0.6 + 1.2) / 2.2 ≈ 0.82.
            float newVelocity = velocity * newValue;
            mVelocity  = (previousVelocity + newVelocity) / (mPrevValue + newValue);
            mPrevValue = newValue;
            mPrevTimeMillis = now;
        }

        /**
         * @return Returns the recent value of the velocity
         */
        public float getVelocity() {
            return mVelocity;
        }

        private static float applyLowPassFilter(float originalValue) {
            return originalValue * LOW_PASS_FILTER;
        }
    }
}
