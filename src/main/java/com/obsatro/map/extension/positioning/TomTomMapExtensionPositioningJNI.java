/*
 * Declares the native entry points that this package's wrapper classes call, passing the raw
 * pointer and, for instance calls, the Java wrapper beside it so the wrapper stays reachable
 * during the call. The static initializer loads the "TomTomMap" library once, when the class is
 * first used, then initializes the module. The two SwigDirector methods run the other way: native
 * code calls them to dispatch a callback to a Java object, wrapping incoming pointers in
 * non-owning wrappers.
 */
package com.obsatro.map.extension.positioning;

import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.MapHolder;

public class TomTomMapExtensionPositioningJNI {
  public final static native long new_DrivingContext__SWIG_0();
  /**
   * A null Position reaches native code as pointer 0, because Position.getCPtr maps null to 0.
   */
  public final static native long new_DrivingContext__SWIG_1(long jarg1, Position jarg1_, String jarg2);
  public final static native long DrivingContext_getPosition(long jarg1, DrivingContext jarg1_);
  public final static native String DrivingContext_getRoadClass(long jarg1, DrivingContext jarg1_);
  public final static native void delete_DrivingContext(long jarg1);
  /**
   * take_or_release true hands ownership to Java and false releases it, matching swigTakeOwnership
   * and swigReleaseOwnership.
   */
  public final static native void DrivingContextChangeListener_change_ownership(DrivingContextChangeListener obj, long cptr, boolean take_or_release);
  public final static native void DrivingContextChangeListener_director_connect(DrivingContextChangeListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void DrivingContextChangeListener_onDrivingContextChange(long jarg1, DrivingContextChangeListener jarg1_, long jarg2, DrivingContext jarg2_, long jarg3);
  public final static native long new_DrivingContextChangeListener();
  public final static native void delete_DrivingContextChangeListener(long jarg1);
  public final static native void DrivingContextProvider_setDrivingContextSink(long jarg1, DrivingContextProvider jarg1_, long jarg2, DrivingContextProvider.DrivingContextSink jarg2_);
  public final static native void DrivingContextProvider_change_ownership(DrivingContextProvider obj, long cptr, boolean take_or_release);
  public final static native void DrivingContextProvider_director_connect(DrivingContextProvider obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_DrivingContextProvider();
  public final static native void delete_DrivingContextProvider(long jarg1);
  public final static native void DrivingContextProvider_DrivingContextSink_onDrivingContextChange(long jarg1, DrivingContextProvider.DrivingContextSink jarg1_, long jarg2, DrivingContext jarg2_, long jarg3);
  public final static native void delete_DrivingContextProvider_DrivingContextSink(long jarg1);
  public final static native long new_Position__SWIG_0();
  /**
   * Declared to throw, so the Position constructors can pass an invalid latitude, longitude or
   * bearing on to the caller.
   */
  public final static native long new_Position__SWIG_1(double jarg1, double jarg2, double jarg3) throws java.lang.IllegalArgumentException;
  public final static native long new_Position__SWIG_2(double jarg1, double jarg2, double jarg3, double jarg4) throws java.lang.IllegalArgumentException;
  public final static native double Position_getLatitude(long jarg1, Position jarg1_);
  public final static native double Position_getLongitude(long jarg1, Position jarg1_);
  public final static native double Position_getBearing(long jarg1, Position jarg1_);
  public final static native double Position_getSpeed(long jarg1, Position jarg1_);
  public final static native boolean Position_hasSpeed(long jarg1, Position jarg1_);
  public final static native boolean Position_isValid(long jarg1, Position jarg1_);
  public final static native void delete_Position(long jarg1);
  /**
   * Returns 0 on failure, which both create methods turn into null.
   */
  public final static native long PositioningExtension_create__SWIG_0(long jarg1, MapHolder jarg1_, String jarg2, int jarg3);
  public final static native long PositioningExtension_create__SWIG_1(long jarg1, MapHolder jarg1_, String jarg2) throws InvalidExtensionId, java.lang.IllegalArgumentException;
  public final static native void PositioningExtension_stop(long jarg1, PositioningExtension jarg1_);
  public final static native void delete_PositioningExtension(long jarg1);
  /**
   * Private, and called only once the library has loaded.
   */
  private final static native void swig_module_init();

  static {
    try {
	// If loading fails, the error is printed and the process exits with status 1 instead of
	// throwing.
	System.loadLibrary("TomTomMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
    // Must run after loadLibrary; a native method called before the library is loaded throws
    // UnsatisfiedLinkError.
    swig_module_init();
  }
  public static void SwigDirector_DrivingContextChangeListener_onDrivingContextChange(DrivingContextChangeListener jself, long jarg1, long jarg2) {
    // The context is wrapped without ownership, so garbage collection of this wrapper never frees
    // the native context; the validity flags pass through unchanged.
    jself.onDrivingContextChange(new DrivingContext(jarg1, false), jarg2);
  }

  public static void SwigDirector_DrivingContextProvider_setDrivingContextSink(DrivingContextProvider jself, long jarg1) {
    // Pointer 0 becomes null, so an override sees null rather than a wrapper around address 0.
    jself.setDrivingContextSink((jarg1 == 0) ? null : new DrivingContextProvider.DrivingContextSink(jarg1, false));
  }

}
