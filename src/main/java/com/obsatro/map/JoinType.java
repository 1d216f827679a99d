/*
 * Maps three line join styles to the integers used by the native bridge. All three constants take
 * counter values, so kJoinTypeRound is 0, kJoinTypeBevel is 1 and kJoinTypeMiter is 2.
 */
package com.obsatro.map;

public enum JoinType {
  kJoinTypeRound,
  kJoinTypeBevel,
  kJoinTypeMiter;
  
  public final int swigValue() {
    return swigValue;
  }
  
  /**
   * A value of 2 is found directly by index as kJoinTypeMiter. A value of -1 fails the index
   * check, misses in the scan and throws IllegalArgumentException.
   */
  public static JoinType swigToEnum(int swigValue) {
    JoinType[] swigValues = JoinType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + JoinType.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private JoinType() {
    this.swigValue = SwigNext.next++;
  }
  
  /**
   * Moves the counter past an explicit value so that later constants without arguments continue
   * from there.
   */
  @SuppressWarnings("unused")
  private JoinType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private JoinType(JoinType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  // Enum constructors cannot touch the enum's own static fields, so the counter lives here.
  private static class SwigNext {
    private static int next = 0;
  }
}
