/*
 * Lists how a pattern repeats, numbering the two constants 0 and 1 through a counter that each
 * no-argument constructor advances, and converts back with swigToEnum.
 */
package com.obsatro.map;

public enum PatternRepeat {
  /**
   * Pattern repeats at a fixed length
   */
  kPatternRepeatFixedLength,
  /**
   * Pattern repeats only after finishing a whole cycle
   */
  kPatternRepeatWholePattern;

  public final int swigValue()
  {
    return swigValue;
  }
  
  public static PatternRepeat swigToEnum(int swigValue)
  {
    PatternRepeat[] swigValues = PatternRepeat.class.getEnumConstants();
    // Index lookup is tried first, with a linear scan as fallback for values that are not array
    // positions. A value of -1 fails the bounds check, matches nothing in the scan and throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
    {
      return swigValues[swigValue];
    }
    for (PatternRepeat swigEnum : swigValues)
    {
      if (swigEnum.swigValue == swigValue)
      {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + PatternRepeat.class + " with value " + swigValue);
  }
  
  private PatternRepeat()
  {
    this.swigValue = SwigNext.next++;
  }
  
  private PatternRepeat(int swigValue)
  {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  private PatternRepeat(PatternRepeat swigEnum)
  {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  private static class SwigNext
  {
    private static int next = 0;
  }
}
