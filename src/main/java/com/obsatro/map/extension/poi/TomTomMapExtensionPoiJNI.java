/*
 * Declares the native entry points for the POI wrappers: PoiCategoryList, PoiCategory,
 * PoiExtension and its OnReadyListener. Each instance call takes the object's native pointer
 * together with the Java object. The static block loads the native library and runs
 * swig_module_init when the class is first used. The only method with a Java body is the upcall
 * that reports readiness.
 */
package com.obsatro.map.extension.poi;

import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.Map;

public class TomTomMapExtensionPoiJNI {
  public final static native long new_PoiCategoryList__SWIG_0();
  /**
   * jarg1 is the size given to PoiCategoryList(long).
   */
  public final static native long new_PoiCategoryList__SWIG_1(long jarg1);
  public final static native void delete_PoiCategoryList(long jarg1);
  public final static native long PoiCategoryList_size(long jarg1, PoiCategoryList jarg1_);
  public final static native long PoiCategoryList_capacity(long jarg1, PoiCategoryList jarg1_);
  public final static native void PoiCategoryList_reserve(long jarg1, PoiCategoryList jarg1_, long jarg2);
  public final static native boolean PoiCategoryList_isEmpty(long jarg1, PoiCategoryList jarg1_);
  public final static native void PoiCategoryList_clear(long jarg1, PoiCategoryList jarg1_);
  public final static native void PoiCategoryList_add(long jarg1, PoiCategoryList jarg1_, long jarg2, PoiCategory jarg2_);
  /**
   * The result is a raw pointer; PoiCategoryList.get turns 0 into null.
   */
  public final static native long PoiCategoryList_get(long jarg1, PoiCategoryList jarg1_, int jarg2);
  public final static native void PoiCategoryList_set(long jarg1, PoiCategoryList jarg1_, int jarg2, long jarg3, PoiCategory jarg3_);
  public final static native void delete_PoiCategory(long jarg1);
  /**
   * getChildren wraps the result with ownership false.
   */
  public final static native long PoiCategory_getChildren(long jarg1, PoiCategory jarg1_);
  /**
   * 0 marks a root category, which getParent returns as null.
   */
  public final static native long PoiCategory_getParent(long jarg1, PoiCategory jarg1_);
  public final static native String PoiCategory_getName(long jarg1, PoiCategory jarg1_);
  public final static native void PoiCategory_setEnabled(long jarg1, PoiCategory jarg1_, boolean jarg2);
  public final static native boolean PoiCategory_isEnabled(long jarg1, PoiCategory jarg1_);
  public final static native void PoiExtension_OnReadyListener_change_ownership(PoiExtension.OnReadyListener obj, long cptr, boolean take_or_release);
  /**
   * mem_own comes from the new listener's swigCMemOwn, and OnReadyListener passes true as
   * weak_global.
   */
  public final static native void PoiExtension_OnReadyListener_director_connect(PoiExtension.OnReadyListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_PoiExtension_OnReadyListener();
  public final static native void delete_PoiExtension_OnReadyListener(long jarg1);
  public final static native void PoiExtension_OnReadyListener_onPoiExtensionReady(long jarg1, PoiExtension.OnReadyListener jarg1_);

  // Called from native code to notify the Java listener
  public static void SwigDirector_PoiExtension_OnReadyListener_onPoiExtensionReady(PoiExtension.OnReadyListener self) {
    // Native code calls this to reach any subclass override of onPoiExtensionReady; the base
    // method forwards back to native code.
    self.onPoiExtensionReady();
  }

  /**
   * jarg4 comes from OnReadyListener.getCPtr, so a null listener arrives as 0.
   */
  public final static native long PoiExtension_create__SWIG_0(long jarg1, Map jarg1_, String jarg2, int jarg3, long jarg4, PoiExtension.OnReadyListener jarg4_);
  public final static native long PoiExtension_create__SWIG_1(long jarg1, Map jarg1_, long jarg2, PoiExtension.OnReadyListener jarg2_, String jarg3) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException;
  /**
   * May throw PoiExtensionNotReady, which getRootCategory declares. The wrapper makes a non-owning
   * PoiCategory from the returned pointer.
   */
  public final static native long PoiExtension_getRootCategory(long jarg1, PoiExtension jarg1_) throws PoiExtension.PoiExtensionNotReady;
  public final static native void delete_PoiExtension_PoiExtensionNotReady(long jarg1);
  public final static native void PoiExtension_stop(long jarg1, PoiExtension jarg1_);
  public final static native void delete_PoiExtension(long jarg1);

  private final static native void swig_module_init();
  static {
    try {
        // The same library name is loaded by the personal-locations bindings.
        System.loadLibrary("TomTomMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      // A load failure ends the process with status 1 rather than throwing to the caller.
      System.exit(1);
    }

    // Reached only after the library has loaded.
    swig_module_init();
  }
}
