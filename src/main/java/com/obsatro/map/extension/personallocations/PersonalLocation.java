package com.obsatro.map.extension.personallocations;

/**
 * The PersonalLocation is a class the holds basic data about personal locations.
 * Can either be a home, work, favorite or a marker location
 */
public class PersonalLocation {
  private transient long swigCPtr;

  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native object. delete() frees it only when cMemoryOwn is true, so wrappers
   * for objects owned elsewhere must pass false.
   */
  public PersonalLocation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersonalLocation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Zeroing the pointer makes a second delete(), such as the one from finalize(), do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapExtensionPersonalLocationsJNI.delete_PersonalLocation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PersonalLocation(String name, PersonalLocationType type) {
    // The new native object is owned by this wrapper.
    this(TomTomMapExtensionPersonalLocationsJNI.new_PersonalLocation(name, type.swigValue()), true);
  }

  /**
   * Identifier of the personal location
   */
  public String getId() {
    return TomTomMapExtensionPersonalLocationsJNI.PersonalLocation_getId(swigCPtr, this);
  }

  /**
   * The {@link PersonalLocationType} of this PersonalLocation
   */
  public PersonalLocationType getType() {
    return PersonalLocationType.swigToEnum(TomTomMapExtensionPersonalLocationsJNI.PersonalLocation_getType(swigCPtr, this));
  }

}
