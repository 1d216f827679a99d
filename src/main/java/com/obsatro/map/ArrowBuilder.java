/*
 * Wraps a native arrow builder whose methods can be chained: each call changes the native builder
 * and returns a new wrapper around the pointer that the native call gives back. Only the wrapper
 * made by the no-argument constructor owns and frees the builder.
 */
package com.obsatro.map;

public class ArrowBuilder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ArrowBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ArrowBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_ArrowBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ArrowBuilder() {
    this(TomTomMapJNI.new_ArrowBuilder(), true);
  }

  public ArrowBuilder reserveCoordinates(long capacity) {
    // cMemoryOwn is false, so deleting or finalizing the returned wrapper never frees the builder.
    return new ArrowBuilder(TomTomMapJNI.ArrowBuilder_reserveCoordinates(swigCPtr, this, capacity), false);
  }

  public ArrowBuilder clearCoordinates() {
    return new ArrowBuilder(TomTomMapJNI.ArrowBuilder_clearCoordinates(swigCPtr, this), false);
  }

  public ArrowBuilder addCoordinate(Coordinate coordinate) {
    // A null coordinate is passed to native code as pointer 0 through getCPtr.
    return new ArrowBuilder(TomTomMapJNI.ArrowBuilder_addCoordinate(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate), false);
  }

  public ArrowBuilder setBaseColor(Color color) {
    return new ArrowBuilder(TomTomMapJNI.ArrowBuilder_setBaseColor(swigCPtr, this, Color.getCPtr(color), color), false);
  }

  public ArrowBuilder clearBaseColor() {
    return new ArrowBuilder(TomTomMapJNI.ArrowBuilder_clearBaseColor(swigCPtr, this), false);
  }

}
