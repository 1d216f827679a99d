// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): a converted view point.
package com.obsatro.mapviewer2.mapviewer;

public class TiMapViewer2ViewportCoordinatesCheckedResult extends TiMapViewer2ViewportCoordinates {
    TiMapViewer2ViewportCoordinatesCheckedResult(int x, int y) {
        super(x, y);
    }
}
