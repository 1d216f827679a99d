/*
 * Wraps a native list of Instruction values. Size, capacity, reserve, clear, add, set, equality
 * and hashing all run natively on the held pointer. The no-argument constructor creates and owns
 * an empty native list, and the Iterable constructor starts from it and adds each element in
 * iteration order.
 */
package com.obsatro.map;

public class InstructionVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public InstructionVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(InstructionVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_InstructionVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Three instructions in, for example, give size 3 in the same order; an empty iterable leaves an
   * empty vector.
   */
  public InstructionVector(Iterable<Instruction> elements) {
    this();
    
    for (Instruction element : elements)
      add(element);
  }
  
  /**
   * Anything that is not an InstructionVector compares unequal without a native call; this
   * includes null, since instanceof is false for null.
   */
  @Override
  public boolean equals(Object thatObj) {
    if (thatObj instanceof InstructionVector)
      return this._equals((InstructionVector)thatObj);
    else
      return false;
  }
  
  public InstructionVector() {
    this(TomTomMapJNI.new_InstructionVector(), true);
  }
  
  public long size() {
    return TomTomMapJNI.InstructionVector_size(swigCPtr, this);
  }
  
  public long capacity() {
    return TomTomMapJNI.InstructionVector_capacity(swigCPtr, this);
  }
  
  public void reserve(long requestedSize) {
    TomTomMapJNI.InstructionVector_reserve(swigCPtr, this, requestedSize);
  }
  
  public boolean isEmpty() {
    return TomTomMapJNI.InstructionVector_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    TomTomMapJNI.InstructionVector_clear(swigCPtr, this);
  }
  
  public void add(Instruction element) {
    TomTomMapJNI.InstructionVector_add(swigCPtr, this, Instruction.getCPtr(element), element);
  }
  
  /**
   * The index is an int although size returns a long.
   */
  public void set(int i, Instruction value) {
    TomTomMapJNI.InstructionVector_set(swigCPtr, this, i, Instruction.getCPtr(value), value);
  }
  
  private boolean _equals(InstructionVector that) {
    return TomTomMapJNI.InstructionVector__equals(swigCPtr, this, InstructionVector.getCPtr(that), that);
  }
  
  /**
   * Computed natively, so it pairs with the native content comparison used by equals.
   */
  public int hashCode() {
    return TomTomMapJNI.InstructionVector_hashCode(swigCPtr, this);
  }
  
}
