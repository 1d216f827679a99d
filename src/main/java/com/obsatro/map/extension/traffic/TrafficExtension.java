package com.obsatro.map.extension.traffic;

import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.Map;

/**
 *
 * This class provides functionality to manipulate a Traffic extension layer.
 * It handles the display of traffic information and the interaction.
 */
public class TrafficExtension {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public TrafficExtension(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TrafficExtension obj)
  {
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
        TomTomMapExtensionTrafficJNI.delete_TrafficExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Holds at most one listener. Setting a new one replaces it, and setting null clears it.
   */
  private TrafficClickListener mTrafficClickListener;
  // Keeps a Java reference to the listener so it is not collected while the native side uses it.
  private long getCPtrAndAddReference(TrafficClickListener listener)
  {
      // The reference is stored before the native call is made, so the listener is reachable as
      // soon as native code can use it.
      mTrafficClickListener = listener;
      return TrafficClickListener.getCPtr(listener);
  }
  /**
   *
   * Constructs a TrafficExtension object according to a layerId.
   */
  public static TrafficExtension create(Map map, String uid, int layerId) {
    long cPtr = TomTomMapExtensionTrafficJNI.TrafficExtension_create__SWIG_0(Map.getCPtr(map), map, uid, layerId);
    // A 0 address means creation failed and yields null. Otherwise this wrapper owns the native
    // object.
    return (cPtr == 0) ? null : new TrafficExtension(cPtr, true);
  }

  /**
   *
   * Constructs a TrafficExtension object.
   *
   * @throws Map.LayerNotFound
   *                 If the extension is not enabled in the layers
   *                 of the mapTechnology Layers.
   * @throws InvalidExtensionId
   *                 If the layer is not of the required type or another extension 
   *                 is refering to the layer using another uid then 
   *                 java.lang.IllegalArgumentException is thrown.
   * @throws IllegalArgumentException
   *                 When layerId is different to HybridLayer.get_identifier() 
   *                 or there is a difference in the extension uids.
   */
  public static TrafficExtension create(Map map, String uid) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException {
    long cPtr = TomTomMapExtensionTrafficJNI.TrafficExtension_create__SWIG_1(Map.getCPtr(map), map, uid);
    // A 0 address yields null. Otherwise this wrapper owns the native object and frees it in
    // delete().
    return (cPtr == 0) ? null : new TrafficExtension(cPtr, true);
  }

  /**
   *
   * Stops the extension from processing and unregister.
   */
  public void stop() {
    // Leaves the address and ownership unchanged, so delete() still frees the native object
    // afterwards.
    TomTomMapExtensionTrafficJNI.TrafficExtension_stop(swigCPtr, this);
  }

  /**
   *
   * Set a TrafficClickListener will be invoked to proccess the click events.
   *
   * @param listener Will stop the extension from processing click events for roads if set to
   * null.
   */
  public void setTrafficClickListener(TrafficClickListener listener) {
    // The reference is taken while the arguments are evaluated, before the native call. A null
    // listener passes address 0.
    TomTomMapExtensionTrafficJNI.TrafficExtension_setTrafficClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }

}
