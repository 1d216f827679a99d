// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): how the camera moves.
package com.obsatro.mapviewer2.mapviewer;

public enum TiMapViewer2CameraBehavior {
    EiMapViewer2ManualCamera2D,
    EiMapViewer2FollowVehicle2DNorthUpManualScale
}
