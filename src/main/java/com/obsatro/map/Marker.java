/*
 * Wraps a native marker pointer and lets a click listener be attached to it. setClickListener
 * stores the listener in a field before handing over its native pointer, so the Java listener
 * stays reachable as long as this marker is.
 */
package com.obsatro.map;

public class Marker {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  private MarkerClickListener mMarkerClickListener;
  
  public Marker(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Marker obj)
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
        TomTomMapJNI.delete_Marker(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  // Keeps the listener reachable from Java while native code refers to it.
  private long getCPtrAndAddReference(MarkerClickListener listener)
  {
    mMarkerClickListener = listener;
    return com.obsatro.map.MarkerClickListener.getCPtr(listener);
  }
  
  public void setClickListener(MarkerClickListener listener)
  {
    // A second call replaces the stored listener; passing null stores null and sends pointer 0.
    TomTomMapJNI.Marker_setClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }
  
}
