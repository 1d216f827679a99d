package com.obsatro.pnd.maplib;

/**
 * Plane geometry on (x, y) pairs.
 */
final class MathUtils {

    private MathUtils() {
    }

    /**
     * @return the distance from p to the nearest point of the segment l1-l2.
     */
    static double findDistanceToSegment(final double[] p, final double[] l1, final double[] l2) {
        final double dx = l2[0] - l1[0];
        final double dy = l2[1] - l1[1];
        final double lengthSquared = dx * dx + dy * dy;
        double t = 0;
        // A segment of length 0 is its first point.
        if (lengthSquared > 0) {
            t = Math.max(0, Math.min(1, ((p[0] - l1[0]) * dx + (p[1] - l1[1]) * dy) / lengthSquared));
        }
        return Math.hypot(p[0] - (l1[0] + t * dx), p[1] - (l1[1] + t * dy));
    }

    /**
     * Whether the segment l1-l2 crosses the segment r1-r2. An end of l1-l2 lying on the line
     * through r1-r2 counts as below it, so a ray cast through a shared vertex of two edges counts
     * one crossing where the edges pass it and none or two where they only touch it.
     */
    static boolean intersects(final double[] l1, final double[] l2, final double[] r1,
            final double[] r2) {
        final boolean l1Above = side(r1, r2, l1) > 0;
        final boolean l2Above = side(r1, r2, l2) > 0;
        final double r1Side = side(l1, l2, r1);
        final double r2Side = side(l1, l2, r2);
        return l1Above != l2Above && (r1Side <= 0 && r2Side >= 0 || r1Side >= 0 && r2Side <= 0);
    }

    /**
     * @return positive when p lies left of a-b, negative right of it, 0 on its line.
     */
    private static double side(final double[] a, final double[] b, final double[] p) {
        return (b[0] - a[0]) * (p[1] - a[1]) - (b[1] - a[1]) * (p[0] - a[0]);
    }
}
