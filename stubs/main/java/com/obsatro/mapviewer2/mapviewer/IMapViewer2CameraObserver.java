// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): told when the camera moved.
package com.obsatro.mapviewer2.mapviewer;

public interface IMapViewer2CameraObserver {
    void OnMapViewer2ViewBoundsChanged(CMapViewer2 pCMapViewer2, TiMapViewer2WorldCoordinates srcTopLeft,
            TiMapViewer2WorldCoordinates srcBottomRight);

    void OnMapViewer2LookAtPositionChanged(CMapViewer2 pCMapViewer2, TiMapViewer2WorldCoordinates srcWorldCoordinates);
}
