/*
 * Wraps a native route-segment builder behind a handle (swigCPtr) and an ownership flag
 * (swigCMemOwn). Each builder call passes the handle and this object to the JNI bridge, then wraps
 * the handle that comes back in a new non-owning builder, so calls can be chained. Native memory
 * is freed at most once, by delete() or the finalizer, and only while the flag is set. The nested
 * SegmentType enum maps its constants to the integer codes sent to native code.
 */
package com.obsatro.map;

public class RouteSegmentBuilder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native handle; the instance frees it in delete() only when cMemoryOwn is
   * true.
   */
  public RouteSegmentBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteSegmentBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native delete, so a repeat call or a later finalizer
        // cannot free the same object twice; the handle is zeroed whether or not this instance
        // owned it.
        swigCMemOwn = false;
        TomTomMapJNI.delete_RouteSegmentBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RouteSegmentBuilder setSegmentType(RouteSegmentBuilder.SegmentType segmentType) {
    // The returned wrapper is non-owning, so discarding or deleting it never frees the native
    // builder; only the owning instance does.
    return new RouteSegmentBuilder(TomTomMapJNI.RouteSegmentBuilder_setSegmentType(swigCPtr, this, segmentType.swigValue()), false);
  }

  public RouteSegmentBuilder reserveCoordinates(long capacity) {
    return new RouteSegmentBuilder(TomTomMapJNI.RouteSegmentBuilder_reserveCoordinates(swigCPtr, this, capacity), false);
  }

  public RouteSegmentBuilder addCoordinate(Coordinate coordinate, double timeStamp) {
    return new RouteSegmentBuilder(TomTomMapJNI.RouteSegmentBuilder_addCoordinate(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate, timeStamp), false);
  }

  private static class SwigNext {
    private static int next = 0;
  }

  /**
   * Proxy class for the native SegmentType enum.
  */
  public enum SegmentType {
    kSegmentTypeRegular,
    kSegmentTypeTunnel;

    public final int swigValue() {
      return swigValue;
    }

    public static SegmentType swigToEnum(int swigValue) {
      SegmentType[] enumValues = SegmentType.class.getEnumConstants();
      // Fast path uses the code as an array index and accepts it if that constant carries the same
      // code, e.g. 1 gives kSegmentTypeTunnel; otherwise a linear scan runs, and an unknown code
      // such as 5 throws.
      if (swigValue < enumValues.length && swigValue >= 0 && enumValues[swigValue].swigValue == swigValue)
        return enumValues[swigValue];
      for (SegmentType swigEnum : enumValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SegmentType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private SegmentType() {
      // Constants declared without arguments take consecutive codes from the counter, so
      // kSegmentTypeRegular is 0 and kSegmentTypeTunnel is 1.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private SegmentType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private SegmentType(SegmentType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;
  }

}
