// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): an element a selection hit.
package com.obsatro.mapviewer2.mapviewer;

public class TiMapViewer2SelectedElement {
    private final long mHandle;

    TiMapViewer2SelectedElement(long handle) {
        mHandle = handle;
    }

    public long getCustomElementHandle() {
        return mHandle;
    }
}
