// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): camera animation modes.
// The stand-in moves the camera at once in either mode.
package com.obsatro.mapviewer2.mapviewer;

public enum TiMapViewer2AnimationMode {
    EiMapViewer2AnimationInstantaneous,
    EiMapViewer2AnimationFast
}
