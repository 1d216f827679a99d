/*
 * Wraps a native event manager that EventListener objects are registered with and removed from;
 * each listener is passed as both its native pointer and its Java object. EventListener is itself
 * a wrapper. Its no-argument constructor creates an owned native listener and connects it to the
 * Java instance, so a subclass can be handed to registerListener. onEvent forwards an Event to the
 * native listener. Both wrappers free their native object only while they own it.
 */
package com.obsatro.map;

public class EventManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public EventManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(EventManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_EventManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * ListenerAlreadyRegistered is declared here, but the native side decides whether a listener
   * counts as already registered.
   */
  public void registerListener(EventListener listener) throws ListenerAlreadyRegistered {
    TomTomMapJNI.EventManager_registerListener(swigCPtr, this, EventListener.getCPtr(listener), listener);
  }
  
  public void unregisterListener(EventListener listener) {
    TomTomMapJNI.EventManager_unregisterListener(swigCPtr, this, EventListener.getCPtr(listener), listener);
  }

  
  /**
   * Carries only a message; its delete is empty, so finalize does no native work.
   */
  @SuppressWarnings("serial")
  public static class ListenerAlreadyRegistered extends Exception {
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
    }
    
    public ListenerAlreadyRegistered(String message) {
      super(message);
    }
    
  }
  
  public static class EventListener {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;
    
    public EventListener(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(EventListener obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomMapJNI.delete_EventManager_EventListener(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    /**
     * Ownership is dropped before delete, so only the pointer is cleared and the native listener
     * is not freed here.
     */
    protected void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
    }
    
    /**
     * Hands ownership to the native side, so this wrapper no longer frees the listener on delete
     * or finalize.
     */
    public void swigReleaseOwnership() {
      swigCMemOwn = false;
      TomTomMapJNI.EventManager_EventListener_change_ownership(this, swigCPtr, false);
    }
    
    public void swigTakeOwnership() {
      swigCMemOwn = true;
      TomTomMapJNI.EventManager_EventListener_change_ownership(this, swigCPtr, true);
    }
    
    /**
     * A null event is passed as pointer 0 through Event.getCPtr.
     */
    public void onEvent(Event event) {
      TomTomMapJNI.EventManager_EventListener_onEvent(swigCPtr, this, Event.getCPtr(event), event);
    }
    
    public EventListener() {
      this(TomTomMapJNI.new_EventManager_EventListener(), true);
      TomTomMapJNI.EventManager_EventListener_director_connect(this, swigCPtr, swigCMemOwn, true);
    }
    
  }

  
}
