/*
 * Receives camera-property notifications through a native-backed listener whose constructor
 * connects the new native object to this Java instance. The two callbacks forward to the native
 * implementation; since the class is not final, a subclass can override them before the instance
 * is passed to Camera.registerListener. Ownership of the native object can be released or taken
 * back, and delete() frees it only while owned.
 */
package com.obsatro.map.camera;

public class CameraListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CameraListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CameraListener obj) {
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
        TomTomMapCameraJNI.delete_CameraListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first makes delete() only zero the handle instead of freeing the native
    // listener.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomMapCameraJNI.CameraListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomMapCameraJNI.CameraListener_change_ownership(this, swigCPtr, true);
  }

  /**
   *   Called whenever the camera's properties change.
   */
  public void onCameraPropertiesChange(Camera camera) {
    // A null camera reaches native code as handle 0.
    TomTomMapCameraJNI.CameraListener_onCameraPropertiesChange(swigCPtr, this, Camera.getCPtr(camera), camera);
  }

  /**
   *   Called when the camera properties have become steady.
   */
  public void onCameraPropertiesSteady(Camera camera) {
    TomTomMapCameraJNI.CameraListener_onCameraPropertiesSteady(swigCPtr, this, Camera.getCPtr(camera), camera);
  }

  public CameraListener() {
    this(TomTomMapCameraJNI.new_CameraListener(), true);
    // Runs after this() has stored the handle, so the connection uses the freshly created, owned
    // native object.
    TomTomMapCameraJNI.CameraListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
