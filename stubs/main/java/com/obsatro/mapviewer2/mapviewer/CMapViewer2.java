// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer) and the renderer library it
// loads: a map viewer held in memory. It has its map at hand, so it reports the connection to the
// navigation kernel (NavKit) from its constructor; it opens no port. Each frame it lets the custom
// overlay handler draw over a plain land colour; the map itself is not drawn.
package com.obsatro.mapviewer2.mapviewer;

import android.opengl.GLES20;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONArray;

import java.util.Arrays;
import java.util.List;

public class CMapViewer2 {
    /** How near, in pixels, a touch must be to an element's position to select it. */
    private static final double SELECTION_RADIUS = 24;

    private final CMapViewer2ViewControl mViewControl;
    private final CMapViewer2Layers mLayers = new CMapViewer2Layers();
    private final CMapViewer2VisualFeaturesConfiguration mFeatures = new CMapViewer2VisualFeaturesConfiguration();
    private final CMapViewer2ColorScheme mColorScheme = new CMapViewer2ColorScheme();
    private boolean mIsActive;

    /**
     * @param cameraObserver registered at once when not null.
     */
    public CMapViewer2(String sceneRendererUri, long dpi, int reflectionPort, IMapViewer2ConnectionObserver connectionObserver,
            IMapViewer2CameraObserver cameraObserver, String visualCustomizationUri) {
        mViewControl = new CMapViewer2ViewControl(this, dpi);
        if (cameraObserver != null) {
            mViewControl.RegisterCameraObserver(cameraObserver);
        }
        connectionObserver.OnMapViewer2ConnectedToNavKit(this);
    }

    public CMapViewer2ViewControl GetViewControl() {
        return mViewControl;
    }

    public CMapViewer2Layers GetLayers() {
        return mLayers;
    }

    public CMapViewer2VisualFeaturesConfiguration GetVisualFeaturesConfiguration() {
        return mFeatures;
    }

    public CMapViewer2ColorScheme GetColorScheme() {
        return mColorScheme;
    }

    /** An inactive viewer draws nothing. */
    public void SetActive(boolean active) {
        mIsActive = active;
    }

    public boolean IsActive() {
        return mIsActive;
    }

    /**
     * Calls back, before returning, once for each element near the point, the topmost first and at
     * most maxCount, or once with null when there is none.
     */
    public void SelectElementsViaViewport(TiMapViewer2ViewportCoordinates point, TiMapViewer2SelectableElementType[] types,
            long maxCount, IMapViewer2SelectionCallback callback) {
        List<TiMapViewer2SelectableElementType> wanted = Arrays.asList(types);
        TiMapViewer2SurfaceCoordinates touch = mViewControl.GetSurfaceCoordinates(point);
        long found = 0;
        if (wanted.contains(TiMapViewer2SelectableElementType.EiMapViewer2SelectableCustomElement)) {
            for (Object[] element : mLayers.visibleElementsFromTop()) {
                double[] at = position((String) element[1]);
                if (found < maxCount && Math.hypot(at[0] - touch.getSurfaceX(), at[1] - touch.getSurfaceY()) <= SELECTION_RADIUS) {
                    found++;
                    callback.OnMapViewer2ElementSelected(this, found == maxCount, new TiMapViewer2SelectedElement((Long) element[0]));
                }
            }
        }
        if (found == 0) {
            callback.OnMapViewer2ElementSelected(this, true, null);
        }
    }

    /** Nothing is freed; the viewer only stops drawing. */
    public void delete() {
        mIsActive = false;
    }

    protected void SurfaceChanged(int width, int height) {
        mViewControl.setSurfaceSize(width, height);
        if (mFeatures.mOverlaysHandler != null) {
            mFeatures.mOverlaysHandler.OnMapViewer2SurfaceChanged(this, width, height);
        }
    }

    /** An active viewer clears the frame to its land colour, then lets the overlay handler draw. */
    protected void DrawFrame() {
        if (!mIsActive) {
            return;
        }
        GLES20.glClearColor(0.93f, 0.92f, 0.88f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mFeatures.mOverlaysHandler != null) {
            mFeatures.mOverlaysHandler.OnMapViewer2CustomOverlayDraw(this, mFeatures.mOverlaysBelow);
        }
    }

    /** The surface pixel of a pushpin description. */
    private double[] position(String description) {
        try {
            JSONObject pin = new JSONArray(description).getJSONObject(0);
            return mViewControl.toSurface(pin.getDouble("latitude"), pin.getDouble("longitude"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not a pushpin: " + description, e);
        }
    }
}
