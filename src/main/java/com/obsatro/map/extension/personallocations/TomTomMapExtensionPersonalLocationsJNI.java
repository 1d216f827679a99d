/*
 * Declares the native entry points behind the personal-location wrappers; each instance call takes
 * both the raw pointer and the Java object. Loading this class runs the static block, which loads
 * the native library and calls swig_module_init before any of these natives is used. The only
 * method with a Java body is the upcall that delivers a click.
 */
package com.obsatro.map.extension.personallocations;

import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.Map;
import com.obsatro.map.MapClickEvent;

public class TomTomMapExtensionPersonalLocationsJNI {
  public final static native long new_PersonalLocation(String jarg1, int jarg2);
  public final static native void delete_PersonalLocation(long jarg1);
  public final static native String PersonalLocation_getId(long jarg1, PersonalLocation jarg1_);
  public final static native int PersonalLocation_getType(long jarg1, PersonalLocation jarg1_);
  /**
   * take_or_release is true from swigTakeOwnership and false from swigReleaseOwnership.
   */
  public final static native void PersonalLocationClickListener_change_ownership(PersonalLocationClickListener obj, long cptr, boolean take_or_release);
  public final static native void PersonalLocationClickListener_director_connect(PersonalLocationClickListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_PersonalLocationClickListener();
  public final static native void delete_PersonalLocationClickListener(long jarg1);
  public final static native boolean PersonalLocationClickListener_onPersonalLocationClick(long jarg1, PersonalLocationClickListener jarg1_, long jarg2, PersonalLocation jarg2_, long jarg3, MapClickEvent jarg3_);

  // Called from native code to dispatch the click to the Java listener
  public static boolean SwigDirector_PersonalLocationClickListener_onPersonalLocationClick(PersonalLocationClickListener self, long location, long clickEvent) {
    // Both pointers are wrapped with ownership false, so these temporary wrappers never free
    // native memory. The call dispatches to any subclass override.
    return self.onPersonalLocationClick(new PersonalLocation(location, false), new MapClickEvent(clickEvent, false));
  }

  public final static native long PersonalLocationsExtension_create__SWIG_0(long jarg1, Map jarg1_, String jarg2, int jarg3);
  /**
   * Only this create variant declares checked exceptions, matching
   * PersonalLocationsExtension.create(Map, String).
   */
  public final static native long PersonalLocationsExtension_create__SWIG_1(long jarg1, Map jarg1_, String jarg2) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException;
  public final static native void PersonalLocationsExtension_stop(long jarg1, PersonalLocationsExtension jarg1_);
  public final static native void delete_PersonalLocationsExtension(long jarg1);
  public final static native void PersonalLocationsExtension_setPersonalLocationClickListener(long jarg1, PersonalLocationsExtension jarg1_, long jarg2, PersonalLocationClickListener jarg2_);

  private final static native void swig_module_init();
  static {
    try {
        // The name is mapped to the platform's file name; on Linux, for example, it becomes
        // libTomTomMap.so.
        System.loadLibrary("TomTomMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      // A load failure ends the whole process with status 1 rather than throwing to the caller.
      System.exit(1);
    }

    // Reached only after the library has loaded.
    swig_module_init();
  }
}
