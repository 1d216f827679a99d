// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): the map's colour schemes.
package com.obsatro.mapviewer2.mapviewer;

import java.util.Arrays;
import java.util.List;

public class CMapViewer2ColorScheme {
    private String mLoaded = "Stock_2D_night";

    public List<String> GetStockColorSchemes() {
        return Arrays.asList("Stock_2D_night", "Stock_2D_day", "Stock_3D_day");
    }

    public void LoadColorScheme(String id) {
        mLoaded = id;
    }

    public String GetLoadedColorScheme() {
        return mLoaded;
    }
}
