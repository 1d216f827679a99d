/*
 * Maps outline styles to the integer values used by the native layer. Each constant takes its
 * value from a shared counter, so the three constants are 0, 1 and 2 in declaration order, and
 * swigToEnum turns such an integer back into a constant.
 */
package com.obsatro.map;

/**
 *Defines the style of the outline of a pattern-filled polygon.
 */
public enum OutlineStyle {
  /**
   * Solid border
   */
  kOutlineStyleSolid,
  /**
   * Border is positioned around the pattern
   */
  kOutlineStyleAroundThePattern,
  /**
   * Border is positioned before and after pattern
   */
  kOutlineStyleBeforeAndAfterThePattern;

  public final int swigValue()
  {
    return swigValue;
  }
  
  public static OutlineStyle swigToEnum(int swigValue)
  {
    OutlineStyle[] swigValues = OutlineStyle.class.getEnumConstants();
    // This is the fast path for when the value is also the array index: swigToEnum(2) returns
    // kOutlineStyleBeforeAndAfterThePattern directly. A value of 3 fails the length check, the
    // scan below finds nothing, and the call throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
    {
      return swigValues[swigValue];
    }
    for (OutlineStyle swigEnum : swigValues)
    {
      if (swigEnum.swigValue == swigValue)
      {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + OutlineStyle.class + " with value " + swigValue);
  }
  
  private OutlineStyle()
  {
    this.swigValue = SwigNext.next++;
  }
  
  private OutlineStyle(int swigValue)
  {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  private OutlineStyle(OutlineStyle swigEnum)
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
