/*
 * Describes a click on a route: the viewport point, the map coordinate, which part of the route
 * was hit and a waypoint index. Static factories build each kind of click as an owning wrapper.
 * The getters read fields of the native event, wrap the nested point and coordinate without
 * ownership, and map the hit-part code through ObjectClicked.swigToEnum.
 */
package com.obsatro.map;

public class RouteClickEvent {
  public RouteClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_RouteClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Codes follow declaration order from 0, so kObjectClickedDeparture is 0 and
   * kObjectClickedRouteTube is 3.
   */
  public enum ObjectClicked {
    kObjectClickedDeparture,
    kObjectClickedDestination,
    kObjectClickedWaypoint,
    kObjectClickedRouteTube;

    public final int swigValue() {
      return swigValue;
    }

    public static ObjectClicked swigToEnum(int swigValue) {
      ObjectClicked[] swigValues = ObjectClicked.class.getEnumConstants();
      // Because codes equal positions, code 2 is found directly at index 2 as
      // kObjectClickedWaypoint. A code outside 0 to 3 fails both the fast path and the scan and
      // throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ObjectClicked swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ObjectClicked.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ObjectClicked() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private ObjectClicked(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private ObjectClicked(ObjectClicked swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Enum constructors cannot read the enum's static fields, so the counter sits in this nested
     * class.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Each factory returns an owning wrapper, so the native event is freed when the wrapper is
   * deleted or finalized.
   */
  public static RouteClickEvent constructAsDepartureClick(Point viewportPoint, Coordinate coordinate) {
    return new RouteClickEvent(TomTomMapJNI.RouteClickEvent_constructAsDepartureClick(Point.getCPtr(viewportPoint), viewportPoint, Coordinate.getCPtr(coordinate), coordinate), true);
  }

  public static RouteClickEvent constructAsDestinationClick(Point viewportPoint, Coordinate coordinate) {
    return new RouteClickEvent(TomTomMapJNI.RouteClickEvent_constructAsDestinationClick(Point.getCPtr(viewportPoint), viewportPoint, Coordinate.getCPtr(coordinate), coordinate), true);
  }

  public static RouteClickEvent constructAsWaypointClick(Point viewportPoint, Coordinate coordinate, long waypointIndex) {
    // Only the waypoint factory takes an index; the other three pass none to native code.
    return new RouteClickEvent(TomTomMapJNI.RouteClickEvent_constructAsWaypointClick(Point.getCPtr(viewportPoint), viewportPoint, Coordinate.getCPtr(coordinate), coordinate, waypointIndex), true);
  }

  public static RouteClickEvent constructAsRouteTubeClick(Point viewportPoint, Coordinate coordinate) {
    return new RouteClickEvent(TomTomMapJNI.RouteClickEvent_constructAsRouteTubeClick(Point.getCPtr(viewportPoint), viewportPoint, Coordinate.getCPtr(coordinate), coordinate), true);
  }

  public Point getViewportPoint() {
    long cPtr = TomTomMapJNI.RouteClickEvent_viewportPoint_get(swigCPtr, this);
    // A zero pointer yields null. Otherwise the Point does not own its pointer, frees nothing on
    // delete and keeps no reference to this event.
    return (cPtr == 0) ? null : new Point(cPtr, false);
  }

  public Coordinate getCoordinate() {
    long cPtr = TomTomMapJNI.RouteClickEvent_coordinate_get(swigCPtr, this);
    // Same rule as getViewportPoint: null on a zero pointer, else a non-owning Coordinate.
    return (cPtr == 0) ? null : new Coordinate(cPtr, false);
  }

  public ObjectClicked getObjectClicked() {
    // An int from native code that matches no constant makes swigToEnum throw
    // IllegalArgumentException.
    return ObjectClicked.swigToEnum(TomTomMapJNI.RouteClickEvent_objectClicked_get(swigCPtr, this));
  }

  public long getWaypointIndex() {
    return TomTomMapJNI.RouteClickEvent_waypointIndex_get(swigCPtr, this);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
}
