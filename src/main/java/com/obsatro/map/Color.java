/*
 * Handle to a native color with float red, green, blue and alpha components. Each getter and
 * setter reads or writes the native fields directly, and each of the four constructors allocates a
 * native color that this wrapper owns.
 */
package com.obsatro.map;

public class Color {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Color(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Color obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_Color(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Color() {
    this(TomTomMapJNI.new_Color__SWIG_0(), true);
  }

  /**
   * The components go to native code as given, with no range check on the Java side.
   */
  public Color(float red, float green, float blue, float alpha) {
    this(TomTomMapJNI.new_Color__SWIG_1(red, green, blue, alpha), true);
  }

  /**
   * The native constructor interprets both the packed rgb value and the separate alpha.
   */
  public Color(long rgb, float alpha) {
    this(TomTomMapJNI.new_Color__SWIG_2(rgb, alpha), true);
  }

  public Color(long rgb) {
    this(TomTomMapJNI.new_Color__SWIG_3(rgb), true);
  }

  public void setRed(float value) {
    // Writes go straight to native memory, so every wrapper around the same pointer sees the
    // change.
    TomTomMapJNI.Color_red_set(swigCPtr, this, value);
  }

  public float getRed() {
    return TomTomMapJNI.Color_red_get(swigCPtr, this);
  }

  public void setGreen(float value) {
    TomTomMapJNI.Color_green_set(swigCPtr, this, value);
  }

  public float getGreen() {
    return TomTomMapJNI.Color_green_get(swigCPtr, this);
  }

  public void setBlue(float value) {
    TomTomMapJNI.Color_blue_set(swigCPtr, this, value);
  }

  public float getBlue() {
    return TomTomMapJNI.Color_blue_get(swigCPtr, this);
  }

  public void setAlpha(float value) {
    TomTomMapJNI.Color_alpha_set(swigCPtr, this, value);
  }

  public float getAlpha() {
    return TomTomMapJNI.Color_alpha_get(swigCPtr, this);
  }

}
