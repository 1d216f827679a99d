package com.obsatro.pnd.maplib;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Representation of a buffer in OpenGL memory.
 */
final class VertexBuffer {

    private static final int FLOAT_SIZE_BYTES = Float.SIZE / Byte.SIZE;
    private int mBufferId;
    private final int mCount;

    public VertexBuffer(final FloatBuffer floatBuffer) {
        final int[] buffers = new int[1];
        GLES20.glGenBuffers(buffers.length, buffers, 0);

        if (buffers[0] == 0) {
            throw new RuntimeException("Error creating VertexBuffer ID");
        }

        mBufferId = buffers[0];
        // Two floats per vertex, so 12 floats are 6 vertices. An odd trailing float is not
        // counted.
        mCount = floatBuffer.limit() >> 1;

        // Read the array into the buffer object
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mBufferId);
        OpenGL.errorCheck();
        // The size is in bytes: float count times 4.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, floatBuffer.limit() * FLOAT_SIZE_BYTES,
                floatBuffer, GLES20.GL_STATIC_DRAW);

        OpenGL.errorCheck();

        // Unbinding keeps later client-side attribute pointers from being read as offsets into
        // this buffer.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Deliver the OpenGL buffer id.
     *
     * @return the id.
     */
    public int getBufferId() {
        return mBufferId;
    }

    /**
     * Deliver the number of vertices in this buffer.
     *
     * @return the number of vertices.
     */
    public int getVertexCount() {
        return mCount;
    }

    /**
     * Delete this buffer.
     */
    public void delete() {
        // Ids from glGenBuffers are positive. -1 after deletion makes repeat calls no-ops.
        if (mBufferId > 0) {
            final int[] buffers = {mBufferId};

            GLES20.glDeleteBuffers(buffers.length, buffers, 0);
            OpenGL.errorCheck();
            mBufferId = -1;
        }
    }

    /**
     * @return whether or not buffer is valid
     */
    public boolean isValid() {
        // False for -1 and for deleted ids.
        return GLES20.glIsBuffer(mBufferId);
    }
}
