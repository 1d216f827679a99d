package com.obsatro.pnd.maplib;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Abstract shader program (to be extended by concrete shader implementation).
 */
@SuppressFBWarnings("NAVUI_NO_CLASS_USE_ANDROID_UTIL_LOG")
abstract class ShaderProgram {

    private static final String TAG = ShaderProgram.class.getSimpleName();
    /**
     * -1 until create() runs, and again after a failed link or a delete.
     */
    private int mId = -1;

    /**
     * Create this program.
     *
     * @throws Shader.ShaderException declared for program creation.
     */
    public void create() throws Shader.ShaderException {
        mId = GLES20.glCreateProgram();
        OpenGL.errorCheck();
    }

    /**
     * Attach shaders to program.
     * This will cause the shaders to be deleted (unless shader compilation fails).
     *
     * @param shaders list of shaders to attach.
     * @throws Shader.ShaderException thrown if compilation fails.
     */
    public void attach(final Shader... shaders) throws Shader.ShaderException {
        // Each shader is deleted first so that one compiled earlier is released before compile()
        // assigns a fresh id.
        for (final Shader shader : shaders) {
            // Check that shader is not already compiled
            shader.delete();

            // Compile
            shader.compile();

            // Attach Shader
            GLES20.glAttachShader(mId, shader.getId());
            OpenGL.errorCheck();
        }

        // Link the program
        GLES20.glLinkProgram(mId);
        OpenGL.errorCheck();

        // Check that linking succeeded
        final int[] linkStatus = new int[1];

        GLES20.glGetProgramiv(mId, GLES20.GL_LINK_STATUS, linkStatus, 0);

        // A link failure is logged and the program is deleted, but no exception is thrown. Callers
        // must check getId() for -1.
        if (linkStatus[0] == 0) {
            Log.e(TAG, "Error while linking the shader program");

            // The log is read before glDeleteProgram, because it belongs to the program object.
            final String log = GLES20.glGetProgramInfoLog(mId);
            Log.e(TAG, "Program info log: " + log);
            GLES20.glDeleteProgram(mId);
            mId = -1;
            OpenGL.errorCheck();
        }

        // Delete the shaders
        for (final Shader shader : shaders) {
            // This runs whether or not linking succeeded. A shader still attached to a program is
            // only flagged for deletion, and GL frees it with the program.
            shader.delete();
        }
    }

    /**
     * Delete this program.
     */
    public void delete() {
        // glIsProgram is false for -1 and for deleted ids, so a second delete does nothing.
        if (GLES20.glIsProgram(mId)) {
            GLES20.glDeleteProgram(mId);
            OpenGL.errorCheck();
            mId = -1;
        }
    }

    /**
     * Deliver the program id.
     *
     * @return the id.
     */
    public int getId() {
        return mId;
    }

    /**
     * Deliver the uniform location by name.
     *
     * @param name the name of the uniform to find.
     * @return the location of the uniform or -1 when not found.
     */
    public int getUniformLocation(final String name) {
        return GLES20.glGetUniformLocation(mId, name);
    }

    /**
     * Deliver the attrib location by name.
     *
     * @param name the name of the attrib to find.
     * @return the location of the attrib or -1 when not found.
     */
    public int getAttribLocation(final String name) {
        return GLES20.glGetAttribLocation(mId, name);
    }
}
