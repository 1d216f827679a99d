/*
 * Wraps a native line-style builder behind a Java handle: swigCPtr holds the native address and
 * swigCMemOwn says whether this wrapper must free it. Each setter, clearer and adder forwards its
 * arguments through the JNI bridge. It then wraps the returned native address in a new LineBuilder
 * created with ownership false, so calls can be chained while only the instance made by the
 * no-argument constructor frees native memory. Freeing happens at most once, through delete() or
 * the finalizer, and the handle then reads as zero.
 */
package com.obsatro.map;

public class LineBuilder {
  /**
   * Native address of the builder; zero means no native object is attached, either because none
   * was given or because delete() already ran.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object; every setter result is built with false,
   * so only owning wrappers release memory.
   */
  protected transient boolean swigCMemOwn;
  
  /**
   * Adopts an existing native address without touching it; pass cMemoryOwn true only when no other
   * wrapper will free the same address, otherwise two delete() calls would each release it.
   */
  public LineBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Null-tolerant accessor used when a builder is handed to native calls: a null builder becomes
   * address 0.
   */
  public static long getCPtr(LineBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Lets the garbage collector release an owned builder that was never deleted explicitly; on
   * non-owning or already-deleted wrappers it changes nothing natively.
   */
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized and idempotent: ownership is cleared before the native free, so a second or
   * concurrent call sees false and skips it, and the address is zeroed in both the owning and
   * non-owning case.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_LineBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Creates a fresh native builder and takes ownership of it, making this the instance whose
   * delete() or finalization frees it.
   */
  public LineBuilder() {
    this(TomTomMapJNI.new_LineBuilder(), true);
  }
  
  /**
   * Passes both the address and this object; the reference keeps this wrapper reachable during the
   * native call, so its finalizer cannot free the builder mid-call. The enum travels as its
   * swigValue integer, so a null capType throws NullPointerException before any native work.
   */
  public LineBuilder setStartCapType(CapType capType) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setStartCapType(swigCPtr, this, capType.swigValue()), false);
  }
  
  public LineBuilder setEndCapType(CapType capType) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setEndCapType(swigCPtr, this, capType.swigValue()), false);
  }
  
  public LineBuilder setCapType(CapType capType) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setCapType(swigCPtr, this, capType.swigValue()), false);
  }
  
  public LineBuilder setJoinType(JoinType joinType) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setJoinType(swigCPtr, this, joinType.swigValue()), false);
  }
  
  /**
   * Color goes across as both its native address and its Java object; a null color becomes address
   * 0, and what that means is decided natively.
   */
  public LineBuilder setColor(Color color) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setColor(swigCPtr, this, Color.getCPtr(color), color), false);
  }
  
  public LineBuilder clearWidth() {
    return new LineBuilder(TomTomMapJNI.LineBuilder_clearWidth(swigCPtr, this), false);
  }
  
  /**
   * The declared exceptions are unchecked and come from the native call; when one is thrown no
   * wrapper is created.
   */
  public LineBuilder setWidth(double width) throws IllegalArgumentException, RuntimeException {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setWidth(swigCPtr, this, width), false);
  }
  
  /**
   * Takes a zoom value together with a width, unlike setWidth's single value; both are forwarded
   * unchanged.
   */
  public LineBuilder addWidth(double zoom, double width) throws IllegalArgumentException, RuntimeException {
    return new LineBuilder(TomTomMapJNI.LineBuilder_addWidth(swigCPtr, this, zoom, width), false);
  }
  
  public LineBuilder clearOffset() {
    return new LineBuilder(TomTomMapJNI.LineBuilder_clearOffset(swigCPtr, this), false);
  }
  
  public LineBuilder setOffset(double offset) throws RuntimeException {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setOffset(swigCPtr, this, offset), false);
  }
  
  public LineBuilder addOffset(double zoom, double offset) throws IllegalArgumentException, RuntimeException {
    return new LineBuilder(TomTomMapJNI.LineBuilder_addOffset(swigCPtr, this, zoom, offset), false);
  }
  
  public LineBuilder setOutlineColor(Color outlineColor) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setOutlineColor(swigCPtr, this, Color.getCPtr(outlineColor), outlineColor), false);
  }
  
  public LineBuilder setOutlineWidth(double width) throws RuntimeException {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setOutlineWidth(swigCPtr, this, width), false);
  }
  
  public LineBuilder addOutlineWidth(double zoom, double width) throws IllegalArgumentException, RuntimeException {
    return new LineBuilder(TomTomMapJNI.LineBuilder_addOutlineWidth(swigCPtr, this, zoom, width), false);
  }
  
  public LineBuilder clearOutline() {
    return new LineBuilder(TomTomMapJNI.LineBuilder_clearOutline(swigCPtr, this), false);
  }
  
  public LineBuilder setOutlineStartCapType(CapType capType) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setOutlineStartCapType(swigCPtr, this, capType.swigValue()), false);
  }
  
  public LineBuilder setOutlineEndCapType(CapType capType) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setOutlineEndCapType(swigCPtr, this, capType.swigValue()), false);
  }
  
  public LineBuilder setOutlineCapType(CapType capType) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setOutlineCapType(swigCPtr, this, capType.swigValue()), false);
  }
  
  public LineBuilder setPassedColor(Color color) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setPassedColor(swigCPtr, this, Color.getCPtr(color), color), false);
  }
  
  public LineBuilder setOutlinePassedColor(Color color) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setOutlinePassedColor(swigCPtr, this, Color.getCPtr(color), color), false);
  }
  
  /**
   * Overload with an explicit shared flag; the one-argument form calls a separate native entry
   * point, so its handling of shared is set natively.
   */
  public LineBuilder reserveCoordinates(long lineCapacity, boolean shared) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_reserveCoordinates__SWIG_0(swigCPtr, this, lineCapacity, shared), false);
  }
  
  public LineBuilder reserveCoordinates(long lineCapacity) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_reserveCoordinates__SWIG_1(swigCPtr, this, lineCapacity), false);
  }
  
  public LineBuilder clearCoordinates() {
    return new LineBuilder(TomTomMapJNI.LineBuilder_clearCoordinates(swigCPtr, this), false);
  }
  
  /**
   * Coordinate is passed as address plus object like Color; the two-argument overload also
   * forwards metaDatum through its own native entry point.
   */
  public LineBuilder addCoordinate(Coordinate coordinate) throws RuntimeException {
    return new LineBuilder(TomTomMapJNI.LineBuilder_addCoordinate__SWIG_0(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate), false);
  }
  
  public LineBuilder addCoordinate(Coordinate coordinate, double metaDatum) throws RuntimeException {
    return new LineBuilder(TomTomMapJNI.LineBuilder_addCoordinate__SWIG_1(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate, metaDatum), false);
  }
  
  /**
   * Three overloads map to three native entry points, each taking one enum fewer; omitted unit or
   * repeat settings are chosen natively. Any null enum argument throws NullPointerException when
   * its swigValue is read.
   */
  public LineBuilder setPattern(PatternType patternType, PatternUnit patternUnit, PatternRepeat patternRepeat) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setPattern__SWIG_0(swigCPtr, this, patternType.swigValue(), patternUnit.swigValue(), patternRepeat.swigValue()), false);
  }
  
  public LineBuilder setPattern(PatternType patternType, PatternUnit patternUnit) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setPattern__SWIG_1(swigCPtr, this, patternType.swigValue(), patternUnit.swigValue()), false);
  }
  
  public LineBuilder setPattern(PatternType patternType) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setPattern__SWIG_2(swigCPtr, this, patternType.swigValue()), false);
  }
  
  public LineBuilder clearPattern() {
    return new LineBuilder(TomTomMapJNI.LineBuilder_clearPattern(swigCPtr, this), false);
  }
  
  public LineBuilder setGapColor(Color color) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setGapColor(swigCPtr, this, Color.getCPtr(color), color), false);
  }
  
  public LineBuilder clearGapColor() {
    return new LineBuilder(TomTomMapJNI.LineBuilder_clearGapColor(swigCPtr, this), false);
  }
  
  public LineBuilder clearDashLength() {
    return new LineBuilder(TomTomMapJNI.LineBuilder_clearDashLength(swigCPtr, this), false);
  }
  
  /**
   * Same shape as setWidth: a single length here, zoom-paired lengths through addDashLength, and
   * clearDashLength to reset.
   */
  public LineBuilder setDashLength(double length) throws IllegalArgumentException, RuntimeException {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setDashLength(swigCPtr, this, length), false);
  }
  
  public LineBuilder addDashLength(double zoom, double length) throws IllegalArgumentException {
    return new LineBuilder(TomTomMapJNI.LineBuilder_addDashLength(swigCPtr, this, zoom, length), false);
  }
  
  public LineBuilder clearPatternLength() {
    return new LineBuilder(TomTomMapJNI.LineBuilder_clearPatternLength(swigCPtr, this), false);
  }
  
  public LineBuilder setPatternLength(double length) throws IllegalArgumentException, RuntimeException {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setPatternLength(swigCPtr, this, length), false);
  }
  
  public LineBuilder addPatternLength(double zoom, double length) throws IllegalArgumentException {
    return new LineBuilder(TomTomMapJNI.LineBuilder_addPatternLength(swigCPtr, this, zoom, length), false);
  }
  
  public LineBuilder setOutlineStyle(OutlineStyle outlineStyle) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setOutlineStyle(swigCPtr, this, outlineStyle.swigValue()), false);
  }
  
  public LineBuilder clearOutlineStyle() {
    return new LineBuilder(TomTomMapJNI.LineBuilder_clearOutlineStyle(swigCPtr, this), false);
  }
  
  public LineBuilder setOutlineGapColor(Color color) {
    return new LineBuilder(TomTomMapJNI.LineBuilder_setOutlineGapColor(swigCPtr, this, Color.getCPtr(color), color), false);
  }
  
  public LineBuilder clearOutlineGapColor() {
    return new LineBuilder(TomTomMapJNI.LineBuilder_clearOutlineGapColor(swigCPtr, this), false);
  }
  
  /**
   * Each call reads the constant from native code anew; no value is cached in Java.
   */
  public static double getKDefaultWidth() {
    return TomTomMapJNI.LineBuilder_kDefaultWidth_get();
  }
  
  public static double getKDefaultOffset() {
    return TomTomMapJNI.LineBuilder_kDefaultOffset_get();
  }
  
  public static double getKDefaultOutlineWidth() {
    return TomTomMapJNI.LineBuilder_kDefaultOutlineWidth_get();
  }
  
}
