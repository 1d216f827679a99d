/*
 * Draws the renderable layers inside the map viewer's own GL pass. On each surface change the
 * viewer calls OnMapViewer2SurfaceChanged, which rebuilds the shader program and looks up its
 * uniform locations. It also registers a camera observer that caches the view bounds and look-at
 * point. On each custom overlay draw the renderer checks that a program and the cached positions
 * exist. It then saves the GL state, sets blending, uploads the uniforms, updates and renders the
 * layer tree, and restores the state. Renderables may be added or removed at any time through the
 * root layer.
 */
package com.obsatro.pnd.maplib;

import android.opengl.GLES20;
import android.util.Log;

import com.obsatro.mapviewer2.mapviewer.CMapViewer2;
import com.obsatro.mapviewer2.mapviewer.IMapViewer2CameraObserver;
import com.obsatro.mapviewer2.mapviewer.IMapViewer2CustomOverlaysHandler;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2StockLayer;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2WorldCoordinates;

import java.io.IOException;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Draws the renderable layer tree into the map viewer's custom overlay pass, using a shader program
 * of its own.
 */
@SuppressFBWarnings("NAVUI_NO_CLASS_USE_ANDROID_UTIL_LOG")
class CustomOverlayRenderer extends IMapViewer2CustomOverlaysHandler {

    private static final String TAG = CustomOverlayRenderer.class.getSimpleName();


    /**
     * Passed to the layer tree on every render.
     */
    private final RenderTarget mRenderTarget = new DefaultRenderTarget();


    private final RenderableLayer mRootRenderableLayer = new RenderableLayer();
    /**
     * Each instance has its own, as a program belongs to the GL context of the surface it was made
     * in and every map viewer (a MapView, a MapBitmapRenderer) draws in a context of its own.
     */
    private final DefaultShaderProgram mProgram;

    /**
     * Filled only by the camera observer; while any of the three is null, drawing is skipped.
     */
    private GeoPoint mTopLocation;
    private GeoPoint mBottomLocation;
    private GeoPoint mLookAtLocation;

    private float mSurfaceWidth;
    private float mSurfaceHeight;

    /**
     * A location of -1 is ignored by glUniform calls, so these values are harmless until
     * onSurfaceChanged sets them.
     */
    private int mUniformDimensions = -1;
    private int mUniformLookat = -1;
    private int mUniformScale = -1;
    private int mUniformBottom = -1;
    private int mUniformTop = -1;

    /**
     * Prevents registering or unregistering the observer twice with the view control.
     */
    private boolean mHasRegisteredCameraObserver;

    public CustomOverlayRenderer() throws IOException {
        mProgram = new DefaultShaderProgram();
    }


    /**
     * Adds new renderable to {@link RenderableLayer}
     *
     * @see RenderableLayer#add(Renderable)
     */
    public void addRenderable(final Renderable renderable) {
        mRootRenderableLayer.add(renderable);
    }

    public void removeRenderable(final Renderable renderable) {
        mRootRenderableLayer.remove(renderable);
    }

    public RenderableLayer getRootRenderableLayer() {
        return mRootRenderableLayer;
    }

    /**
     * Releases the resources held by the root {@link RenderableLayer}.
     */
    public void releaseResources() {
        mRootRenderableLayer.release();
    }

    private final IMapViewer2CameraObserver mCameraObserver = new IMapViewer2CameraObserver() {

        @Override
        public void OnMapViewer2ViewBoundsChanged(CMapViewer2 pCMapViewer2, TiMapViewer2WorldCoordinates srcTopLeft, TiMapViewer2WorldCoordinates srcBottomRight) {
            mTopLocation = new GeoPoint(srcBottomRight);
            mBottomLocation = new GeoPoint(srcTopLeft);
        }

        @Override
        public void OnMapViewer2LookAtPositionChanged(CMapViewer2 pCMapViewer2, TiMapViewer2WorldCoordinates srcWorldCoordinates) {
            mLookAtLocation = new GeoPoint(srcWorldCoordinates);
        }
    };

