/*
 * Native list of coordinates. Size, capacity, reserve, clear, add and set are each forwarded to a
 * native call. Equality and the hash code are also computed natively rather than in Java.
 */
package com.obsatro.map;

public class CoordinateVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CoordinateVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CoordinateVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_CoordinateVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CoordinateVector(Iterable<Coordinate> items) {
    // Calls the no-argument constructor first, so the native vector exists before each item is
    // added in iteration order.
    this();
    for (Coordinate item: items)
      add(item);
  }

public boolean equals(Object other) {
    // instanceof rejects null and other types before the native comparison runs.
    return other instanceof CoordinateVector && _equals((CoordinateVector) other);
  }

  public CoordinateVector() {
    this(TomTomMapJNI.new_CoordinateVector(), true);
  }

  public long size() {
    return TomTomMapJNI.CoordinateVector_size(swigCPtr, this);
  }

  public long capacity() {
    return TomTomMapJNI.CoordinateVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomMapJNI.CoordinateVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomMapJNI.CoordinateVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomMapJNI.CoordinateVector_clear(swigCPtr, this);
  }

  public void add(Coordinate x) {
    // A null Coordinate reaches native code as pointer 0.
    TomTomMapJNI.CoordinateVector_add(swigCPtr, this, Coordinate.getCPtr(x), x);
  }

  /**
   * The index is passed to native code without any check on the Java side.
   */
  public void set(int i, Coordinate val) {
    TomTomMapJNI.CoordinateVector_set(swigCPtr, this, i, Coordinate.getCPtr(val), val);
  }

private boolean _equals(CoordinateVector other) {
    return TomTomMapJNI.CoordinateVector__equals(swigCPtr, this, CoordinateVector.getCPtr(other), other);
  }

public int hashCode() {
    return TomTomMapJNI.CoordinateVector_hashCode(swigCPtr, this);
  }

}
