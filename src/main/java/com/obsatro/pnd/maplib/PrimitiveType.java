package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

/**
 * The ways a {@link RenderTarget} joins vertices, with their OpenGL mode.
 */
enum PrimitiveType {
    POINTS(GLES20.GL_POINTS),
    LINE_STRIP(GLES20.GL_LINE_STRIP),
    LINE_LOOP(GLES20.GL_LINE_LOOP),
    TRIANGLES(GLES20.GL_TRIANGLES);

    private final int mMode;

    PrimitiveType(final int mode) {
        mMode = mode;
    }

    /**
     * @return the mode passed to glDrawArrays.
     */
    int getMode() {
        return mMode;
    }
}
