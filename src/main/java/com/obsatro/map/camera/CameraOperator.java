package com.obsatro.map.camera;

/**
 * <p>
 * A camera operator drives the camera while it is on top of the CameraOperatorStack. Subclass it
 * to write your own: native code calls the overrides through the director.
 * </p>
 */
public class CameraOperator extends CameraUpdateFilter {
  private transient long swigCPtr;

  public CameraOperator(long cPtr, boolean cMemoryOwn) {
    super(TomTomMapCameraJNI.CameraOperator_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(CameraOperator obj) {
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
        TomTomMapCameraJNI.delete_CameraOperator(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomMapCameraJNI.CameraOperator_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomMapCameraJNI.CameraOperator_change_ownership(this, swigCPtr, true);
  }

  /**
   *   Called when the operator becomes the top of the stack.
   */
  public void onActivated() {
    TomTomMapCameraJNI.CameraOperator_onActivated(swigCPtr, this);
  }

  /**
   *   Called when the operator stops being the top of the stack.
   */
  public void onDeactivated() {
    TomTomMapCameraJNI.CameraOperator_onDeactivated(swigCPtr, this);
  }

  /**
   *   Whether a user interaction with the map (pan, pinch, ...) removes this operator.
   */
  public boolean deactivateOnInteraction() {
    return TomTomMapCameraJNI.CameraOperator_deactivateOnInteraction(swigCPtr, this);
  }

  /**
   *   Called when the safe area of the map changes while the operator is active.
   */
  public void onSafeAreaChanged() {
    // A subclass that does not override this reaches the base implementation directly, so the
    // director does not call back into it.
    if (getClass() == CameraOperator.class) TomTomMapCameraJNI.CameraOperator_onSafeAreaChanged(swigCPtr, this); else TomTomMapCameraJNI.CameraOperator_onSafeAreaChangedSwigExplicitCameraOperator(swigCPtr, this);
  }

  public CameraProperties filter(CameraProperties current, CameraProperties proposed) {
    return new CameraProperties((getClass() == CameraOperator.class) ? TomTomMapCameraJNI.CameraOperator_filter(swigCPtr, this, CameraProperties.getCPtr(current), current, CameraProperties.getCPtr(proposed), proposed) : TomTomMapCameraJNI.CameraOperator_filterSwigExplicitCameraOperator(swigCPtr, this, CameraProperties.getCPtr(current), current, CameraProperties.getCPtr(proposed), proposed), true);
  }

  public CameraOperator() {
    this(TomTomMapCameraJNI.new_CameraOperator(), true);
    TomTomMapCameraJNI.CameraOperator_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
