/*
 * Wraps a native rectangle built either from a corner and a size or from two corners, reads its
 * size and corners through native calls, and frees the native memory only when it owns it.
 */
package com.obsatro.map;

/**
    Rectangle represents a 2d finite area, which is defined by the top left point
    and the height and width of the rectangle.
  */
public class Rectangle {
  public Rectangle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Rectangle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * A wrapper made with cMemoryOwn false is zeroed here without freeing the native rectangle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_Rectangle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Rectangle() {
    this(TomTomMapJNI.new_Rectangle__SWIG_0(), true);
  }

  public Rectangle(int topLeftX, int topLeftY, long width, long height) {
    this(TomTomMapJNI.new_Rectangle__SWIG_1(topLeftX, topLeftY, width, height), true);
  }

  public Rectangle(Point topLeft, long width, long height) {
    // A Point argument is passed both as its native pointer and as the object itself, and a null
    // Point becomes pointer 0.
    this(TomTomMapJNI.new_Rectangle__SWIG_2(Point.getCPtr(topLeft), topLeft, width, height), true);
  }

  public Rectangle(Point topLeft, Point bottomRight)
      throws IllegalArgumentException {
    // No check runs in Java, so the declared IllegalArgumentException can only come from the
    // native call.
    this(TomTomMapJNI.new_Rectangle__SWIG_3(Point.getCPtr(topLeft), topLeft, Point.getCPtr(bottomRight), bottomRight), true);
  }

  public long getWidth() {
    return TomTomMapJNI.Rectangle_getWidth(swigCPtr, this);
  }

  public long getHeight() {
    return TomTomMapJNI.Rectangle_getHeight(swigCPtr, this);
  }

  public Point getTopLeft() {
    // The returned Point does not own its pointer, so deleting it frees nothing, and it keeps no
    // reference to this Rectangle; the same holds for getBottomRight.
    return new Point(TomTomMapJNI.Rectangle_getTopLeft(swigCPtr, this), false);
  }

  public Point getBottomRight() {
    return new Point(TomTomMapJNI.Rectangle_getBottomRight(swigCPtr, this), false);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
}
