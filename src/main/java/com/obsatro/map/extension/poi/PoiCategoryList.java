/*
 * Gives Java access to a native list of PoiCategory entries, with every operation forwarded to
 * TomTomMapExtensionPoiJNI along with swigCPtr. Lists made by these constructors are owned and
 * freed by delete() or finalize(). Lists returned by PoiCategory.getChildren are wrapped with
 * ownership false and are never freed from here. Sizes are long values and indices are int values.
 */
package com.obsatro.map.extension.poi;

/**
 * A list of POI categories.
 */
public class PoiCategoryList {
  private transient long swigCPtr;

  protected transient boolean swigCMemOwn;

  public PoiCategoryList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PoiCategoryList obj) {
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
        // Only an owned list is freed; a borrowed one just loses its pointer.
        TomTomMapExtensionPoiJNI.delete_PoiCategoryList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PoiCategoryList() {
    // The new native list is owned by this wrapper.
    this(TomTomMapExtensionPoiJNI.new_PoiCategoryList__SWIG_0(), true);
  }

  public PoiCategoryList(long size) {
    this(TomTomMapExtensionPoiJNI.new_PoiCategoryList__SWIG_1(size), true);
  }

  public long size() {
    return TomTomMapExtensionPoiJNI.PoiCategoryList_size(swigCPtr, this);
  }

  public long capacity() {
    return TomTomMapExtensionPoiJNI.PoiCategoryList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomMapExtensionPoiJNI.PoiCategoryList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomMapExtensionPoiJNI.PoiCategoryList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomMapExtensionPoiJNI.PoiCategoryList_clear(swigCPtr, this);
  }

  public void add(PoiCategory x) {
    // A null x reaches native code as pointer 0 through getCPtr.
    TomTomMapExtensionPoiJNI.PoiCategoryList_add(swigCPtr, this, PoiCategory.getCPtr(x), x);
  }

  public PoiCategory get(int i) {
    long cPtr = TomTomMapExtensionPoiJNI.PoiCategoryList_get(swigCPtr, this, i);
    // The element is wrapped with ownership false, so deleting it never frees the element, and a 0
    // pointer gives null.
    return (cPtr == 0) ? null : new PoiCategory(cPtr, false);
  }

  public void set(int i, PoiCategory val) {
    // Both the pointer and the Java object are passed, as in add.
    TomTomMapExtensionPoiJNI.PoiCategoryList_set(swigCPtr, this, i, PoiCategory.getCPtr(val), val);
  }

}
