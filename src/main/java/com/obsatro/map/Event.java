/*
 * Wraps a native event that holds one EventType, which is read and written as the enum's integer
 * value through the native bridge. The EventType constructor creates a new native event and owns
 * it.
 */
package com.obsatro.map;

public class Event {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public Event(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Event obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_Event(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setType(EventType value) {
    TomTomMapJNI.Event_type_set(swigCPtr, this, value.swigValue());
  }
  
  /**
   * An integer with no matching constant makes swigToEnum throw IllegalArgumentException.
   */
  public EventType getType() {
    return EventType.swigToEnum(TomTomMapJNI.Event_type_get(swigCPtr, this));
  }
  
  public Event(EventType eventType) {
    this(TomTomMapJNI.new_Event(eventType.swigValue()), true);
  }
  
}
