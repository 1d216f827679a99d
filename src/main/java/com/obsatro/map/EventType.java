/*
 * Maps two event kinds to the integers used by the native bridge. Constants declared without
 * arguments take their values from a counter that starts at 0, so kEventTypeMapReady is 0 and
 * kEventTypeMapNotReady is 1.
 */
package com.obsatro.map;

public enum EventType {
  kEventTypeMapReady,
  kEventTypeMapNotReady;
  
  public final int swigValue() {
    return swigValue;
  }
  
  /**
   * First tries the value as an array index, so 1 finds kEventTypeMapNotReady directly. If that
   * fails it scans every constant, and it throws IllegalArgumentException for a value such as 5
   * that no constant carries.
   */
  public static EventType swigToEnum(int swigValue) {
    EventType[] swigValues = EventType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + EventType.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private EventType() {
    this.swigValue = SwigNext.next++;
  }
  
  /**
   * Moves the counter one past an explicit value so that later constants without arguments
   * continue from there.
   */
  @SuppressWarnings("unused")
  private EventType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private EventType(EventType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  // Enum constructors cannot touch the enum's own static fields, so the counter lives here.
  private static class SwigNext {
    private static int next = 0;
  }
}
