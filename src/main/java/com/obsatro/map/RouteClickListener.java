/*
 * Wraps a native route click listener that is linked back to this Java instance. onRouteClick
 * passes the clicked Route and event pointers to the native handler and returns its boolean
 * result, and Route.setClickListener keeps the listener reachable in a field.
 */
package com.obsatro.map;

public class RouteClickListener {
  public RouteClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteClickListener obj) {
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
        TomTomMapJNI.delete_RouteClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared first, so delete zeroes the pointer without freeing the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * This keeps the Java flag and the native ownership state in step; after release, delete and
   * finalize no longer free the native object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomMapJNI.RouteClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomMapJNI.RouteClickListener_change_ownership(this, swigCPtr, true);
  }

  public boolean onRouteClick(Route routePtr, RouteClickEvent routeClickEvent) {
    // Null arguments are passed as pointer 0.
    return TomTomMapJNI.RouteClickListener_onRouteClick(swigCPtr, this, Route.getCPtr(routePtr), routePtr, RouteClickEvent.getCPtr(routeClickEvent), routeClickEvent);
  }

  public RouteClickListener() {
    this(TomTomMapJNI.new_RouteClickListener(), true);
    // This must follow this(...), which sets the pointer and flag that the link uses.
    TomTomMapJNI.RouteClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
}
