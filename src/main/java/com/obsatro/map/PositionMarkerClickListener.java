/*
 * Wraps a native listener for clicks on the position marker. The no-argument constructor creates
 * the native object and links it to this Java instance so native code can call back into it, and
 * onPositionMarkerClick forwards a click event and returns the native result.
 */
package com.obsatro.map;

public class PositionMarkerClickListener {
  public PositionMarkerClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PositionMarkerClickListener obj) {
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
        TomTomMapJNI.delete_PositionMarkerClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared first, so delete only zeroes the pointer and leaves the native object
   * unfreed.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Both ownership methods set the Java flag and report the same value to the native side, keeping
   * the two in step.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomMapJNI.PositionMarkerClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomMapJNI.PositionMarkerClickListener_change_ownership(this, swigCPtr, true);
  }

  public boolean onPositionMarkerClick(MapClickEvent clickEvent) {
    // A null event is passed as pointer 0.
    return TomTomMapJNI.PositionMarkerClickListener_onPositionMarkerClick(swigCPtr, this, MapClickEvent.getCPtr(clickEvent), clickEvent);
  }

  public PositionMarkerClickListener() {
    this(TomTomMapJNI.new_PositionMarkerClickListener(), true);
    // This runs after this(...) has set the pointer and ownership flag, since the link call needs
    // both.
    TomTomMapJNI.PositionMarkerClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
}
