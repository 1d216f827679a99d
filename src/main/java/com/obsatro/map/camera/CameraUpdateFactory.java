/*
 * Each static call hands back a CameraUpdate that owns its native object. Setters chained on it
 * return non-owning wrappers: in CameraUpdateFactory.zoomIn().rotateBy(30), only the zoomIn result
 * owns the native update. That result must stay reachable while the chained one is used, or
 * finalizing it frees the native update under the chained wrapper. A factory instance only wraps a
 * native pointer and frees the native factory in delete.
 */
package com.obsatro.map.camera;

/**
 * <p>
 * Static factories for CameraUpdate. Each returns a new update that owns its native object and
 * has only the named field set.
 * </p>
 */
public class CameraUpdateFactory {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * With cMemoryOwn true, delete frees the native object; with false, delete only drops the
   * pointer.
   */
  public CameraUpdateFactory(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, which the native side takes as a null pointer.
   */
  public static long getCPtr(CameraUpdateFactory obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native delete and the pointer is zeroed after it, so a later
   * call from finalize does nothing and the native object is freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapCameraJNI.delete_CameraUpdateFactory(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static CameraUpdate zoomBy(double factor) {
    // The true flag makes the caller's update responsible for freeing this new native update.
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdateFactory_zoomBy(factor), true);
  }

  public static CameraUpdate zoomTo(double scale) throws IllegalArgumentException {
    // Declares IllegalArgumentException like CameraUpdate.zoomTo, whose doc rejects a scale that
    // is not positive.
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdateFactory_zoomTo(scale), true);
  }

  public static CameraUpdate zoomIn() {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdateFactory_zoomIn(), true);
  }

  public static CameraUpdate zoomOut() {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdateFactory_zoomOut(), true);
  }

  public static CameraUpdate rotateBy(double degrees) {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdateFactory_rotateBy(degrees), true);
  }

  public static CameraUpdate rotateTo(double bearing) throws IllegalArgumentException {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdateFactory_rotateTo(bearing), true);
  }

  public static CameraUpdate tiltBy(double degrees) {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdateFactory_tiltBy(degrees), true);
  }

  public static CameraUpdate tiltTo(double tilt) {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdateFactory_tiltTo(tilt), true);
  }

  public static CameraUpdate lookAtMoveBy(double latitudeDelta, double longitudeDelta) {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdateFactory_lookAtMoveBy(latitudeDelta, longitudeDelta), true);
  }

  public static CameraUpdate lookAtMoveTo(double latitude, double longitude) throws IllegalArgumentException {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdateFactory_lookAtMoveTo(latitude, longitude), true);
  }

  public static CameraUpdate offsetBy(int x, int y) {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdateFactory_offsetBy(x, y), true);
  }

  public static CameraUpdate offsetTo(int x, int y) {
    return new CameraUpdate(TomTomMapCameraJNI.CameraUpdateFactory_offsetTo(x, y), true);
  }

}
