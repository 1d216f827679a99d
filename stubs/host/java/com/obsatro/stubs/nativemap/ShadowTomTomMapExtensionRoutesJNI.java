// Stand-in for the native map library: Robolectric shadow of the route extension's JNI
// class. The extension manages the routes of the style layer it is bound to, on MapState.
package com.obsatro.stubs.nativemap;

import static com.obsatro.stubs.nativemap.MapState.delete;
import static com.obsatro.stubs.nativemap.MapState.get;
import static com.obsatro.stubs.nativemap.MapState.ptr;

import com.obsatro.map.Color;
import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.Map;
import com.obsatro.map.Route;
import com.obsatro.map.extension.routes.RouteExtension;
import com.obsatro.map.extension.routes.RouteListChangeListener;
import com.obsatro.map.extension.routes.TomTomMapExtensionRoutesJNI;
import com.obsatro.stubs.nativemap.MapState.Extension;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;

@Implements(value = TomTomMapExtensionRoutesJNI.class, isInAndroidSdk = false)
public class ShadowTomTomMapExtensionRoutesJNI {

  private static final BigInteger INVALID = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);

  /**
   * Empty, whereas SWIG's native init caches the director callback methods; this shadow needs no
   * such setup.
   */
  @Implementation
  protected static void swig_module_init() {
  }

  private static long create(long map, String uid, int layer) {
    return ptr(MapState.bindOrNull(map, "routes", uid, layer));
  }

  @Implementation
  protected static long RouteExtension_create__SWIG_0(long map, Map map_, String uid, int layer) {
    return create(map, uid, layer);
  }

  @Implementation
  protected static long RouteExtension_create__SWIG_1(long map, Map map_, String uid, int transformation, int zIndex) {
    return create(map, uid, zIndex);
  }

  @Implementation
  protected static long RouteExtension_create__SWIG_2(long map, Map map_, String uid) throws InvalidExtensionId, Map.LayerNotFound {
    return ptr(MapState.bind(MapState.<MapState.MapModel>get(map), "routes", uid, -1));
  }

  /** Under the automatic policy the extension shows every route itself. */
  @Implementation
  protected static void RouteExtension_setPolicy(long p, RouteExtension self, int policy) {
    Extension e = get(p);
    e.policy = policy;
    if (policy == RouteExtension.Policy.kPolicyAutomatic.swigValue()) {
      for (MapState.Route r : e.routes()) {
        r.visible = true;
      }
      e.map.holder.requestDraw();
    }
  }

  private static MapState.Route manual(long p, BigInteger id) throws RouteExtension.OperationUnavailable {
    Extension e = get(p);
    if (e.stopped || !e.enabled || e.policy != RouteExtension.Policy.kPolicyManual.swigValue()) {
      throw new RouteExtension.OperationUnavailable("Routes are shown and hidden by hand only under the manual policy of an enabled extension");
    }
    MapState.Route r = route(e, id);
    if (r == null) {
      throw new RouteExtension.OperationUnavailable("No route " + id);
    }
    return r;
  }

  private static MapState.Route route(Extension e, BigInteger id) {
    for (MapState.Route r : e.routes()) {
      if (id != null && id.equals(r.extensionId)) {
        return r;
      }
    }
    return null;
  }

  @Implementation
  protected static void RouteExtension_showRoute(long p, RouteExtension self, BigInteger id) throws RouteExtension.OperationUnavailable {
    manual(p, id).visible = true;
    MapState.<Extension>get(p).map.holder.requestDraw();
  }

  @Implementation
  protected static void RouteExtension_hideRoute(long p, RouteExtension self, BigInteger id) throws RouteExtension.OperationUnavailable {
    manual(p, id).visible = false;
    MapState.<Extension>get(p).map.holder.requestDraw();
  }

  @Implementation
  protected static void RouteExtension_setColor(long p, RouteExtension self, BigInteger id, long c, Color c_) {
    MapState.Route r = route(MapState.<Extension>get(p), id);
    if (r != null) {
      r.tube = MapState.<MapState.Color>get(c).copy();
    }
  }

  @Implementation
  protected static BigInteger RouteExtension_kInvalidRouteIdentifier_get() {
    return INVALID;
  }

  /** A route of the extension's layer gets its identifier the first time it is asked for. */
  @Implementation
  protected static BigInteger RouteExtension_getRouteIdentifier(long p, RouteExtension self, long r, Route r_) {
    Extension e = get(p);
    MapState.Route route = get(r);
    if (route == null || !e.routes().contains(route)) {
      return INVALID;
    }
    if (route.extensionId == null) {
      route.extensionId = e.nextRouteId;
      e.nextRouteId = e.nextRouteId.add(BigInteger.ONE);
    }
    return route.extensionId;
  }

  @Implementation
  protected static long RouteExtension_getRoute(long p, RouteExtension self, BigInteger id) {
    return ptr(route(MapState.<Extension>get(p), id));
  }

  @Implementation
  protected static long RouteExtension_getRoutes(long p, RouteExtension self) {
    MapState.Vec v = new MapState.Vec();
    v.items.addAll(MapState.<Extension>get(p).routes());
    return ptr(v);
  }

  @Implementation
  protected static void RouteExtension_enable(long p, RouteExtension self) {
    MapState.<Extension>get(p).enabled = true;
  }

  @Implementation
  protected static void RouteExtension_disable(long p, RouteExtension self) {
    MapState.<Extension>get(p).enabled = false;
  }

  @Implementation
  protected static void RouteExtension_stop(long p, RouteExtension self) {
    MapState.stop(MapState.<Extension>get(p));
  }

  @Implementation
  protected static void delete_RouteExtension(long p) {
    delete(p);
  }

  @Implementation
  protected static void RouteExtension_doRegisterRouteListChangeListener(long p, RouteExtension self, long l, RouteListChangeListener l_) {
    MapState.<Extension>get(p).routeListeners.add(l_);
  }

  @Implementation
  protected static void RouteExtension_doUnregisterRouteListChangeListener(long p, RouteExtension self, long l, RouteListChangeListener l_) {
    MapState.<Extension>get(p).routeListeners.remove(l_);
  }

  @Implementation
  protected static long new_RouteListChangeListener() {
    return ptr(new MapState.Peer());
  }

  @Implementation
  protected static void RouteListChangeListener_director_connect(RouteListChangeListener self, long p, boolean own, boolean weak) {
    MapState.<MapState.Peer>get(p).self = self;
  }

  @Implementation
  protected static void RouteListChangeListener_onRouteListChanged(long p, RouteListChangeListener self) {
  }

  @Implementation
  protected static void delete_RouteListChangeListener(long p) {
    delete(p);
  }
}
