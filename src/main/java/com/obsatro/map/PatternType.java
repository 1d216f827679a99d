/*
 * Encodes pattern types as integers for the native layer: the five constants receive 0 to 4 in
 * order from a counter, and swigToEnum maps an integer back to its constant or throws for an
 * unknown value.
 */
package com.obsatro.map;

/**
 *Available types of patterns for a pattern-filled polygon.
 */
public enum PatternType {
  /**
   * Solid fill
   */
  kPatternTypeSolid,
  /**
   * Pattern of dashes
   */
  kPatternTypeDashes,
  /**
   * Pattern of arrows
   */
  kPatternTypeArrows,
  /**
   * Pattern of diagonal lines
   */
  kPatternTypeDiagonals,
  /**
   * Pattern of dots
   */
  kPatternTypeDots;

  public final int swigValue()
  {
    return swigValue;
  }
  
  public static PatternType swigToEnum(int swigValue)
  {
    PatternType[] swigValues = PatternType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
    {
      return swigValues[swigValue];
    }
    for (PatternType swigEnum : swigValues)
    {
      if (swigEnum.swigValue == swigValue)
      {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + PatternType.class + " with value " + swigValue);
  }
  
  private PatternType()
  {
    this.swigValue = SwigNext.next++;
  }
  
  private PatternType(int swigValue)
  {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  private PatternType(PatternType swigEnum)
  {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  private static class SwigNext
  {
    /**
     * The counter is kept in a nested class because enum constructors may not refer to the enum's
     * own non-constant static fields, while a static field of another class is allowed.
     */
    private static int next = 0;
  }
}
