// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): the renderer's stock layers.
// Their ordinals are the layer ids that CMapViewer2Layers.SetLayerVisibility takes.
package com.obsatro.mapviewer2.mapviewer;

public enum TiMapViewer2StockLayer {
    EiMapViewer2LayerActiveRoute,
    EiMapViewer2LayerDepartureIcon,
    EiMapViewer2LayerDestinationIcon,
    EiMapViewer2LayerWaypointIcons,
    EiMapViewer2LayerTraffic,
    EiMapViewer2LayerCurrentPosition,
    EiMapViewer2LayerJunctionsView,
    EiMapViewer2LayerFavoriteLocations,
    EiMapViewer2LayerHomeIcon,
    EiMapViewer2LayerWorkIcon,
    EiMapViewer2LayerCustomOverlayNames,
    EiMapViewer2LayerSafetyCameras_MobileCamera,
    EiMapViewer2LayerSafetyCameras_LikelyMobileCamera,
    EiMapViewer2LayerSafetyCameras_FixedCamera,
    EiMapViewer2LayerSafetyCameras_SpeedEnforcementZone,
    EiMapViewer2LayerSafetyCameras_RedLightCamera,
    EiMapViewer2LayerSafetyCameras_AverageSpeedZone,
    EiMapViewer2LayerSafetyCameras_TrafficRestrictionCamera,
    EiMapViewer2LayerSafetyCameras_AccidentBlackspot,
    EiMapViewer2LayerSafetyCameras_DangerZone,
    EiMapViewer2LayerSafetyCameras_RiskZone
}
