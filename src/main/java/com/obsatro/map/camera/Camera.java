package com.obsatro.map.camera;

/**
 * <p>
 * The Camera class manages the camera of the map. Its location and viewing direction determine what
 * part of the scene appears on screen.
 * </p>
 * <p>
 * The Camera class includes methods and listeners to track the camera
 * properties.
 * </p>
 */
public class Camera {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Camera(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Camera obj) {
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
        TomTomMapCameraJNI.delete_Camera(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   *   Set the camera properties to the values provided by @p cameraProperties, using the default
   *   interpolation and duration.
   */
  public void setProperties(CameraProperties cameraProperties) {
    // Uses the default interpolation and duration. A null argument is passed as pointer 0.
    TomTomMapCameraJNI.Camera_setProperties__SWIG_0(swigCPtr, this, CameraProperties.getCPtr(cameraProperties), cameraProperties);
  }

  /**
   *   Update the camera properties to the values provided by @p cameraUpdate, using the default
   *   interpolation and duration.
   */
  public void updateProperties(CameraUpdate cameraUpdate) {
    TomTomMapCameraJNI.Camera_updateProperties__SWIG_0(swigCPtr, this, CameraUpdate.getCPtr(cameraUpdate), cameraUpdate);
  }

  /**
   *   Sets the camera properties to the values provided by @p cameraProperties, moving there over
   *   @p duration with the given @p interpolation.
   *   <br>
   *   <br>
   *   <b>Exceptions:</b>
   *   <br>
   *   <b>IllegalArgumentException</b> if not all properties have a valid value.
   */
  public void setProperties(CameraProperties cameraProperties, Camera.Interpolation interpolation, long duration) throws IllegalArgumentException {
    // A null interpolation throws NullPointerException in Java before any native call, since
    // swigValue() is read for the argument.
    TomTomMapCameraJNI.Camera_setProperties__SWIG_1(swigCPtr, this, CameraProperties.getCPtr(cameraProperties), cameraProperties, interpolation.swigValue(), duration);
  }

  /**
   *   Updates the camera properties to the values provided by @p cameraUpdate, moving there over
   *   @p duration with the given @p interpolation.
   *   <br>
   *   <br>
   *   <b>Exceptions:</b>
   *   <br>
   *   <b>IllegalArgumentException</b> if the CameraUpdate contains no update fields.
   */
  public void updateProperties(CameraUpdate cameraUpdate, Camera.Interpolation interpolation, long duration) throws IllegalArgumentException {
    // Same as setProperties. Throws IllegalArgumentException when the update has no fields.
    TomTomMapCameraJNI.Camera_updateProperties__SWIG_1(swigCPtr, this, CameraUpdate.getCPtr(cameraUpdate), cameraUpdate, interpolation.swigValue(), duration);
  }

  /**
   *   Get the current camera properties.
   */
  public CameraProperties getProperties() {
    // Returns an owning copy wrapper: the caller's object, freed by delete() or its finalizer.
    // CameraProperties setters instead return non-owning wrappers.
    return new CameraProperties(TomTomMapCameraJNI.Camera_getProperties(swigCPtr, this), true);
  }

  /**
   *   Registers a CameraListener to listen to updates of the camera properties.
   */
  public void registerListener(CameraListener listener) {
    // Only the native pointer is passed and no Java reference is kept. A listener built with the
    // no-arg constructor owns its native object, so if it becomes unreachable its finalizer can
    // free it while still registered. Keep a reference until unregisterListener.
    TomTomMapCameraJNI.Camera_registerListener(swigCPtr, this, CameraListener.getCPtr(listener), listener);
  }

  /**
   *   Unregisters a CameraListener previously registered with a call to registerListener.
   */
  public void unregisterListener(CameraListener listener) {
    TomTomMapCameraJNI.Camera_unregisterListener(swigCPtr, this, CameraListener.getCPtr(listener), listener);
  }

  /**
   * One counter shared by every enum declared in this class; only Interpolation uses it here.
   */
  private static class SwigNext {
    private static int next = 0;
  }

  /**
   * Proxy class for the native Interpolation enum.
  */
  public enum Interpolation {
    kInterpolationLinear,
    kInterpolationDecelerate,
    kInterpolationAccelerate;

    public final int swigValue() {
      return swigValue;
    }

    public static Interpolation swigToEnum(int swigValue) {
      Interpolation[] enumValues = Interpolation.class.getEnumConstants();
      // Values are kInterpolationLinear 0, kInterpolationDecelerate 1, kInterpolationAccelerate 2,
      // so 2 is found at index 2 directly. A value such as 3 or -1 falls through the scan and
      // throws.
      if (swigValue < enumValues.length && swigValue >= 0 && enumValues[swigValue].swigValue == swigValue)
        return enumValues[swigValue];
      for (Interpolation swigEnum : enumValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Interpolation.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Interpolation() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Interpolation(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Interpolation(Interpolation swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;
  }

}
