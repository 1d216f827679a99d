package com.obsatro.map.camera;

/**
 * <p>
 * A set of changes to the camera properties, applied with Camera.updateProperties. Only the fields
 * that were set are changed; the others keep their current values.
 * </p>
 */
public class CameraUpdate {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CameraUpdate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CameraUpdate obj) {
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
        TomTomMapCameraJNI.delete_CameraUpdate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   *   Copies @p other; the copy owns its native object.
   */
  public CameraUpdate(CameraUpdate other) {
    this(TomTomMapCameraJNI.new_CameraUpdate(CameraUpdate.getCPtr(other), other), true);
  }

  /**
   *   Multiplies the scale by @p factor. The setters return a non-owning wrapper for chaining;
   *   keep the original reachable while using it.
   */
  public CameraUpdate zoomBy(double factor) {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_zoomBy(swigCPtr, this, factor), false);
  }

  public CameraUpdate zoomIn() {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_zoomIn(swigCPtr, this), false);
  }

  public CameraUpdate zoomOut() {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_zoomOut(swigCPtr, this), false);
  }

  /**
   *   Sets the scale. Throws IllegalArgumentException for a scale that is not positive.
   */
  public CameraUpdate zoomTo(double scale) throws IllegalArgumentException {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_zoomTo(swigCPtr, this, scale), false);
  }

  /**
   *   The factor zoomIn multiplies the scale by.
   */
  public static double getZoomInScaleFactor() {
    return TomTomMapCameraJNI.CameraUpdate_getZoomInScaleFactor();
  }

  /**
   *   The factor zoomOut multiplies the scale by.
   */
  public static double getZoomOutScaleFactor() {
    return TomTomMapCameraJNI.CameraUpdate_getZoomOutScaleFactor();
  }

  public CameraUpdate rotateBy(double degrees) {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_rotateBy(swigCPtr, this, degrees), false);
  }

  public CameraUpdate rotateTo(double bearing) throws IllegalArgumentException {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_rotateTo(swigCPtr, this, bearing), false);
  }

  public CameraUpdate tiltBy(double degrees) {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_tiltBy(swigCPtr, this, degrees), false);
  }

  public CameraUpdate tiltTo(double tilt) {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_tiltTo(swigCPtr, this, tilt), false);
  }

  public CameraUpdate lookAtMoveBy(double latitudeDelta, double longitudeDelta) {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_lookAtMoveBy(swigCPtr, this, latitudeDelta, longitudeDelta), false);
  }

  public CameraUpdate lookAtMoveTo(double latitude, double longitude) throws IllegalArgumentException {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_lookAtMoveTo(swigCPtr, this, latitude, longitude), false);
  }

  public CameraUpdate offsetTo(int x, int y) {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_offsetTo(swigCPtr, this, x, y), false);
  }

  public CameraUpdate offsetBy(int x, int y) {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_offsetBy(swigCPtr, this, x, y), false);
  }

  /**
   *   The clear methods drop a field from the update, so the camera keeps its current value.
   */
  public CameraUpdate clearZoom() {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_clearZoom(swigCPtr, this), false);
  }

  public CameraUpdate clearRotate() {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_clearRotate(swigCPtr, this), false);
  }

  public CameraUpdate clearTilt() {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_clearTilt(swigCPtr, this), false);
  }

  public CameraUpdate clearLookAt() {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_clearLookAt(swigCPtr, this), false);
  }

  public CameraUpdate clearOffset() {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdate_clearOffset(swigCPtr, this), false);
  }

}
