package com.obsatro.pnd.maplib;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * Generic implementation for tessellation into triangles.
 *
 */
class Tessellator {

    /**
     * Maximum number of points to simply copy.
     */
    private static final int MAX_VERTICES_FOR_COPY = 3;

    /**
     * Number of vertices per triangle.
     */
    private static final int VERTICES_PER_TRIANGLE = 3;

    /**
     * Number of floats per vertex.
     */
    private static final int FLOATS_PER_VERTEX = 2;


    /**
     * Tesselate a buffer.
     *
     * @param buffer the vertex coordinates in ABAB format.
     * @return the tesselated vertex coordinates in ABAB format.
     */
    public FloatBuffer tesselate(final FloatBuffer buffer) {
        // Get the number of coordinates
        int vertexCount = buffer.limit();

        // Early exit points: only 3 vertices, or triangle
        if (vertexCount <= MAX_VERTICES_FOR_COPY * FLOATS_PER_VERTEX) {
            // Three vertices or fewer are returned as a duplicate view. It shares content with the
            // input but has its own position and limit.
            return buffer.duplicate();
        }

        // This is a working copy of the ring. Ears are removed from it in place, so vertexCount
        // always holds the live float count.
        final float[] vertices = new float[vertexCount];

        // This reads from the current position and needs limit floats remaining, so the position
        // must be 0. It is reset to 0 before returning.
        buffer.get(vertices);

        // Ears are clipped at left turns, which only works on a counter-clockwise ring, so a
        // clockwise one is reversed first.
        if (signedArea(vertices) < 0) {
            for (int i = 0, j = vertexCount - FLOATS_PER_VERTEX; i < j; i += FLOATS_PER_VERTEX, j -= FLOATS_PER_VERTEX) {
                for (int k = 0; k < FLOATS_PER_VERTEX; k++) {
                    final float swap = vertices[i + k];
                    vertices[i + k] = vertices[j + k];
                    vertices[j + k] = swap;
                }
            }
        }

        // n vertices give n-2 triangles: (n-3)*6 + 6 floats. For example, 5 vertices (10 floats)
        // give 18 floats, which is 3 triangles.
        final float[] result = new float[((vertexCount / FLOATS_PER_VERTEX) - MAX_VERTICES_FOR_COPY)
                * VERTICES_PER_TRIANGLE * FLOATS_PER_VERTEX + MAX_VERTICES_FOR_COPY
                * FLOATS_PER_VERTEX];
        int index = 0;
        boolean cliped;

        // Passes repeat until a whole pass clips no ear.
        do {
            // Start at the first vertex, with the last vertex as its predecessor
            float currentX = vertices[0];
            float currentY = vertices[1];
            // The last vertex is the predecessor of vertex 0, which closes the ring.
            float previousX = vertices[vertexCount - 2];
            float previousY = vertices[vertexCount - 1];
            int currentVertex = 0;

            cliped = false;

            while (currentVertex < vertexCount) {
                final int followingVertex = currentVertex + FLOATS_PER_VERTEX;
                // The successor of the last vertex wraps to vertex 0.
                final int nextVertex = followingVertex == vertexCount ? 0 : followingVertex;
                final float nextX = vertices[nextVertex];
                final float nextY = vertices[nextVertex + 1];

                // A positive cross product means a left turn, so vertices are taken as
                // counter-clockwise with y up. Reflex and collinear corners are never clipped.
                if (crossProduct(previousX, previousY, currentX, currentY, nextX, nextY) <= 0) {
                    currentVertex = followingVertex;
                    previousX = currentX;
                    previousY = currentY;
                } else if (hasPointsInside(vertices, vertexCount, previousX, previousY, currentX,
                        currentY, nextX, nextY)) {
                    // Another vertex lies in or on the candidate ear, so clipping it would cut
                    // across the polygon.
                    currentVertex = followingVertex;
                    previousX = currentX;
                    previousY = currentY;
                } else {
                    // Emit the ear and remove its middle vertex
                    result[index++] = previousX;
                    result[index++] = previousY;
                    result[index++] = currentX;
                    result[index++] = currentY;
                    result[index++] = nextX;
                    result[index++] = nextY;

                    // The middle vertex is dropped. Previous stays and current becomes next, so
                    // the new corner at the same index is tested next.
                    vertexCount -= 2;

                    // The length uses the already reduced count. For example, with 10 floats and a
                    // clip at index 4, 4 floats move from 6..9 to 4..7. A clip at the last vertex
                    // copies nothing.
                    System.arraycopy(vertices, followingVertex, vertices, currentVertex, vertexCount
                            - currentVertex);

                    cliped = true;
                }

                currentX = nextX;
                currentY = nextY;
            }

        } while (cliped);

        ((Buffer) buffer).position(0);

        // The view covers only the floats written: position 0, limit index.
        return FloatBuffer.wrap(result, 0, index);
    }

