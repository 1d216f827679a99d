/*
 * Wraps a native listener for the end of a long click, storing its pointer and whether this
 * wrapper owns it. The no-argument constructor makes a new owned native listener and connects it
 * to this object. onMapLongClickRelease passes the release event's pointer through to the native
 * callback.
 */
package com.obsatro.map;

/**
 * Listens for release of long clicks on the map.
 */
public class MapLongClickReleaseListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MapLongClickReleaseListener(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapLongClickReleaseListener obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public synchronized void delete()
  {
    if (swigCPtr != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        TomTomMapJNI.delete_MapLongClickReleaseListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void swigDirectorDisconnect()
  {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership()
  {
    // Both the local flag and the native side are switched, so after this call delete and the
    // finalizer leave the native listener in place.
    swigCMemOwn = false;
    TomTomMapJNI.MapLongClickReleaseListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership()
  {
    swigCMemOwn = true;
    TomTomMapJNI.MapLongClickReleaseListener_change_ownership(this, swigCPtr, true);
  }
  
  /**
   * Called when user released a long click on the map.
   * @param event See com.obsatro.map.MapLongClickReleaseEvent for detail about what is received here.
   */
  
  public void onMapLongClickRelease(MapLongClickReleaseEvent event)
  {
    TomTomMapJNI.MapLongClickReleaseListener_onMapLongClickRelease(swigCPtr, this, MapLongClickReleaseEvent.getCPtr(event), event);
  }
  
  public MapLongClickReleaseListener()
  {
    this(TomTomMapJNI.new_MapLongClickReleaseListener(), true);
    // This has to follow this(...), which sets swigCPtr and sets swigCMemOwn to true before they
    // are passed here.
    TomTomMapJNI.MapLongClickReleaseListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
}
