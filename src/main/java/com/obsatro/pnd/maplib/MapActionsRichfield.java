/*
 * Forwards gesture callbacks to the map viewer's view control and hit-tests touches against custom
 * map elements and the renderable layer. A drag is bracketed by startTranslation and
 * endTranslation, with onDrag panning in between. startTranslation also records the zoom range and
 * current normalized scale, which every later pinch reads and updates, so it must run before
 * onPinch. Screen points become native viewport objects through toViewportCoords, and each native
 * object is freed with delete() once used.
 */
package com.obsatro.pnd.maplib;

import android.support.annotation.NonNull;

import com.obsatro.mapviewer2.MapViewer2Wrapper;
import com.obsatro.mapviewer2.mapviewer.CMapViewer2;
import com.obsatro.mapviewer2.mapviewer.CMapViewer2ViewControl;
import com.obsatro.mapviewer2.mapviewer.IMapViewer2SelectionCallback;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2AnimationMode;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2SelectableElementType;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2SelectedElement;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2SurfaceCoordinates;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2ViewportCoordinates;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2ViewportCoordinatesCheckedResult;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2WorldCoordinates;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Translates touch gestures into actions on a Rich Field map viewer.
 */
class MapActionsRichfield implements MapActionListener {

    /**
     * Hit-test width in surface units; calculateTouchOffset uses half of it, 22 / 2 = 11, as a
     * horizontal step.
     */
    private static final int TOUCH_OFFSET = 22;
    private final MapViewer2Wrapper mMapViewer;
    private final MapActionListenerImp mListener;
    private final MapController mMapController;
    /**
     * Natural log of the max/min scale ratio, set in startTranslation; e.g. min 1 and max 1000
     * give about 6.91.
     */
    private float mStartQuotient;
    /**
     * Normalized scale kept in [0,1], seeded in startTranslation and accumulated by each pinch.
     */
    private float mNormalizedScale;

    public MapActionsRichfield(@NonNull MapActionListenerImp listener,
            @NonNull MapController mapController, @NonNull MapViewer2Wrapper mapViewer) {
        mListener = listener;
        mMapController = mapController;
        mMapViewer = mapViewer;
    }

    @Override
    public void onTap(int x, int y) {

    }

    @Override
    public void startTranslation(int x, int y) {
        TiMapViewer2ViewportCoordinates viewportPoint = toViewportCoords(x, y);
        CMapViewer2ViewControl viewControl = mMapViewer.GetViewControl();
        // Panning starts at the touch point, any running camera animation is stopped, and the
        // instantaneous mode stays on until endTranslation restores the fast mode.
        viewControl.StartPanning(viewportPoint);
        viewControl.StopCameraAnimation();
        viewControl.SetAnimationMode(TiMapViewer2AnimationMode.EiMapViewer2AnimationInstantaneous,
                false);
        viewportPoint.delete();

        float min = viewControl.GetMinScale();
        float max = viewControl.GetMaxScale();
        // Zoom range and current scale are captured here so pinches within this gesture scale
        // relative to them.
        mStartQuotient = (float) Math.log(max / min);
        mNormalizedScale = viewControl.GetNormalizedScale();
    }

    @Override
    public void endTranslation() {
        CMapViewer2ViewControl viewControl = mMapViewer.GetViewControl();

        // Panning stops at the viewport position of the current look-at point, not at the last
        // finger position.
        TiMapViewer2WorldCoordinates worldCenter = viewControl.GetLookAtPointWorldCoords();
        TiMapViewer2ViewportCoordinates viewportPoint = viewControl.GetViewportCoordinates(
                worldCenter);
        viewControl.StopPanning(viewportPoint);
        viewControl.SetAnimationMode(TiMapViewer2AnimationMode.EiMapViewer2AnimationFast, true);
        viewportPoint.delete();
        worldCenter.delete();
    }

    @Override
    public void onDrag(int originX, int originY, int x, int y) {
        TiMapViewer2ViewportCoordinates viewportPoint = toViewportCoords(x, y);
        // Each drag pans from the start point given to StartPanning to the current finger point.
        mMapViewer.GetViewControl().PanTo(viewportPoint);
        viewportPoint.delete();
    }

    @Override
    public void onPinch(int x, int y, float scale) {
        // With zoom disabled the pinch is ignored entirely and the anchor is not moved either.
        if (mMapController.isZoomEnabled()) {
            // The anchor is set before the scale so the new scale is applied with the pinch point
            // as anchor.
            setAnchorPoint(x, y);
            setNormalizedScale(scale);
        }
    }

    @Override
    public void onDoubleTap(int x, int y) {

    }

