// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): a point on the GL surface in
// pixels from its top left corner. delete() frees nothing here.
package com.obsatro.mapviewer2.mapviewer;

public class TiMapViewer2SurfaceCoordinates {
    private final float mX;
    private final float mY;

    public TiMapViewer2SurfaceCoordinates(int x, int y) {
        this((float) x, (float) y);
    }

    TiMapViewer2SurfaceCoordinates(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getSurfaceX() {
        return mX;
    }

    public float getSurfaceY() {
        return mY;
    }

    public void delete() {
    }
}
