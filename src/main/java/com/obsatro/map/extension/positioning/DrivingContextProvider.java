/*
 * Wraps a native driving-context provider behind a Java handle made of a raw pointer and an
 * ownership flag that decides whether delete() frees the native object. The no-argument
 * constructor creates the native provider and connects it as a director, so native code can reach
 * this object's setDrivingContextSink, including overrides in subclasses. The nested
 * DrivingContextSink wraps a native sink the same way and forwards each context update and its
 * validity flags to native code.
 */
package com.obsatro.map.extension.positioning;

/**
 * \brief The custom positioning DrivingContextProvider extends the positioning system.
 */
public class DrivingContextProvider {
  /**
   * True means this wrapper owns the native object and delete() frees it; false means delete()
   * only drops the pointer.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address, or 0 once delete() has run; getCPtr also yields 0 for a null wrapper.
   */
  private transient long swigCPtr;

  public DrivingContextProvider(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DrivingContextProvider obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Repeat calls do nothing because the pointer is zeroed, and synchronized keeps an explicit call
   * and the finalizer from both freeing the object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapExtensionPositioningJNI.delete_DrivingContextProvider(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared first, so the following delete() only zeroes the pointer and never frees
   * the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Updates the Java flag and tells the native side, so Java stops freeing the object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomMapExtensionPositioningJNI.DrivingContextProvider_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomMapExtensionPositioningJNI.DrivingContextProvider_change_ownership(this, swigCPtr, true);
  }

  /**
   * \brief Sets the driving context implementation for the provider.
   *
   * \param drivingContextSink The DrivingContextSink implementation that receives the updates of the driving context.
   */
  public void setDrivingContextSink(DrivingContextProvider.DrivingContextSink drivingContextSink) {
    TomTomMapExtensionPositioningJNI.DrivingContextProvider_setDrivingContextSink(swigCPtr, this, DrivingContextProvider.DrivingContextSink.getCPtr(drivingContextSink), drivingContextSink);
  }

  public DrivingContextProvider() {
    // The native object is created and owned before director_connect, which needs the pointer that
    // this() has just stored.
    this(TomTomMapExtensionPositioningJNI.new_DrivingContextProvider(), true);
    TomTomMapExtensionPositioningJNI.DrivingContextProvider_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * \brief Receives the driving context updates sent by a provider.
   */
  public static class DrivingContextSink {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    /**
     * Native callbacks build this with false, so such wrappers never free a sink they were only
     * handed.
     */
    public DrivingContextSink(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(DrivingContextProvider.DrivingContextSink obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomMapExtensionPositioningJNI.delete_DrivingContextProvider_DrivingContextSink(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public void onDrivingContextChange(DrivingContext updatedContext, long validityFlags) {
      TomTomMapExtensionPositioningJNI.DrivingContextProvider_DrivingContextSink_onDrivingContextChange(swigCPtr, this, DrivingContext.getCPtr(updatedContext), updatedContext, validityFlags);
    }

  }

}
