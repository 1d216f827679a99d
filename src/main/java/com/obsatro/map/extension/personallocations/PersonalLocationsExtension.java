package com.obsatro.map.extension.personallocations;

import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.Map;

/**
 * The Personal Locations map extension.
 * 
 * You should retain an instance of this class as long as you want to be notified when the user clicks it.
 */
public class PersonalLocationsExtension {
  private transient long swigCPtr;

  protected transient boolean swigCMemOwn;

  public PersonalLocationsExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersonalLocationsExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapExtensionPersonalLocationsJNI.delete_PersonalLocationsExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  //--------------------------------------------------------------------------
  // Keep a reference of the click listener in this class, so that it's not
  // garbage collected
  //--------------------------------------------------------------------------

  private PersonalLocationClickListener mPersonalLocationClickListener;

  /**
   * This keeps the listener reachable for as long as this extension is. Each call replaces the
   * previous reference, and null clears it and yields pointer 0.
   */
  private long getCPtrAndAddReference(PersonalLocationClickListener listener) {
    mPersonalLocationClickListener = listener;
    return PersonalLocationClickListener.getCPtr(listener);
  }

  /**
   * Create the personal locations extension on the map provided
   * It will use the provided layer ID for rendering the personal locations
   *
   * @param map     - The current map
   * @param layerId - on which layer personal locations should be rendered
   * @param applicationToken - the application token received from TomTom
   * @return a new instance of the class or <code>null</code>
   */
  public static PersonalLocationsExtension create(Map map, String applicationToken, int layerId) {
    long cPtr = TomTomMapExtensionPersonalLocationsJNI.PersonalLocationsExtension_create__SWIG_0(Map.getCPtr(map), map, applicationToken, layerId);
    // A zero pointer from native code becomes null. Otherwise the returned wrapper owns the native
    // extension and frees it in delete().
    return (cPtr == 0) ? null : new PersonalLocationsExtension(cPtr, true);
  }

  /**
   * Create the Personal Locations extension on the provided map.
   * A new layer will be created for rendering the personal locations.
   *
   * @param map     - the current Map
   * @param applicationToken - the application token received from TomTom
   * @return - a new instance of the class or <code>null</code>
   * @throws InvalidExtensionId - if application token is incorrect, for example, empty
   * @throws LayerNotFound      - if the layer used for rendering is not found
   * @throws IllegalArgumentException - invalid token
   */
  static public PersonalLocationsExtension create(Map map, String applicationToken)
  throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException
  {
    // Native code may throw the declared exceptions instead of returning. A zero pointer still
    // maps to null.
    long cPtr = TomTomMapExtensionPersonalLocationsJNI.PersonalLocationsExtension_create__SWIG_1(Map.getCPtr(map), map, applicationToken);
    return (cPtr == 0) ? null : new PersonalLocationsExtension(cPtr, true);
  }

  /**
   * This method will stop the extension and remove all resources held by it
   */
  public void stop() {
    // This calls native stop only. swigCPtr stays set, and the native object is freed only by
    // delete().
    TomTomMapExtensionPersonalLocationsJNI.PersonalLocationsExtension_stop(swigCPtr, this);
  }

  public void setPersonalLocationClickListener(PersonalLocationClickListener listener) {
 	 // The Java reference is stored while the argument list is evaluated, so it is already held
 	 // before native code receives the listener.
 	 TomTomMapExtensionPersonalLocationsJNI.PersonalLocationsExtension_setPersonalLocationClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }

}
