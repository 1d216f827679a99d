/*
 * Wraps a native map instance. Style, style constant overrides, viewport, safe area and visibility
 * calls forward through the JNI bridge and return Map wrappers built with ownership false for
 * chaining, while getViewport, getSafeArea, getBounds and the point conversions return owning
 * value wrappers. Camera, interaction, layer and extension accessors return non-owning handles.
 * Click listeners are kept in fields as well as passed to native code, so owning listener objects
 * are not collected while registered.
 */
package com.obsatro.map;

import com.obsatro.map.camera.Camera;
import com.obsatro.map.camera.CameraOperatorStack;
import com.obsatro.map.camera.CameraProperties;

import java.math.BigInteger;

public class Map {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public Map(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Map obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Same once-only release as the other wrappers: ownership is cleared before delete_Map, so
   * repeated or concurrent calls cannot free the map twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapJNI.delete_Map(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Checked exception carrying a message; its delete() holds no resource, so finalize() has no
   * effect.
   */
  public static class InvalidSafeArea extends Exception {
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
    }
    public InvalidSafeArea(String message) {
      super(message);
    }
  }
  
  /**
   * Declared by addLayer(String) together with LayerNotFound; like the other nested exceptions it
   * only carries a message.
   */
  public static class DuplicateLayerId extends Exception {
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
    }
    public DuplicateLayerId(String message) {
      super(message);
    }
  }
  
