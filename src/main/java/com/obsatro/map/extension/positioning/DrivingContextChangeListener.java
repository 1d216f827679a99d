package com.obsatro.map.extension.positioning;

/**
 * \brief Receives updates of the driving context from the positioning system.
 * Implement the onDrivingContextChange() method, a callback that is called for each update.
 *
 * \see DrivingContextProvider class.
 */
public class DrivingContextChangeListener {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public DrivingContextChangeListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DrivingContextChangeListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapExtensionPositioningJNI.delete_DrivingContextChangeListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The native side has dropped its link to this object. Clearing ownership first means delete()
   * only zeroes the pointer and frees nothing.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this, the native side decides when the object is freed, and delete() here only zeroes
   * the pointer. The Java flag and the native record change together.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomMapExtensionPositioningJNI.DrivingContextChangeListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomMapExtensionPositioningJNI.DrivingContextChangeListener_change_ownership(this, swigCPtr, true);
  }

  /**
   * \brief The callback that receives updates from the provider.
   *
   * \param updatedContext the driving context with values that have been changed.
   * \param validityFlags binary flags indicating which values of a driving context have been set.
   */
  public void onDrivingContextChange(DrivingContext updatedContext, long validityFlags) {
    // The base behaviour forwards to the native implementation. A subclass overrides this method
    // to receive updates.
    TomTomMapExtensionPositioningJNI.DrivingContextChangeListener_onDrivingContextChange(swigCPtr, this, DrivingContext.getCPtr(updatedContext), updatedContext, validityFlags);
  }

  public DrivingContextChangeListener() {
    this(TomTomMapExtensionPositioningJNI.new_DrivingContextChangeListener(), true);
    // This runs after the native object exists, so calls the native side makes to
    // onDrivingContextChange reach this Java object and any override of it.
    TomTomMapExtensionPositioningJNI.DrivingContextChangeListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