    /**
     * Check whether the sought triangle has points inside.
     *
     * @param vertices the vertices to search.
     * @param verticesCount the number of vertices to search.
     * @param v1x x of the first triangle corner.
     * @param v1y y of the first triangle corner.
     * @param v2x x of the second triangle corner.
     * @param v2y y of the second triangle corner.
     * @param v3x x of the third triangle corner.
     * @param v3y y of the third triangle corner.
     * @return whether any other vertex lies inside or on the triangle.
     */
    @SuppressFBWarnings("FE_FLOATING_POINT_EQUALITY")
    private static boolean hasPointsInside(final float[] vertices, final int verticesCount,
            final float v1x, final float v1y, final float v2x, final float v2y, final float v3x,
            final float v3y) {
        int index = 0;
        while (index < verticesCount) {
            final float vertexX = vertices[index];
            final float vertexY = vertices[index + 1];

            // Corners are excluded by exact float equality. Any other vertex with the same
            // coordinates as a corner is skipped as well.
            if (!((vertexX == v1x && vertexY == v1y) || (vertexX == v2x && vertexY == v2y)
                    || (vertexX == v3x && vertexY == v3y))) {
                final float bc = (v3x - v2x) * (vertexY - v2y) - (v3y - v2y) * (vertexX - v2x);
                final float ab = (v2x - v1x) * (vertexY - v1y) - (v2y - v1y) * (vertexX - v1x);
                final float ca = (v1x - v3x) * (vertexY - v3y) - (v1y - v3y) * (vertexX - v3x);

                // All three edge values are >= 0 when the point is inside or on the boundary of a
                // counter-clockwise triangle.
                if (!(bc < 0 || ab < 0 || ca < 0)) {
                    // Hard exit
                    return true;
                }
            }

            index += 2;
        }

        return false;
    }

    /**
     * @return twice the signed area of the ring, positive when it runs counter-clockwise.
     */
    private static float signedArea(final float[] vertices) {
        // Taken about the first vertex, so that large coordinates do not swamp the small area.
        float area = 0;
        for (int i = FLOATS_PER_VERTEX; i < vertices.length - FLOATS_PER_VERTEX; i += FLOATS_PER_VERTEX) {
            area += crossProduct(vertices[0], vertices[1], vertices[i], vertices[i + 1],
                    vertices[i + FLOATS_PER_VERTEX], vertices[i + FLOATS_PER_VERTEX + 1]);
        }
        return area;
    }

    /**
     * Return the Z coordinate of the cross product of ab and bc vectors.
     *
     * @param x1 x of point a.
     * @param y1 y of point a.
     * @param x2 x of point b.
     * @param y2 y of point b.
     * @param x3 x of point c.
     * @param y3 y of point c.
     * @return Z coordinate of the cross product
     */
    private static float crossProduct(final float x1, final float y1, final float x2,
            final float y2, final float x3, final float y3) {
        // For (0,0), (1,0), (1,1): 1*1 - 0*0 = 1, a left turn.
        return (x2 - x1) * (y3 - y2) - (x3 - x2) * (y2 - y1);
    }
}
