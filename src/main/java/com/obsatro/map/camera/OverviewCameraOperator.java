package com.obsatro.map.camera;

import com.obsatro.map.RouteVector;

/**
 * <p>
 * Camera operator that keeps the given routes in view. Made by
 * CameraOperatorStack.createOverviewCameraOperator.
 * </p>
 */
public class OverviewCameraOperator extends CameraOperator {
  private transient long swigCPtr;

  public OverviewCameraOperator(long cPtr, boolean cMemoryOwn) {
    super(TomTomMapCameraJNI.OverviewCameraOperator_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(OverviewCameraOperator obj) {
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
        TomTomMapCameraJNI.delete_OverviewCameraOperator(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   *   Sets the routes to keep in view.
   */
  public void setOverviewRoutes(RouteVector routes) {
    TomTomMapCameraJNI.OverviewCameraOperator_setOverviewRoutes(swigCPtr, this, RouteVector.getCPtr(routes), routes);
  }

  /**
   *   Stops the overview: the operator leaves the stack.
   */
  public void stop() {
    TomTomMapCameraJNI.OverviewCameraOperator_stop(swigCPtr, this);
  }

}
