/*
 * Binds the native operator that wraps another camera operator and reports activation to a
 * Listener. The constructor passes the native pointers of both arguments, and every overridden
 * method forwards to the matching native call. Listener is a director class: its no-argument
 * constructor connects it, so native code can reach a Java subclass's callbacks.
 */
package com.obsatro.map.camera;

/**
 * <p>
 * Wraps a camera operator and tells a Listener when it is activated and deactivated. Filtering
 * is left to the wrapped operator.
 * </p>
 */
public class NotifyingCameraOperator extends CameraOperator {
  /**
   * This is the pointer to the native NotifyingCameraOperator itself; the base classes keep the
   * upcast pointer, and each getCPtr returns its own class's pointer.
   */
  private transient long swigCPtr;

  public NotifyingCameraOperator(long cPtr, boolean cMemoryOwn) {
    // The upcast turns the pointer into the base pointer the CameraOperator and CameraUpdateFilter
    // layers use; all layers share one swigCMemOwn flag.
    super(TomTomMapCameraJNI.NotifyingCameraOperator_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(NotifyingCameraOperator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Only this most derived delete frees the native object, because it clears the shared flag
   * first. The base delete calls then find the flag false and only zero their pointers.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapCameraJNI.delete_NotifyingCameraOperator(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Subclass and override the callbacks. The base methods forward to the native implementation.
   */
  public static class Listener {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public Listener(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(Listener obj) {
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
          TomTomMapCameraJNI.delete_NotifyingCameraOperator_Listener(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * Ownership is given up before delete, so this path drops the pointer without freeing the
     * native listener.
     */
    protected void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
    }

    /**
     * After release, delete here no longer frees the native listener; swigTakeOwnership makes this
     * wrapper free it again.
     */
    public void swigReleaseOwnership() {
      swigCMemOwn = false;
      TomTomMapCameraJNI.NotifyingCameraOperator_Listener_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
      swigCMemOwn = true;
      TomTomMapCameraJNI.NotifyingCameraOperator_Listener_change_ownership(this, swigCPtr, true);
    }

    /**
     *   Called when the wrapped operator is activated.
     */
    public void onActivated() {
      TomTomMapCameraJNI.NotifyingCameraOperator_Listener_onActivated(swigCPtr, this);
    }

    /**
     *   Called when the wrapped operator is deactivated.
     */
    public void onDeactivated() {
      TomTomMapCameraJNI.NotifyingCameraOperator_Listener_onDeactivated(swigCPtr, this);
    }

    /**
     * The new native listener is owned by this wrapper, and connecting the director routes native
     * callbacks to a subclass's overrides.
     */
    public Listener() {
      this(TomTomMapCameraJNI.new_NotifyingCameraOperator_Listener(), true);
      TomTomMapCameraJNI.NotifyingCameraOperator_Listener_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

  }

  /**
   *   Wraps @p cameraOperator. Only native pointers are kept, so keep both arguments reachable
   *   while this operator is in use.
   */
  public NotifyingCameraOperator(CameraOperator cameraOperator, NotifyingCameraOperator.Listener listener) {
    // Null arguments pass pointer 0; the resulting native operator is owned by this wrapper.
    this(TomTomMapCameraJNI.new_NotifyingCameraOperator(CameraOperator.getCPtr(cameraOperator), cameraOperator, NotifyingCameraOperator.Listener.getCPtr(listener), listener), true);
  }

  public boolean deactivateOnInteraction() {
    return TomTomMapCameraJNI.NotifyingCameraOperator_deactivateOnInteraction(swigCPtr, this);
  }

  /**
   * The returned properties own their native object, so deleting them frees it.
   */
  public CameraProperties filter(CameraProperties current, CameraProperties proposed) {
    return new CameraProperties(TomTomMapCameraJNI.NotifyingCameraOperator_filter(swigCPtr, this, CameraProperties.getCPtr(current), current, CameraProperties.getCPtr(proposed), proposed), true);
  }

  /**
   * Unlike CameraOperator.filter and onSafeAreaChanged, this has no getClass check and always
   * calls the native method.
   */
  public void onActivated() {
    TomTomMapCameraJNI.NotifyingCameraOperator_onActivated(swigCPtr, this);
  }

  public void onDeactivated() {
    TomTomMapCameraJNI.NotifyingCameraOperator_onDeactivated(swigCPtr, this);
  }

}
