// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): a point on the earth in
// micro-degrees. delete() frees nothing here.
package com.obsatro.mapviewer2.mapviewer;

public class TiMapViewer2WorldCoordinates {
    private int mLatitude;
    private int mLongitude;

    public TiMapViewer2WorldCoordinates() {
    }

    TiMapViewer2WorldCoordinates(double latitude, double longitude) {
        mLatitude = (int) Math.round(latitude * 1e6);
        mLongitude = (int) Math.round(longitude * 1e6);
    }

    public int getLatitudeMicroDegrees() {
        return mLatitude;
    }

    public void setLatitudeMicroDegrees(int latitude) {
        mLatitude = latitude;
    }

    public int getLongitudeMicroDegrees() {
        return mLongitude;
    }

    public void setLongitudeMicroDegrees(int longitude) {
        mLongitude = longitude;
    }

    public void delete() {
    }
}
