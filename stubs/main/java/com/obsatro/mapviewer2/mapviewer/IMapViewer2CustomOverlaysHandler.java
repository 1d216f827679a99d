// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): draws the application's own
// overlay with GL inside the viewer's frame, below the stock layer it was registered with.
package com.obsatro.mapviewer2.mapviewer;

public abstract class IMapViewer2CustomOverlaysHandler {
    public abstract void OnMapViewer2SurfaceChanged(CMapViewer2 pCMapViewer2, long surfaceWidth, long surfaceHeight);

    public abstract void OnMapViewer2CustomOverlayDraw(CMapViewer2 pCMapViewer2, TiMapViewer2StockLayer eVisibilityDelimiter);
}
