package com.obsatro.map.extension.routes;

import com.obsatro.map.Color;
import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.Map;
import com.obsatro.map.Route;
import com.obsatro.map.RouteVector;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * This class provides routing functionality allowing for the planning of routes onto a
 * \link HybridLayer HybridLayer\endlink in a \link Map Map\endlink.
 */
public class RouteExtension {
  /**
   * When true, delete() frees the native object; when false, another party owns it and delete()
   * only forgets the address.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address passed to every native call. It is 0 once deleted.
   */
  private transient long swigCPtr;

  public RouteExtension(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteExtension obj)
  {
    // A null wrapper maps to address 0, so native code receives a null pointer instead of Java
    // throwing here.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    // Frees an owned native object when the wrapper is collected, even if delete() was never
    // called.
    delete();
  }

  /**
   * Safe to call repeatedly. The owner flag is cleared before the native free and the address is
   * zeroed after, so an explicit call followed by finalize() frees only once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomMapExtensionRoutesJNI.delete_RouteExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The Java reference is stored before native registration, so the listener stays reachable
   * whenever native code can call it.
   */
  public void registerRouteListChangeListener(RouteListChangeListener listener) {
    mListChangeListenerList.add(listener);
    doRegisterRouteListChangeListener(listener);
  }

  /**
   * Native unregistration comes first and the Java reference is dropped only afterwards. A
   * listener registered twice has two list entries, and remove() drops only one of them.
   */
  public void unRegisterRouteListChangeListener(RouteListChangeListener listener) {
    doUnregisterRouteListChangeListener(listener);
    mListChangeListenerList.remove(listener);
  }

  /**
   *
   * Constructs a RouteExtension object for the given layer.
   *
   */
  public static RouteExtension create(Map map, String extensionUid, int layerId) {
    long cPtr = TomTomMapExtensionRoutesJNI.RouteExtension_create__SWIG_0(Map.getCPtr(map), map, extensionUid, layerId);
    // A 0 address means creation failed and yields null. Otherwise this wrapper owns the native
    // object and frees it in delete().
    return (cPtr == 0) ? null : new RouteExtension(cPtr, true);
  }

  /**
   *
   * Constructs a RouteExtension object for the given layer.
   *
   */
  public static RouteExtension create(Map map, String extensionUid, int transformation, int zIndex) {
    long cPtr = TomTomMapExtensionRoutesJNI.RouteExtension_create__SWIG_1(Map.getCPtr(map), map, extensionUid, transformation, zIndex);
    return (cPtr == 0) ? null : new RouteExtension(cPtr, true);
  }

  /**
   *
   * Constructs a RouteExtension object for the given layer.
   *
   * @throws Map.LayerNotFound
   *                 If the extension is not enabled in the layers
   *                 of the map.
   * @throws InvalidExtensionId
   *                 If the layer is not of the required type or another extension 
   *                 is refering to the layer using another uid then 
   *                 java.lang.IllegalArgumentException is thrown.
   * @throws IllegalArgumentException
   *                 When layerType is different to HybridLayer.get_identifier() 
   *                 or there is a difference in the extension uids.
   */
  public static RouteExtension create(Map map, String extensionUid) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException {
    long cPtr = TomTomMapExtensionRoutesJNI.RouteExtension_create__SWIG_2(Map.getCPtr(map), map, extensionUid);
    return (cPtr == 0) ? null : new RouteExtension(cPtr, true);
  }

/**
 * 
 * Flags that dictate the potential actions to be carried out on the routes in this extension.
 * 
 */
  public enum Policy {
  /**
   * User must stipulate what this layer has to do
   */
    kPolicyManual,
  /**
   * The Layer will try to follow the default behaviour that was implemented.
   */
    kPolicyAutomatic;

    public final int swigValue() {
      return swigValue;
    }

