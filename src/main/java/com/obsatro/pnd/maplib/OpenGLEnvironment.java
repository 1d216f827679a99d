/*
 * Builds an offscreen OpenGL ES 2 context in its constructor and makes it current on the calling
 * thread. The steps are: initialise the default EGL display, choose one config with 8-bit RGBA
 * channels that supports pbuffers and ES 2, then create a context and a pbuffer of the given size.
 * OpenGLFrameProvider reads mWidth and mHeight and calls GLES20 on that same thread, so building
 * and using the context must happen there. release() unbinds the context and frees both objects.
 */
package com.obsatro.pnd.maplib;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import javax.microedition.khronos.opengles.GL10;

/**
 * An OpenGL ES 2 context drawing into an offscreen pbuffer surface, current on the thread that
 * builds it.
 */
class OpenGLEnvironment {

    /**
     * Bits asked for each colour and alpha channel, giving four bytes per pixel, the same layout
     * that GL_RGBA with GL_UNSIGNED_BYTE reads back.
     */
    private static final int CHANNEL_SIZE = 8;

    /**
     * What a GLSurfaceView hands its renderer: null, as the renderer draws through GLES20 on the
     * current context.
     */
    final GL10 mGL10 = null;
    /**
     * Also always null: the config chosen below is the EGL14 kind and is never stored here.
     */
    final javax.microedition.khronos.egl.EGLConfig mEGLConfig = null;
    final int mWidth;
    final int mHeight;
    private final EGLDisplay mDisplay;
    private final EGLContext mContext;
    private final EGLSurface mSurface;

    OpenGLEnvironment(final int width, final int height) {
        mWidth = width;
        mHeight = height;
        final EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        final int[] version = new int[2];
        // The major version lands at index 0 and the minor version at index 1 of the same array.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new IllegalStateException("Cannot initialise EGL: " + EGL14.eglGetError());
        }

        final int[] attributes = {
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_RED_SIZE, CHANNEL_SIZE,
            EGL14.EGL_GREEN_SIZE, CHANNEL_SIZE,
            EGL14.EGL_BLUE_SIZE, CHANNEL_SIZE,
            EGL14.EGL_ALPHA_SIZE, CHANNEL_SIZE,
            EGL14.EGL_NONE };
        final EGLConfig[] configs = new EGLConfig[1];
        final int[] count = new int[1];
        // Only one config is asked for; count[0] of 0 means nothing matched even though the call
        // itself succeeded.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new IllegalStateException("No EGL config for an offscreen surface: " + EGL14.eglGetError());
        }

        final EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE }, 0);
        final EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[] { EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE }, 0);
        // From here on, GLES20 calls made on this thread draw into the pbuffer.
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
            throw new IllegalStateException("Cannot make the offscreen context current: " + EGL14.eglGetError());
        }
        mDisplay = display;
        mContext = context;
        mSurface = surface;
    }

    /**
     * Lets go of the context and its surface; nothing can be drawn here afterwards.
     */
    void release() {
        // The context is unbound first; EGL delays destroying a surface or context while it is
        // still current.
        EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(mDisplay, mSurface);
        EGL14.eglDestroyContext(mDisplay, mContext);
    }
}
