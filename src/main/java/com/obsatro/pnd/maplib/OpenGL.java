package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

/**
 * OpenGL helpers.
 */
final class OpenGL {

    private OpenGL() {
    }

    /**
     * Throws when the previous OpenGL calls left an error.
     */
    static void errorCheck() {
        final int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new IllegalStateException("OpenGL error 0x" + Integer.toHexString(error));
        }
    }
}
