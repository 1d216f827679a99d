package com.obsatro.map.extension.positioning;

/**
 * \brief Defines the position information.
 */
public class Position {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public Position(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Position obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Repeated calls are no-ops once swigCPtr is 0. Only an owning wrapper frees the native
   * position.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapExtensionPositioningJNI.delete_Position(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /** \brief Constructs an invalid position information. */
  public Position() {
    this(TomTomMapExtensionPositioningJNI.new_Position__SWIG_0(), true);
  }

  /**
   * \brief Constructs a position information without information about speed.
   * \param latitude the latitude of the position, expressed in degrees relative to the equator.
   * Valid latitude values must lie between -90 (degrees South) and +90 (degrees North), inclusive.
   * \param longitude the longitude of the position, expressed in degrees relative to Greenwich.
   * Valid longitude values must lie between -180 (degrees West) and +180 (degrees East), inclusive.
   * \param bearing the compass bearing of the position, expressed in decimal degrees
   * measured from the north geographic pole. Valid bearing values must lie between 0, inclusive, and 360, exclusive.
   * \throws std::invalid_argument if either latitude, longitude or bearing is invalid.
   * \see hasSpeed.
   */
  public Position(double latitude, double longitude, double bearing) throws IllegalArgumentException {
    // Out-of-range input comes back as an IllegalArgumentException from the native call, so no
    // wrapper is built. Per the stated ranges, latitude 90 and bearing 0 are accepted, while
    // latitude 90.5 and bearing 360 are rejected.
    this(TomTomMapExtensionPositioningJNI.new_Position__SWIG_1(latitude, longitude, bearing), true);
  }

  /**
   * \brief Constructs a position information.
   * \param latitude the latitude of the position, expressed in degrees relative to the equator.
   * Valid latitude values must lie between -90 (degrees South) and +90 (degrees North), inclusive.
   * \param longitude the longitude of the position, expressed in degrees relative to Greenwich.
   * Valid longitude values must lie between -180 (degrees West) and +180 (degrees East), inclusive.
   * \param bearing the compass bearing of the position, expressed in decimal degrees
   * measured from the north geographic pole. Valid bearing values must lie between 0, inclusive, and 360, exclusive.
   * \param speed the speed, expressed in meters per second.
   * \throws std::invalid_argument if either latitude, longitude, bearing, or speed is invalid.
   */
  public Position(double latitude, double longitude, double bearing, double speed) throws IllegalArgumentException {
    // Speed is validated along with the other three values, and any failure throws before a
    // wrapper exists.
    this(TomTomMapExtensionPositioningJNI.new_Position__SWIG_2(latitude, longitude, bearing, speed), true);
  }

  /**
   * \return The latitude of the position, expressed in degrees relative to the equator.
   */
  public double getLatitude() {
    // Passing this together with the pointer keeps the wrapper reachable during the native call,
    // so finalize() cannot free the memory while it is being read. The other getters do the same.
    return TomTomMapExtensionPositioningJNI.Position_getLatitude(swigCPtr, this);
  }

  /**
   * \return The longitude of the position, expressed in degrees relative to Greenwich.
   */
  public double getLongitude() {
    return TomTomMapExtensionPositioningJNI.Position_getLongitude(swigCPtr, this);
  }

  /**
   * \return The compass bearing of the position, expressed in decimal degrees
   * measured from the north geographic pole.
   */
  public double getBearing() {
    return TomTomMapExtensionPositioningJNI.Position_getBearing(swigCPtr, this);
  }

  /**
   * \return The speed, expressed in meters per second.
   */
  public double getSpeed() {
    // Check hasSpeed() before relying on this value, because the three-argument constructor
    // supplies no speed.
    return TomTomMapExtensionPositioningJNI.Position_getSpeed(swigCPtr, this);
  }

  /**
   * \return true if the speed of the position is relevant.
   */
  public boolean hasSpeed() {
    return TomTomMapExtensionPositioningJNI.Position_hasSpeed(swigCPtr, this);
  }

  /**
   * \return true if the position data is correct (i.e. latitude is between -90 and +90, and
   * longitude is between -180 and +180, and bearing is between 0 and 360).
   */
  public boolean isValid() {
    return TomTomMapExtensionPositioningJNI.Position_isValid(swigCPtr, this);
  }

}
