/*
 * Builds marker settings through a native builder object, with one setter per property. Each
 * setter sends this builder's pointer and the value to the native layer and wraps the returned
 * pointer in a new MarkerBuilder that does not own it. Calls can therefore be chained, while only
 * the builder made by the no-argument constructor frees native memory on delete.
 */
package com.obsatro.map;

public class MarkerBuilder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MarkerBuilder(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MarkerBuilder obj)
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
        TomTomMapJNI.delete_MarkerBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public MarkerBuilder()
  {
    // Passing true makes this wrapper the owner, so delete or the finalizer releases the native
    // builder.
    this(TomTomMapJNI.new_MarkerBuilder(), true);
  }
  
  public MarkerBuilder setCoordinate(Coordinate coordinate)
  {
    // The result is a fresh wrapper with ownership false, not this instance, and a null coordinate
    // is sent as pointer 0.
    return new MarkerBuilder(TomTomMapJNI.MarkerBuilder_setCoordinate(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate), false);
  }
  
  public MarkerBuilder setPinUri(String pinUri) throws IllegalArgumentException
  {
    return new MarkerBuilder(TomTomMapJNI.MarkerBuilder_setPinUri(swigCPtr, this, pinUri), false);
  }
  
  public MarkerBuilder setShieldUri(String shieldUri) throws IllegalArgumentException
  {
    return new MarkerBuilder(TomTomMapJNI.MarkerBuilder_setShieldUri(swigCPtr, this, shieldUri), false);
  }
  
  public MarkerBuilder setIconUri(String iconUri) throws IllegalArgumentException
  {
    return new MarkerBuilder(TomTomMapJNI.MarkerBuilder_setIconUri(swigCPtr, this, iconUri), false);
  }
  
  public MarkerBuilder setShieldAnchor(float x, float y)
  {
    return new MarkerBuilder(TomTomMapJNI.MarkerBuilder_setShieldAnchor(swigCPtr, this, x, y), false);
  }
  
  public MarkerBuilder setIconAnchor(float x, float y)
  {
    return new MarkerBuilder(TomTomMapJNI.MarkerBuilder_setIconAnchor(swigCPtr, this, x, y), false);
  }
  
  public MarkerBuilder setPlacementAnchor(float x, float y)
  {
    return new MarkerBuilder(TomTomMapJNI.MarkerBuilder_setPlacementAnchor(swigCPtr, this, x, y), false);
  }
  
}
