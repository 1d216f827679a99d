/*
 * Wraps a native click event with a viewport point, a world coordinate and a numeric id, whose
 * getters and setters read and write those fields through the JNI bridge. The three-argument
 * constructor creates and owns a new native event, while the point and coordinate getters return
 * non-owning wrappers.
 */
package com.obsatro.map;

import java.math.BigInteger;

public class MapClickEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MapClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_MapClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Arguments cross as address plus object; a null point or coordinate becomes address 0.
   */
  public MapClickEvent(Point viewportPoint, Coordinate coordinate, BigInteger id) {
    this(TomTomMapJNI.new_MapClickEvent(Point.getCPtr(viewportPoint), viewportPoint, Coordinate.getCPtr(coordinate), coordinate, id), true);
  }
  
  public void setViewportPoint(Point value) {
    TomTomMapJNI.MapClickEvent_viewportPoint_set(swigCPtr, this, Point.getCPtr(value), value);
  }
  
  public Point getViewportPoint() {
    // A zero address maps to null; otherwise the Point wraps the returned address without owning
    // it, so deleting it frees nothing.
    long cPtr = TomTomMapJNI.MapClickEvent_viewportPoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Point(cPtr, false);
  }
  
  public void setCoordinate(Coordinate value) {
    TomTomMapJNI.MapClickEvent_coordinate_set(swigCPtr, this, Coordinate.getCPtr(value), value);
  }
  
  public Coordinate getCoordinate() {
    long cPtr = TomTomMapJNI.MapClickEvent_coordinate_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Coordinate(cPtr, false);
  }
  
  /**
   * The id is passed as a BigInteger in both directions, with no range check on the Java side.
   */
  public void setId(BigInteger value) {
    TomTomMapJNI.MapClickEvent_id_set(swigCPtr, this, value);
  }
  
  public BigInteger getId() {
    return TomTomMapJNI.MapClickEvent_id_get(swigCPtr, this);
  }
  
}
