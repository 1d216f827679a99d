/*
 * Holds a native camera-properties record behind a handle: getters read single values and setters
 * write them, each returning a non-owning wrapper so calls can be chained. The default constructor
 * allocates an owned record that delete() or the finalizer frees once. Instances go by handle into
 * Camera.setProperties and come back owned from Camera.getProperties.
 */
package com.obsatro.map.camera;

/**
 * <p>
 * Specifies some or all properties of the camera of the map.
 */
public class CameraProperties {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CameraProperties(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CameraProperties obj) {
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
        TomTomMapCameraJNI.delete_CameraProperties(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CameraProperties() {
    this(TomTomMapCameraJNI.new_CameraProperties(), true);
  }

  public double getScale() {
    return TomTomMapCameraJNI.CameraProperties_getScale(swigCPtr, this);
  }

  /**
   * The result is non-owning, so chained wrappers such as p.setScale(2).setTilt(30) never free the
   * record; only the owning instance does. Every value setter here except setOffset declares
   * IllegalArgumentException.
   */
  public CameraProperties setScale(double scale) throws IllegalArgumentException {
    return new CameraProperties(TomTomMapCameraJNI.CameraProperties_setScale(swigCPtr, this, scale), false);
  }

  public double getBearing() {
    return TomTomMapCameraJNI.CameraProperties_getBearing(swigCPtr, this);
  }

  public CameraProperties setBearing(double bearing) throws IllegalArgumentException {
    return new CameraProperties(TomTomMapCameraJNI.CameraProperties_setBearing(swigCPtr, this, bearing), false);
  }

  public double getLookAtLatitude() {
    return TomTomMapCameraJNI.CameraProperties_getLookAtLatitude(swigCPtr, this);
  }

  public double getLookAtLongitude() {
    return TomTomMapCameraJNI.CameraProperties_getLookAtLongitude(swigCPtr, this);
  }

  /**
   * Latitude and longitude are written in one call, with no setter for either alone, while the two
   * getters read them separately.
   */
  public CameraProperties setLookAtLatitudeLongitude(double latitude, double longitude) throws IllegalArgumentException {
    return new CameraProperties(TomTomMapCameraJNI.CameraProperties_setLookAtLatitudeLongitude(swigCPtr, this, latitude, longitude), false);
  }

  public double getTilt() {
    return TomTomMapCameraJNI.CameraProperties_getTilt(swigCPtr, this);
  }

  public CameraProperties setTilt(double tilt) throws IllegalArgumentException {
    return new CameraProperties(TomTomMapCameraJNI.CameraProperties_setTilt(swigCPtr, this, tilt), false);
  }

  /**
   *   Sets the @ref getXOffset/ @ref getYOffset values.
   * 
   *   @return a CameraProperties to support chaining of set methods
   */
  public CameraProperties setOffset(int x, int y) {
    // Offsets are ints, unlike the double-valued scale, bearing, look-at and tilt; like the other
    // setters this returns a non-owning wrapper.
    return new CameraProperties(TomTomMapCameraJNI.CameraProperties_setOffset(swigCPtr, this, x, y), false);
  }

  /**
   *   Gets the X offset.
   */
  public int getXOffset() {
    return TomTomMapCameraJNI.CameraProperties_getXOffset(swigCPtr, this);
  }

  /**
   *   Gets the Y offset.
   */
  public int getYOffset() {
    return TomTomMapCameraJNI.CameraProperties_getYOffset(swigCPtr, this);
  }

}
