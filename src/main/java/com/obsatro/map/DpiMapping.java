package com.obsatro.map;

/* this vector is used to house associated data between dots per inch (key field)
   and a string that represents a pattern that is used to retrieve preferred
   image for the dpi */
public class DpiMapping {
  /**
   * Owning wrappers free the whole native list on delete or finalize, which invalidates every
   * element view taken by get.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DpiMapping(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DpiMapping obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_DpiMapping(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
     * Constructor: Creates an empty list.
     */
  public DpiMapping() {
    this(TomTomMapJNI.new_DpiMapping__SWIG_0(), true);
  }

  /**
     * Constructor: Creates an empty list that has pre-allocated space for n elements.
     * \param n the number of elements to reserve space for
     */
  public DpiMapping(long n) {
    // Reserving does not add elements: after DpiMapping(8), size() is 0 and isEmpty() is true.
    this(TomTomMapJNI.new_DpiMapping__SWIG_1(n), true);
  }

  public long size() {
    return TomTomMapJNI.DpiMapping_size(swigCPtr, this);
  }

  public long capacity() {
    return TomTomMapJNI.DpiMapping_capacity(swigCPtr, this);
  }

  /**
   * Changes capacity only, never size.
   */
  public void reserve(long n) {
    TomTomMapJNI.DpiMapping_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomMapJNI.DpiMapping_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomMapJNI.DpiMapping_clear(swigCPtr, this);
  }

  /**
     * Pushes an element to the end of the list.
     *
     * Inserts \a x at the end of the list, resizing the list by one.
     * @param[in] x the item to insert
     */
  public void add(DpiBucket x) {
    TomTomMapJNI.DpiMapping_add(swigCPtr, this, DpiBucket.getCPtr(x), x);
  }

  /**
     * Gets an element.
     *
     * Returns the element at the indicated index.
     *
     * @param[in] i the index of the element
     * @return the requested element
     */
  public DpiBucket get(int i) {
    // The returned bucket is a non-owning view of the stored element: setFirst and setSecond on it
    // change the list, and it must not be used after the list is deleted.
    return new DpiBucket(TomTomMapJNI.DpiMapping_get(swigCPtr, this, i), false);
  }

  /**
     * Replaces an element.
     *
     * Replaces the element at the indicated index with a new element.
     *
     * @param[in] i the index of the element to replace
     * @param[in] x the new element
     */
  public void set(int i, DpiBucket x) {
    // The index is an int and is not range-checked on the Java side.
    TomTomMapJNI.DpiMapping_set(swigCPtr, this, i, DpiBucket.getCPtr(x), x);
  }

}
