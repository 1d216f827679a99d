package com.obsatro.map.camera;

/**
 * <p>
 * Filters camera changes: filter is given the current and the proposed properties and returns the
 * properties to apply. Subclass and override filter; native code calls the override through the
 * director.
 * </p>
 */
public class CameraUpdateFilter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CameraUpdateFilter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CameraUpdateFilter obj) {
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
        TomTomMapCameraJNI.delete_CameraUpdateFilter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomMapCameraJNI.CameraUpdateFilter_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomMapCameraJNI.CameraUpdateFilter_change_ownership(this, swigCPtr, true);
  }

  /**
   *   Returns the properties to apply instead of @p proposed. The result owns its native object.
   */
  public CameraProperties filter(CameraProperties current, CameraProperties proposed) {
    return new CameraProperties(TomTomMapCameraJNI.CameraUpdateFilter_filter(swigCPtr, this, CameraProperties.getCPtr(current), current, CameraProperties.getCPtr(proposed), proposed), true);
  }

  public CameraUpdateFilter() {
    this(TomTomMapCameraJNI.new_CameraUpdateFilter(), true);
    TomTomMapCameraJNI.CameraUpdateFilter_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
