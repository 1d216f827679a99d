// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): the viewer's camera, held in
// memory. The surface shows the earth flat around the look-at point, one pixel covering
// scale * 0.0254 / dpi metres. Every change is told at once to the camera observers; animations are
// not played, the camera moves at once.
package com.obsatro.mapviewer2.mapviewer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CMapViewer2ViewControl {
    private static final double METRES_PER_DEGREE = 111320.0;
    private static final double METRES_PER_INCH = 0.0254;
    private static final long MIN_SCALE = 1000L;
    private static final long MAX_SCALE = 262144000L;
    private static final double HALF_VIEWPORT = Integer.MAX_VALUE;

    private final CMapViewer2 mViewer;
    private final double mDpi;
    private final List<IMapViewer2CameraObserver> mObservers = new CopyOnWriteArrayList<IMapViewer2CameraObserver>();
    private int mWidth;
    private int mHeight;
    private double mLatitude;
    private double mLongitude;
    private double mScale = 8000;
    private TiMapViewer2CameraBehavior mBehavior = TiMapViewer2CameraBehavior.EiMapViewer2ManualCamera2D;
    /** The view point that pinch zooms keep in place. */
    private double[] mAnchor;
    /** The earth point held under the finger while panning. */
    private double[] mGrab;

    CMapViewer2ViewControl(CMapViewer2 viewer, long dpi) {
        mViewer = viewer;
        mDpi = dpi > 0 ? dpi : 160;
    }

    void setSurfaceSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        changed();
    }

    TiMapViewer2CameraBehavior getCameraBehavior() {
        return mBehavior;
    }

    public void SetCameraBehavior(TiMapViewer2CameraBehavior behavior) {
        mBehavior = behavior;
    }

    public long GetMaxScale() {
        return MAX_SCALE;
    }

    public long GetMinScale() {
        return MIN_SCALE;
    }

    public long GetAbsoluteScale() {
        return Math.round(mScale);
    }

    public void SetAbsoluteScale(long scale) {
        mScale = clampScale(scale);
        changed();
    }

    /** 0 shows the largest scale, 1 the smallest. */
    public float GetNormalizedScale() {
        return (float) (Math.log(MAX_SCALE / mScale) / Math.log((double) MAX_SCALE / MIN_SCALE));
    }

    public void SetNormalizedScale(float normalized) {
        double[] anchor = mAnchor == null ? null : toWorld(mAnchor[0], mAnchor[1]);
        double oldScale = mScale;
        mScale = clampScale(MAX_SCALE * Math.pow((double) MIN_SCALE / MAX_SCALE, normalized));
        if (anchor != null) {
            mLatitude = anchor[0] + (mLatitude - anchor[0]) * mScale / oldScale;
            mLongitude = anchor[1] + (mLongitude - anchor[1]) * mScale / oldScale;
        }
        changed();
    }

    public void SetAnchorPointViaViewport(TiMapViewer2ViewportCoordinates point) {
        mAnchor = toSurface(point);
    }

    public TiMapViewer2WorldCoordinates GetLookAtPointWorldCoords() {
        return new TiMapViewer2WorldCoordinates(mLatitude, mLongitude);
    }

    public void SetLookAtPointViaWorldCoords(TiMapViewer2WorldCoordinates point) {
        mLatitude = point.getLatitudeMicroDegrees() / 1e6;
        mLongitude = point.getLongitudeMicroDegrees() / 1e6;
        changed();
    }

    /** Shows the area between the two earth corners within the view between the two view corners. */
    public void FitMapArea(TiMapViewer2WorldCoordinates topLeft, TiMapViewer2WorldCoordinates bottomRight,
            TiMapViewer2ViewportCoordinates viewTopLeft, TiMapViewer2ViewportCoordinates viewBottomRight) {
        double north = topLeft.getLatitudeMicroDegrees() / 1e6;
        double west = topLeft.getLongitudeMicroDegrees() / 1e6;
        double south = bottomRight.getLatitudeMicroDegrees() / 1e6;
        double east = bottomRight.getLongitudeMicroDegrees() / 1e6;
        double[] from = toSurface(viewTopLeft);
        double[] to = toSurface(viewBottomRight);
        double cos = Math.cos(Math.toRadians((north + south) / 2));
        if (to[0] > from[0] && to[1] > from[1]) {
            double metresPerPixel = Math.max((east - west) * METRES_PER_DEGREE * cos / (to[0] - from[0]),
                    (north - south) * METRES_PER_DEGREE / (to[1] - from[1]));
            mScale = clampScale(metresPerPixel * mDpi / METRES_PER_INCH);
        }
        mLatitude = (north + south) / 2 + ((from[1] + to[1]) / 2 - mHeight / 2.0) * metresPerPixel() / METRES_PER_DEGREE;
        mLongitude = (west + east) / 2 - ((from[0] + to[0]) / 2 - mWidth / 2.0) * metresPerPixel() / (METRES_PER_DEGREE * cos);
        changed();
    }

    public void StartPanning(TiMapViewer2ViewportCoordinates point) {
        double[] at = toSurface(point);
        mGrab = toWorld(at[0], at[1]);
    }

    /** Moves the camera so that the point held since StartPanning lies under the given view point. */
    public void PanTo(TiMapViewer2ViewportCoordinates point) {
        if (mGrab != null) {
            double[] at = toSurface(point);
            double[] under = toWorld(at[0], at[1]);
            mLatitude += mGrab[0] - under[0];
            mLongitude += mGrab[1] - under[1];
            changed();
        }
    }

    /** Ends panning where the camera is. */
    public void StopPanning(TiMapViewer2ViewportCoordinates point) {
        mGrab = null;
    }

    public void StopCameraAnimation() {
    }

    public void SetAnimationMode(TiMapViewer2AnimationMode mode, boolean smooth) {
    }

    public TiMapViewer2ViewportCoordinatesCheckedResult GetViewportCoordinates(TiMapViewer2SurfaceCoordinates point) {
        return toViewport(point.getSurfaceX(), point.getSurfaceY());
    }

    public TiMapViewer2ViewportCoordinatesCheckedResult GetViewportCoordinates(TiMapViewer2WorldCoordinates point) {
        double[] at = toSurface(point.getLatitudeMicroDegrees() / 1e6, point.getLongitudeMicroDegrees() / 1e6);
        return toViewport(at[0], at[1]);
    }

    public TiMapViewer2WorldCoordinates GetWorldCoordinates(TiMapViewer2ViewportCoordinates point) {
        double[] at = toSurface(point);
        double[] world = toWorld(at[0], at[1]);
        return new TiMapViewer2WorldCoordinates(world[0], world[1]);
    }

    public TiMapViewer2SurfaceCoordinates GetSurfaceCoordinates(TiMapViewer2ViewportCoordinates point) {
        double[] at = toSurface(point);
        return new TiMapViewer2SurfaceCoordinates((float) at[0], (float) at[1]);
    }

    /** The observer is told the camera at once, then on every change. */
    public void RegisterCameraObserver(IMapViewer2CameraObserver observer) {
        mObservers.add(observer);
        tell(observer);
    }

    public void UnregisterCameraObserver(IMapViewer2CameraObserver observer) {
        mObservers.remove(observer);
    }

    private void changed() {
        for (IMapViewer2CameraObserver observer : mObservers) {
            tell(observer);
        }
    }

    private void tell(IMapViewer2CameraObserver observer) {
        double[] topLeft = toWorld(0, 0);
        double[] bottomRight = toWorld(mWidth, mHeight);
        observer.OnMapViewer2ViewBoundsChanged(mViewer, new TiMapViewer2WorldCoordinates(topLeft[0], topLeft[1]),
                new TiMapViewer2WorldCoordinates(bottomRight[0], bottomRight[1]));
        observer.OnMapViewer2LookAtPositionChanged(mViewer, GetLookAtPointWorldCoords());
    }

    private double clampScale(double scale) {
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    }

    private double metresPerPixel() {
        return mScale * METRES_PER_INCH / mDpi;
    }

    /** Surface pixel to (latitude, longitude). */
    double[] toWorld(double x, double y) {
        double latitude = mLatitude - (y - mHeight / 2.0) * metresPerPixel() / METRES_PER_DEGREE;
        double longitude = mLongitude + (x - mWidth / 2.0) * metresPerPixel()
                / (METRES_PER_DEGREE * Math.cos(Math.toRadians(mLatitude)));
        return new double[] { latitude, longitude };
    }

    /** (latitude, longitude) to surface pixel. */
    double[] toSurface(double latitude, double longitude) {
        double x = mWidth / 2.0 + (longitude - mLongitude) * METRES_PER_DEGREE
                * Math.cos(Math.toRadians(mLatitude)) / metresPerPixel();
        double y = mHeight / 2.0 - (latitude - mLatitude) * METRES_PER_DEGREE / metresPerPixel();
        return new double[] { x, y };
    }

    private double[] toSurface(TiMapViewer2ViewportCoordinates point) {
        return new double[] { mWidth / 2.0 * (1 + point.mX / HALF_VIEWPORT), mHeight / 2.0 * (1 + point.mY / HALF_VIEWPORT) };
    }

    private TiMapViewer2ViewportCoordinatesCheckedResult toViewport(double x, double y) {
        return new TiMapViewer2ViewportCoordinatesCheckedResult(toViewport(x, mWidth), toViewport(y, mHeight));
    }

    private static int toViewport(double pixel, int size) {
        double viewport = (pixel / (size / 2.0) - 1) * HALF_VIEWPORT;
        return (int) Math.round(Math.max(-HALF_VIEWPORT, Math.min(HALF_VIEWPORT, size > 0 ? viewport : 0)));
    }
}
