package com.obsatro.map;

import java.math.BigInteger;

/**
 *Passed as a parameter to MapLongClickListener::onMapLongClick() call
 */
public class MapLongClickEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MapLongClickEvent(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapLongClickEvent obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  /**
   * Frees native memory only when this event owns it. swigCPtr is zeroed, so later calls do
   * nothing.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        TomTomMapJNI.delete_MapLongClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Constructs object with given parameters.
   * @param[in] viewport_point position in device pixels relative to top-left viewport position (0,0)
   * @param[in] coordinate WGS84 coordinate
   * @param[in] id ID
   */
  public MapLongClickEvent(Point viewport_point, Coordinate coordinate, BigInteger id)
  {
    // An event built from these values owns its native object.
    this(TomTomMapJNI.new_MapLongClickEvent(Point.getCPtr(viewport_point), viewport_point, Coordinate.getCPtr(coordinate), coordinate, id), true);
  }
  
  /**
   * Position in device pixels relative to top-left viewport position (0,0)
   * of long click.
   */
  
  public void setViewportPoint(Point value)
  {
    TomTomMapJNI.MapLongClickEvent_viewportPoint_set(swigCPtr, this, Point.getCPtr(value), value);
  }
  
  public Point getViewportPoint()
  {
    long cPtr = TomTomMapJNI.MapLongClickEvent_viewportPoint_get(swigCPtr, this);
    // A 0 pointer returns null. Otherwise the returned Point does not own its native memory, so
    // deleting it frees nothing.
    return (cPtr == 0) ? null : new Point(cPtr, false);
  }
  
  /**
   * WGS 84 coordinate of long click.
   */
  
  public void setCoordinate(Coordinate value)
  {
    TomTomMapJNI.MapLongClickEvent_coordinate_set(swigCPtr, this, Coordinate.getCPtr(value), value);
  }
  
  public Coordinate getCoordinate()
  {
    long cPtr = TomTomMapJNI.MapLongClickEvent_coordinate_get(swigCPtr, this);
    // Same rule as getViewportPoint(): null for a 0 pointer, otherwise a non-owning wrapper.
    return (cPtr == 0) ? null : new Coordinate(cPtr, false);
  }
  
  /**
   * Unique long click event id.
   */
  
  public void setId(BigInteger value)
  {
    // BigInteger carries the id, so values outside the range of long can be passed.
    TomTomMapJNI.MapLongClickEvent_id_set(swigCPtr, this, value);
  }
  
  public BigInteger getId()
  {
    return TomTomMapJNI.MapLongClickEvent_id_get(swigCPtr, this);
  }
  
}
