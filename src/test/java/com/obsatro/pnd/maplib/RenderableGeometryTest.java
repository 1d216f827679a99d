/*
 * Checks polygon geometry on a U-shaped ring: the tessellator must cover the concave ring exactly
 * in either winding, and a polygon's hit test must find points inside the U but none in its notch
 * or beside its vertices.
 */
package com.obsatro.pnd.maplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.FloatBuffer;

@RunWith(RobolectricTestRunner.class)
public class RenderableGeometryTest {

    /** A U open to the north, as (longitude, latitude) pairs, counter-clockwise. */
    private static final float[] U = {0, 0, 3, 0, 3, 3, 2, 3, 2, 1, 1, 1, 1, 3, 0, 3};

    @Test
    public void tessellationCoversAConcaveRingGivenEitherWay() {
        // Copies the ring pair by pair in reverse order, so it runs clockwise; the pair at i goes
        // to position length - 2 - i.
        float[] clockwise = new float[U.length];
        for (int i = 0; i < U.length; i += 2) {
            clockwise[U.length - 2 - i] = U[i];
            clockwise[U.length - 1 - i] = U[i + 1];
        }
        for (float[] ring : new float[][] {U, clockwise}) {
            FloatBuffer triangles = new Tessellator().tesselate(FloatBuffer.wrap(ring));
            // Eight vertices give six triangles of three x,y pairs each, so 36 floats.
            assertEquals(6 * 6, triangles.limit());
            double area = 0;
            for (int t = 0; t < triangles.limit(); t += 6) {
                // Half the absolute cross product of two edges from a triangle's first vertex is
                // its area, whatever its winding.
                area += Math.abs((triangles.get(t + 2) - triangles.get(t)) * (triangles.get(t + 5) - triangles.get(t + 1))
                        - (triangles.get(t + 4) - triangles.get(t)) * (triangles.get(t + 3) - triangles.get(t + 1))) / 2;
            }
            // The 3 by 3 square less the 1 by 2 notch gives an area of 7; overlapping or missing
            // triangles would change the sum.
            assertEquals(7, area, 1e-6);
        }
    }

    @Test
    public void aPolygonIsHitInsideAndNotInItsNotchNorBesideAVertex() {
        PolygonBuilder builder = new PolygonBuilder().selectable(true);
        for (int i = 0; i < U.length; i += 2) {
            // The ring stores longitude first, while the builder takes latitude and then
            // longitude, so each pair is swapped.
            builder.add(U[i + 1], U[i]);
        }
        Polygon polygon = builder.build();
        // Rays cast east from these points pass through vertices of the ring.
        assertSame(polygon, polygon.getRenderableAt(new double[] {0.5, 1}, 0.01));
        assertSame(polygon, polygon.getRenderableAt(new double[] {0.5, 3 - 0.5}, 0.01));
        // The point 1.5,2 lies in the notch, and the last two lie left of the ring level with
        // vertices, so none of them may hit.
        assertNull(polygon.getRenderableAt(new double[] {1.5, 2}, 0.01));
        assertNull(polygon.getRenderableAt(new double[] {-1, 3}, 0.01));
        assertNull(polygon.getRenderableAt(new double[] {-1, 1}, 0.01));
    }
}
