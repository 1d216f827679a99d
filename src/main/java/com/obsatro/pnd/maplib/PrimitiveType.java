package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

/**
 * The ways a {@link RenderTarget} joins vertices, with their OpenGL mode.
 */
enum PrimitiveType {
    POINTS(GLES20.GL_POINTS),
    LINES(GLES20.GL_LINES),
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
