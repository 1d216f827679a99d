package com.obsatro.map.camera;

import com.obsatro.map.InvalidExtensionId;

/**
 * <p>
 * This class manages the stack of camera operators.
 * </p>
 */
public class CameraOperatorStack {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CameraOperatorStack(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CameraOperatorStack obj) {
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
        TomTomMapCameraJNI.delete_CameraOperatorStack(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   *   Add a camera operator.
   */
  public void pushCameraOperator(CameraOperator cameraOperator) {
    // Only the native pointer is passed; no Java reference is kept. An owning operator that
    // becomes unreachable can be freed by its finalizer while still pushed, so keep it referenced.
    TomTomMapCameraJNI.CameraOperatorStack_pushCameraOperator(swigCPtr, this, CameraOperator.getCPtr(cameraOperator), cameraOperator);
  }

  /**
   *   Removes a camera operator from the stack.
   */
  public void removeCameraOperator(CameraOperator cameraOperator) {
    TomTomMapCameraJNI.CameraOperatorStack_removeCameraOperator(swigCPtr, this, CameraOperator.getCPtr(cameraOperator), cameraOperator);
  }

  /**
   *   Create camera operator that points the camera up in the driving direction.
   */
  public CameraOperator createDirectionUpFollowCameraOperator() {
    // Pointer 0 becomes null.
    long cPtr = TomTomMapCameraJNI.CameraOperatorStack_createDirectionUpFollowCameraOperator(swigCPtr, this);
    // Owning result, like the other factories: delete() or the finalizer frees the native operator.
    return (cPtr == 0) ? null : new CameraOperator(cPtr, true);
  }

  /**
   *   Create camera operator that keeps the camera north oriented.
   */
  public CameraOperator createNorthUpFollowCameraOperator() {
    long cPtr = TomTomMapCameraJNI.CameraOperatorStack_createNorthUpFollowCameraOperator(swigCPtr, this);
    // Owning result: delete() or the finalizer frees the native operator.
    return (cPtr == 0) ? null : new CameraOperator(cPtr, true);
  }

  public CameraOperator createFollowRouteCameraOperator() {
    long cPtr = TomTomMapCameraJNI.CameraOperatorStack_createFollowRouteCameraOperator__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new CameraOperator(cPtr, true);
  }

  /**
   *   Create a camera operator used for following the route with the given id.
   */
  public CameraOperator createFollowRouteCameraOperator(String routeId) throws InvalidExtensionId {
    long cPtr = TomTomMapCameraJNI.CameraOperatorStack_createFollowRouteCameraOperator__SWIG_1(swigCPtr, this, routeId);
    // Throws InvalidExtensionId for a routeId the native side rejects. An owning result or null is
    // returned.
    return (cPtr == 0) ? null : new CameraOperator(cPtr, true);
  }

  /**
   *   Create a camera operator that puts the camera in a state for overview.
   */
  public OverviewCameraOperator createOverviewCameraOperator() {
    long cPtr = TomTomMapCameraJNI.CameraOperatorStack_createOverviewCameraOperator(swigCPtr, this);
    // Owning OverviewCameraOperator, or null for pointer 0.
    return (cPtr == 0) ? null : new OverviewCameraOperator(cPtr, true);
  }

}
