package com.obsatro.pnd.maplib;

import com.obsatro.mapviewer2.utils.ContextFactory;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * An OpenGL ES 2 context drawing into an offscreen pbuffer surface, current on the thread that
 * builds it.
 */
class OpenGLEnvironment {

    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int CHANNEL_SIZE = 8;

    final GL10 mGL10;
    final EGLConfig mEGLConfig;
    final int mWidth;
    final int mHeight;

    OpenGLEnvironment(final int width, final int height) {
        mWidth = width;
        mHeight = height;
        final EGL10 egl = (EGL10) EGLContext.getEGL();
        final EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (!egl.eglInitialize(display, new int[2])) {
            throw new IllegalStateException("Cannot initialise EGL: " + egl.eglGetError());
        }

        final int[] attributes = {
            EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
            EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            EGL10.EGL_RED_SIZE, CHANNEL_SIZE,
            EGL10.EGL_GREEN_SIZE, CHANNEL_SIZE,
            EGL10.EGL_BLUE_SIZE, CHANNEL_SIZE,
            EGL10.EGL_ALPHA_SIZE, CHANNEL_SIZE,
            EGL10.EGL_NONE };
        final EGLConfig[] configs = new EGLConfig[1];
        final int[] count = new int[1];
        if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0) {
            throw new IllegalStateException("No EGL config for an offscreen surface: " + egl.eglGetError());
        }
        mEGLConfig = configs[0];

        final EGLContext context = new ContextFactory(2).createContext(egl, display, mEGLConfig);
        final EGLSurface surface = egl.eglCreatePbufferSurface(display, mEGLConfig,
                new int[] { EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE });
        if (!egl.eglMakeCurrent(display, surface, surface, context)) {
            throw new IllegalStateException("Cannot make the offscreen context current: " + egl.eglGetError());
        }
        mGL10 = (GL10) context.getGL();
    }
}
