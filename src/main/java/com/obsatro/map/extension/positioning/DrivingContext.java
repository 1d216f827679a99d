package com.obsatro.map.extension.positioning;

public class DrivingContext {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public DrivingContext(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DrivingContext obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing swigCPtr under the lock turns any later call, including the one from finalize(), into
   * a no-op. The native object is freed only when this wrapper owns it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native delete, so a second call cannot free the same
        // memory again.
        swigCMemOwn = false;
        TomTomMapExtensionPositioningJNI.delete_DrivingContext(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /** \brief Constructs an empty driving context. */
  public DrivingContext() {
    this(TomTomMapExtensionPositioningJNI.new_DrivingContext__SWIG_0(), true);
  }

  /**
   * \brief Constructs a driving context.
   * \param position A position on a street or highway.
   * \param roadClass The road class descriptor of the street or highway.
   */
  public DrivingContext(Position position, String roadClass) {
    this(TomTomMapExtensionPositioningJNI.new_DrivingContext__SWIG_1(Position.getCPtr(position), position, roadClass), true);
  }

  /**
   * \brief Gets the position information.
   * \return The position on the street or highway.
   */
  public Position getPosition() {
    // The returned Position is created without ownership, so deleting or finalizing it never frees
    // the native data it points to.
    return new Position(TomTomMapExtensionPositioningJNI.DrivingContext_getPosition(swigCPtr, this), false);
  }

  /**
   * \brief Gets the road class of the current street or highway.
   * \return The road class of the street or highway, or an empty string.
   */
  public String getRoadClass() {
    return TomTomMapExtensionPositioningJNI.DrivingContext_getRoadClass(swigCPtr, this);
  }

}
