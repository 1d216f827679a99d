// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): receives the elements that a
// selection hit, one call each, or one call with null when nothing was hit.
package com.obsatro.mapviewer2.mapviewer;

public interface IMapViewer2SelectionCallback {
    boolean OnMapViewer2ElementSelected(CMapViewer2 pCMapViewer2, boolean isLast, TiMapViewer2SelectedElement element);
}
