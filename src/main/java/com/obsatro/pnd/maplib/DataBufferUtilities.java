package com.obsatro.pnd.maplib;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * Builds the buffers handed to OpenGL.
 */
final class DataBufferUtilities {

    private DataBufferUtilities() {
    }

    /**
     * @param points the points, in order.
     * @return a direct buffer in native order holding one (longitude, latitude) pair per point,
     * positioned at 0.
     */
    static FloatBuffer generateBufferFromPoints(final List<GeoPoint> points) {
        final FloatBuffer buffer = ByteBuffer.allocateDirect(points.size()
                * Primitive.COORDINATES_PER_VERTEX * Primitive.FLOAT_SIZE_BYTES)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (final GeoPoint point : points) {
            buffer.put((float) point.getLongitude());
            buffer.put((float) point.getLatitude());
        }
        ((Buffer) buffer).flip();
        return buffer;
    }
}
