/*
 * Wraps a native route-list listener held through the handle in swigCPtr, with swigCMemOwn
 * recording whether Java must free it. The no-argument constructor creates the native object and
 * then connects this Java object to it. Native notifications then reach onRouteListChanged, so a
 * subclass override runs.
 */
package com.obsatro.map.extension.routes;

/**
 *
 * Indicates a listener that will receive notifications every time a route changes.
 */
public class RouteListChangeListener {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RouteListChangeListener(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteListChangeListener obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only while this wrapper owns it, then zeroes the handle, so a second
   * call, or finalize after an explicit delete, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapExtensionRoutesJNI.delete_RouteListChangeListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }


  /**
   * Clearing ownership first makes the following delete only zero the handle and leave the native
   * object alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomMapExtensionRoutesJNI.RouteListChangeListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomMapExtensionRoutesJNI.RouteListChangeListener_change_ownership(this, swigCPtr, true);
  }

/**
 *
 * Called whenever any of the routes are updated.
 * This function needs to be overridden when creating a listener.
 */
  public void onRouteListChanged() {
    // The base version forwards to the native implementation. Subclasses override this to receive
    // notifications.
    TomTomMapExtensionRoutesJNI.RouteListChangeListener_onRouteListChanged(swigCPtr, this);
  }

  public RouteListChangeListener() {
    // The handle must be stored by this call before director_connect below can pass it.
    this(TomTomMapExtensionRoutesJNI.new_RouteListChangeListener(), true);
    TomTomMapExtensionRoutesJNI.RouteListChangeListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
