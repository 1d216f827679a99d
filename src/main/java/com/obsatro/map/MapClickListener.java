/*
 * Wraps a native map-click listener as a pointer plus an ownership flag, and delete frees the
 * native object only while that flag is set. The no-argument constructor creates the native
 * listener and connects it back to this Java object, and onMapClick hands the event's native
 * pointer to the native callback.
 */
package com.obsatro.map;

/**
 * Listens for clicks on the map.
 */
public class MapClickListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MapClickListener(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapClickListener obj)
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
        // Ownership is cleared before the native delete and the pointer is zeroed after it, so any
        // later call, such as the finalizer after an explicit delete, does nothing.
        swigCMemOwn = false;
        TomTomMapJNI.delete_MapClickListener(swigCPtr);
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
    swigCMemOwn = false;
    TomTomMapJNI.MapClickListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership()
  {
    swigCMemOwn = true;
    TomTomMapJNI.MapClickListener_change_ownership(this, swigCPtr, true);
  }
  
  /**
   * Called when user clicks on the map.
   * @param event See com.obsatro.map.MapClickEvent for detail about what is received here.
   */
  
  public void onMapClick(MapClickEvent event)
  {
    TomTomMapJNI.MapClickListener_onMapClick(swigCPtr, this, MapClickEvent.getCPtr(event), event);
  }
  
  public MapClickListener()
  {
    this(TomTomMapJNI.new_MapClickListener(), true);
    TomTomMapJNI.MapClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
}
