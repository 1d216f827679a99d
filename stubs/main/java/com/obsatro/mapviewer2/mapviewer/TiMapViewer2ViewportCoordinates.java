// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): a point on the view, spread
// over the int range: -Integer.MAX_VALUE is the left or top edge, Integer.MAX_VALUE the right or bottom.
// delete() frees nothing here.
package com.obsatro.mapviewer2.mapviewer;

public class TiMapViewer2ViewportCoordinates {
    final int mX;
    final int mY;

    public TiMapViewer2ViewportCoordinates(int x, int y) {
        mX = x;
        mY = y;
    }

    public void delete() {
    }
}
