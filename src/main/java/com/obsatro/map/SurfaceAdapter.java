/*
 * Forwards rendering-surface events (creation, size change, per-frame draw) from Java to a native
 * adapter behind a handle, and lets a delegate be attached. SurfaceAdapterDelegate is a
 * native-backed class whose constructor links the new native object back to its Java instance, and
 * whose ownership can be passed between the two sides. setDelegate stores the Java delegate in a
 * field before handing its handle on, so the delegate stays reachable as long as this adapter is.
 * Both checked exception types only carry a message.
 */
package com.obsatro.map;

public class SurfaceAdapter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SurfaceAdapter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SurfaceAdapter obj) {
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
        TomTomMapJNI.delete_SurfaceAdapter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }



  //Helper method to keep reference to surfaceAdapter delegate
  private SurfaceAdapterDelegate mSurfaceAdapterDelegate;
  /**
   * Holding a strong reference stops the garbage collector from finalizing the delegate, which
   * would free its native object, while this adapter still uses it; a null delegate yields handle
   * 0.
   */
  private long getCPtrAndAddReference(SurfaceAdapterDelegate delegate) {
    this.mSurfaceAdapterDelegate = delegate;
    return SurfaceAdapterDelegate.getCPtr(delegate);
  }

  public void onDrawFrame() throws InvalidThreadAccess, NotYetInitialized {
    TomTomMapJNI.SurfaceAdapter_onDrawFrame(swigCPtr, this);
  }

  public void onSurfaceCreated() {
    TomTomMapJNI.SurfaceAdapter_onSurfaceCreated(swigCPtr, this);
  }

  public void onSurfaceChanged(long width, long height) throws InvalidThreadAccess, NotYetInitialized {
    TomTomMapJNI.SurfaceAdapter_onSurfaceChanged(swigCPtr, this, width, height);
  }

  public void setDelegate(SurfaceAdapterDelegate delegate) {
    TomTomMapJNI.SurfaceAdapter_setDelegate(swigCPtr, this, getCPtrAndAddReference(delegate), delegate);
  }

  public static class InvalidThreadAccess extends Exception {
    @SuppressWarnings("unused")
    protected void finalize() {
      delete();
    }

    public InvalidThreadAccess(String message) {
      super(message);
    }

    /**
     * Holds no native resource, so delete() and the finalizer that calls it do nothing.
     */
    public synchronized void delete() {
    }
  }

  public static class NotYetInitialized extends Exception {
    @SuppressWarnings("unused")
    protected void finalize() {
      delete();
    }

    public NotYetInitialized(String message) {
      super(message);
    }

    public synchronized void delete() {
    }
  }

  public static class SurfaceAdapterDelegate {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public SurfaceAdapterDelegate(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(SurfaceAdapterDelegate obj) {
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
          TomTomMapJNI.delete_SurfaceAdapter_SurfaceAdapterDelegate(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    protected void swigDirectorDisconnect() {
      // Ownership is dropped first, so the following delete() only zeroes the handle and does not
      // free the native object.
      swigCMemOwn = false;
      delete();
    }

    public void swigReleaseOwnership() {
      swigCMemOwn = false;
      // Updates the Java flag and the native side together; afterwards neither delete() nor the
      // finalizer frees the native object.
      TomTomMapJNI.SurfaceAdapter_SurfaceAdapterDelegate_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
      swigCMemOwn = true;
      TomTomMapJNI.SurfaceAdapter_SurfaceAdapterDelegate_change_ownership(this, swigCPtr, true);
    }

    public void requestDraw() {
      TomTomMapJNI.SurfaceAdapter_SurfaceAdapterDelegate_requestDraw(swigCPtr, this);
    }

    public SurfaceAdapterDelegate() {
      // The connect call can only run once this() has stored the new handle and set ownership to
      // true, both of which it passes on.
      this(TomTomMapJNI.new_SurfaceAdapter_SurfaceAdapterDelegate(), true);
      TomTomMapJNI.SurfaceAdapter_SurfaceAdapterDelegate_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

  }

}
