/*
 * Handle to a native region bounded by south-west and north-east corners. The two-coordinate
 * constructor passes the native pointers of both corners, and a null corner goes through as
 * pointer 0. The corner getters return non-owning wrappers, and native code answers crossesIDL and
 * isEmpty.
 */
package com.obsatro.map;

public class CoordinateRegion {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CoordinateRegion(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CoordinateRegion obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_CoordinateRegion(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CoordinateRegion() {
    this(TomTomMapJNI.new_CoordinateRegion__SWIG_0(), true);
  }

  public CoordinateRegion(Coordinate c1, Coordinate c2) throws IllegalArgumentException {
    this(TomTomMapJNI.new_CoordinateRegion__SWIG_1(Coordinate.getCPtr(c1), c1, Coordinate.getCPtr(c2), c2), true);
  }

  public Coordinate getSouthWest() {
    // The returned Coordinate does not own its native memory, so its delete() only zeroes the
    // pointer.
    return new Coordinate(TomTomMapJNI.CoordinateRegion_getSouthWest(swigCPtr, this), false);
  }

  public Coordinate getNorthEast() {
    return new Coordinate(TomTomMapJNI.CoordinateRegion_getNorthEast(swigCPtr, this), false);
  }

  public boolean crossesIDL() {
    return TomTomMapJNI.CoordinateRegion_crossesIDL(swigCPtr, this);
  }

  public boolean isEmpty() {
    return TomTomMapJNI.CoordinateRegion_isEmpty(swigCPtr, this);
  }

}
