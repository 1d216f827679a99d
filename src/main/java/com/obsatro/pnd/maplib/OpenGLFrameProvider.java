/*
 * Copies the pixels of the current OpenGL surface into the caller's buffer at the environment's
 * size, then throws if OpenGL reported an error.
 */
package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Reads the frames of an {@link OpenGLEnvironment}'s surface.
 */
class OpenGLFrameProvider implements FrameProvider {

    private final OpenGLEnvironment mEnvironment;

    OpenGLFrameProvider(final OpenGLEnvironment environment) {
        mEnvironment = environment;
    }

    @Override
    public int getWidth() {
        return mEnvironment.mWidth;
    }

    @Override
    public int getHeight() {
        return mEnvironment.mHeight;
    }

    @Override
    public void getFrame(final ByteBuffer buffer) {
        // The buffer needs width × height × 4 bytes, for example 1,536,000 for 800 × 480; the read
        // starts at the bottom-left corner.
        GLES20.glReadPixels(0, 0, mEnvironment.mWidth, mEnvironment.mHeight, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, buffer);
        OpenGL.errorCheck();
    }
}