  public static class LayerNotFound extends Exception {
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
    }
    public LayerNotFound(String message) {
      super(message);
    }
  }
  
  public static class InvalidSetViewport extends Exception {
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
    }
    public InvalidSetViewport(String message) {
      super(message);
    }
  }
  
  public static class InvalidConstant extends Exception {
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
    }
    public InvalidConstant(String message) {
      super(message);
    }
  }
  
  public static class NoStyleAvailable extends Exception {
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
    }
    public NoStyleAvailable(String message) {
      super(message);
    }
  }
  
  public static class InvalidStyleDefinition extends Exception {
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
    }
    public InvalidStyleDefinition(String message) {
      super(message);
    }
  }
  
  /**
   * Strong reference to the latest registered click listener; without it an owning listener could
   * be garbage collected, and its finalizer would free the native listener while native code still
   * holds its address.
   */
  private MapClickListener mMapClickListener;
  
  /**
   * Stores the listener before returning its address, so a later registration replaces the kept
   * reference, and a null listener both clears the field and passes address 0.
   */
  private long getCPtrAndAddReference(MapClickListener listener) {
    mMapClickListener = listener; 
    return MapClickListener.getCPtr(listener);
  }
  
  /**
   * Kept for the same reason as mMapClickListener; each listener kind has its own field, so
   * registering one kind never drops another.
   */
  private MapLongClickListener mMapLongClickListener;
  
  private long getCPtrAndAddReference(MapLongClickListener listener) {
    mMapLongClickListener = listener; 
    return MapLongClickListener.getCPtr(listener);
  }
  
  private MapLongClickReleaseListener mMapLongClickReleaseListener;
  
  private long getCPtrAndAddReference(MapLongClickReleaseListener listener) {
    mMapLongClickReleaseListener = listener; 
    return MapLongClickReleaseListener.getCPtr(listener);
  }
  
  private PositionMarkerClickListener mPositionMarkerClickListener;
  
  private long getCPtrAndAddReference(PositionMarkerClickListener listener) {
    mPositionMarkerClickListener = listener; 
    return PositionMarkerClickListener.getCPtr(listener);
  }
  
  /**
   * The checked exceptions come from the native call; when one is thrown no wrapper is returned.
   */
  public Map setStyle(String rawStyle) throws InvalidStyleDefinition, NoStyleAvailable {
    return new Map(TomTomMapJNI.Map_setStyle(swigCPtr, this, rawStyle), false);
  }
  
  public Map removeStyleConstantOverrides() throws NoStyleAvailable {
    return new Map(TomTomMapJNI.Map_removeStyleConstantOverrides(swigCPtr, this), false);
  }
  
  public Map removeStyleConstantOverride(String name) throws NoStyleAvailable {
    return new Map(TomTomMapJNI.Map_removeStyleConstantOverride(swigCPtr, this, name), false);
  }
  
  public Map setStyleConstantOverride(String name, boolean value) throws InvalidConstant {
    return new Map(TomTomMapJNI.Map_setStyleConstantOverride__SWIG_0(swigCPtr, this, name, value), false);
  }
  
  /**
   * Overloads differ only in the Java type of value, each using its own native entry point; the
   * String form forwards a JSON expression rather than a plain value.
   */
  public Map setStyleConstantOverride(String name, long value) throws InvalidConstant {
    return new Map(TomTomMapJNI.Map_setStyleConstantOverride__SWIG_1(swigCPtr, this, name, value), false);
  }
  
  public Map setStyleConstantOverride(String name, BigInteger value) throws InvalidConstant {
    return new Map(TomTomMapJNI.Map_setStyleConstantOverride__SWIG_2(swigCPtr, this, name, value), false);
  }
  
  public Map setStyleConstantOverride(String name, double value) throws InvalidConstant {
    return new Map(TomTomMapJNI.Map_setStyleConstantOverride__SWIG_3(swigCPtr, this, name, value), false);
  }
  
  public Map setStyleConstantOverride(String name, String jsonExpression) throws InvalidConstant {
    return new Map(TomTomMapJNI.Map_setStyleConstantOverride__SWIG_4(swigCPtr, this, name, jsonExpression), false);
  }
  
  public Map setViewport(Rectangle rectangle) throws InvalidSetViewport {
    return new Map(TomTomMapJNI.Map_setViewport(swigCPtr, this, Rectangle.getCPtr(rectangle), rectangle), false);
  }
  
  /**
   * Owning wrapper: the returned Rectangle frees its native rectangle on delete() or finalization,
   * separately from the map.
   */
  public Rectangle getViewport() {
    return new Rectangle(TomTomMapJNI.Map_getViewport(swigCPtr, this), true);
  }
  
  public Map setSafeArea(Rectangle rectangle) throws InvalidSafeArea {
    return new Map(TomTomMapJNI.Map_setSafeArea(swigCPtr, this, Rectangle.getCPtr(rectangle), rectangle), false);
  }
  
  public Rectangle getSafeArea() {
    return new Rectangle(TomTomMapJNI.Map_getSafeArea(swigCPtr, this), true);
  }
  
  public Map setVisibility(boolean visibility) {
    return new Map(TomTomMapJNI.Map_setVisibility(swigCPtr, this, visibility), false);
  }
  
  /**
   * Non-owning handle, so deleting or finalizing it frees nothing natively; getCameraForOperators
   * returns its handle the same way.
   */
  public Camera getCamera() {
    return new Camera(TomTomMapJNI.Map_getCamera(swigCPtr, this), false);
  }
  
  public Camera getCameraForOperators() {
    return new Camera(TomTomMapJNI.Map_getCameraForOperators(swigCPtr, this), false);
  }
  
  public String getId() {
    return TomTomMapJNI.Map_getId(swigCPtr, this);
  }
  
  public Interaction getInteraction() {
    return new Interaction(TomTomMapJNI.Map_getInteraction(swigCPtr, this), false);
  }
  
  /**
   * Both overloads return non-owning Layer handles; only the id form declares DuplicateLayerId and
   * LayerNotFound.
   */
  public Layer addLayer() {
    return new Layer(TomTomMapJNI.Map_addLayer__SWIG_0(swigCPtr, this), false);
  }
  
  public Layer addLayer(String id) throws DuplicateLayerId, LayerNotFound {
    return new Layer(TomTomMapJNI.Map_addLayer__SWIG_1(swigCPtr, this, id), false);
  }
  
  /**
   * The layer goes across as address plus object; a null layer becomes address 0.
   */
  public void removeLayer(Layer layer) {
    TomTomMapJNI.Map_removeLayer(swigCPtr, this, Layer.getCPtr(layer), layer);
  }
  
  public CoordinateRegion getBounds() {
    return new CoordinateRegion(TomTomMapJNI.Map_getBounds(swigCPtr, this), true);
  }
  
  /**
   * screenPoint and worldCoordinate each return an owning wrapper around the native result, freed
   * with that wrapper.
   */
  public Point screenPoint(Coordinate coordinate) {
    return new Point(TomTomMapJNI.Map_screenPoint(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate), true);
  }
  
  public Coordinate worldCoordinate(Point screenPoint) {
    return new Coordinate(TomTomMapJNI.Map_worldCoordinate(swigCPtr, this, Point.getCPtr(screenPoint), screenPoint), true);
  }
  
  /**
   * animationDurationMs is forwarded as is; the computed CameraProperties come back as an owning
   * wrapper.
   */
  public CameraProperties fitCoordinatesToSafeArea(CoordinateVector coords, long animationDurationMs) throws IllegalArgumentException {
    return new CameraProperties(TomTomMapJNI.Map_fitCoordinatesToSafeArea(swigCPtr, this, CoordinateVector.getCPtr(coords), coords, animationDurationMs), true);
  }
  
  /**
   * Returns the native answer directly, with padding and zoomLevel forwarded unchanged.
   */
  public boolean fitsInSafeArea(CoordinateRegion region, double padding, long zoomLevel) {
    return TomTomMapJNI.Map_fitsInSafeArea(swigCPtr, this, CoordinateRegion.getCPtr(region), region, padding, zoomLevel);
  }
  
  public ExtensionsEnvironment getExtensionsEnvironment() {
    return new ExtensionsEnvironment(TomTomMapJNI.Map_getExtensionsEnvironment(swigCPtr, this), false);
  }
  
  public CameraOperatorStack getCameraOperatorStack() {
    return new CameraOperatorStack(TomTomMapJNI.Map_getCameraOperatorStack(swigCPtr, this), false);
  }
  
  /**
   * getCPtrAndAddReference runs while the arguments are evaluated, so the listener is stored in
   * its field before the native registration call is made.
   */
  public void setMapClickListener(MapClickListener listener) {
    TomTomMapJNI.Map_setMapClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }
  
  public void setMapLongClickListener(MapLongClickListener listener) {
    TomTomMapJNI.Map_setMapLongClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }
  
  public void setPositionMarkerClickListener(PositionMarkerClickListener listener) {
    TomTomMapJNI.Map_setPositionMarkerClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }
  
  public void setMapLongClickReleaseListener(MapLongClickReleaseListener listener) {
    TomTomMapJNI.Map_setMapLongClickReleaseListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }
  
}
