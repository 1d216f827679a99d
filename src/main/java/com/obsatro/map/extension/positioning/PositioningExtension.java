package com.obsatro.map.extension.positioning;

import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.MapHolder;

/**
 * \brief Operations related to the Positioning API.
 */
public class PositioningExtension {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public PositioningExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PositioningExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapExtensionPositioningJNI.delete_PositioningExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * \brief Constructs this extension and starts receiving positions, speed etc from a position source.
   * \param holder the MapHolder instance used for processing
   * \param providerClassName an optional driving context provider class model name.
   * The format of the provider class model name is "&lt;package name&gt;.&lt;class name&gt;".
   * \param flags additional flags passed to the native extension.
   * \return pointer to a newly allocated PositioningExtension or null in case of errors.
   */
  public static PositioningExtension create(MapHolder holder, String providerClassName, int flags) {
    // The flags go to the native side unchanged. This overload declares no checked exceptions, so
    // failure shows only as a null return.
    long cPtr = TomTomMapExtensionPositioningJNI.PositioningExtension_create__SWIG_0(MapHolder.getCPtr(holder), holder, providerClassName, flags);
    // A zero pointer means creation failed and is reported as null. Otherwise the wrapper owns the
    // native extension and frees it on delete() or finalization.
    return (cPtr == 0) ? null : new PositioningExtension(cPtr, true);
  }

  /**
   * \brief Constructs this extension and starts receiving positions, speed etc from a position source.
   *
   * \param holder the MapHolder instance used for processing
   * \param providerClassName an optional driving context provider class model name.
   * The format of the provider class model name is "&lt;package name&gt;.&lt;class name&gt;".
   * \return pointer to a newly allocated PositioningExtension or null in case of errors.
   * \throws std::invalid_argument if the providerClassName parameter refers to a class that does not conform to
   * map provider class interface.
   * \throws com::tomtom::map::InvalidExtensionId if the extension identifier is invalid.
   * \see com::tomtom::map::InvalidExtensionId
   */
  public static PositioningExtension create(MapHolder holder, String providerClassName) throws InvalidExtensionId, IllegalArgumentException {
    long cPtr = TomTomMapExtensionPositioningJNI.PositioningExtension_create__SWIG_1(MapHolder.getCPtr(holder), holder, providerClassName);
    // This overload can fail in two ways: by throwing InvalidExtensionId or
    // IllegalArgumentException, or by returning null when the pointer is zero.
    return (cPtr == 0) ? null : new PositioningExtension(cPtr, true);
  }

  /**
   * \brief Stop using position.
   */
  public void stop() {
    // stop() does not free the native extension; delete() is still needed for that. After delete()
    // the pointer passed here is 0.
    TomTomMapExtensionPositioningJNI.PositioningExtension_stop(swigCPtr, this);
  }

}
