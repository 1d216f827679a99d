package com.obsatro.map.extension.poi;

/**
 * This class represents a POI category. Each category can have subcategories.
 * The PoiCategory instances form a tree, where all root categories have no parent.
 */
public class PoiCategory {
  /**
   * Holds the address of the native category. It is 0 once delete() has run.
   */
  private transient long swigCPtr;

  protected transient boolean swigCMemOwn;

  public PoiCategory(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PoiCategory obj) {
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
        TomTomMapExtensionPoiJNI.delete_PoiCategory(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The list of the subcategories of the current category.
   */
  public PoiCategoryList getChildren() {
    // The list wrapper does not own its native storage. Deleting or collecting it never frees this
    // category's children.
    return new PoiCategoryList(TomTomMapExtensionPoiJNI.PoiCategory_getChildren(swigCPtr, this), false);
  }

  /**
   * The parent category, or {@code null} if the category is a root category.
   */
  public PoiCategory getParent() {
    long cPtr = TomTomMapExtensionPoiJNI.PoiCategory_getParent(swigCPtr, this);
    // A zero parent pointer is how a root category is recognised, and it becomes null. A non-zero
    // parent comes back as a non-owning wrapper.
    return (cPtr == 0) ? null : new PoiCategory(cPtr, false);
  }

  /**
   * The category name.
   */
  public String getName() {
    return TomTomMapExtensionPoiJNI.PoiCategory_getName(swigCPtr, this);
  }

  /**
   * Set whether POIs that are members of this category are displayed on the map.
   *
   * This will not only affect this particular category, but will also propagate the new setting to all its children
   *
   * @param enabled :
   *     <ul>
   *         <li>{@code true} if POIs should appear on the map, <code>false</code> otherwise.</li>
  *      </ul>
   *
   */
  public void setEnabled(boolean enabled) {
    // Per the contract above, this also changes every descendant. Calling it on the root affects
    // the whole tree.
    TomTomMapExtensionPoiJNI.PoiCategory_setEnabled(swigCPtr, this, enabled);
  }

  /**
   * Returns whether POIs that are members of this particular category will be displayed on the map.
   *
   */
  public boolean isEnabled() {
    // This reports this category's own setting only.
    return TomTomMapExtensionPoiJNI.PoiCategory_isEnabled(swigCPtr, this);
  }

}
