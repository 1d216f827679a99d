/*
 * Wraps a native transaction created against either a Map or a MapHolder. Both constructors
 * allocate an owned native object and declare TransactionInProgress, and commit() declares
 * AlreadyCommitted. The native object is freed once, by delete() or the finalizer, while this
 * instance owns it.
 */
package com.obsatro.map;

/**
 * <p>
 * Groups changes to the map so that they are applied together when the
 * transaction is committed.
 * </p>
 */
public class Transaction {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Transaction(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Transaction obj) {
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
        TomTomMapJNI.delete_Transaction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Transaction(Map map) throws TransactionInProgress {
    // A null map is passed as handle 0; the MapHolder constructor does the same for a null holder.
    this(TomTomMapJNI.new_Transaction__SWIG_0(Map.getCPtr(map), map), true);
  }

  public Transaction(MapHolder holder) throws TransactionInProgress {
    this(TomTomMapJNI.new_Transaction__SWIG_1(MapHolder.getCPtr(holder), holder), true);
  }

  public void commit() throws AlreadyCommitted {
    TomTomMapJNI.Transaction_commit(swigCPtr, this);
  }

  public static class TransactionInProgress extends Exception {
    @SuppressWarnings("unused")
    protected void finalize() {
      delete();
    }

    public TransactionInProgress(String message) {
      super(message);
    }

    /**
     * No native resource is attached, so delete() is empty; the same holds for AlreadyCommitted.
     */
    public synchronized void delete() {
    }
  }

  public static class AlreadyCommitted extends Exception {
    @SuppressWarnings("unused")
    protected void finalize() {
      delete();
    }

    public AlreadyCommitted(String message) {
      super(message);
    }

    public synchronized void delete() {
    }
  }

}