    public static Policy swigToEnum(int swigValue) {
      Policy[] swigValues = Policy.class.getEnumConstants();
      // Fast path: values count up from 0 in declaration order, so the value normally equals the
      // array index. Otherwise a linear search runs, and an unknown value throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Policy swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Policy.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Policy() {
      // Each value is the previous one plus 1, starting at 0, so kPolicyManual is 0 and
      // kPolicyAutomatic is 1.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Policy(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Policy(Policy swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter lives in a nested class because enum constructors cannot read the enum's own
     * non-constant static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  public static class OperationUnavailable extends java.lang.Exception {
    @SuppressWarnings("deprecation")
    protected void finalize() {
      delete();
    }

    /**
     * Holds no native memory, so there is nothing to free.
     */
    public synchronized void delete() {
    }

    public OperationUnavailable(String message) {
      super(message);
    }

  }

  /**
   *
   * If the given policy allows for the showing/hiding of routes then this method
   * sets the policy to be \ref RouteExtension::Policy::kPolicyManual.
   *
   * @param policy Represents how the route layer needs to behave.
   */
  public void setPolicy(Policy policy) {
    // A null policy throws NullPointerException before any native call is made.
    TomTomMapExtensionRoutesJNI.RouteExtension_setPolicy(swigCPtr, this, policy.swigValue());
  }

  /**
   * Given a routeId marks the route as needing to be displayed when rendered.
   */
  public void showRoute(java.math.BigInteger routeIdentifier) throws OperationUnavailable {
    // Declared to throw OperationUnavailable, which native code can raise when the route cannot be
    // shown.
    TomTomMapExtensionRoutesJNI.RouteExtension_showRoute(swigCPtr, this, routeIdentifier);
  }

  /**
   *
   * Sets the color of the route in the Layer
   */
  public void setColor(java.math.BigInteger routeIdentifier, Color color) {
    // The color is passed both as an address and as an object, so the Java wrapper stays reachable
    // during the call.
    TomTomMapExtensionRoutesJNI.RouteExtension_setColor(swigCPtr, this, routeIdentifier, Color.getCPtr(color), color);
  }

  /**
   * Given a routeId marks the route as needing to be not display when rendered.
   */
  public void hideRoute(java.math.BigInteger routeIdentifier) throws OperationUnavailable {
    TomTomMapExtensionRoutesJNI.RouteExtension_hideRoute(swigCPtr, this, routeIdentifier);
  }

  /**
   *
   * Constant that represents an invalid routeId.
   */
  public static java.math.BigInteger getKInvalidRouteIdentifier() {
    // Identifiers are BigInteger objects, so compare them with equals(), not ==.
    return TomTomMapExtensionRoutesJNI.RouteExtension_kInvalidRouteIdentifier_get();
  }

  /**
   *
   * Each time a route has its details requested the layer
   * will assign it a routeId.
   *
   * @return MAX_LONG if the route is invalid or the real routeId.
   */
  public java.math.BigInteger getRouteIdentifier(Route route) {
    return TomTomMapExtensionRoutesJNI.RouteExtension_getRouteIdentifier(swigCPtr, this, Route.getCPtr(route), route);
  }

  /**
   *
   * Enables the layer for \link Map render Map::render()\endlink onto the \link HybridLayer HybridLayer\endlink (default state).
   */
  public void enable() {
    TomTomMapExtensionRoutesJNI.RouteExtension_enable(swigCPtr, this);
  }

  /**
   *
   * Disables the mapExtension for \link Map render Map::render()\endlink onto the \link HybridLayer HybridLayer\endlink.
   */
  public void disable() {
    TomTomMapExtensionRoutesJNI.RouteExtension_disable(swigCPtr, this);
  }

  /**
   *
   * Stops the extension from processing and unregister.
   */
  public void stop() {
    TomTomMapExtensionRoutesJNI.RouteExtension_stop(swigCPtr, this);
  }

  /**
   *
   * @internal
   * Returns the route details of the route.
   *
   * @param routeIdentifier The identifier to the route. If the route is not found then there is null.
   * @return A hold of the information on the route. If the request is invalid then null will be
   * returned.
   */
  public Route getRoute(java.math.BigInteger routeIdentifier) {
    long cPtr = TomTomMapExtensionRoutesJNI.RouteExtension_getRoute(swigCPtr, this, routeIdentifier);
    // The wrapper is created without ownership (false), so deleting it never frees the native
    // route.
    return (cPtr == 0) ? null : new Route(cPtr, false);
  }

  /**
   *
   * Returns the route details of all routes contained within the extension.
   */
  public RouteVector getRoutes() {
    // Unlike getRoute, this wrapper owns the returned vector (true) and frees it in delete().
    return new RouteVector(TomTomMapExtensionRoutesJNI.RouteExtension_getRoutes(swigCPtr, this), true);
  }

  /**
   *
   * Registers a new RouteListChangeListener and will notify the listener
   * of any route changes that the extension makes.
   */
  public void doRegisterRouteListChangeListener(RouteListChangeListener listener) {
    TomTomMapExtensionRoutesJNI.RouteExtension_doRegisterRouteListChangeListener(swigCPtr, this, RouteListChangeListener.getCPtr(listener), listener);
  }

  /**
   *
   * Unregisters a RouteListChangeListener so that it is no longer notified
   * of route changes that the extension makes.
   */
  public void doUnregisterRouteListChangeListener(RouteListChangeListener listener) {
    TomTomMapExtensionRoutesJNI.RouteExtension_doUnregisterRouteListChangeListener(swigCPtr, this, RouteListChangeListener.getCPtr(listener), listener);
  }

  /**
   * Strong references that keep registered listeners from being collected while native code may
   * call them.
   */
  private List<RouteListChangeListener> mListChangeListenerList = new ArrayList<RouteListChangeListener>();
}
