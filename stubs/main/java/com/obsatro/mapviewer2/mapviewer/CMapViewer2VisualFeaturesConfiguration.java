// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): the viewer's optional features.
package com.obsatro.mapviewer2.mapviewer;

public class CMapViewer2VisualFeaturesConfiguration {
    IMapViewer2CustomOverlaysHandler mOverlaysHandler;
    TiMapViewer2StockLayer mOverlaysBelow;
    private boolean mShowHeavyVehicleRestrictions;

    /** The handler draws in each frame below the given stock layer. */
    public void RegisterCustomOverlaysHandler(TiMapViewer2StockLayer below, IMapViewer2CustomOverlaysHandler handler) {
        mOverlaysBelow = below;
        mOverlaysHandler = handler;
    }

    public void SetShowHeavyVehicleRestrictionsOnRoads(boolean show) {
        mShowHeavyVehicleRestrictions = show;
    }

    public boolean GetShowHeavyVehicleRestrictionsOnRoads() {
        return mShowHeavyVehicleRestrictions;
    }
}
