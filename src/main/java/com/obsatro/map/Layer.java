/*
 * Wraps a native map layer to which markers, lines, arrows and routes are added from builder
 * objects and later removed. Each add call returns a wrapper created without ownership, so
 * dropping or deleting that wrapper never frees the native item; removal goes through the matching
 * remove method. The nested Batch groups changes on a layer. It is created from a layer,
 * optionally with a Mode, and finished by commit, which close also calls. The constructors declare
 * AlreadyStarted and commit declares AlreadyCommitted; the native side checks both conditions.
 */
package com.obsatro.map;

public class Layer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public Layer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Layer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_Layer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * IllegalArgumentException is declared for addMarker, addLine and addRoute, but not for
   * addArrow.
   */
  public Marker addMarker(MarkerBuilder markerBuilder) throws IllegalArgumentException {
    return new Marker(TomTomMapJNI.Layer_addMarker(swigCPtr, this, MarkerBuilder.getCPtr(markerBuilder), markerBuilder), false);
  }
  
  /**
   * The marker is passed as its native pointer plus the object, so a null marker passes pointer 0.
   */
  public void removeMarker(Marker marker) {
    TomTomMapJNI.Layer_removeMarker(swigCPtr, this, Marker.getCPtr(marker), marker);
  }
  
  public Line addLine(LineBuilder lineBuilder) throws IllegalArgumentException {
    return new Line(TomTomMapJNI.Layer_addLine(swigCPtr, this, LineBuilder.getCPtr(lineBuilder), lineBuilder), false);
  }
  
  public void removeLine(Line line) {
    TomTomMapJNI.Layer_removeLine(swigCPtr, this, Line.getCPtr(line), line);
  }
  
  public Arrow addArrow(ArrowBuilder arrowBuilder) {
    return new Arrow(TomTomMapJNI.Layer_addArrow(swigCPtr, this, ArrowBuilder.getCPtr(arrowBuilder), arrowBuilder), false);
  }
  
  public void removeArrow(Arrow arrow) {
    TomTomMapJNI.Layer_removeArrow(swigCPtr, this, Arrow.getCPtr(arrow), arrow);
  }
  
  public Route addRoute(RouteBuilder routeBuilder) throws IllegalArgumentException {
    return new Route(TomTomMapJNI.Layer_addRoute(swigCPtr, this, RouteBuilder.getCPtr(routeBuilder), routeBuilder), false);
  }
  
  public void removeRoute(Route route) {
    TomTomMapJNI.Layer_removeRoute(swigCPtr, this, Route.getCPtr(route), route);
  }

  
  @SuppressWarnings("serial")
  public static class Batch {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;
    
    public Batch(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(Batch obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomMapJNI.delete_Layer_Batch(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    
    @SuppressWarnings("serial")
    public static class AlreadyStarted extends Exception {
      protected void finalize() {
        delete();
      }
      
      public synchronized void delete() {
      }
      
      public AlreadyStarted(String message) {
        super(message);
      }
      
    }
    
    public static class AlreadyCommitted extends Exception {
      protected void finalize() {
        delete();
      }
      
      public synchronized void delete() {
      }
      
      public AlreadyCommitted(String message) {
        super(message);
      }
      
    }
    
    /**
     * close just calls commit, so closing a batch that was already committed calls commit a second
     * time.
     */
    public void close() throws Exception {
      commit();
    }
    
    /**
     * The Mode is sent as its integer value.
     */
    public Batch(Layer layer, Mode mode) throws AlreadyStarted {
      this(TomTomMapJNI.new_Layer_Batch__SWIG_0(Layer.getCPtr(layer), layer, mode.swigValue()), true);
    }
    
    /**
     * No mode value is passed; the native overload without a mode is used.
     */
    public Batch(Layer layer) throws AlreadyStarted {
      this(TomTomMapJNI.new_Layer_Batch__SWIG_1(Layer.getCPtr(layer), layer), true);
    }
    
    public void commit() throws AlreadyCommitted {
      TomTomMapJNI.Layer_Batch_commit(swigCPtr, this);
    }

    
    /**
     * Counter values make kModeNonReentrant 0 and kModeReentrant 1, and these integers are what
     * the Batch constructor sends.
     */
    public enum Mode {
      kModeNonReentrant,
      kModeReentrant;
      
      public final int swigValue() {
        return swigValue;
      }
      
      /**
       * Index lookup first, then a full scan; an integer matching neither constant throws
       * IllegalArgumentException.
       */
      public static Mode swigToEnum(int swigValue) {
        Mode[] swigValues = Mode.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
          return swigValues[swigValue];
        for (int i = 0; i < swigValues.length; i++)
          if (swigValues[i].swigValue == swigValue)
            return swigValues[i];
        throw new IllegalArgumentException("No enum " + Mode.class + " with value " + swigValue);
      }
      
      @SuppressWarnings("unused")
      private Mode() {
        this.swigValue = SwigNext.next++;
      }
      
      @SuppressWarnings("unused")
      private Mode(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue+1;
      }
      
      @SuppressWarnings("unused")
      private Mode(Mode swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue+1;
      }
      
      private final int swigValue;
      
      private static class SwigNext {
        private static int next = 0;
      }
    }
  }
  
  
}