    @Override
    public void handleMarkerTouch(int x, int y, final MapListener.TouchType touchType) {
        TiMapViewer2ViewportCoordinates viewportPoint = toViewportCoords(x, y);

        // Only custom elements are queried, so markers are the only matches.
        TiMapViewer2SelectableElementType[] type = new TiMapViewer2SelectableElementType[1];
        type[0] = TiMapViewer2SelectableElementType.EiMapViewer2SelectableCustomElement;

        mMapViewer.SelectElementsViaViewport(viewportPoint, type, 1L,
                new IMapViewer2SelectionCallback() {
                    @Override
                    @SuppressFBWarnings(value = "NM_METHOD_NAMING_CONVENTION",
                            justification = "C++ interface naming convention")
                    public boolean OnMapViewer2ElementSelected(
                            CMapViewer2 cMapViewer2,
                            boolean isLast, TiMapViewer2SelectedElement tiMapViewer2SelectedElement) {
                        // A null element means nothing was hit and the listener is not called; a
                        // marker id unknown to the controller yields a null marker that is still
                        // passed on.
                        if (tiMapViewer2SelectedElement != null) {
                            long id = tiMapViewer2SelectedElement.getCustomElementHandle();
                            Marker marker = mMapController.getMarkerWithId(id);
                            mListener.onMarkerSelected(marker, touchType);
                        }

                        return true;
                    }
                });
        viewportPoint.delete();
    }

    @Override
    public boolean handleRenderableTouch(int x, int y, MapListener.TouchType touchType) {
        TiMapViewer2ViewportCoordinates viewportPoint = toViewportCoords(x, y);
        CMapViewer2ViewControl viewControl = mMapViewer.GetViewControl();

        TiMapViewer2WorldCoordinates worldPoint = viewControl.GetWorldCoordinates(viewportPoint);

        // The first element is longitude and the second latitude, both in decimal degrees, and
        // getRenderableAt receives them in that order.
        double[] latLon = {
                LocationConverterRichfield.fromMicroDegreesToDecimal(worldPoint.getLongitudeMicroDegrees()),
                LocationConverterRichfield.fromMicroDegreesToDecimal(worldPoint.getLatitudeMicroDegrees())};

        // The hit radius comes from calculateTouchOffset, in degrees of longitude at the touch
        // point.
        Renderable renderable = mMapController.getRenderableLayer().getRenderableAt(latLon,
                calculateTouchOffset(x, y));

        if (renderable != null) {
            mListener.onRenderableSelected(renderable, x, y, touchType);
        }

        viewportPoint.delete();
        worldPoint.delete();
        // True only when a renderable was found and reported to the listener.
        return (renderable != null);
    }

    @Override
    public void onLongPress(int x, int y) {
    }

    @Override
    public void onLongPressReleased(int x, int y) {
    }

    /**
     * The surface object is freed here; the caller owns the returned viewport point and must
     * delete it.
     */
    private TiMapViewer2ViewportCoordinates toViewportCoords(int x, int y) {
        TiMapViewer2SurfaceCoordinates coord = new TiMapViewer2SurfaceCoordinates(x, y);
        TiMapViewer2ViewportCoordinatesCheckedResult point = mMapViewer.GetViewControl()
                .GetViewportCoordinates(
                        coord);
        coord.delete();
        return point;
    }

    private void setAnchorPoint(int x, int y) {
        TiMapViewer2ViewportCoordinates viewportPoint = toViewportCoords(x, y);
        CMapViewer2ViewControl viewControl = mMapViewer.GetViewControl();
        viewControl.SetAnchorPointViaViewport(viewportPoint);
        viewportPoint.delete();
    }

    private void setNormalizedScale(float scale) {
        // Pinch scale is mapped onto the logarithmic [0,1] normalized scale range
        float quotient = (float) (Math.log(scale) / mStartQuotient);

        // The log of the pinch scale, divided by the log of the zoom range, is added to the stored
        // scale; e.g. 0.5 plus ln 2 / 6.91 gives about 0.6, and a scale of 0.5 gives about 0.4.
        mNormalizedScale = mNormalizedScale + quotient;
        // Clamping keeps the scale in [0,1] so repeated pinches cannot push it past either end.
        mNormalizedScale = Math.min(1f, mNormalizedScale);
        mNormalizedScale = Math.max(0f, mNormalizedScale);

        CMapViewer2ViewControl viewControl = mMapViewer.GetViewControl();
        viewControl.SetNormalizedScale(mNormalizedScale);
    }

    /**
     * Longitude distance covered by half the touch offset at the given point, used as hit radius.
     */
    private double calculateTouchOffset(int x, int y) {
        TiMapViewer2ViewportCoordinates viewportPoint = toViewportCoords(x, y);
        CMapViewer2ViewControl viewControl = mMapViewer.GetViewControl();
        // Same row, 11 units to the right, so only longitude differs between the two points.
        TiMapViewer2ViewportCoordinates viewportOffsetPoint = toViewportCoords(x + TOUCH_OFFSET / 2, y);

        TiMapViewer2WorldCoordinates worldPoint = viewControl.GetWorldCoordinates(viewportPoint);
        TiMapViewer2WorldCoordinates worldOffsetPoint = viewControl.GetWorldCoordinates(
                viewportOffsetPoint);

        // Absolute longitude difference in decimal degrees; e.g. if 11 units span 0.001 degrees,
        // the hit radius is 0.001.
        double touchOffset = Math.abs(
                LocationConverterRichfield.fromMicroDegreesToDecimal(worldPoint.getLongitudeMicroDegrees())
                        - LocationConverterRichfield.fromMicroDegreesToDecimal(
                        worldOffsetPoint.getLongitudeMicroDegrees()));

        // All four native coordinate objects made here are freed before returning.
        viewportPoint.delete();
        worldPoint.delete();
        viewportOffsetPoint.delete();
        worldOffsetPoint.delete();

        return touchOffset;
    }
}
