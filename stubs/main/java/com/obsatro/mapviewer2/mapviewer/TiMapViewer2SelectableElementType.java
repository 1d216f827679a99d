// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): what a selection may hit.
package com.obsatro.mapviewer2.mapviewer;

public enum TiMapViewer2SelectableElementType {
    EiMapViewer2SelectableCustomElement
}
