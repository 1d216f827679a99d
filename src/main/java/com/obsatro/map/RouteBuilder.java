/*
 * Builds a native route step by step through chained setters. Only a builder made with the
 * no-argument constructor owns and frees its native object. Each setter returns a fresh non-owning
 * wrapper around the pointer the native call gives back, and addSegment returns a non-owning
 * segment builder. These returned wrappers hold no reference to the builder they came from, so the
 * owning builder must stay reachable until the chain is done, since its finalize frees the native
 * builder.
 */
package com.obsatro.map;

import java.math.BigInteger;

public class RouteBuilder {
  public RouteBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteBuilder obj) {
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
        TomTomMapJNI.delete_RouteBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RouteBuilder() {
    this(TomTomMapJNI.new_RouteBuilder(), true);
  }

  public RouteBuilder setFollowable(boolean followable) {
    // The ownership flag is false, so deleting this wrapper never frees anything. For b = new
    // RouteBuilder(), b.setVisible(true).setFollowable(false) runs both native calls, and only b
    // frees native memory.
    return new RouteBuilder(TomTomMapJNI.RouteBuilder_setFollowable(swigCPtr, this, followable), false);
  }

  public RouteBuilder setProgress(BigInteger progress) {
    return new RouteBuilder(TomTomMapJNI.RouteBuilder_setProgress(swigCPtr, this, progress), false);
  }

  public RouteSegmentBuilder addSegment() {
    // The segment builder is also non-owning, so deleting it frees nothing.
    return new RouteSegmentBuilder(TomTomMapJNI.RouteBuilder_addSegment(swigCPtr, this), false);
  }

  public RouteBuilder setRouteTubeBaseColor(Color color) {
    return new RouteBuilder(TomTomMapJNI.RouteBuilder_setRouteTubeBaseColor(swigCPtr, this, Color.getCPtr(color), color), false);
  }

  public RouteBuilder setInstructions(InstructionVector instructions) {
    return new RouteBuilder(TomTomMapJNI.RouteBuilder_setInstructions(swigCPtr, this, InstructionVector.getCPtr(instructions), instructions), false);
  }

  public RouteBuilder setDeparture(Coordinate departure) {
    // A null coordinate is passed as pointer 0, as are null arguments to the other object setters.
    return new RouteBuilder(TomTomMapJNI.RouteBuilder_setDeparture(swigCPtr, this, Coordinate.getCPtr(departure), departure), false);
  }

  public RouteBuilder setDestination(Coordinate destination) {
    return new RouteBuilder(TomTomMapJNI.RouteBuilder_setDestination(swigCPtr, this, Coordinate.getCPtr(destination), destination), false);
  }

  public RouteBuilder setWaypoints(CoordinateVector waypoints) {
    return new RouteBuilder(TomTomMapJNI.RouteBuilder_setWaypoints(swigCPtr, this, CoordinateVector.getCPtr(waypoints), waypoints), false);
  }

  public RouteBuilder setVisible(boolean visible) {
    return new RouteBuilder(TomTomMapJNI.RouteBuilder_setVisible(swigCPtr, this, visible), false);
  }

  public RouteBuilder setInstructionsVisible(boolean visible) {
    return new RouteBuilder(TomTomMapJNI.RouteBuilder_setInstructionsVisible(swigCPtr, this, visible), false);
  }

  public RouteBuilder setDepartureMarkerVisible(boolean visible)
    throws IllegalStateException {
    // No check runs in Java, so the declared exceptions here and in the two setters below come
    // from the native call.
    return new RouteBuilder(TomTomMapJNI.RouteBuilder_setDepartureMarkerVisible(swigCPtr, this, visible), false);
  }

  public RouteBuilder setDestinationMarkerVisible(boolean visible)
    throws IllegalStateException {
    return new RouteBuilder(TomTomMapJNI.RouteBuilder_setDestinationMarkerVisible(swigCPtr, this, visible), false);
  }

  public RouteBuilder setWaypointMarkerVisible(long waypointIndex,
                                               boolean visible)
    throws IllegalArgumentException {
    // The long waypointIndex is passed through with no range check in Java.
    return new RouteBuilder(TomTomMapJNI.RouteBuilder_setWaypointMarkerVisible(swigCPtr, this, waypointIndex, visible), false);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
}
