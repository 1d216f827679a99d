// Stand-in for the native map library: Robolectric shadow of
// com.obsatro.map.camera.TomTomMapCameraJNI (camera, properties, updates, operators), on MapState.
package com.obsatro.stubs.nativemap;

import static com.obsatro.stubs.nativemap.MapState.delete;
import static com.obsatro.stubs.nativemap.MapState.get;
import static com.obsatro.stubs.nativemap.MapState.ptr;

import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.RouteVector;
import com.obsatro.map.camera.Camera;
import com.obsatro.map.camera.CameraListener;
import com.obsatro.map.camera.CameraOperator;
import com.obsatro.map.camera.CameraOperatorStack;
import com.obsatro.map.camera.CameraProperties;
import com.obsatro.map.camera.CameraUpdate;
import com.obsatro.map.camera.CameraUpdateFilter;
import com.obsatro.map.camera.NotifyingCameraOperator;
import com.obsatro.map.camera.OverviewCameraOperator;
import com.obsatro.map.camera.TomTomMapCameraJNI;
import com.obsatro.stubs.nativemap.MapState.MapModel;
import com.obsatro.stubs.nativemap.MapState.Operator;
import com.obsatro.stubs.nativemap.MapState.Props;
import com.obsatro.stubs.nativemap.MapState.Update;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = TomTomMapCameraJNI.class, isInAndroidSdk = false)
public class ShadowTomTomMapCameraJNI {

  /**
   * Empty in this stub, so nothing is set up on the native side. In SWIG-generated JNI code, this
   * call normally registers the Java callback methods that let native code call back into director
   * classes.
   */
  @Implementation
  protected static void swig_module_init() {
  }

  // ---- camera ---------------------------------------------------------------------------------

  @Implementation
  protected static long Camera_getProperties(long p, Camera self) {
    return ptr(MapState.<MapState.Camera>get(p).props.copy());
  }

  @Implementation
  protected static void Camera_setProperties__SWIG_0(long p, Camera self, long props, CameraProperties props_) {
    Props next = get(props);
    if (!next.complete()) {
      throw new IllegalArgumentException("Not all camera properties are set");
    }
    MapState.<MapState.Camera>get(p).move(next);
  }

  @Implementation
  protected static void Camera_setProperties__SWIG_1(long p, Camera self, long props, CameraProperties props_, int interpolation, long duration) {
    Camera_setProperties__SWIG_0(p, self, props, props_);
  }

  @Implementation
  protected static void Camera_updateProperties__SWIG_0(long p, Camera self, long update, CameraUpdate update_) {
    MapState.Camera camera = get(p);
    Update u = get(update);
    if (u.isEmpty()) {
      throw new IllegalArgumentException("The camera update has no fields");
    }
    camera.move(u.applyTo(camera.props));
  }

  @Implementation
  protected static void Camera_updateProperties__SWIG_1(long p, Camera self, long update, CameraUpdate update_, int interpolation, long duration) {
    Camera_updateProperties__SWIG_0(p, self, update, update_);
  }

  @Implementation
  protected static void Camera_registerListener(long p, Camera self, long l, CameraListener l_) {
    MapState.<MapState.Camera>get(p).listeners.add(l_);
  }

  @Implementation
  protected static void Camera_unregisterListener(long p, Camera self, long l, CameraListener l_) {
    MapState.<MapState.Camera>get(p).listeners.remove(l_);
  }

