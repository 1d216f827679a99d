// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): told when the viewer
// connects to, or loses, the navigation kernel (NavKit) that serves its map.
package com.obsatro.mapviewer2.mapviewer;

public interface IMapViewer2ConnectionObserver {
    void OnMapViewer2ConnectedToNavKit(CMapViewer2 a_MapViewer2);

    void OnMapViewer2ConnectionToNavKitLost(CMapViewer2 a_MapViewer2);
}
