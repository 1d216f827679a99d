/*
 * Wraps a native route change listener that is linked back to this Java instance. Each of its
 * three callbacks passes a Route's native pointer and object to the native handler, and Route
 * keeps registered instances in a list.
 */
package com.obsatro.map;

public class RouteChangeListener {
  public RouteChangeListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteChangeListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_RouteChangeListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared before delete, so the pointer is zeroed without freeing the native
   * object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Both ownership methods update the Java flag and the native side together.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomMapJNI.RouteChangeListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomMapJNI.RouteChangeListener_change_ownership(this, swigCPtr, true);
  }

  public void onRouteProgressChanged(Route routePtr) {
    // A null route is passed as pointer 0.
    TomTomMapJNI.RouteChangeListener_onRouteProgressChanged(swigCPtr, this, Route.getCPtr(routePtr), routePtr);
  }

  public void onRouteRemoved(Route routePtr) {
    TomTomMapJNI.RouteChangeListener_onRouteRemoved(swigCPtr, this, Route.getCPtr(routePtr), routePtr);
  }

  public void onFollowableStatusChanged(Route routePtr) {
    TomTomMapJNI.RouteChangeListener_onFollowableStatusChanged(swigCPtr, this, Route.getCPtr(routePtr), routePtr);
  }

  public RouteChangeListener() {
    this(TomTomMapJNI.new_RouteChangeListener(), true);
    // This links the native object to this instance once this(...) has set the pointer, passing
    // the ownership flag, which is true here.
    TomTomMapJNI.RouteChangeListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
}
