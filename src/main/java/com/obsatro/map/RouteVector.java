/*
 * Exposes a native, growable list of Route objects through a handle. The no-argument and capacity
 * constructors allocate an owned native list that delete() or the finalizer frees once, while the
 * handle constructor can wrap one without owning it.
 */
package com.obsatro.map;

public class RouteVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RouteVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_RouteVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RouteVector() {
    this(TomTomMapJNI.new_RouteVector__SWIG_0(), true);
  }

  public RouteVector(long possibleCapacity) {
    this(TomTomMapJNI.new_RouteVector__SWIG_1(possibleCapacity), true);
  }

  public long size() {
    return TomTomMapJNI.RouteVector_size(swigCPtr, this);
  }

  public long capacity() {
    return TomTomMapJNI.RouteVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomMapJNI.RouteVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomMapJNI.RouteVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomMapJNI.RouteVector_clear(swigCPtr, this);
  }

  public void add(Route x) {
    // Sends both the Route's handle and the Route itself; a null Route goes as handle 0.
    TomTomMapJNI.RouteVector_add(swigCPtr, this, Route.getCPtr(x), x);
  }

  public Route get(int i) {
    long cPtr = TomTomMapJNI.RouteVector_get(swigCPtr, this, i);
    // Elements come back as non-owning Route wrappers, so deleting one never frees the element
    // held in the list; a 0 handle from native code becomes null.
    return (cPtr == 0) ? null : new Route(cPtr, false);
  }

  public void set(int i, Route val) {
    TomTomMapJNI.RouteVector_set(swigCPtr, this, i, Route.getCPtr(val), val);
  }

}
