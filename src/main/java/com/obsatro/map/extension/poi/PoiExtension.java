package com.obsatro.map.extension.poi;

import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.Map;

/**
 * This class represents the POIs map extension.
 * You should retain an instance of this class as long as you want the POIs to be visible on the map.
 */
public class PoiExtension {
  private transient long swigCPtr;

  protected transient boolean swigCMemOwn;

  public PoiExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PoiExtension obj) {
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
        TomTomMapExtensionPoiJNI.delete_PoiExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * This exception holds no native pointer, so delete() is empty and finalize() does nothing.
   */
  public static class PoiExtensionNotReady extends java.lang.Exception {
    @SuppressWarnings("deprecation")
    protected void finalize() {
      delete();
    }
    public synchronized void delete() {
    }

    public PoiExtensionNotReady(String msg) {
      super(msg);
    }
  }

  /**
   * Subclass this and override onPoiExtensionReady to be notified. Native code calls the override
   * through the director callback in the JNI class.
   */
  public static class OnReadyListener {
    private transient long swigCPtr;

    protected transient boolean swigCMemOwn;

    public OnReadyListener(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(OnReadyListener obj) {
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
          TomTomMapExtensionPoiJNI.delete_PoiExtension_OnReadyListener(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * Ownership is dropped first, so delete() only detaches this wrapper and leaves the native
     * object alive.
     */
    protected void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
    }

    /**
     * The Java flag and the native side are updated together. Changing only one leaves them
     * disagreeing about who frees the object.
     */
    public void swigReleaseOwnership() {
      swigCMemOwn = false;
      TomTomMapExtensionPoiJNI.PoiExtension_OnReadyListener_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
      swigCMemOwn = true;
      TomTomMapExtensionPoiJNI.PoiExtension_OnReadyListener_change_ownership(this, swigCPtr, true);
    }

    public void onPoiExtensionReady() {
      TomTomMapExtensionPoiJNI.PoiExtension_OnReadyListener_onPoiExtensionReady(swigCPtr, this);
    }

    public OnReadyListener() {
      this(TomTomMapExtensionPoiJNI.new_PoiExtension_OnReadyListener(), true);
      // This must follow this(...) so swigCPtr is set. It links the native object to this
      // instance, with weak_global passed as true.
      TomTomMapExtensionPoiJNI.PoiExtension_OnReadyListener_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

  }

  /**
   * Create the POIs extension on the map provided to this function.
   * It will use the layer id provided for rendering the POIs.
   *
   * @param map   - the current map
   * @param applicationToken  - the application token received from TomTom
   * @param layerId - on which layer POIs should be rendered
   * @param listener - the listener took by the caller
   * @return a new instance of the class or <code>null</code>
   */
  public static PoiExtension create(Map map, String applicationToken, int layerId, OnReadyListener listener) {
    // Unlike PersonalLocationsExtension, this class stores no Java reference to the listener. The
    // caller must keep it reachable.
    long cPtr = TomTomMapExtensionPoiJNI.PoiExtension_create__SWIG_0(Map.getCPtr(map), map, applicationToken, layerId, OnReadyListener.getCPtr(listener), listener);
    // A zero pointer becomes null. Otherwise the returned wrapper owns the native extension.
    return (cPtr == 0) ? null : new PoiExtension(cPtr, true);
  }

  /**
   * Create the POIs extension on the map provided to this function.
   * A new layer will be created for rendering the POIs.
   *
   * @param map    - the current map
   * @param listener - the listener took by the caller
   * @param applicationToken   - the application token received from TomTom.
   * @return a new instance of the class or <code>null</code>
   * @throws InvalidExtensionId - if application token is incorrect, for example, empty
   * @throws LayerNotFound      - if the layer used for rendering is not found
   * @throws IllegalArgumentException - invalid token
   */
  static public PoiExtension create(Map map, OnReadyListener listener, String applicationToken)
  throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException
  {
    // The argument order differs from the other overload: listener before token. Native code may
    // throw the declared exceptions instead of returning.
    long cPtr = TomTomMapExtensionPoiJNI.PoiExtension_create__SWIG_1(Map.getCPtr(map), map, OnReadyListener.getCPtr(listener), listener, applicationToken);
    return (cPtr == 0) ? null : new PoiExtension(cPtr, true);
  }

  /**
   * Get the root category of the POI categories tree. Categories can be enabled/disabled using setEnabled().
   */
  public PoiCategory getRootCategory() throws PoiExtensionNotReady{
    // Native code may throw PoiExtensionNotReady here. The returned root is non-owning, so
    // deleting it never frees the tree.
    return new PoiCategory(TomTomMapExtensionPoiJNI.PoiExtension_getRootCategory(swigCPtr, this), false);
  }

  /**
   *  This method removes all the resources associated with this extension.
   *  Call it when you don't need it anymore.
   */
  public void stop() {
    // This calls native stop only. swigCPtr stays set, and the native object is freed only by
    // delete().
    TomTomMapExtensionPoiJNI.PoiExtension_stop(swigCPtr, this);
  }

}
