/*
 * Bridges Java map-camera wrappers to a native library through static native methods. Most of them
 * take a raw native pointer as a long, usually followed by the Java wrapper that owns it. Calls go
 * both ways: wrappers such as Camera, CameraProperties and CameraUpdate pass their pointer and
 * themselves into these methods, and native code calls the static SwigDirector_ methods at the
 * bottom to reach Java subclasses of CameraListener, CameraUpdateFilter, CameraOperator and
 * NotifyingCameraOperator.Listener. The static initializer loads the library and then runs the
 * module initializer, so this class cannot be used until both have succeeded.
 */
package com.obsatro.map.camera;

import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.RouteVector;

/**
 * Has only static members. Each native method is bound by name to a symbol in the library loaded
 * by the static block at the end.
 */
public class TomTomMapCameraJNI {
  /**
   * Returns the address of a new native listener as a long. The matching free is
   * delete_CameraListener, which takes that same address.
   */
  public static final native long new_CameraListener();
  public static final native void delete_CameraListener(long jarg1);
  /**
   * Links the Java object obj to the native object at cptr; both boolean flags pass through to
   * native code unchanged.
   */
  public static final native void CameraListener_director_connect(CameraListener obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Changes, for an object already linked, which side is recorded as owner of the native memory,
   * according to take_or_release.
   */
  public static final native void CameraListener_change_ownership(CameraListener obj, long cptr, boolean take_or_release);
  /**
   * Each object argument comes as a pair: the long is the native address and the following object
   * is its Java wrapper. Here the first pair is the listener and the second is the camera.
   */
  public static final native void CameraListener_onCameraPropertiesChange(long jarg1, CameraListener jarg1_, long jarg2, Camera jarg2_);
  public static final native void CameraListener_onCameraPropertiesSteady(long jarg1, CameraListener jarg1_, long jarg2, Camera jarg2_);
  public static final native void delete_Camera(long jarg1);
  /**
   * Returns a native address rather than an object, so the calling wrapper must build the
   * CameraProperties around it.
   */
  public static final native long Camera_getProperties(long jarg1, Camera jarg1_);
  public static final native void Camera_setProperties__SWIG_0(long jarg1, Camera jarg1_, long jarg2, CameraProperties jarg2_);
  /**
   * The second overload takes an extra int and long and can throw IllegalArgumentException from
   * native code. The first overload declares no exception.
   */
  public static final native void Camera_setProperties__SWIG_1(long jarg1, Camera jarg1_, long jarg2, CameraProperties jarg2_, int jarg3, long jarg4) throws IllegalArgumentException;
  public static final native void Camera_updateProperties__SWIG_0(long jarg1, Camera jarg1_, long jarg2, CameraUpdate jarg2_);
  /**
   * The two update overloads follow the same split as setProperties: only the form with the int
   * and long arguments declares IllegalArgumentException.
   */
  public static final native void Camera_updateProperties__SWIG_1(long jarg1, Camera jarg1_, long jarg2, CameraUpdate jarg2_, int jarg3, long jarg4) throws IllegalArgumentException;
  /**
   * Registration and unregistration take the listener's native address and its wrapper, so both
   * must refer to the same object.
   */
  public static final native void Camera_registerListener(long jarg1, Camera jarg1_, long jarg2, CameraListener jarg2_);
  public static final native void Camera_unregisterListener(long jarg1, Camera jarg1_, long jarg2, CameraListener jarg2_);
  public static final native long new_CameraUpdateFilter();
  public static final native void delete_CameraUpdateFilter(long jarg1);
  public static final native void CameraUpdateFilter_director_connect(CameraUpdateFilter obj, long cptr, boolean mem_own, boolean weak_global);
  public static final native void CameraUpdateFilter_change_ownership(CameraUpdateFilter obj, long cptr, boolean take_or_release);
  /**
   * Passes two CameraProperties in and returns the native address of the CameraProperties that the
   * filter produces.
   */
  public static final native long CameraUpdateFilter_filter(long jarg1, CameraUpdateFilter jarg1_, long jarg2, CameraProperties jarg2_, long jarg3, CameraProperties jarg3_);
  public static final native long new_CameraOperator();
  public static final native void delete_CameraOperator(long jarg1);
  public static final native void CameraOperator_director_connect(CameraOperator obj, long cptr, boolean mem_own, boolean weak_global);
  public static final native void CameraOperator_change_ownership(CameraOperator obj, long cptr, boolean take_or_release);
  /**
   * Forwarding entry points for the operator's overridable methods. Each takes the operator's
   * native address plus its wrapper.
   */
  public static final native void CameraOperator_onActivated(long jarg1, CameraOperator jarg1_);
  public static final native void CameraOperator_onDeactivated(long jarg1, CameraOperator jarg1_);
  public static final native boolean CameraOperator_deactivateOnInteraction(long jarg1, CameraOperator jarg1_);
  public static final native void CameraOperator_onSafeAreaChanged(long jarg1, CameraOperator jarg1_);
  public static final native long CameraOperator_filter(long jarg1, CameraOperator jarg1_, long jarg2, CameraProperties jarg2_, long jarg3, CameraProperties jarg3_);
  /**
   * These two take the same arguments as onSafeAreaChanged and filter but are separate native
   * entry points, named for the CameraOperator implementation explicitly.
   */
  public static final native void CameraOperator_onSafeAreaChangedSwigExplicitCameraOperator(long jarg1, CameraOperator jarg1_);
  public static final native long CameraOperator_filterSwigExplicitCameraOperator(long jarg1, CameraOperator jarg1_, long jarg2, CameraProperties jarg2_, long jarg3, CameraProperties jarg3_);
  /**
   * Converts a CameraOperator address into the address of its native base class. A superclass
   * wrapper needs that value, because the two addresses are not guaranteed to be equal.
   */
  public static final native long CameraOperator_SWIGUpcast(long jarg1);
  public static final native void delete_CameraOperatorStack(long jarg1);
  /**
   * Each create method returns the address of an operator built by the stack, which the calling
   * wrapper must wrap.
   */
  public static final native long CameraOperatorStack_createFollowRouteCameraOperator__SWIG_0(long jarg1, CameraOperatorStack jarg1_);
  /**
   * Only this String overload declares the checked InvalidExtensionId exception, which native code
   * raises when it rejects the string. The overload above has no such path.
   */
  public static final native long CameraOperatorStack_createFollowRouteCameraOperator__SWIG_1(long jarg1, CameraOperatorStack jarg1_, String jarg2) throws InvalidExtensionId;
  public static final native long CameraOperatorStack_createDirectionUpFollowCameraOperator(long jarg1, CameraOperatorStack jarg1_);
  public static final native long CameraOperatorStack_createNorthUpFollowCameraOperator(long jarg1, CameraOperatorStack jarg1_);
  public static final native long CameraOperatorStack_createOverviewCameraOperator(long jarg1, CameraOperatorStack jarg1_);
  /**
   * Push and remove take the operator's native address plus its wrapper, in the same order as the
   * other instance calls.
   */
  public static final native void CameraOperatorStack_pushCameraOperator(long jarg1, CameraOperatorStack jarg1_, long jarg2, CameraOperator jarg2_);
  public static final native void CameraOperatorStack_removeCameraOperator(long jarg1, CameraOperatorStack jarg1_, long jarg2, CameraOperator jarg2_);
  /**
   * Lifecycle, linking and callback methods for the nested Listener class, in the same pattern as
   * CameraListener above.
   */
  public static final native long new_NotifyingCameraOperator_Listener();
  public static final native void delete_NotifyingCameraOperator_Listener(long jarg1);
  public static final native void NotifyingCameraOperator_Listener_director_connect(NotifyingCameraOperator.Listener obj, long cptr, boolean mem_own, boolean weak_global);
  public static final native void NotifyingCameraOperator_Listener_change_ownership(NotifyingCameraOperator.Listener obj, long cptr, boolean take_or_release);
  public static final native void NotifyingCameraOperator_Listener_onActivated(long jarg1, NotifyingCameraOperator.Listener jarg1_);
  public static final native void NotifyingCameraOperator_Listener_onDeactivated(long jarg1, NotifyingCameraOperator.Listener jarg1_);
  /**
   * Properties are read through getters that return plain values. Each setter returns a
   * CameraProperties address rather than void.
   */
  public static final native long new_CameraProperties();
  public static final native void delete_CameraProperties(long jarg1);
  public static final native double CameraProperties_getBearing(long jarg1, CameraProperties jarg1_);
  /**
   * A bearing the native code rejects surfaces as IllegalArgumentException. The same holds for the
   * lat/long, scale and tilt setters below, while setOffset declares no exception.
   */
  public static final native long CameraProperties_setBearing(long jarg1, CameraProperties jarg1_, double jarg2) throws IllegalArgumentException;
  public static final native double CameraProperties_getLookAtLongitude(long jarg1, CameraProperties jarg1_);
  public static final native double CameraProperties_getLookAtLatitude(long jarg1, CameraProperties jarg1_);
  /**
   * Latitude comes before longitude here, although they are read back through separate getters.
   */
  public static final native long CameraProperties_setLookAtLatitudeLongitude(long jarg1, CameraProperties jarg1_, double jarg2, double jarg3) throws IllegalArgumentException;
  public static final native double CameraProperties_getScale(long jarg1, CameraProperties jarg1_);
  public static final native long CameraProperties_setScale(long jarg1, CameraProperties jarg1_, double jarg2) throws IllegalArgumentException;
  public static final native double CameraProperties_getTilt(long jarg1, CameraProperties jarg1_);
  public static final native long CameraProperties_setTilt(long jarg1, CameraProperties jarg1_, double jarg2) throws IllegalArgumentException;
  /**
   * Offsets are ints, unlike the double-valued bearing, position, scale and tilt.
   */
  public static final native int CameraProperties_getXOffset(long jarg1, CameraProperties jarg1_);
  public static final native int CameraProperties_getYOffset(long jarg1, CameraProperties jarg1_);
  public static final native long CameraProperties_setOffset(long jarg1, CameraProperties jarg1_, int jarg2, int jarg3);
  /**
   * Builds a new native update from an existing one, given as its address plus wrapper.
   */
  public static final native long new_CameraUpdate(long jarg1, CameraUpdate jarg1_);
  public static final native void delete_CameraUpdate(long jarg1);
  /**
   * Every update modifier returns a CameraUpdate address. Only zoomTo, rotateTo and lookAtMoveTo
   * declare IllegalArgumentException; the relative "By" forms do not.
   */
  public static final native long CameraUpdate_zoomBy(long jarg1, CameraUpdate jarg1_, double jarg2);
  public static final native long CameraUpdate_zoomIn(long jarg1, CameraUpdate jarg1_);
  public static final native long CameraUpdate_zoomOut(long jarg1, CameraUpdate jarg1_);
  public static final native long CameraUpdate_zoomTo(long jarg1, CameraUpdate jarg1_, double jarg2) throws IllegalArgumentException;
  /**
   * These scale-factor getters are static on the native side and take no instance address.
   */
  public static final native double CameraUpdate_getZoomInScaleFactor();
  public static final native double CameraUpdate_getZoomOutScaleFactor();
  public static final native long CameraUpdate_rotateBy(long jarg1, CameraUpdate jarg1_, double jarg2);
  public static final native long CameraUpdate_rotateTo(long jarg1, CameraUpdate jarg1_, double jarg2) throws IllegalArgumentException;
  public static final native long CameraUpdate_tiltBy(long jarg1, CameraUpdate jarg1_, double jarg2);
  public static final native long CameraUpdate_tiltTo(long jarg1, CameraUpdate jarg1_, double jarg2);
  public static final native long CameraUpdate_lookAtMoveBy(long jarg1, CameraUpdate jarg1_, double jarg2, double jarg3);
  public static final native long CameraUpdate_lookAtMoveTo(long jarg1, CameraUpdate jarg1_, double jarg2, double jarg3) throws IllegalArgumentException;
  public static final native long CameraUpdate_offsetTo(long jarg1, CameraUpdate jarg1_, int jarg2, int jarg3);
  public static final native long CameraUpdate_offsetBy(long jarg1, CameraUpdate jarg1_, int jarg2, int jarg3);
  /**
   * The clear methods take only the instance and return a CameraUpdate address.
   */
  public static final native long CameraUpdate_clearZoom(long jarg1, CameraUpdate jarg1_);
  public static final native long CameraUpdate_clearRotate(long jarg1, CameraUpdate jarg1_);
  public static final native long CameraUpdate_clearTilt(long jarg1, CameraUpdate jarg1_);
  public static final native long CameraUpdate_clearLookAt(long jarg1, CameraUpdate jarg1_);
  public static final native long CameraUpdate_clearOffset(long jarg1, CameraUpdate jarg1_);
  public static final native void delete_CameraUpdateFactory(long jarg1);
  /**
   * Factory methods take no instance address and return the address of a newly made update. The
   * "To" variants for zoom, rotation and look-at can throw IllegalArgumentException; the "By"
   * variants and tiltTo cannot.
   */
  public static final native long CameraUpdateFactory_zoomBy(double jarg1);
  public static final native long CameraUpdateFactory_zoomTo(double jarg1) throws IllegalArgumentException;
  public static final native long CameraUpdateFactory_zoomIn();
  public static final native long CameraUpdateFactory_zoomOut();
  public static final native long CameraUpdateFactory_rotateBy(double jarg1);
  public static final native long CameraUpdateFactory_rotateTo(double jarg1) throws IllegalArgumentException;
  public static final native long CameraUpdateFactory_tiltBy(double jarg1);
  public static final native long CameraUpdateFactory_tiltTo(double jarg1);
  public static final native long CameraUpdateFactory_lookAtMoveBy(double jarg1, double jarg2);
  public static final native long CameraUpdateFactory_lookAtMoveTo(double jarg1, double jarg2) throws IllegalArgumentException;
  public static final native long CameraUpdateFactory_offsetBy(int jarg1, int jarg2);
  public static final native long CameraUpdateFactory_offsetTo(int jarg1, int jarg2);
  /**
   * Gives the base-class address for a NotifyingCameraOperator; OverviewCameraOperator has its own
   * counterpart below.
   */
  public static final native long NotifyingCameraOperator_SWIGUpcast(long jarg1);
  public static final native boolean NotifyingCameraOperator_deactivateOnInteraction(long jarg1, NotifyingCameraOperator jarg1_);
  public static final native long NotifyingCameraOperator_filter(long jarg1, NotifyingCameraOperator jarg1_, long jarg2, CameraProperties jarg2_, long jarg3, CameraProperties jarg3_);
  public static final native void NotifyingCameraOperator_onActivated(long jarg1, NotifyingCameraOperator jarg1_);
  public static final native void NotifyingCameraOperator_onDeactivated(long jarg1, NotifyingCameraOperator jarg1_);
  /**
   * Takes an existing operator and a Listener, each as address plus wrapper, and returns the
   * address of the new NotifyingCameraOperator.
   */
  public static final native long new_NotifyingCameraOperator(long jarg1, CameraOperator jarg1_, long jarg2, NotifyingCameraOperator.Listener jarg2_);
  public static final native void delete_NotifyingCameraOperator(long jarg1);
  public static final native long OverviewCameraOperator_SWIGUpcast(long jarg1);
  /**
   * Takes its routes as a RouteVector from the map package, passed as address plus wrapper.
   */
  public static final native void OverviewCameraOperator_setOverviewRoutes(long jarg1, OverviewCameraOperator jarg1_, long jarg2, RouteVector jarg2_);
  public static final native void OverviewCameraOperator_stop(long jarg1, OverviewCameraOperator jarg1_);
  public static final native void delete_OverviewCameraOperator(long jarg1);

  /**
   * Called by native code when a Java listener must handle a change. The borrowed camera address
   * is wrapped with false as the second constructor argument, which is the ownership flag in the
   * Camera wrapper.
   */
  public static void SwigDirector_CameraListener_onCameraPropertiesChange(CameraListener jself, long jarg1) {
    jself.onCameraPropertiesChange(new Camera(jarg1, false));
  }

  /**
   * Same wrapping as the change callback, but it dispatches to the steady-state handler.
   */
  public static void SwigDirector_CameraListener_onCameraPropertiesSteady(CameraListener jself, long jarg1) {
    jself.onCameraPropertiesSteady(new Camera(jarg1, false));
  }

  /**
   * Wraps both incoming addresses with the false flag, runs the Java filter, and returns the
   * native address of the result through getCPtr. The native side receives only that address, not
   * the Java object.
   */
  public static long SwigDirector_CameraUpdateFilter_filter(CameraUpdateFilter jself, long jarg1, long jarg2) {
    return CameraProperties.getCPtr(jself.filter(new CameraProperties(jarg1, false), new CameraProperties(jarg2, false)));
  }

  /**
   * Same conversion as the CameraUpdateFilter callback, but it dispatches to a CameraOperator
   * subclass.
   */
  public static long SwigDirector_CameraOperator_filter(CameraOperator jself, long jarg1, long jarg2) {
    return CameraProperties.getCPtr(jself.filter(new CameraProperties(jarg1, false), new CameraProperties(jarg2, false)));
  }

  public static void SwigDirector_CameraOperator_onActivated(CameraOperator jself) {
    jself.onActivated();
  }

  public static void SwigDirector_CameraOperator_onDeactivated(CameraOperator jself) {
    jself.onDeactivated();
  }

  /**
   * The Java method's boolean result is returned to native code unchanged.
   */
  public static boolean SwigDirector_CameraOperator_deactivateOnInteraction(CameraOperator jself) {
    return jself.deactivateOnInteraction();
  }

  public static void SwigDirector_CameraOperator_onSafeAreaChanged(CameraOperator jself) {
    jself.onSafeAreaChanged();
  }

  /**
   * Listener callbacks take no native arguments and only forward to the Java object.
   */
  public static void SwigDirector_NotifyingCameraOperator_Listener_onActivated(NotifyingCameraOperator.Listener jself) {
    jself.onActivated();
  }

  public static void SwigDirector_NotifyingCameraOperator_Listener_onDeactivated(NotifyingCameraOperator.Listener jself) {
    jself.onDeactivated();
  }

  /**
   * Native routine for the whole module, run once from the static initializer.
   */
  private static final native void swig_module_init();
  static {
    try {
        // The name is platform-independent; the JVM maps it to the platform's file name, for
        // example lib plus the name plus .so on Linux.
        System.loadLibrary("TomTomMap");
    } catch (UnsatisfiedLinkError e) {
      // A failed load is printed and the JVM exits with status 1, instead of class initialization
      // failing with the error.
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
    // Runs only after a successful load, because swig_module_init is itself a native method of
    // that library.
    swig_module_init();
  }
}
