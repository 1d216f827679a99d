package com.obsatro.mapviewer2;

import android.opengl.GLSurfaceView;

import com.obsatro.mapviewer2.mapviewer.CMapViewer2;
import com.obsatro.mapviewer2.mapviewer.IMapViewer2CameraObserver;
import com.obsatro.mapviewer2.mapviewer.IMapViewer2ConnectionObserver;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A MapViewer2 map viewer that a {@link GLSurfaceView} drives: the view's GL thread hands it the
 * surface size and asks it for each frame.
 */
public class MapViewer2Wrapper extends CMapViewer2 implements GLSurfaceView.Renderer {

    /**
     * @param cameraObserver told of camera changes from the start; may be null.
     */
    public MapViewer2Wrapper(String sceneRendererUri, int dpi, int reflectionPort,
            IMapViewer2ConnectionObserver connectionObserver, IMapViewer2CameraObserver cameraObserver,
            String visualCustomizationUri) {
        super(sceneRendererUri, dpi, reflectionPort, connectionObserver, cameraObserver, visualCustomizationUri);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The viewer sets up its GL state when it learns the surface size.
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        SurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        DrawFrame();
    }
}
