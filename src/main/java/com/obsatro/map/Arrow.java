/*
 * Java handle for a native arrow object. delete() frees the native object only if this wrapper
 * owns it, then zeroes the pointer, so an explicit delete followed by finalize() frees at most
 * once.
 */
package com.obsatro.map;

public class Arrow {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Arrow(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Arrow obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_Arrow(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Arrow() {
    this(TomTomMapJNI.new_Arrow(), true);
  }

}
