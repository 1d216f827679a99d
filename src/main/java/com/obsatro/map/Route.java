/*
 * Controls a native route: most methods forward straight to native calls that read or change the
 * route in place. The class also keeps Java references to registered change listeners and to the
 * current click listener. Registering adds the listener to a list before handing its pointer to
 * native code, and unregistering reverses that order, so the listener stays reachable for as long
 * as native code holds it. getBounds returns a new owning region.
 */
package com.obsatro.map;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class Route {
  public Route(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Route obj) {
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
        TomTomMapJNI.delete_Route(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void registerChangeListener(RouteChangeListener routeChangeListener) {
    // Each call appends to the list, so registering the same listener twice stores it twice.
    mChangeListenerList.add(routeChangeListener);
    doRegisterChangeListener(routeChangeListener);
  }

  public void unRegisterChangeListener(RouteChangeListener routeChangeListener) {
    doUnregisterChangeListener(routeChangeListener);
    // List.remove drops only the first equal entry, so a listener that was registered twice stays
    // in the list once.
    mChangeListenerList.remove(routeChangeListener);
  }

  public void setFollowable(boolean followable) {
    TomTomMapJNI.Route_setFollowable(swigCPtr, this, followable);
  }

  public boolean isFollowable() {
    return TomTomMapJNI.Route_isFollowable(swigCPtr, this);
  }

  public void setProgress(BigInteger progress) {
    TomTomMapJNI.Route_setProgress(swigCPtr, this, progress);
  }

  public void setInstructions(InstructionVector instructions) {
    TomTomMapJNI.Route_setInstructions(swigCPtr, this, InstructionVector.getCPtr(instructions), instructions);
  }

  public void clearInstructions() {
    TomTomMapJNI.Route_clearInstructions(swigCPtr, this);
  }

  public void setRouteTubeBaseColor(Color color) {
    TomTomMapJNI.Route_setRouteTubeBaseColor(swigCPtr, this, Color.getCPtr(color), color);
  }

  public void setVisible(boolean visible) {
    TomTomMapJNI.Route_setVisible(swigCPtr, this, visible);
  }

  public void setInstructionsVisible(boolean visible) {
    TomTomMapJNI.Route_setInstructionsVisible(swigCPtr, this, visible);
  }

  public void setDepartureMarkerVisible(boolean visible)
    throws IllegalStateException {
    TomTomMapJNI.Route_setDepartureMarkerVisible(swigCPtr, this, visible);
  }

  public void setDestinationMarkerVisible(boolean visible)
    throws IllegalStateException {
    TomTomMapJNI.Route_setDestinationMarkerVisible(swigCPtr, this, visible);
  }

  public void setWaypointMarkerVisible(long waypointIndex, boolean visible)
    throws IllegalArgumentException {
    TomTomMapJNI.Route_setWaypointMarkerVisible(swigCPtr, this, waypointIndex, visible);
  }

  public CoordinateRegion getBounds() {
    // The region owns its native memory and frees it when it is deleted or finalized.
    return new CoordinateRegion(TomTomMapJNI.Route_getBounds(swigCPtr, this), true);
  }

  private void doRegisterChangeListener(RouteChangeListener routeChangeListener) {
    TomTomMapJNI.Route_doRegisterChangeListener(swigCPtr, this, RouteChangeListener.getCPtr(routeChangeListener), routeChangeListener);
  }

  private void doUnregisterChangeListener(RouteChangeListener routeChangeListener) {
    TomTomMapJNI.Route_doUnregisterChangeListener(swigCPtr, this, RouteChangeListener.getCPtr(routeChangeListener), routeChangeListener);
  }

  /**
   * This list holds strong references, so registered listeners cannot be garbage-collected while
   * they are registered.
   */
  private List<RouteChangeListener> mChangeListenerList = new ArrayList<RouteChangeListener>();

  private long getCPtrAndAddReference(RouteClickListener clickListener) {
    // Storing the listener keeps it reachable while native code uses its pointer. A later call
    // replaces the stored listener, and null stores null and passes pointer 0.
    mRouteClickListener = clickListener;
    return RouteClickListener.getCPtr(clickListener);
  }

  private RouteClickListener mRouteClickListener;


  public void setClickListener(RouteClickListener clickListener) {
    TomTomMapJNI.Route_setClickListener(swigCPtr, this, getCPtrAndAddReference(clickListener), clickListener);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
}
