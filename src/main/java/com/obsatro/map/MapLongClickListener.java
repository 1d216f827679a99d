/*
 * Holds a native long-click listener by pointer and tracks in swigCMemOwn whether Java must free
 * it, with the finalizer and delete sharing one guarded release path. Created with no arguments,
 * it builds a native listener and registers this object with it. onMapLongClick then passes the
 * event's native pointer, or 0 for null, to the native callback.
 */
package com.obsatro.map;

/**
 * Listens for long clicks on the map.
 */
public class MapLongClickListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MapLongClickListener(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapLongClickListener obj)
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
        TomTomMapJNI.delete_MapLongClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void swigDirectorDisconnect()
  {
    // Ownership is dropped first, so the following delete only zeroes the pointer and leaves the
    // native object alive.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership()
  {
    swigCMemOwn = false;
    TomTomMapJNI.MapLongClickListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership()
  {
    swigCMemOwn = true;
    TomTomMapJNI.MapLongClickListener_change_ownership(this, swigCPtr, true);
  }
  
  /**
   * Called when user long clicks on the map.
   * @param event See com.obsatro.map.MapLongClickEvent for detail about what is received here.
   */
  
  public void onMapLongClick(MapLongClickEvent event)
  {
    TomTomMapJNI.MapLongClickListener_onMapLongClick(swigCPtr, this, MapLongClickEvent.getCPtr(event), event);
  }
  
  public MapLongClickListener()
  {
    this(TomTomMapJNI.new_MapLongClickListener(), true);
    TomTomMapJNI.MapLongClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
}
