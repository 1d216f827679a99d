/*
 * Wraps a native environment object behind a raw pointer and an ownership flag, and sends each
 * query (dpi, asset paths, CPU core count, DPI mapping) and each main-thread callback request to
 * the native bridge with that pointer. The no-argument constructor creates a new native object,
 * owns it and connects it to this Java instance. delete, called directly or from finalize, frees
 * the native object only while this wrapper owns it.
 */
package com.obsatro.map;

public class Environment {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public Environment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null wrapper maps to pointer 0, so native calls receive 0 instead of a NullPointerException.
   */
  public static long getCPtr(Environment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Repeat calls do nothing because the pointer is zeroed after the first call. Ownership is
   * cleared before the native free, so the object is released at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_Environment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Clearing ownership first means delete only drops the pointer and does not free the native
   * object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomMapJNI.Environment_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomMapJNI.Environment_change_ownership(this, swigCPtr, true);
  }
  
  public long getDpi() {
    return TomTomMapJNI.Environment_getDpi(swigCPtr, this);
  }
  
  public String getAssetBasePath() {
    return TomTomMapJNI.Environment_getAssetBasePath(swigCPtr, this);
  }
  
  public String getAssetExtractionPath() {
    return TomTomMapJNI.Environment_getAssetExtractionPath(swigCPtr, this);
  }
  
  public long getCpuCoreCount() {
    return TomTomMapJNI.Environment_getCpuCoreCount(swigCPtr, this);
  }
  
  /**
   * Each call returns a new wrapper that owns its native result and frees it on delete.
   */
  public DpiMapping getDpiMapping() {
    return new DpiMapping(TomTomMapJNI.Environment_getDpiMapping(swigCPtr, this), true);
  }
  
  public void doCallbackOnMainThread(Callback action) {
    TomTomMapJNI.Environment_doCallbackOnMainThread(swigCPtr, this, Callback.getCPtr(action), action);
  }
  
  public Environment() {
    this(TomTomMapJNI.new_Environment(), true);
    TomTomMapJNI.Environment_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  
}
