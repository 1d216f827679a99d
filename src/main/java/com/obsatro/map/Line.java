/*
 * Wraps a native map line and attaches a click listener to it through the native bridge.
 */
package com.obsatro.map;

public class Line {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public Line(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Line obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_Line(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Storing the listener in a field keeps it reachable for as long as this Line wrapper lives.
   * Setting a new listener replaces the old reference, and null clears it while passing pointer 0.
   */
  private long getCPtrAndAddReference(LineClickListener listener) {
    mLineClickListener = listener;
    return LineClickListener.getCPtr(listener);
  }
  
  public void setClickListener(LineClickListener clickListener) {
    TomTomMapJNI.Line_setClickListener(swigCPtr, this, getCPtrAndAddReference(clickListener), clickListener);
  }
  
  private LineClickListener mLineClickListener;
}
