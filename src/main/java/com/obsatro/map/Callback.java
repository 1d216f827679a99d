/*
 * Native callback whose doCallback can be overridden in Java: the no-argument constructor connects
 * this object as a SWIG director, so native calls to doCallback can reach a Java subclass.
 * swigReleaseOwnership and swigTakeOwnership move ownership between the two sides by updating both
 * the Java flag and the native record.
 */
package com.obsatro.map;

public class Callback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Callback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Callback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_Callback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clearing the flag first makes delete() zero the pointer without freeing native memory.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomMapJNI.Callback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomMapJNI.Callback_change_ownership(this, swigCPtr, true);
  }

  public void doCallback() {
    TomTomMapJNI.Callback_doCallback(swigCPtr, this);
  }

  public Callback() {
    this(TomTomMapJNI.new_Callback(), true);
    TomTomMapJNI.Callback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
