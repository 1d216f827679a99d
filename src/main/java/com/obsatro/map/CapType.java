/*
 * Cap styles mirrored as native integer values. Each constant uses the no-argument constructor and
 * takes the next value from SwigNext, so the values run from 0 to 4 in declaration order.
 */
package com.obsatro.map;

public enum CapType {
  kCapTypeNone,
  kCapTypeRound,
  kCapTypeRectangle,
  kCapTypeDiamond,
  kCapTypeInverseDiamond;

  public final int swigValue() {
    return swigValue;
  }

  public static CapType swigToEnum(int swigValue) {
    CapType[] swigValues = CapType.class.getEnumConstants();
    // On the fast path the value matches the index, so swigToEnum(2) goes straight to
    // kCapTypeRectangle. Otherwise a linear scan runs, and a value with no match, such as 7,
    // throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CapType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CapType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CapType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CapType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CapType(CapType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because enum constructors may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