  @Implementation
  protected static void delete_Camera(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_CameraListener() {
    return ptr(new MapState.Peer());
  }

  @Implementation
  protected static void CameraListener_director_connect(CameraListener self, long p, boolean own, boolean weak) {
    // The own and weak flags are ignored: the peer just keeps a strong Java reference to the
    // listener. SWIG's generated director_connect uses these flags to choose between a weak and a
    // strong JNI global reference.
    MapState.<MapState.Peer>get(p).self = self;
  }

  @Implementation
  protected static void delete_CameraListener(long p) {
    delete(p);
  }

  // ---- properties ---------------------------------------------------------------------------------

  @Implementation
  protected static long new_CameraProperties() {
    return ptr(new Props());
  }

  @Implementation
  protected static void delete_CameraProperties(long p) {
    delete(p);
  }

  private static Props props(long p) {
    return get(p);
  }

  @Implementation
  protected static double CameraProperties_getScale(long p, CameraProperties self) {
    return props(p).scale;
  }

  @Implementation
  protected static long CameraProperties_setScale(long p, CameraProperties self, double scale) {
    if (!(scale > 0)) {
      throw new IllegalArgumentException("Scale must be positive");
    }
    props(p).scale = scale;
    return p;
  }

  @Implementation
  protected static double CameraProperties_getBearing(long p, CameraProperties self) {
    return props(p).bearing;
  }

  @Implementation
  protected static long CameraProperties_setBearing(long p, CameraProperties self, double bearing) {
    if (!(bearing >= 0 && bearing < 360)) {
      throw new IllegalArgumentException("Bearing must lie in [0, 360)");
    }
    props(p).bearing = bearing;
    return p;
  }

  @Implementation
  protected static double CameraProperties_getLookAtLatitude(long p, CameraProperties self) {
    return props(p).lat;
  }

  @Implementation
  protected static double CameraProperties_getLookAtLongitude(long p, CameraProperties self) {
    return props(p).lon;
  }

  @Implementation
  protected static long CameraProperties_setLookAtLatitudeLongitude(long p, CameraProperties self, double lat, double lon) {
    if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) {
      throw new IllegalArgumentException("Look-at point out of range");
    }
    props(p).lat = lat;
    props(p).lon = lon;
    return p;
  }

  @Implementation
  protected static double CameraProperties_getTilt(long p, CameraProperties self) {
    return props(p).tilt;
  }

  @Implementation
  protected static long CameraProperties_setTilt(long p, CameraProperties self, double tilt) {
    if (!(tilt >= 0 && tilt <= 90)) {
      throw new IllegalArgumentException("Tilt must lie in [0, 90]");
    }
    props(p).tilt = tilt;
    return p;
  }

  @Implementation
  protected static long CameraProperties_setOffset(long p, CameraProperties self, int x, int y) {
    props(p).xOffset = x;
    props(p).yOffset = y;
    return p;
  }

  @Implementation
  protected static int CameraProperties_getXOffset(long p, CameraProperties self) {
    return props(p).xOffset;
  }

  @Implementation
  protected static int CameraProperties_getYOffset(long p, CameraProperties self) {
    return props(p).yOffset;
  }

  // ---- updates ----------------------------------------------------------------------------------

  @Implementation
  protected static long new_CameraUpdate(long other, CameraUpdate other_) {
    return ptr(MapState.<Update>get(other).copy());
  }

  @Implementation
  protected static void delete_CameraUpdate(long p) {
    delete(p);
  }

  @Implementation
  protected static void delete_CameraUpdateFactory(long p) {
    delete(p);
  }

  private static Update update(long p) {
    return get(p);
  }

  private static double positive(double scale) {
    if (!(scale > 0)) {
      throw new IllegalArgumentException("Scale must be positive");
    }
    return scale;
  }

  private static double bearing(double bearing) {
    if (!(bearing >= 0 && bearing < 360)) {
      throw new IllegalArgumentException("Bearing must lie in [0, 360)");
    }
    return bearing;
  }

