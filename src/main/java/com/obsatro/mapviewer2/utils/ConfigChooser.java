package com.obsatro.mapviewer2.utils;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an RGB888 window config for an OpenGL ES version with at least the given stencil and
 * depth sizes, and an alpha channel when asked.
 */
public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {

    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int CHANNEL_SIZE = 8;

    private final int[] mAttributes;

    /**
     * @param clientVersion the OpenGL ES major version, 2 or more.
     * @param stencilSize the least stencil bits.
     * @param depthSize the least depth bits.
     * @param withAlpha whether the config needs an 8 bit alpha channel.
     */
    public ConfigChooser(int clientVersion, int stencilSize, int depthSize, boolean withAlpha) {
        // EGL 1.4 has only the ES2 renderable bit; ES3 contexts are made on ES2 configs too.
        mAttributes = new int[] {
            EGL10.EGL_RENDERABLE_TYPE, clientVersion >= 2 ? EGL_OPENGL_ES2_BIT : 1,
            EGL10.EGL_RED_SIZE, CHANNEL_SIZE,
            EGL10.EGL_GREEN_SIZE, CHANNEL_SIZE,
            EGL10.EGL_BLUE_SIZE, CHANNEL_SIZE,
            EGL10.EGL_ALPHA_SIZE, withAlpha ? CHANNEL_SIZE : 0,
            EGL10.EGL_STENCIL_SIZE, stencilSize,
            EGL10.EGL_DEPTH_SIZE, depthSize,
            EGL10.EGL_NONE };
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // EGL sorts the matching configs best first.
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, mAttributes, configs, 1, count) || count[0] == 0) {
            throw new IllegalArgumentException("No EGL config matches: " + egl.eglGetError());
        }
        return configs[0];
    }
}
