// Stand-in for the device's EGL as GLSurfaceView's GL thread uses it (a Robolectric shadow of
// android.opengl.GLSurfaceView.EglHelper). The host has no EGL library and Robolectric leaves
// javax.microedition.khronos.egl to the host JVM, so the window surface and its context are taken
// as made and current; each swap ends a frame of ShadowGLES20.
package com.obsatro.stubs.gl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import javax.microedition.khronos.opengles.GL;

@Implements(className = "android.opengl.GLSurfaceView$EglHelper", isInAndroidSdk = false)
public class ShadowEglHelper {

    private static final int EGL_SUCCESS = 0x3000;

    @Implementation
    protected void start() {
    }

    @Implementation
    protected boolean createSurface() {
        return true;
    }

    /** The renderers draw through GLES20 and get no GL10 object. */
    @Implementation
    protected GL createGL() {
        return null;
    }

    @Implementation
    protected int swap() {
        ShadowGLES20.frameShown();
        return EGL_SUCCESS;
    }

    @Implementation
    protected void destroySurface() {
    }

    @Implementation
    protected void finish() {
    }
}
