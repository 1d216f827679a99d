/*
 * Java-side listener for line clicks that native code can call back into: the constructor creates
 * a native listener and connects it to this instance, so subclasses override onLineClick to
 * receive events. Ownership can be passed between Java and native code with swigReleaseOwnership
 * and swigTakeOwnership.
 */
package com.obsatro.map;

public class LineClickListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public LineClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(LineClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_LineClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Drops ownership first, so delete() only zeroes the address and leaves the native object alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  /**
   * Clears the Java flag and informs the native side in one step, so the finalizer will no longer
   * free the listener.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomMapJNI.LineClickListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomMapJNI.LineClickListener_change_ownership(this, swigCPtr, true);
  }
  
  public boolean onLineClick(Line line, MapClickEvent event) {
    return TomTomMapJNI.LineClickListener_onLineClick(swigCPtr, this, Line.getCPtr(line), line, MapClickEvent.getCPtr(event), event);
  }
  
  public LineClickListener() {
    this(TomTomMapJNI.new_LineClickListener(), true);
    TomTomMapJNI.LineClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
}
