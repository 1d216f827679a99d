/*
 * Wraps a native marker-click listener by pointer and ownership flag, with the same guarded delete
 * and ownership switching as the map listeners. The no-argument constructor creates a native
 * listener and connects it to this object. onMarkerClick passes the native pointers of both the
 * marker and the event to the native callback and returns its boolean result unchanged.
 */
package com.obsatro.map;

/**
 * Listens for clicks on the marker.
 */
public class MarkerClickListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MarkerClickListener(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MarkerClickListener obj)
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
        TomTomMapJNI.delete_MarkerClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void swigDirectorDisconnect()
  {
    // Ownership is cleared first, so delete only zeroes the pointer without freeing the native
    // listener.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership()
  {
    swigCMemOwn = false;
    TomTomMapJNI.MarkerClickListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership()
  {
    swigCMemOwn = true;
    TomTomMapJNI.MarkerClickListener_change_ownership(this, swigCPtr, true);
  }
  
  /**
   * Called when user clicks on a marker.
   * @param marker The clicked marker.
   * @param event See com.obsatro.map.MapClickEvent for detail about what is received here.
   */
  
  public boolean onMarkerClick(Marker marker, MapClickEvent event)
  {
    // A null marker or event reaches the native call as pointer 0.
    return TomTomMapJNI.MarkerClickListener_onMarkerClick(swigCPtr, this, Marker.getCPtr(marker), marker, MapClickEvent.getCPtr(event), event);
  }
  
  public MarkerClickListener()
  {
    this(TomTomMapJNI.new_MarkerClickListener(), true);
    TomTomMapJNI.MarkerClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
}
