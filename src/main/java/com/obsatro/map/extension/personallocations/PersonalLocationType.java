/*
 * Lists the four kinds of personal location, each carrying an int code used across the native
 * boundary. swigValue() gives the code and swigToEnum maps a code back to its constant. Every
 * constant uses the no-argument constructor, so the codes run Home=0, Work=1, Favorite=2,
 * Marker=3.
 */
package com.obsatro.map.extension.personallocations;

/**
 * Types of personal locations
 */
public enum PersonalLocationType {
  /**
   * Home
   */
  kPersonalLocationTypeHome,
  /**
   * Work
   */
  kPersonalLocationTypeWork,
  /**
   * Favorite
   */
  kPersonalLocationTypeFavorite,
  /**
   * Generic location
   */
  kPersonalLocationTypeMarker;

  public final int swigValue() {
    return swigValue;
  }

  public static PersonalLocationType swigToEnum(int swigValue) {
    PersonalLocationType[] swigValues = PersonalLocationType.class.getEnumConstants();
    // Fast path for when the codes match the array positions: for example, 2 returns
    // kPersonalLocationTypeFavorite without a scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (PersonalLocationType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached for codes that have no constant, such as -1 or 4.
    throw new IllegalArgumentException("No enum " + PersonalLocationType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private PersonalLocationType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private PersonalLocationType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private PersonalLocationType(PersonalLocationType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * The counter sits in a nested class because enum constructors may not read the enum's own
     * non-constant static fields.
     */
    private static int next = 0;
  }
}
