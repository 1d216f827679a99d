/*
 * Wraps the native environment seen by extensions. Through it an extension reads dpi, signals busy
 * and idle states, and asks for a Callback to run on the main thread; each call passes the held
 * pointer to the native bridge. No constructor here creates a native object, so instances come
 * from a pointer supplied elsewhere.
 */
package com.obsatro.map;

public class ExtensionsEnvironment {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public ExtensionsEnvironment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ExtensionsEnvironment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees the native object only if owned, then zeroes the pointer so repeat calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_ExtensionsEnvironment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public long getDpi() {
    return TomTomMapJNI.ExtensionsEnvironment_getDpi(swigCPtr, this);
  }
  
  public void notifyOnExtensionBusy() {
    TomTomMapJNI.ExtensionsEnvironment_notifyOnExtensionBusy(swigCPtr, this);
  }
  
  /**
   * TooManyExtensionIdleEvents is declared here; the native side decides when it is raised.
   */
  public void notifyOnExtensionIdle() throws TooManyExtensionIdleEvents {
    TomTomMapJNI.ExtensionsEnvironment_notifyOnExtensionIdle(swigCPtr, this);
  }
  
  /**
   * A null action is passed as pointer 0 through Callback.getCPtr.
   */
  public void doCallbackOnMainThread(Callback action) {
    TomTomMapJNI.ExtensionsEnvironment_doCallbackOnMainThread(swigCPtr, this, Callback.getCPtr(action), action);
  }

  
  /**
   * Holds only a message, and its delete is empty.
   */
  @SuppressWarnings("serial")
  public static class TooManyExtensionIdleEvents extends Exception {
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
    }
    
    public TooManyExtensionIdleEvents(String message) {
      super(message);
    }
    
  }
  
}
