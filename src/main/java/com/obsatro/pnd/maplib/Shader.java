package com.obsatro.pnd.maplib;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import android.opengl.GLES20;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Representation of a single shader (not linked into program).
 */
@SuppressFBWarnings("NAVUI_NO_CLASS_USE_ANDROID_UTIL_LOG")
class Shader {
    /**
     * Programming error: incorrect or invalid shader source.
     */
    static class ShaderException extends Exception {
        static final long serialVersionUID = 8942754758347568978L;
        public ShaderException(final String message) {
            super(message);
        }
    };
    
    private static final String TAG = Shader.class.getSimpleName();
    /**
     * -1 means no shader object is held; compile() sets the id, and delete() puts -1 back.
     */
    private int mId = -1;
    private final String mSource;
    private int mShaderType;

    /**
     * Constructor.
     *
     * @param shaderType the type of this shader.
     * @param source the complete source code of this shader.
     */
    protected Shader(final int shaderType, final String source) {
        mShaderType = shaderType;
        mSource = source;
    }

    /**
     * Create and compile this shader.
     *
     * @throws ShaderException when the shader cannot be created or compiled.
     */
    public void compile() throws ShaderException {
        // glCreateShader returns 0 on failure, so a zero id is treated as a creation error.
        mId = GLES20.glCreateShader(mShaderType);
        if (mId == 0) {
            throw new ShaderException("Unable to create shader of type " + mShaderType);
        }
        GLES20.glShaderSource(mId, mSource);

        GLES20.glCompileShader(mId);
        // The info log is read before the status check so that warnings from a successful compile
        // are logged too.
        final String log = GLES20.glGetShaderInfoLog(mId);

        if (!log.isEmpty()) {
            Log.w(TAG, "Shader info log: " + log);
        }

        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(mId, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

        if (compileStatus[0] == 0) {
            Log.e(TAG, "Error while compiling the shader. " + log);
            // The failed shader object is released and the id reset to -1 before throwing, so
            // nothing leaks.
            delete();
            throw new ShaderException("Unable to compile shader: [" + mSource + "]");
        }
    }

    /**
     * Delete this shader (when not yet linked).
     */
    public void delete() {
        // Negative means nothing to delete, so repeated calls are no-ops.
        if (mId >= 0) {
            GLES20.glDeleteShader(mId);
            mId = -1;
        }
    }

    /**
     * Retrieve the OpenGL id for this shader.
     *
     * @return the id assigned by OpenGL.
     */
    public int getId() {
        return mId;
    }

    /**
     * Retrieve the actual shader source code.
     *
     * @return the shader source code.
     */
    @Override
    public String toString() {
        return mSource;
    }

    /**
     * Load GLSL source for the shader from the specified resource.
     *
     * @param resName the name of the resource to load from the classpath.
     * @return the resource content, or an empty string when it is empty.
     */
    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    protected static String fromResource(final String resName) {
        String glslSource = "";
        InputStream inputStream = null;
        try {
            inputStream = Shader.class.getClassLoader().getResourceAsStream(resName);

            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty resource gives no token and "" is returned. A resource
            // that cannot be found gives a null stream, which the Scanner constructor rejects.
            final Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");

            if (scanner.hasNext()) {
                glslSource = scanner.next();
            }

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException e) {
                    // Ignored: the content has already been read.
                }
            }
        }

        return glslSource;
    }
}