    @Override
    @SuppressFBWarnings("NM_METHOD_NAMING_CONVENTION")
    public void OnMapViewer2SurfaceChanged(CMapViewer2 pCMapViewer2, long surfaceWidth, long surfaceHeight) {
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;

        // The old program is deleted before anything else, so each surface change begins with a
        // new program.
        mProgram.delete();

        // A zero or negative size creates no program and stops camera tracking; the uniform lookup
        // still runs, against the deleted program.
        if (surfaceWidth <= 0 || surfaceHeight <= 0) {
            this.onSurfaceChanged(mProgram, surfaceWidth, surfaceHeight);
            this.unregisterCameraObserver(pCMapViewer2);
            return;
        }

        try {
            mProgram.create();
            // An override may reject the surface by returning false; the program and the layer
            // resources are then released, yet the camera observer is still registered below.
            if (!this.onSurfaceChanged(mProgram, surfaceWidth, surfaceHeight)) {
                mProgram.delete();
                mRootRenderableLayer.release();
            }
        } catch (final Shader.ShaderException e) {
            // A shader that fails to build is fatal, because nothing can be drawn without one.
            throw new RuntimeException("Cannot render custom overlay without shaders!", e);
        }

        this.registerCameraObserver(pCMapViewer2);
    }

    private void registerCameraObserver(final CMapViewer2 pCMapViewer2) {
        // Unregistering first keeps a single registration even when the surface changes many
        // times.
        this.unregisterCameraObserver(pCMapViewer2);
        pCMapViewer2.GetViewControl().RegisterCameraObserver(mCameraObserver);
        mHasRegisteredCameraObserver = true;
    }

    private void unregisterCameraObserver(final CMapViewer2 pCMapViewer2) {
        if (mHasRegisteredCameraObserver) {
            pCMapViewer2.GetViewControl().UnregisterCameraObserver(mCameraObserver);
            mHasRegisteredCameraObserver = false;
        }
    }

    /**
     * Hook for subclasses; this version looks up the five uniforms used by render and always
     * accepts.
     */
    protected boolean onSurfaceChanged(ShaderProgram program, long surfaceWidth, long surfaceHeight) {

        mUniformDimensions = program.getUniformLocation("u_viewport_size");
        mUniformLookat = program.getUniformLocation("u_lookat");
        mUniformScale = program.getUniformLocation("u_scale");
        mUniformTop = program.getUniformLocation("u_top");
        mUniformBottom = program.getUniformLocation("u_bottom");


        return true;

    }


    @Override
    @SuppressFBWarnings("NM_METHOD_NAMING_CONVENTION")
    public void OnMapViewer2CustomOverlayDraw(CMapViewer2 pCMapViewer2, TiMapViewer2StockLayer eVisibilityDelimiter) {

        // Guards against a draw that arrives before a surface change has created the program.
        if (mProgram.getId() < 0) {
            Log.e(TAG, "Rendering while surface isn't ready yet!");
            return;
        }

        // If nothing is added we can return early.
        if (mRootRenderableLayer.isEmpty() || mBottomLocation == null || mTopLocation == null
                || mLookAtLocation == null) {
            return;
        }

        // The map viewer's GL state is saved so that the blend, depth, cull and program changes
        // below are undone, even if rendering throws.
        OpenGlContextBackup glContextBackup = new OpenGlContextBackup();

        glContextBackup.backup();

        try {
            // Standard alpha blending over the map; depth test and depth writes are off so
            // overlays are never hidden by map depth, and culling is off so triangle winding does
            // not matter.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            GLES20.glDepthMask(false);
            GLES20.glDisable(GLES20.GL_CULL_FACE);

            GLES20.glUseProgram(mProgram.getId());

            // Layers are updated before every render so changes made between frames are drawn.
            mRootRenderableLayer.update();

            this.render(pCMapViewer2);
        } finally {
            glContextBackup.restore();
        }
    }

    private void render(final CMapViewer2 pCMapViewer2) {

        GLES20.glUniform2f(mUniformDimensions, mSurfaceWidth, mSurfaceHeight);
        // Positions are sent as (longitude, latitude), that is x then y, to match the shader's 2D
        // vectors.
        GLES20.glUniform2f(mUniformLookat, (float) mLookAtLocation.getLongitude(), (float) mLookAtLocation.getLatitude());
        GLES20.glUniform1f(mUniformScale, pCMapViewer2.GetViewControl().GetAbsoluteScale());
        GLES20.glUniform2f(mUniformTop, (float) mTopLocation.getLongitude(), (float) mTopLocation.getLatitude());
        GLES20.glUniform2f(mUniformBottom, (float) mBottomLocation.getLongitude(), (float) mBottomLocation.getLatitude());

        // A new state is made for each frame, carrying the program the renderables draw with.
        final RenderState renderState = new RenderState();
        renderState.setShaderProgram(mProgram);
        mRootRenderableLayer.render(mRenderTarget, renderState);
    }
}
