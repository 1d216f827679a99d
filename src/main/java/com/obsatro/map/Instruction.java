/*
 * Wraps a native instruction record that has a route offset, a length and a polyline of
 * coordinates, each read and written through the native bridge. The no-argument constructor
 * creates a new native record and owns it.
 */
package com.obsatro.map;

public class Instruction {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public Instruction(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Instruction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_Instruction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setRouteOffset(long value) {
    TomTomMapJNI.Instruction_routeOffset_set(swigCPtr, this, value);
  }
  
  public long getRouteOffset() {
    return TomTomMapJNI.Instruction_routeOffset_get(swigCPtr, this);
  }
  
  public void setLength(long value) {
    TomTomMapJNI.Instruction_length_set(swigCPtr, this, value);
  }
  
  public long getLength() {
    return TomTomMapJNI.Instruction_length_get(swigCPtr, this);
  }
  
  /**
   * The vector goes over as its native pointer plus the object; a null vector becomes pointer 0.
   */
  public void setPolyline(CoordinateVector value) {
    TomTomMapJNI.Instruction_polyline_set(swigCPtr, this, CoordinateVector.getCPtr(value), value);
  }
  
  /**
   * The wrapper is created without ownership, so deleting it never frees the polyline held by this
   * instruction. A zero pointer from the native side becomes null.
   */
  public CoordinateVector getPolyline() {
    long cPtr = TomTomMapJNI.Instruction_polyline_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CoordinateVector(cPtr, false);
  }
  
  public Instruction() {
    this(TomTomMapJNI.new_Instruction(), true);
  }
  
}
