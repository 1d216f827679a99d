/*
 * Forwards touch gestures on the map to a native interaction object, one method per gesture step,
 * each passing the held pointer and, where present, a screen Point. Pinch, pan, rotate and tilt
 * are split into begin, update and end methods. Tap, double tap, two-finger tap and long press are
 * single calls, and longPressRelease is a separate call. The class only forwards; the native side
 * interprets the sequence.
 */
package com.obsatro.map;

public class Interaction {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public Interaction(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Interaction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_Interaction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Each Point is sent as its native pointer plus the object, so a null point becomes pointer 0.
   */
  public void pinchBegin(Point point) {
    TomTomMapJNI.Interaction_pinchBegin(swigCPtr, this, Point.getCPtr(point), point);
  }
  
  /**
   * Update steps carry the current point and scale. pinchEnd receives only the scale's velocity,
   * with no point.
   */
  public void pinchUpdate(Point point, float scale) {
    TomTomMapJNI.Interaction_pinchUpdate(swigCPtr, this, Point.getCPtr(point), point, scale);
  }
  
  public void pinchEnd(float velocity) {
    TomTomMapJNI.Interaction_pinchEnd(swigCPtr, this, velocity);
  }
  
  public void panBegin(Point point) {
    TomTomMapJNI.Interaction_panBegin(swigCPtr, this, Point.getCPtr(point), point);
  }
  
  public void panUpdate(Point point) {
    TomTomMapJNI.Interaction_panUpdate(swigCPtr, this, Point.getCPtr(point), point);
  }
  
  /**
   * Unlike pinchEnd and rotateEnd, panEnd still receives the final point.
   */
  public void panEnd(Point point) {
    TomTomMapJNI.Interaction_panEnd(swigCPtr, this, Point.getCPtr(point), point);
  }
  
  public void tap(Point point) {
    TomTomMapJNI.Interaction_tap(swigCPtr, this, Point.getCPtr(point), point);
  }
  
  public void doubleTap(Point point) {
    TomTomMapJNI.Interaction_doubleTap(swigCPtr, this, Point.getCPtr(point), point);
  }
  
  public void twoFingerTap(Point point) {
    TomTomMapJNI.Interaction_twoFingerTap(swigCPtr, this, Point.getCPtr(point), point);
  }
  
  public void longPress(Point point) {
    TomTomMapJNI.Interaction_longPress(swigCPtr, this, Point.getCPtr(point), point);
  }
  
  public void longPressRelease(Point point) {
    TomTomMapJNI.Interaction_longPressRelease(swigCPtr, this, Point.getCPtr(point), point);
  }
  
  public void rotateBegin(Point point) {
    TomTomMapJNI.Interaction_rotateBegin(swigCPtr, this, Point.getCPtr(point), point);
  }
  
  /**
   * Follows the pinch pattern: the update carries a point and an angle, and rotateEnd gets only an
   * angle.
   */
  public void rotateUpdate(Point point, float angle) {
    TomTomMapJNI.Interaction_rotateUpdate(swigCPtr, this, Point.getCPtr(point), point, angle);
  }
  
  public void rotateEnd(float angle) {
    TomTomMapJNI.Interaction_rotateEnd(swigCPtr, this, angle);
  }
  
  public void tiltBegin(Point point) {
    TomTomMapJNI.Interaction_tiltBegin(swigCPtr, this, Point.getCPtr(point), point);
  }
  
  /**
   * Tilt update and end take an integer tilt and no point; tiltBegin is the only tilt step that
   * receives a Point.
   */
  public void tiltUpdate(int tilt) {
    TomTomMapJNI.Interaction_tiltUpdate(swigCPtr, this, tilt);
  }
  
  public void tiltEnd(int tilt) {
    TomTomMapJNI.Interaction_tiltEnd(swigCPtr, this, tilt);
  }
  
}
