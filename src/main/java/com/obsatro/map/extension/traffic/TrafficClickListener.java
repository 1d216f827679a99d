package com.obsatro.map.extension.traffic;

import com.obsatro.map.MapClickEvent;

/**
 *
 * The class is used to handle clicks on a traffic segment of a
 * \link Map Map\endlink at the location of the click.
 *
 * @see TrafficExtension#setTrafficClickListener(TrafficClickListener)
 */
public class TrafficClickListener {
  /**
   * When true, delete() frees the native listener. Ownership changes through swigReleaseOwnership
   * and swigTakeOwnership.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public TrafficClickListener(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TrafficClickListener obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Safe to call repeatedly. The address is zeroed so the native object is freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapExtensionTrafficJNI.delete_TrafficClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }


  /**
   * Called when the native link is cut. Ownership is cleared first, so delete() frees nothing.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomMapExtensionTrafficJNI.TrafficClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomMapExtensionTrafficJNI.TrafficClickListener_change_ownership(this, swigCPtr, true);
  }

/**
 *
 * Callback method for when the user has clicked on the traffic layer.
 *
 * @param trafficSegmentIdentifier The identifier of the traffic segment.
 * @param event Single click event that needs to be processed.
 *
 * @return Whether or not to trigger the map segments details.
 */
  public boolean onTrafficClick(long trafficSegmentIdentifier, MapClickEvent event) {
    // Subclasses override this to handle clicks. The returned boolean goes back to native code;
    // the default forwards to the native implementation.
    return TomTomMapExtensionTrafficJNI.TrafficClickListener_onTrafficClick(swigCPtr, this, trafficSegmentIdentifier, MapClickEvent.getCPtr(event), event);
  }

  public TrafficClickListener() {
    this(TomTomMapExtensionTrafficJNI.new_TrafficClickListener(), true);
    // Links the native object to this instance so clicks reach an override. The weak reference
    // requested here means something else must hold the listener; TrafficExtension does.
    TomTomMapExtensionTrafficJNI.TrafficClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
