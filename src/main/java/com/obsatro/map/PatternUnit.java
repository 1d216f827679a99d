/*
 * Maps the two pattern units to integer codes shared with native code and back. Each constant
 * takes the next code from a counter, so the codes follow declaration order (kPatternUnitDps is 0
 * and kPatternUnitMeters is 1), and swigToEnum turns a code back into its constant.
 */
package com.obsatro.map;

public enum PatternUnit {
  kPatternUnitDps,
  kPatternUnitMeters;

  public final int swigValue() {
    return swigValue;
  }

  public static PatternUnit swigToEnum(int swigValue) {
    PatternUnit[] swigValues = PatternUnit.class.getEnumConstants();
    // When codes match array positions, a code such as 1 indexes the array directly. Otherwise a
    // linear scan runs, and an unknown code such as 5 ends in the exception below.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (PatternUnit swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + PatternUnit.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private PatternUnit() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private PatternUnit(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private PatternUnit(PatternUnit swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because enum constructors may not read the enum's own
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
