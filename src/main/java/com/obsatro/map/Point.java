/*
 * Wraps a native point, reading x, y and validity through native calls and freeing the native
 * memory only when this wrapper owns it.
 */
package com.obsatro.map;

public class Point {
  public Point(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Point obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Only the first call has an effect, because the pointer is zeroed afterwards and finalize or a
   * repeat call then finds 0. A non-owning wrapper is zeroed without freeing anything.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_Point(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object object) {
    return object instanceof Point && getX() == ((Point)object).getX() && getY() == ((Point)object).getY();
  }

  public int hashCode() {
    // Equal points give equal hashes because equals compares the same two values. Both (3,5) and
    // (5,3) hash to 6.
    return getX() ^ getY();
  }

  public Point(boolean isValid) {
    this(TomTomMapJNI.new_Point__SWIG_0(isValid), true);
  }

  public Point() {
    this(TomTomMapJNI.new_Point__SWIG_1(), true);
  }

  public Point(int x, int y) {
    this(TomTomMapJNI.new_Point__SWIG_2(x, y), true);
  }

  public int getX() {
    return TomTomMapJNI.Point_getX(swigCPtr, this);
  }

  public int getY() {
    return TomTomMapJNI.Point_getY(swigCPtr, this);
  }

  public boolean isValid() {
    return TomTomMapJNI.Point_isValid(swigCPtr, this);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
}
