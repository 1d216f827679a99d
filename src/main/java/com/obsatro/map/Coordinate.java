/*
 * Handle to a native geographic coordinate. Latitude, longitude and validity are all read through
 * native calls. Instances made by these constructors own their native memory; those returned by
 * CoordinateRegion do not.
 */
package com.obsatro.map;

public class Coordinate {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Coordinate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Coordinate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_Coordinate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Coordinate(boolean isValid) {
    this(TomTomMapJNI.new_Coordinate__SWIG_0(isValid), true);
  }

  public Coordinate() {
    this(TomTomMapJNI.new_Coordinate__SWIG_1(), true);
  }

  /**
   * Callers should handle the declared IllegalArgumentException, which can come from the native
   * constructor.
   */
  public Coordinate(double latitude, double longitude) throws IllegalArgumentException {
    this(TomTomMapJNI.new_Coordinate__SWIG_2(latitude, longitude), true);
  }

  public double getLatitude() {
    return TomTomMapJNI.Coordinate_getLatitude(swigCPtr, this);
  }

  public double getLongitude() {
    return TomTomMapJNI.Coordinate_getLongitude(swigCPtr, this);
  }

  public boolean isValid() {
    return TomTomMapJNI.Coordinate_isValid(swigCPtr, this);
  }

}