  private static double[] lookAt(double lat, double lon) {
    if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) {
      throw new IllegalArgumentException("Look-at point out of range");
    }
    return new double[] {lat, lon};
  }

  @Implementation
  protected static double CameraUpdate_getZoomInScaleFactor() {
    return 0.5;
  }

  @Implementation
  protected static double CameraUpdate_getZoomOutScaleFactor() {
    return 2;
  }

  @Implementation
  protected static long CameraUpdate_zoomBy(long p, CameraUpdate self, double factor) {
    update(p).zoomBy = positive(factor);
    return p;
  }

  @Implementation
  protected static long CameraUpdate_zoomIn(long p, CameraUpdate self) {
    return CameraUpdate_zoomBy(p, self, CameraUpdate_getZoomInScaleFactor());
  }

  @Implementation
  protected static long CameraUpdate_zoomOut(long p, CameraUpdate self) {
    return CameraUpdate_zoomBy(p, self, CameraUpdate_getZoomOutScaleFactor());
  }

  @Implementation
  protected static long CameraUpdate_zoomTo(long p, CameraUpdate self, double scale) {
    update(p).zoomTo = positive(scale);
    return p;
  }

  @Implementation
  protected static long CameraUpdate_rotateBy(long p, CameraUpdate self, double degrees) {
    update(p).rotateBy = degrees;
    return p;
  }

  @Implementation
  protected static long CameraUpdate_rotateTo(long p, CameraUpdate self, double degrees) {
    update(p).rotateTo = bearing(degrees);
    return p;
  }

  @Implementation
  protected static long CameraUpdate_tiltBy(long p, CameraUpdate self, double degrees) {
    update(p).tiltBy = degrees;
    return p;
  }

  @Implementation
  protected static long CameraUpdate_tiltTo(long p, CameraUpdate self, double tilt) {
    update(p).tiltTo = Math.max(0, Math.min(90, tilt));
    return p;
  }

  @Implementation
  protected static long CameraUpdate_lookAtMoveBy(long p, CameraUpdate self, double dLat, double dLon) {
    update(p).moveBy = new double[] {dLat, dLon};
    return p;
  }

  @Implementation
  protected static long CameraUpdate_lookAtMoveTo(long p, CameraUpdate self, double lat, double lon) {
    update(p).moveTo = lookAt(lat, lon);
    return p;
  }

  @Implementation
  protected static long CameraUpdate_offsetTo(long p, CameraUpdate self, int x, int y) {
    update(p).offsetTo = new int[] {x, y};
    return p;
  }

  @Implementation
  protected static long CameraUpdate_offsetBy(long p, CameraUpdate self, int x, int y) {
    update(p).offsetBy = new int[] {x, y};
    return p;
  }

  @Implementation
  protected static long CameraUpdate_clearZoom(long p, CameraUpdate self) {
    update(p).zoomTo = null;
    update(p).zoomBy = null;
    return p;
  }

  @Implementation
  protected static long CameraUpdate_clearRotate(long p, CameraUpdate self) {
    update(p).rotateTo = null;
    update(p).rotateBy = null;
    return p;
  }

  @Implementation
  protected static long CameraUpdate_clearTilt(long p, CameraUpdate self) {
    update(p).tiltTo = null;
    update(p).tiltBy = null;
    return p;
  }

  @Implementation
  protected static long CameraUpdate_clearLookAt(long p, CameraUpdate self) {
    update(p).moveTo = null;
    update(p).moveBy = null;
    return p;
  }

  @Implementation
  protected static long CameraUpdate_clearOffset(long p, CameraUpdate self) {
    update(p).offsetTo = null;
    update(p).offsetBy = null;
    return p;
  }

  @Implementation
  protected static long CameraUpdateFactory_zoomBy(double factor) {
    return CameraUpdate_zoomBy(ptr(new Update()), null, factor);
  }

  @Implementation
  protected static long CameraUpdateFactory_zoomTo(double scale) {
    return CameraUpdate_zoomTo(ptr(new Update()), null, scale);
  }

  @Implementation
  protected static long CameraUpdateFactory_zoomIn() {
    return CameraUpdate_zoomIn(ptr(new Update()), null);
  }

  @Implementation
  protected static long CameraUpdateFactory_zoomOut() {
    return CameraUpdate_zoomOut(ptr(new Update()), null);
  }

  @Implementation
  protected static long CameraUpdateFactory_rotateBy(double degrees) {
    return CameraUpdate_rotateBy(ptr(new Update()), null, degrees);
  }

  @Implementation
  protected static long CameraUpdateFactory_rotateTo(double degrees) {
    return CameraUpdate_rotateTo(ptr(new Update()), null, degrees);
  }

  @Implementation
  protected static long CameraUpdateFactory_tiltBy(double degrees) {
    return CameraUpdate_tiltBy(ptr(new Update()), null, degrees);
  }

  @Implementation
  protected static long CameraUpdateFactory_tiltTo(double tilt) {
    return CameraUpdate_tiltTo(ptr(new Update()), null, tilt);
  }

  @Implementation
  protected static long CameraUpdateFactory_lookAtMoveBy(double dLat, double dLon) {
    return CameraUpdate_lookAtMoveBy(ptr(new Update()), null, dLat, dLon);
  }

  @Implementation
  protected static long CameraUpdateFactory_lookAtMoveTo(double lat, double lon) {
    return CameraUpdate_lookAtMoveTo(ptr(new Update()), null, lat, lon);
  }

  @Implementation
  protected static long CameraUpdateFactory_offsetBy(int x, int y) {
    return CameraUpdate_offsetBy(ptr(new Update()), null, x, y);
  }

  @Implementation
  protected static long CameraUpdateFactory_offsetTo(int x, int y) {
    return CameraUpdate_offsetTo(ptr(new Update()), null, x, y);
  }

  // ---- filters and operators ----------------------------------------------------------------------

  private static Operator op(long p) {
    return get(p);
  }

  @Implementation
  protected static long new_CameraUpdateFilter() {
    return ptr(new Operator(MapState.FILTER));
  }

  @Implementation
  protected static void CameraUpdateFilter_director_connect(CameraUpdateFilter self, long p, boolean own, boolean weak) {
    op(p).self = self;
  }

  @Implementation
  protected static void delete_CameraUpdateFilter(long p) {
    delete(p);
  }

  /** The base filter changes nothing. */
  @Implementation
  protected static long CameraUpdateFilter_filter(long p, CameraUpdateFilter self, long current, CameraProperties current_, long proposed, CameraProperties proposed_) {
    return ptr(MapState.<Props>get(proposed).copy());
  }

  @Implementation
  protected static long new_CameraOperator() {
    return ptr(new Operator(MapState.DIRECTOR));
  }

  @Implementation
  protected static void CameraOperator_director_connect(CameraOperator self, long p, boolean own, boolean weak) {
    op(p).self = self;
  }

  @Implementation
  protected static long CameraOperator_SWIGUpcast(long p) {
    return p;
  }

  @Implementation
  protected static void delete_CameraOperator(long p) {
    delete(p);
  }

  // The library's operators answer for themselves; the base of a Java operator does nothing.
  @Implementation
  protected static void CameraOperator_onActivated(long p, CameraOperator self) {
  }

  @Implementation
  protected static void CameraOperator_onDeactivated(long p, CameraOperator self) {
  }

  @Implementation
  protected static boolean CameraOperator_deactivateOnInteraction(long p, CameraOperator self) {
    return Operator.own(op(p).kind);
  }

  @Implementation
  protected static void CameraOperator_onSafeAreaChanged(long p, CameraOperator self) {
  }

  @Implementation
  protected static void CameraOperator_onSafeAreaChangedSwigExplicitCameraOperator(long p, CameraOperator self) {
  }

  @Implementation
  protected static long CameraOperator_filter(long p, CameraOperator self, long current, CameraProperties current_, long proposed, CameraProperties proposed_) {
    return ptr(op(p).ownFilter(MapState.<Props>get(proposed)));
  }

  @Implementation
  protected static long CameraOperator_filterSwigExplicitCameraOperator(long p, CameraOperator self, long current, CameraProperties current_, long proposed, CameraProperties proposed_) {
    return ptr(MapState.<Props>get(proposed).copy());
  }

  @Implementation
  protected static long NotifyingCameraOperator_SWIGUpcast(long p) {
    return p;
  }

  @Implementation
  protected static long OverviewCameraOperator_SWIGUpcast(long p) {
    return p;
  }

  @Implementation
  protected static long new_NotifyingCameraOperator(long inner, CameraOperator inner_, long listener, NotifyingCameraOperator.Listener listener_) {
    Operator o = new Operator(MapState.NOTIFYING);
    o.inner = op(inner);
    o.listener = listener_;
    return ptr(o);
  }

  @Implementation
  protected static boolean NotifyingCameraOperator_deactivateOnInteraction(long p, NotifyingCameraOperator self) {
    return op(p).deactivateOnInteraction();
  }

  @Implementation
  protected static long NotifyingCameraOperator_filter(long p, NotifyingCameraOperator self, long current, CameraProperties current_, long proposed, CameraProperties proposed_) {
    return ptr(op(p).filter(MapState.<Props>get(current), MapState.<Props>get(proposed)));
  }

  @Implementation
  protected static void NotifyingCameraOperator_onActivated(long p, NotifyingCameraOperator self) {
    op(p).activated();
  }

  @Implementation
  protected static void NotifyingCameraOperator_onDeactivated(long p, NotifyingCameraOperator self) {
    op(p).deactivated();
  }

  @Implementation
  protected static void delete_NotifyingCameraOperator(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_NotifyingCameraOperator_Listener() {
    return ptr(new MapState.Peer());
  }

  @Implementation
  protected static void NotifyingCameraOperator_Listener_director_connect(NotifyingCameraOperator.Listener self, long p, boolean own, boolean weak) {
    MapState.<MapState.Peer>get(p).self = self;
  }

  @Implementation
  protected static void NotifyingCameraOperator_Listener_onActivated(long p, NotifyingCameraOperator.Listener self) {
  }

  @Implementation
  protected static void NotifyingCameraOperator_Listener_onDeactivated(long p, NotifyingCameraOperator.Listener self) {
  }

  @Implementation
  protected static void delete_NotifyingCameraOperator_Listener(long p) {
    delete(p);
  }

  @Implementation
  protected static void OverviewCameraOperator_setOverviewRoutes(long p, OverviewCameraOperator self, long routes, RouteVector routes_) {
    Operator o = op(p);
    o.routes.clear();
    for (Object r : MapState.<MapState.Vec>get(routes).items) {
      o.routes.add((MapState.Route) r);
    }
    if (o.map != null && o.map.operators.contains(o)) {
      o.map.camera.move(o.map.camera.props);
    }
  }

  @Implementation
  protected static void OverviewCameraOperator_stop(long p, OverviewCameraOperator self) {
    Operator o = op(p);
    if (o.map != null) {
      MapState.remove(o.map, o);
    }
  }

  @Implementation
  protected static void delete_OverviewCameraOperator(long p) {
    delete(p);
  }

  // ---- the stack ----------------------------------------------------------------------------------

  private static MapModel stackMap(long p) {
    return MapState.<MapState.Ref>get(p).map;
  }

  private static long make(long stack, int kind) {
    Operator o = new Operator(kind);
    o.map = stackMap(stack);
    return ptr(o);
  }

  @Implementation
  protected static long CameraOperatorStack_createDirectionUpFollowCameraOperator(long p, CameraOperatorStack self) {
    return make(p, MapState.DIRECTION_UP);
  }

  @Implementation
  protected static long CameraOperatorStack_createNorthUpFollowCameraOperator(long p, CameraOperatorStack self) {
    return make(p, MapState.NORTH_UP);
  }

  @Implementation
  protected static long CameraOperatorStack_createFollowRouteCameraOperator__SWIG_0(long p, CameraOperatorStack self) {
    return make(p, MapState.FOLLOW_ROUTE);
  }

  /** Follows the routes of the running route extension named routeId. */
  @Implementation
  protected static long CameraOperatorStack_createFollowRouteCameraOperator__SWIG_1(long p, CameraOperatorStack self, String routeId) throws InvalidExtensionId {
    for (MapState.Extension e : stackMap(p).running) {
      if (e.kind.equals("routes") && !e.stopped && e.uid.equals(routeId)) {
        return make(p, MapState.FOLLOW_ROUTE);
      }
    }
    throw new InvalidExtensionId("No route extension " + routeId);
  }

  @Implementation
  protected static long CameraOperatorStack_createOverviewCameraOperator(long p, CameraOperatorStack self) {
    return make(p, MapState.OVERVIEW);
  }

  @Implementation
  protected static void CameraOperatorStack_pushCameraOperator(long p, CameraOperatorStack self, long o, CameraOperator o_) {
    MapState.push(stackMap(p), op(o));
  }

  @Implementation
  protected static void CameraOperatorStack_removeCameraOperator(long p, CameraOperatorStack self, long o, CameraOperator o_) {
    MapState.remove(stackMap(p), op(o));
  }

  @Implementation
  protected static void delete_CameraOperatorStack(long p) {
    delete(p);
  }
}
