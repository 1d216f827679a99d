package com.obsatro.map;

/* simple class to hold associated data between dots per inch (key field)
   and a string that represents a pattern that is used to retrieve preferred
   image for the dpi */
public class DpiBucket {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Wrappers returned by DpiMapping.get are built with ownership false, so they edit the stored
   * element in place and never free it.
   */
  public DpiBucket(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DpiBucket obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The native bucket is freed only when this wrapper owns it; the pointer is zeroed either way,
   * so repeat calls are harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_DpiBucket(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
     * Constructor
     * Initializes first to 0 and second to an empty string.
     */
  public DpiBucket() {
    this(TomTomMapJNI.new_DpiBucket__SWIG_0(), true);
  }

  /**
     * Constructor
     * \param[in] dpi dots per inch for the image file
     * \param[in] pattern string that represents the image file
     */
  public DpiBucket(long dpi, String pattern) {
    this(TomTomMapJNI.new_DpiBucket__SWIG_1(dpi, pattern), true);
  }

  /**
     * Copy Constructor
     * \param[in] other the bucket to copy
     */
  public DpiBucket(DpiBucket other) {
    // A null argument is passed to native code as pointer 0.
    this(TomTomMapJNI.new_DpiBucket__SWIG_2(DpiBucket.getCPtr(other), other), true);
  }

  /**
   * Field accessors go straight to the native bucket; nothing is cached in Java.
   */
  public void setFirst(long value) {
    TomTomMapJNI.DpiBucket_first_set(swigCPtr, this, value);
  }

  public long getFirst() {
    return TomTomMapJNI.DpiBucket_first_get(swigCPtr, this);
  }

  public void setSecond(String value) {
    TomTomMapJNI.DpiBucket_second_set(swigCPtr, this, value);
  }

  public String getSecond() {
    return TomTomMapJNI.DpiBucket_second_get(swigCPtr, this);
  }

}
