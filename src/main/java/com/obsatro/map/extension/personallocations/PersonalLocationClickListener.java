/*
 * Wraps a native click-listener object held in swigCPtr, so that a subclass can override
 * onPersonalLocationClick and receive clicks raised on the native side. The no-argument
 * constructor creates the native object and then connects it back to this Java instance.
 * swigCMemOwn decides whether delete() frees the native object, and the two ownership methods
 * change that flag here and on the native side together.
 */
package com.obsatro.map.extension.personallocations;

import com.obsatro.map.MapClickEvent;

/**
 * Called when the user clicks on a personal location map view
 */
public class PersonalLocationClickListener {
  private transient long swigCPtr;

  protected transient boolean swigCMemOwn;

  public PersonalLocationClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersonalLocationClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The pointer is zeroed even when it is not owned, so a second delete() or a later finalize()
    // does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native delete, so the native object is freed at most
        // once.
        swigCMemOwn = false;
        TomTomMapExtensionPersonalLocationsJNI.delete_PersonalLocationClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared first, so delete() only drops the Java pointer and leaves the native
   * object alone.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomMapExtensionPersonalLocationsJNI.PersonalLocationClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomMapExtensionPersonalLocationsJNI.PersonalLocationClickListener_change_ownership(this, swigCPtr, true);
  }

  /**
   * User clicked a personal location.
   */
  public boolean onPersonalLocationClick(PersonalLocation location, MapClickEvent clickEvent) {
    // The base implementation forwards to native code; a null location or event reaches it as
    // pointer 0 through getCPtr.
    return TomTomMapExtensionPersonalLocationsJNI.PersonalLocationClickListener_onPersonalLocationClick(swigCPtr, this, PersonalLocation.getCPtr(location), location, MapClickEvent.getCPtr(clickEvent), clickEvent);
  }

  public PersonalLocationClickListener() {
    this(TomTomMapExtensionPersonalLocationsJNI.new_PersonalLocationClickListener(), true);
    // This runs after this(...) has set swigCPtr and swigCMemOwn; the final true is passed as
    // weak_global.
    TomTomMapExtensionPersonalLocationsJNI.PersonalLocationClickListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
