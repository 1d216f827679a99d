/*
 * Builds data objects as proxies: a DataObjectInvocationHandler is given values keyed by getter
 * name and then creates the proxy instance. It also converts coordinates between degrees and
 * integer micro-degrees.
 */
package com.obsatro.navapp.internals;

import com.obsatro.navapp.Build;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.Track;
import com.obsatro.navapp.VehicleProfile;

public class NavAppClientUtils {

    private static final int MICRO_DEGREES_PER_DEGREE = 1000000;

    /**
     * The API level is passed through to the handler rather than taken from Build, unlike the
     * profile and track factories below.
     */
    static Routeable makeRouteable(double latitude, double longitude, int apiLevel) {
        DataObjectInvocationHandler handler =
                new DataObjectInvocationHandler(Routeable.class, apiLevel);
        handler.setter("getLatitude", Double.valueOf(latitude));
        handler.setter("getLongitude", Double.valueOf(longitude));
        return (Routeable) handler.createProxyInstance();
    }

    public static Routeable makeRouteableFromMicroDegrees(int microLatitude, int microLongitude, int apiLevel) {
        DataObjectInvocationHandler handler =
                new DataObjectInvocationHandler(Routeable.class, apiLevel);
        handler.setter("getLatitude", Double.valueOf(degreeFromMicroDegree(microLatitude)));
        handler.setter("getLongitude", Double.valueOf(degreeFromMicroDegree(microLongitude)));
        return (Routeable) handler.createProxyInstance();
    }

    /**
     * Divides in double, so 52370216 gives 52.370216 with no integer truncation.
     */
    static double degreeFromMicroDegree(int microDegrees) {
        return microDegrees / (double) MICRO_DEGREES_PER_DEGREE;
    }

    public static VehicleProfile makeVehicleProfile() {
        DataObjectInvocationHandler handler =
                new DataObjectInvocationHandler(VehicleProfile.class, Build.Version.API_LEVEL);
        // Each new profile or track gets a fresh uid before its proxy is created.
        ReflectionUtils.addNewUidToDataObject(handler);
        return (VehicleProfile) handler.createProxyInstance();
    }

    public static Track makeTrack() {
        DataObjectInvocationHandler handler =
                new DataObjectInvocationHandler(Track.class, Build.Version.API_LEVEL);
        ReflectionUtils.addNewUidToDataObject(handler);
        return (Track) handler.createProxyInstance();
    }

    public static int microDegreeFromDegree(double degrees) {
        // The cast truncates toward zero, so 4.8951679 becomes 4895167 and -0.0000015 becomes -1.
        return (int) (degrees * MICRO_DEGREES_PER_DEGREE);
    }

}
