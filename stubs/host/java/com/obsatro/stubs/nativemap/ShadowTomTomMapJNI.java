// Stand-in for the native map library: Robolectric shadow of com.obsatro.map.TomTomMapJNI
// answering the natives that the public com.obsatro.map calls reach, on MapState.
package com.obsatro.stubs.nativemap;

import static com.obsatro.stubs.nativemap.MapState.TOUCH;
import static com.obsatro.stubs.nativemap.MapState.delete;
import static com.obsatro.stubs.nativemap.MapState.get;
import static com.obsatro.stubs.nativemap.MapState.ptr;
import static com.obsatro.stubs.nativemap.MapState.vec;

import com.obsatro.map.ArrowBuilder;
import com.obsatro.map.Callback;
import com.obsatro.map.Color;
import com.obsatro.map.Coordinate;
import com.obsatro.map.CoordinateRegion;
import com.obsatro.map.CoordinateVector;
import com.obsatro.map.DpiBucket;
import com.obsatro.map.DpiMapping;
import com.obsatro.map.Environment;
import com.obsatro.map.Event;
import com.obsatro.map.EventManager;
import com.obsatro.map.ExtensionsEnvironment;
import com.obsatro.map.Instruction;
import com.obsatro.map.InstructionVector;
import com.obsatro.map.Interaction;
import com.obsatro.map.InvalidEnvironment;
import com.obsatro.map.Layer;
import com.obsatro.map.Line;
import com.obsatro.map.LineBuilder;
import com.obsatro.map.LineClickListener;
import com.obsatro.map.Map;
import com.obsatro.map.MapClickEvent;
import com.obsatro.map.MapClickListener;
import com.obsatro.map.MapHolder;
import com.obsatro.map.MapLongClickEvent;
import com.obsatro.map.MapLongClickListener;
import com.obsatro.map.MapLongClickReleaseEvent;
import com.obsatro.map.MapLongClickReleaseListener;
import com.obsatro.map.Marker;
import com.obsatro.map.MarkerBuilder;
import com.obsatro.map.MarkerClickListener;
import com.obsatro.map.Point;
import com.obsatro.map.PositionMarkerClickListener;
import com.obsatro.map.Rectangle;
import com.obsatro.map.Route;
import com.obsatro.map.RouteBuilder;
import com.obsatro.map.RouteChangeListener;
import com.obsatro.map.RouteClickEvent;
import com.obsatro.map.RouteClickListener;
import com.obsatro.map.RouteSegmentBuilder;
import com.obsatro.map.RouteVector;
import com.obsatro.map.SurfaceAdapter;
import com.obsatro.map.TomTomMapJNI;
import com.obsatro.map.Transaction;
import com.obsatro.map.extension.personallocations.TomTomMapExtensionPersonalLocationsJNI;
import com.obsatro.map.extension.positioning.DrivingContextChangeListener;
import com.obsatro.map.extension.positioning.DrivingContextProvider;
import com.obsatro.map.extension.traffic.TomTomMapExtensionTrafficJNI;
import com.obsatro.stubs.nativemap.MapState.Click;
import com.obsatro.stubs.nativemap.MapState.Coord;
import com.obsatro.stubs.nativemap.MapState.Holder;
import com.obsatro.stubs.nativemap.MapState.LineSpec;
import com.obsatro.stubs.nativemap.MapState.MapModel;
import com.obsatro.stubs.nativemap.MapState.MarkerSpec;
import com.obsatro.stubs.nativemap.MapState.Peer;
import com.obsatro.stubs.nativemap.MapState.Pt;
import com.obsatro.stubs.nativemap.MapState.Rect;
import com.obsatro.stubs.nativemap.MapState.Ref;
import com.obsatro.stubs.nativemap.MapState.Vec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.util.List;

@Implements(value = TomTomMapJNI.class, isInAndroidSdk = false)
public class ShadowTomTomMapJNI {

  /**
   * Empty here, whereas the native module init that SWIG generates for a module with directors
   * looks up the Java class and the static SwigDirector_ method IDs that C++ upcalls need. This
   * stub makes those upcalls as plain Java calls to the TomTomMapJNI SwigDirector_ methods, so
   * nothing needs caching.
   */
  @Implementation
  protected static void swig_module_init() {
  }

  @Implementation
  protected static int nativeGetCpuCoreCount() {
    return Runtime.getRuntime().availableProcessors();
  }

  @Implementation
  protected static void nativeSetAssetManager(Object assets) {
    MapState.state().assetManager = assets;
  }

  // ---- values ---------------------------------------------------------------------------------

  @Implementation
  protected static long new_Point__SWIG_0(boolean valid) {
    Pt p = new Pt(0, 0);
    p.valid = valid;
    return ptr(p);
  }

  @Implementation
  protected static long new_Point__SWIG_1() {
    return new_Point__SWIG_0(false);
  }

  @Implementation
  protected static long new_Point__SWIG_2(int x, int y) {
    return ptr(new Pt(x, y));
  }

  @Implementation
  protected static int Point_getX(long p, Point self) {
    return MapState.<Pt>get(p).x;
  }

  @Implementation
  protected static int Point_getY(long p, Point self) {
    return MapState.<Pt>get(p).y;
  }

  @Implementation
  protected static boolean Point_isValid(long p, Point self) {
    return MapState.<Pt>get(p).valid;
  }

  @Implementation
  protected static void delete_Point(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_Coordinate__SWIG_0(boolean valid) {
    Coord c = new Coord(0, 0);
    c.valid = valid;
    return ptr(c);
  }

  @Implementation
  protected static long new_Coordinate__SWIG_1() {
    return new_Coordinate__SWIG_0(false);
  }

  @Implementation
  protected static long new_Coordinate__SWIG_2(double lat, double lon) {
    if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) {
      throw new IllegalArgumentException("Coordinate out of range: " + lat + ", " + lon);
    }
    return ptr(new Coord(lat, lon));
  }

  @Implementation
  protected static double Coordinate_getLatitude(long p, Coordinate self) {
    return MapState.<Coord>get(p).lat;
  }

  @Implementation
  protected static double Coordinate_getLongitude(long p, Coordinate self) {
    return MapState.<Coord>get(p).lon;
  }

  @Implementation
  protected static boolean Coordinate_isValid(long p, Coordinate self) {
    return MapState.<Coord>get(p).valid;
  }

  @Implementation
  protected static void delete_Coordinate(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_CoordinateRegion__SWIG_0() {
    return ptr(new MapState.Region(new Coord(0, 0), new Coord(0, 0)));
  }

  @Implementation
  protected static long new_CoordinateRegion__SWIG_1(long c1, Coordinate c1_, long c2, Coordinate c2_) {
    Coord a = get(c1);
    Coord b = get(c2);
    if (a == null || b == null || !a.valid || !b.valid) {
      throw new IllegalArgumentException("Invalid coordinate");
    }
    return ptr(new MapState.Region(new Coord(Math.min(a.lat, b.lat), Math.min(a.lon, b.lon)),
        new Coord(Math.max(a.lat, b.lat), Math.max(a.lon, b.lon))));
  }

  @Implementation
  protected static long CoordinateRegion_getNorthEast(long p, CoordinateRegion self) {
    return ptr(MapState.<MapState.Region>get(p).ne);
  }

  @Implementation
  protected static long CoordinateRegion_getSouthWest(long p, CoordinateRegion self) {
    return ptr(MapState.<MapState.Region>get(p).sw);
  }

  @Implementation
  protected static boolean CoordinateRegion_crossesIDL(long p, CoordinateRegion self) {
    MapState.Region r = get(p);
    return r.sw.lon > r.ne.lon;
  }

  @Implementation
  protected static boolean CoordinateRegion_isEmpty(long p, CoordinateRegion self) {
    MapState.Region r = get(p);
    return r.sw.lat == r.ne.lat || r.sw.lon == r.ne.lon;
  }

  @Implementation
  protected static void delete_CoordinateRegion(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_Rectangle__SWIG_0() {
    return ptr(new Rect(0, 0, 0, 0));
  }

  @Implementation
  protected static long new_Rectangle__SWIG_1(int x, int y, long w, long h) {
    return ptr(new Rect(x, y, w, h));
  }

  @Implementation
  protected static long new_Rectangle__SWIG_2(long topLeft, Point topLeft_, long w, long h) {
    Pt p = get(topLeft);
    return ptr(new Rect(p.x, p.y, w, h));
  }

  @Implementation
  protected static long new_Rectangle__SWIG_3(long topLeft, Point topLeft_, long bottomRight, Point bottomRight_) {
    Pt a = get(topLeft);
    Pt b = get(bottomRight);
    if (b.x < a.x || b.y < a.y) {
      throw new IllegalArgumentException("Bottom right lies above or left of top left");
    }
    return ptr(new Rect(a.x, a.y, b.x - a.x, b.y - a.y));
  }

  @Implementation
  protected static long Rectangle_getTopLeft(long p, Rectangle self) {
    return ptr(MapState.<Rect>get(p).topLeft);
  }

  @Implementation
  protected static long Rectangle_getBottomRight(long p, Rectangle self) {
    return ptr(MapState.<Rect>get(p).bottomRight);
  }

  @Implementation
  protected static long Rectangle_getWidth(long p, Rectangle self) {
    return MapState.<Rect>get(p).width;
  }

  @Implementation
  protected static long Rectangle_getHeight(long p, Rectangle self) {
    return MapState.<Rect>get(p).height;
  }

  @Implementation
  protected static void delete_Rectangle(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_Color__SWIG_0() {
    return ptr(new MapState.Color(0, 0, 0, 1));
  }

  @Implementation
  protected static long new_Color__SWIG_1(float r, float g, float b, float a) {
    return ptr(new MapState.Color(r, g, b, a));
  }

  @Implementation
  protected static long new_Color__SWIG_2(long rgb, float a) {
    return ptr(new MapState.Color(((rgb >> 16) & 0xff) / 255f, ((rgb >> 8) & 0xff) / 255f, (rgb & 0xff) / 255f, a));
  }

  @Implementation
  protected static long new_Color__SWIG_3(long rgb) {
    return new_Color__SWIG_2(rgb, 1f);
  }

  @Implementation
  protected static float Color_red_get(long p, Color self) {
    return MapState.<MapState.Color>get(p).r;
  }

  @Implementation
  protected static float Color_green_get(long p, Color self) {
    return MapState.<MapState.Color>get(p).g;
  }

  @Implementation
  protected static float Color_blue_get(long p, Color self) {
    return MapState.<MapState.Color>get(p).b;
  }

  @Implementation
  protected static float Color_alpha_get(long p, Color self) {
    return MapState.<MapState.Color>get(p).a;
  }

  @Implementation
  protected static void Color_red_set(long p, Color self, float v) {
    MapState.<MapState.Color>get(p).r = v;
  }

  @Implementation
  protected static void Color_green_set(long p, Color self, float v) {
    MapState.<MapState.Color>get(p).g = v;
  }

  @Implementation
  protected static void Color_blue_set(long p, Color self, float v) {
    MapState.<MapState.Color>get(p).b = v;
  }

  @Implementation
  protected static void Color_alpha_set(long p, Color self, float v) {
    MapState.<MapState.Color>get(p).a = v;
  }

  @Implementation
  protected static void delete_Color(long p) {
    delete(p);
  }

  // ---- vectors ----------------------------------------------------------------------------------

  @Implementation
  protected static long new_CoordinateVector() {
    return ptr(new Vec());
  }

  @Implementation
  protected static void CoordinateVector_add(long p, CoordinateVector self, long c, Coordinate c_) {
    MapState.<Vec>get(p).items.add(MapState.<Coord>get(c).copy());
  }

  @Implementation
  protected static long CoordinateVector_size(long p, CoordinateVector self) {
    return MapState.<Vec>get(p).items.size();
  }

  @Implementation
  protected static boolean CoordinateVector_isEmpty(long p, CoordinateVector self) {
    return MapState.<Vec>get(p).items.isEmpty();
  }

  @Implementation
  protected static void CoordinateVector_clear(long p, CoordinateVector self) {
    MapState.<Vec>get(p).items.clear();
  }

  @Implementation
  protected static void CoordinateVector_set(long p, CoordinateVector self, int i, long c, Coordinate c_) {
    vec(p).items.set(i, MapState.<Coord>get(c).copy());
  }

  @Implementation
  protected static long CoordinateVector_capacity(long p, CoordinateVector self) {
    return vec(p).capacity();
  }

  @Implementation
  protected static void CoordinateVector_reserve(long p, CoordinateVector self, long n) {
    vec(p).reserve(n);
  }

  @Implementation
  protected static boolean CoordinateVector__equals(long p, CoordinateVector self, long o, CoordinateVector o_) {
    return MapState.contents(vec(p)).equals(MapState.contents(vec(o)));
  }

  @Implementation
  protected static int CoordinateVector_hashCode(long p, CoordinateVector self) {
    return MapState.contents(vec(p)).hashCode();
  }

  @Implementation
  protected static void delete_CoordinateVector(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_InstructionVector() {
    return ptr(new Vec());
  }

  @Implementation
  protected static void InstructionVector_add(long p, InstructionVector self, long i, Instruction i_) {
    MapState.<Vec>get(p).items.add(get(i));
  }

  @Implementation
  protected static long InstructionVector_size(long p, InstructionVector self) {
    return MapState.<Vec>get(p).items.size();
  }

  @Implementation
  protected static void InstructionVector_set(long p, InstructionVector self, int i, long v, Instruction v_) {
    vec(p).items.set(i, get(v));
  }

  @Implementation
  protected static boolean InstructionVector_isEmpty(long p, InstructionVector self) {
    return vec(p).items.isEmpty();
  }

  @Implementation
  protected static void InstructionVector_clear(long p, InstructionVector self) {
    vec(p).items.clear();
  }

  @Implementation
  protected static long InstructionVector_capacity(long p, InstructionVector self) {
    return vec(p).capacity();
  }

  @Implementation
  protected static void InstructionVector_reserve(long p, InstructionVector self, long n) {
    vec(p).reserve(n);
  }

  @Implementation
  protected static boolean InstructionVector__equals(long p, InstructionVector self, long o, InstructionVector o_) {
    return MapState.contents(vec(p)).equals(MapState.contents(vec(o)));
  }

  @Implementation
  protected static int InstructionVector_hashCode(long p, InstructionVector self) {
    return MapState.contents(vec(p)).hashCode();
  }

  @Implementation
  protected static void delete_InstructionVector(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_RouteVector__SWIG_0() {
    return ptr(new Vec());
  }

  /** Reserves room only: the vector starts empty. */
  @Implementation
  protected static long new_RouteVector__SWIG_1(long n) {
    return ptr(new Vec(n));
  }

  @Implementation
  protected static void RouteVector_add(long p, RouteVector self, long r, Route r_) {
    MapState.<Vec>get(p).items.add(get(r));
  }

  @Implementation
  protected static long RouteVector_size(long p, RouteVector self) {
    return MapState.<Vec>get(p).items.size();
  }

  @Implementation
  protected static long RouteVector_get(long p, RouteVector self, int i) {
    return ptr((MapState.Obj) MapState.<Vec>get(p).items.get(i));
  }

  @Implementation
  protected static void RouteVector_set(long p, RouteVector self, int i, long r, Route r_) {
    vec(p).items.set(i, get(r));
  }

  @Implementation
  protected static boolean RouteVector_isEmpty(long p, RouteVector self) {
    return vec(p).items.isEmpty();
  }

  @Implementation
  protected static void RouteVector_clear(long p, RouteVector self) {
    vec(p).items.clear();
  }

  @Implementation
  protected static long RouteVector_capacity(long p, RouteVector self) {
    return vec(p).capacity();
  }

  @Implementation
  protected static void RouteVector_reserve(long p, RouteVector self, long n) {
    vec(p).reserve(n);
  }

  @Implementation
  protected static void delete_RouteVector(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_DpiMapping__SWIG_0() {
    return ptr(new Vec());
  }

  /** Reserves room only: the mapping starts empty. */
  @Implementation
  protected static long new_DpiMapping__SWIG_1(long n) {
    return ptr(new Vec(n));
  }

  @Implementation
  protected static void DpiMapping_add(long p, DpiMapping self, long b, DpiBucket b_) {
    MapState.<Vec>get(p).items.add(get(b));
  }

  @Implementation
  protected static long DpiMapping_size(long p, DpiMapping self) {
    return MapState.<Vec>get(p).items.size();
  }

  @Implementation
  protected static long DpiMapping_get(long p, DpiMapping self, int i) {
    return ptr((MapState.Obj) MapState.<Vec>get(p).items.get(i));
  }

  @Implementation
  protected static void DpiMapping_set(long p, DpiMapping self, int i, long b, DpiBucket b_) {
    vec(p).items.set(i, get(b));
  }

  @Implementation
  protected static boolean DpiMapping_isEmpty(long p, DpiMapping self) {
    return vec(p).items.isEmpty();
  }

  @Implementation
  protected static void DpiMapping_clear(long p, DpiMapping self) {
    vec(p).items.clear();
  }

  @Implementation
  protected static long DpiMapping_capacity(long p, DpiMapping self) {
    return vec(p).capacity();
  }

  @Implementation
  protected static void DpiMapping_reserve(long p, DpiMapping self, long n) {
    vec(p).reserve(n);
  }

  @Implementation
  protected static void delete_DpiMapping(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_DpiBucket__SWIG_0() {
    return new_DpiBucket__SWIG_1(0, "");
  }

  @Implementation
  protected static long new_DpiBucket__SWIG_2(long o, DpiBucket o_) {
    MapState.DpiBucket other = get(o);
    return new_DpiBucket__SWIG_1(other.first, other.second);
  }

  @Implementation
  protected static long new_DpiBucket__SWIG_1(long dpi, String pattern) {
    MapState.DpiBucket b = new MapState.DpiBucket();
    b.first = dpi;
    b.second = pattern;
    return ptr(b);
  }

  @Implementation
  protected static long DpiBucket_first_get(long p, DpiBucket self) {
    return MapState.<MapState.DpiBucket>get(p).first;
  }

  @Implementation
  protected static String DpiBucket_second_get(long p, DpiBucket self) {
    return MapState.<MapState.DpiBucket>get(p).second;
  }

  @Implementation
  protected static void DpiBucket_first_set(long p, DpiBucket self, long v) {
    MapState.<MapState.DpiBucket>get(p).first = v;
  }

  @Implementation
  protected static void DpiBucket_second_set(long p, DpiBucket self, String v) {
    MapState.<MapState.DpiBucket>get(p).second = v;
  }

  @Implementation
  protected static void delete_DpiBucket(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_Instruction() {
    return ptr(new MapState.Instruction());
  }

  @Implementation
  protected static void Instruction_length_set(long p, Instruction self, long v) {
    MapState.<MapState.Instruction>get(p).length = v;
  }

  @Implementation
  protected static long Instruction_length_get(long p, Instruction self) {
    return MapState.<MapState.Instruction>get(p).length;
  }

  @Implementation
  protected static void Instruction_routeOffset_set(long p, Instruction self, long v) {
    MapState.<MapState.Instruction>get(p).routeOffset = v;
  }

  @Implementation
  protected static long Instruction_routeOffset_get(long p, Instruction self) {
    return MapState.<MapState.Instruction>get(p).routeOffset;
  }

  @Implementation
  protected static void Instruction_polyline_set(long p, Instruction self, long v, CoordinateVector v_) {
    Vec copy = new Vec();
    copy.items.addAll(MapState.<Vec>get(v).items);
    MapState.<MapState.Instruction>get(p).polyline = copy;
  }

  @Implementation
  protected static long Instruction_polyline_get(long p, Instruction self) {
    return ptr(MapState.<MapState.Instruction>get(p).polyline);
  }

  @Implementation
  protected static void delete_Instruction(long p) {
    delete(p);
  }

  // ---- directors: each Java subclass is bound to its native peer -------------------------------

  private static long peer() {
    return ptr(new Peer());
  }

  /**
   * Keeps a strong reference to the Java object whatever the own and weak flags of the
   * director_connect calls say. SWIG's own director_connect instead holds a JNI weak global
   * reference when weak is true, and a global reference otherwise.
   */
  private static void connect(Object self, long p) {
    MapState.<Peer>get(p).self = self;
  }

  @Implementation
  protected static long new_Environment() {
    return peer();
  }

  @Implementation
  protected static void Environment_director_connect(Environment self, long p, boolean own, boolean weak) {
    connect(self, p);
  }

  @Implementation
  protected static void delete_Environment(long p) {
    delete(p);
  }

  // The base Environment: what an Environment that overrides nothing reports.
  @Implementation
  protected static long Environment_getDpi(long p, Environment self) {
    return 160;
  }

  @Implementation
  protected static String Environment_getAssetBasePath(long p, Environment self) {
    return null;
  }

  @Implementation
  protected static String Environment_getAssetExtractionPath(long p, Environment self) {
    return null;
  }

  @Implementation
  protected static long Environment_getCpuCoreCount(long p, Environment self) {
    return Runtime.getRuntime().availableProcessors();
  }

  @Implementation
  protected static long Environment_getDpiMapping(long p, Environment self) {
    return ptr(new Vec());
  }

  @Implementation
  protected static void Environment_doCallbackOnMainThread(long p, Environment self, long callback, Callback callback_) {
    if (callback_ != null) {
      callback_.doCallback();
    }
  }

  @Implementation
  protected static long new_Callback() {
    return peer();
  }

  @Implementation
  protected static void Callback_director_connect(Callback self, long p, boolean own, boolean weak) {
    connect(self, p);
  }

  @Implementation
  protected static void Callback_doCallback(long p, Callback self) {
    Peer callback = get(p);
    if (callback == null) {
      return;
    }
    if (callback.work != null) {
      callback.work.run();
    } else if (callback.self != null && callback.self != self) {
      // Another wrapper of a Java callback: reach its override.
      TomTomMapJNI.SwigDirector_Callback_doCallback((Callback) callback.self);
    }
  }

  @Implementation
  protected static void delete_Callback(long p) {
    delete(p);
  }

  // ---- holder -----------------------------------------------------------------------------------

  @Implementation
  protected static long MapHolder_createInstance(long env, Environment env_) throws MapHolder.MapHolderAlreadyCreated, InvalidEnvironment {
    MapState.State state = MapState.state();
    if (state.holder != null && !state.holder.deleted) {
      throw new MapHolder.MapHolderAlreadyCreated("A MapHolder already exists");
    }
    Peer environment = get(env);
    if (environment == null || environment.self == null) {
      throw new InvalidEnvironment("No environment");
    }
    Environment e = (Environment) environment.self;
    long dpi = TomTomMapJNI.SwigDirector_Environment_getDpi(e);
    String assets = TomTomMapJNI.SwigDirector_Environment_getAssetBasePath(e);
    if (dpi <= 0 || assets == null || assets.isEmpty()) {
      throw new InvalidEnvironment("Environment without dpi or asset base path");
    }
    Holder h = new Holder();
    h.environment = environment;
    h.dpi = dpi;
    addMap(h, "0");
    state.holder = h;
    return ptr(h);
  }

  private static MapModel addMap(Holder h, String id) {
    MapModel m = new MapModel(h, id);
    h.maps.put(id, m);
    if (h.surface.width > 0) {
      m.viewport = new Rect(0, 0, h.surface.width, h.surface.height);
      m.safeArea = m.viewport;
    }
    return m;
  }

  @Implementation
  protected static void delete_MapHolder(long p) {
    delete(p);
  }

  @Implementation
  protected static long MapHolder_addMap(long p, MapHolder self, String id) throws MapHolder.DuplicateMapId, Transaction.TransactionInProgress {
    Holder h = get(p);
    if (h.transaction) {
      throw new Transaction.TransactionInProgress("A transaction is open");
    }
    if (h.maps.containsKey(id)) {
      throw new MapHolder.DuplicateMapId("Map " + id + " exists");
    }
    return ptr(addMap(h, id));
  }

  @Implementation
  protected static void MapHolder_removeMap(long p, MapHolder self, String id) throws MapHolder.InvalidMapId, Transaction.TransactionInProgress {
    Holder h = get(p);
    if (h.transaction) {
      throw new Transaction.TransactionInProgress("A transaction is open");
    }
    if (h.maps.remove(id) == null) {
      throw new MapHolder.InvalidMapId("No map " + id);
    }
  }

  @Implementation
  protected static long MapHolder_getMap__SWIG_0(long p, MapHolder self, String id) throws MapHolder.InvalidMapId {
    MapModel m = MapState.<Holder>get(p).maps.get(id);
    if (m == null) {
      throw new MapHolder.InvalidMapId("No map " + id);
    }
    return ptr(m);
  }

  @Implementation
  protected static long MapHolder_getMap__SWIG_1(long p, MapHolder self) {
    return ptr(MapState.<Holder>get(p).first());
  }

  @Implementation
  protected static long MapHolder_getInteraction(long p, MapHolder self) {
    return ptr(MapState.<Holder>get(p).interaction);
  }

  @Implementation
  protected static long MapHolder_getSurfaceAdapter(long p, MapHolder self) {
    return ptr(MapState.<Holder>get(p).surface);
  }

  @Implementation
  protected static long MapHolder_getEventManager(long p, MapHolder self) {
    return ptr(MapState.<Holder>get(p).eventManager);
  }

  @Implementation
  protected static void MapHolder_pause(long p, MapHolder self) {
    Holder h = get(p);
    h.paused = true;
    h.event(com.obsatro.map.EventType.kEventTypeMapNotReady.swigValue());
  }

  @Implementation
  protected static void MapHolder_resume(long p, MapHolder self) {
    Holder h = get(p);
    h.paused = false;
    if (h.surface.width > 0) {
      h.event(com.obsatro.map.EventType.kEventTypeMapReady.swigValue());
    }
    h.requestDraw();
  }

  @Implementation
  protected static long MapHolder_getDrivingContext(long p, MapHolder self) {
    MapState.Driving d = MapState.<Holder>get(p).driving;
    return ptr(new MapState.Driving(d.position, d.roadClass));
  }

  @Implementation
  protected static void MapHolder_setDrivingContextProvider(long p, MapHolder self, long provider, DrivingContextProvider provider_) {
    MapState.connectProvider(MapState.<Holder>get(p), provider_);
  }

  @Implementation
  protected static void MapHolder_registerDrivingContextChangeListener(long p, MapHolder self, long l, DrivingContextChangeListener l_) {
    MapState.<Holder>get(p).drivingListeners.add(l_);
  }

  @Implementation
  protected static void MapHolder_unregisterDrivingContextChangeListener(long p, MapHolder self, long l, DrivingContextChangeListener l_) {
    MapState.<Holder>get(p).drivingListeners.remove(l_);
  }

  @Implementation
  protected static long new_Transaction__SWIG_0(long map, Map map_) throws Transaction.TransactionInProgress {
    return openTransaction(MapState.<MapModel>get(map).holder);
  }

  @Implementation
  protected static long new_Transaction__SWIG_1(long holder, MapHolder holder_) throws Transaction.TransactionInProgress {
    return openTransaction(MapState.<Holder>get(holder));
  }

  private static long openTransaction(Holder h) throws Transaction.TransactionInProgress {
    if (h.transaction) {
      throw new Transaction.TransactionInProgress("A transaction is open");
    }
    h.transaction = true;
    return ptr(new MapState.Pending(h));
  }

  @Implementation
  protected static void Transaction_commit(long p, Transaction self) throws Transaction.AlreadyCommitted {
    MapState.Pending t = get(p);
    if (t.done) {
      throw new Transaction.AlreadyCommitted("Transaction already committed");
    }
    t.done = true;
    ((Holder) t.owner).transaction = false;
    ((Holder) t.owner).requestDraw();
  }

  @Implementation
  protected static void delete_Transaction(long p) {
    MapState.Pending t = get(p);
    if (t != null && !t.done) {
      ((Holder) t.owner).transaction = false;
    }
    delete(p);
  }

  // ---- surface ----------------------------------------------------------------------------------

  @Implementation
  protected static long new_SurfaceAdapter_SurfaceAdapterDelegate() {
    return peer();
  }

  @Implementation
  protected static void SurfaceAdapter_SurfaceAdapterDelegate_director_connect(SurfaceAdapter.SurfaceAdapterDelegate self, long p, boolean own, boolean weak) {
    connect(self, p);
  }

  @Implementation
  protected static void SurfaceAdapter_SurfaceAdapterDelegate_requestDraw(long p, SurfaceAdapter.SurfaceAdapterDelegate self) {
  }

  @Implementation
  protected static void delete_SurfaceAdapter_SurfaceAdapterDelegate(long p) {
    delete(p);
  }

  @Implementation
  protected static void SurfaceAdapter_setDelegate(long p, SurfaceAdapter self, long d, SurfaceAdapter.SurfaceAdapterDelegate d_) {
    MapState.<MapState.Surface>get(p).delegate = d_;
  }

  @Implementation
  protected static void SurfaceAdapter_onSurfaceCreated(long p, SurfaceAdapter self) {
    MapState.<MapState.Surface>get(p).renderThread = Thread.currentThread();
  }

  private static MapState.Surface renderCheck(long p) throws SurfaceAdapter.InvalidThreadAccess, SurfaceAdapter.NotYetInitialized {
    MapState.Surface s = get(p);
    if (s.renderThread == null) {
      throw new SurfaceAdapter.NotYetInitialized("onSurfaceCreated was not called");
    }
    if (s.renderThread != Thread.currentThread()) {
      throw new SurfaceAdapter.InvalidThreadAccess("Not the render thread");
    }
    return s;
  }

  @Implementation
  protected static void SurfaceAdapter_onSurfaceChanged(long p, SurfaceAdapter self, long w, long h) throws SurfaceAdapter.InvalidThreadAccess, SurfaceAdapter.NotYetInitialized {
    MapState.Surface s = renderCheck(p);
    s.width = (int) w;
    s.height = (int) h;
    for (MapModel m : s.holder.maps.values()) {
      m.viewport = new Rect(0, 0, w, h);
      m.safeArea = m.viewport;
    }
    s.holder.event(com.obsatro.map.EventType.kEventTypeMapReady.swigValue());
    s.holder.requestDraw();
  }

  @Implementation
  protected static void SurfaceAdapter_onDrawFrame(long p, SurfaceAdapter self) throws SurfaceAdapter.InvalidThreadAccess, SurfaceAdapter.NotYetInitialized {
    renderCheck(p).frames++;
  }

  // ---- events -------------------------------------------------------------------------------------

  @Implementation
  protected static long new_Event(int type) {
    return ptr(new MapState.Event(type));
  }

  @Implementation
  protected static int Event_type_get(long p, Event self) {
    return MapState.<MapState.Event>get(p).type;
  }

  @Implementation
  protected static void Event_type_set(long p, Event self, int type) {
    MapState.<MapState.Event>get(p).type = type;
  }

  @Implementation
  protected static void delete_Event(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_EventManager_EventListener() {
    return peer();
  }

  @Implementation
  protected static void EventManager_EventListener_director_connect(EventManager.EventListener self, long p, boolean own, boolean weak) {
    connect(self, p);
  }

  @Implementation
  protected static void EventManager_EventListener_onEvent(long p, EventManager.EventListener self, long e, Event e_) {
  }

  @Implementation
  protected static void delete_EventManager_EventListener(long p) {
    delete(p);
  }

  @Implementation
  protected static void EventManager_registerListener(long p, EventManager self, long l, EventManager.EventListener l_) throws EventManager.ListenerAlreadyRegistered {
    List<EventManager.EventListener> ls = MapState.state().holder.eventListeners;
    if (ls.contains(l_)) {
      throw new EventManager.ListenerAlreadyRegistered("Listener already registered");
    }
    ls.add(l_);
  }

  @Implementation
  protected static void EventManager_unregisterListener(long p, EventManager self, long l, EventManager.EventListener l_) {
    MapState.state().holder.eventListeners.remove(l_);
  }

  private static long click(Pt point, Coord coordinate, BigInteger id) {
    return ptr(new Click(new Pt(point.x, point.y), coordinate.copy(), id));
  }

  @Implementation
  protected static long new_MapClickEvent(long p, Point p_, long c, Coordinate c_, BigInteger id) {
    return click(MapState.<Pt>get(p), MapState.<Coord>get(c), id);
  }

  private static void setPoint(long e, long pt) {
    MapState.<Click>get(e).point = new Pt(MapState.<Pt>get(pt).x, MapState.<Pt>get(pt).y);
  }

  private static void setCoordinate(long e, long c) {
    MapState.<Click>get(e).coordinate = MapState.<Coord>get(c).copy();
  }

  @Implementation
  protected static void MapClickEvent_viewportPoint_set(long p, MapClickEvent self, long v, Point v_) {
    setPoint(p, v);
  }

  @Implementation
  protected static void MapClickEvent_coordinate_set(long p, MapClickEvent self, long v, Coordinate v_) {
    setCoordinate(p, v);
  }

  @Implementation
  protected static void MapClickEvent_id_set(long p, MapClickEvent self, BigInteger v) {
    MapState.<Click>get(p).id = v;
  }

  @Implementation
  protected static long MapClickEvent_viewportPoint_get(long p, MapClickEvent self) {
    return ptr(MapState.<Click>get(p).point);
  }

  @Implementation
  protected static long MapClickEvent_coordinate_get(long p, MapClickEvent self) {
    return ptr(MapState.<Click>get(p).coordinate);
  }

  @Implementation
  protected static BigInteger MapClickEvent_id_get(long p, MapClickEvent self) {
    return MapState.<Click>get(p).id;
  }

  @Implementation
  protected static void delete_MapClickEvent(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_MapLongClickEvent(long p, Point p_, long c, Coordinate c_, BigInteger id) {
    return click(MapState.<Pt>get(p), MapState.<Coord>get(c), id);
  }

  @Implementation
  protected static void MapLongClickEvent_viewportPoint_set(long p, MapLongClickEvent self, long v, Point v_) {
    setPoint(p, v);
  }

  @Implementation
  protected static void MapLongClickEvent_coordinate_set(long p, MapLongClickEvent self, long v, Coordinate v_) {
    setCoordinate(p, v);
  }

  @Implementation
  protected static void MapLongClickEvent_id_set(long p, MapLongClickEvent self, BigInteger v) {
    MapState.<Click>get(p).id = v;
  }

  @Implementation
  protected static long MapLongClickEvent_viewportPoint_get(long p, MapLongClickEvent self) {
    return ptr(MapState.<Click>get(p).point);
  }

  @Implementation
  protected static long MapLongClickEvent_coordinate_get(long p, MapLongClickEvent self) {
    return ptr(MapState.<Click>get(p).coordinate);
  }

  @Implementation
  protected static BigInteger MapLongClickEvent_id_get(long p, MapLongClickEvent self) {
    return MapState.<Click>get(p).id;
  }

  @Implementation
  protected static void delete_MapLongClickEvent(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_MapLongClickReleaseEvent(long p, Point p_, long c, Coordinate c_, BigInteger id) {
    return click(MapState.<Pt>get(p), MapState.<Coord>get(c), id);
  }

  @Implementation
  protected static void MapLongClickReleaseEvent_viewportPoint_set(long p, MapLongClickReleaseEvent self, long v, Point v_) {
    setPoint(p, v);
  }

  @Implementation
  protected static void MapLongClickReleaseEvent_coordinate_set(long p, MapLongClickReleaseEvent self, long v, Coordinate v_) {
    setCoordinate(p, v);
  }

  @Implementation
  protected static void MapLongClickReleaseEvent_id_set(long p, MapLongClickReleaseEvent self, BigInteger v) {
    MapState.<Click>get(p).id = v;
  }

  @Implementation
  protected static long MapLongClickReleaseEvent_viewportPoint_get(long p, MapLongClickReleaseEvent self) {
    return ptr(MapState.<Click>get(p).point);
  }

  @Implementation
  protected static long MapLongClickReleaseEvent_coordinate_get(long p, MapLongClickReleaseEvent self) {
    return ptr(MapState.<Click>get(p).coordinate);
  }

  @Implementation
  protected static BigInteger MapLongClickReleaseEvent_id_get(long p, MapLongClickReleaseEvent self) {
    return MapState.<Click>get(p).id;
  }

  @Implementation
  protected static void delete_MapLongClickReleaseEvent(long p) {
    delete(p);
  }

  private static long routeClick(long p, long c, int what, long waypoint) {
    Click e = new Click(new Pt(MapState.<Pt>get(p).x, MapState.<Pt>get(p).y), MapState.<Coord>get(c).copy(), null);
    e.objectClicked = what;
    e.waypointIndex = waypoint;
    return ptr(e);
  }

  @Implementation
  protected static long RouteClickEvent_constructAsDepartureClick(long p, Point p_, long c, Coordinate c_) {
    return routeClick(p, c, RouteClickEvent.ObjectClicked.kObjectClickedDeparture.swigValue(), 0);
  }

  @Implementation
  protected static long RouteClickEvent_constructAsDestinationClick(long p, Point p_, long c, Coordinate c_) {
    return routeClick(p, c, RouteClickEvent.ObjectClicked.kObjectClickedDestination.swigValue(), 0);
  }

  @Implementation
  protected static long RouteClickEvent_constructAsWaypointClick(long p, Point p_, long c, Coordinate c_, long index) {
    return routeClick(p, c, RouteClickEvent.ObjectClicked.kObjectClickedWaypoint.swigValue(), index);
  }

  @Implementation
  protected static long RouteClickEvent_constructAsRouteTubeClick(long p, Point p_, long c, Coordinate c_) {
    return routeClick(p, c, RouteClickEvent.ObjectClicked.kObjectClickedRouteTube.swigValue(), 0);
  }

  @Implementation
  protected static long RouteClickEvent_viewportPoint_get(long p, RouteClickEvent self) {
    return ptr(MapState.<Click>get(p).point);
  }

  @Implementation
  protected static long RouteClickEvent_coordinate_get(long p, RouteClickEvent self) {
    return ptr(MapState.<Click>get(p).coordinate);
  }

  @Implementation
  protected static int RouteClickEvent_objectClicked_get(long p, RouteClickEvent self) {
    return MapState.<Click>get(p).objectClicked;
  }

  @Implementation
  protected static long RouteClickEvent_waypointIndex_get(long p, RouteClickEvent self) {
    return MapState.<Click>get(p).waypointIndex;
  }

  @Implementation
  protected static void delete_RouteClickEvent(long p) {
    delete(p);
  }

  // ---- click listeners (directors) --------------------------------------------------------------

  @Implementation
  protected static long new_MapClickListener() {
    return peer();
  }

  @Implementation
  protected static void MapClickListener_director_connect(MapClickListener self, long p, boolean own, boolean weak) {
    connect(self, p);
  }

  @Implementation
  protected static void delete_MapClickListener(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_MapLongClickListener() {
    return peer();
  }

  @Implementation
  protected static void MapLongClickListener_director_connect(MapLongClickListener self, long p, boolean own, boolean weak) {
    connect(self, p);
  }

  @Implementation
  protected static void delete_MapLongClickListener(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_MapLongClickReleaseListener() {
    return peer();
  }

  @Implementation
  protected static void MapLongClickReleaseListener_director_connect(MapLongClickReleaseListener self, long p, boolean own, boolean weak) {
    connect(self, p);
  }

  @Implementation
  protected static void delete_MapLongClickReleaseListener(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_PositionMarkerClickListener() {
    return peer();
  }

  @Implementation
  protected static void PositionMarkerClickListener_director_connect(PositionMarkerClickListener self, long p, boolean own, boolean weak) {
    connect(self, p);
  }

  @Implementation
  protected static void delete_PositionMarkerClickListener(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_MarkerClickListener() {
    return peer();
  }

  @Implementation
  protected static void MarkerClickListener_director_connect(MarkerClickListener self, long p, boolean own, boolean weak) {
    connect(self, p);
  }

  @Implementation
  protected static void delete_MarkerClickListener(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_LineClickListener() {
    return peer();
  }

  @Implementation
  protected static void LineClickListener_director_connect(LineClickListener self, long p, boolean own, boolean weak) {
    connect(self, p);
  }

  @Implementation
  protected static void delete_LineClickListener(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_RouteClickListener() {
    return peer();
  }

  @Implementation
  protected static void RouteClickListener_director_connect(RouteClickListener self, long p, boolean own, boolean weak) {
    connect(self, p);
  }

  @Implementation
  protected static void delete_RouteClickListener(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_RouteChangeListener() {
    return peer();
  }

  @Implementation
  protected static void RouteChangeListener_director_connect(RouteChangeListener self, long p, boolean own, boolean weak) {
    connect(self, p);
  }

  @Implementation
  protected static void delete_RouteChangeListener(long p) {
    delete(p);
  }

  // ---- map ----------------------------------------------------------------------------------------

  @Implementation
  protected static String Map_getId(long p, Map self) {
    return MapState.<MapModel>get(p).id;
  }

  @Implementation
  protected static long Map_setStyle(long p, Map self, String style) throws Map.InvalidStyleDefinition, Map.NoStyleAvailable {
    MapModel m = get(p);
    if (style == null || style.trim().isEmpty()) {
      throw new Map.NoStyleAvailable("Empty style");
    }
    try {
      Object parsed = new JSONTokener(style).nextValue();
      if (!(parsed instanceof JSONObject)) {
        throw new Map.InvalidStyleDefinition("A style is a JSON object");
      }
      m.style = (JSONObject) parsed;
    } catch (JSONException e) {
      throw new Map.InvalidStyleDefinition(e.getMessage());
    }
    m.overrides.clear();
    m.holder.requestDraw();
    return p;
  }

  private static long override(long p, String name, Object value) throws Map.InvalidConstant {
    MapModel m = get(p);
    JSONObject constants = m.style == null ? null : m.style.optJSONObject("constants");
    if (constants == null || !constants.has(name)) {
      throw new Map.InvalidConstant("No style constant " + name);
    }
    m.overrides.put(name, value);
    m.holder.requestDraw();
    return p;
  }

  @Implementation
  protected static long Map_setStyleConstantOverride__SWIG_0(long p, Map self, String name, boolean v) throws Map.InvalidConstant {
    return override(p, name, v);
  }

  @Implementation
  protected static long Map_setStyleConstantOverride__SWIG_1(long p, Map self, String name, long v) throws Map.InvalidConstant {
    return override(p, name, v);
  }

  @Implementation
  protected static long Map_setStyleConstantOverride__SWIG_2(long p, Map self, String name, BigInteger v) throws Map.InvalidConstant {
    return override(p, name, v);
  }

  @Implementation
  protected static long Map_setStyleConstantOverride__SWIG_3(long p, Map self, String name, double v) throws Map.InvalidConstant {
    return override(p, name, v);
  }

  @Implementation
  protected static long Map_setStyleConstantOverride__SWIG_4(long p, Map self, String name, String json) throws Map.InvalidConstant {
    return override(p, name, json);
  }

  @Implementation
  protected static long Map_removeStyleConstantOverride(long p, Map self, String name) throws Map.NoStyleAvailable {
    MapModel m = get(p);
    if (m.style == null) {
      throw new Map.NoStyleAvailable("No style set");
    }
    m.overrides.remove(name);
    m.holder.requestDraw();
    return p;
  }

  @Implementation
  protected static long Map_removeStyleConstantOverrides(long p, Map self) throws Map.NoStyleAvailable {
    MapModel m = get(p);
    if (m.style == null) {
      throw new Map.NoStyleAvailable("No style set");
    }
    m.overrides.clear();
    m.holder.requestDraw();
    return p;
  }

  @Implementation
  protected static long Map_setVisibility(long p, Map self, boolean visible) {
    MapModel m = get(p);
    m.visible = visible;
    m.holder.requestDraw();
    return p;
  }

  @Implementation
  protected static long Map_getCamera(long p, Map self) {
    return ptr(MapState.<MapModel>get(p).camera);
  }

  @Implementation
  protected static long Map_getCameraForOperators(long p, Map self) {
    return ptr(MapState.<MapModel>get(p).camera);
  }

  @Implementation
  protected static long Map_getCameraOperatorStack(long p, Map self) {
    return ptr(MapState.<MapModel>get(p).stack);
  }

  @Implementation
  protected static long Map_getInteraction(long p, Map self) {
    return ptr(MapState.<MapModel>get(p).interaction);
  }

  @Implementation
  protected static long Map_getExtensionsEnvironment(long p, Map self) {
    return ptr(MapState.<MapModel>get(p).extensions);
  }

  @Implementation
  protected static long Map_setViewport(long p, Map self, long r, Rectangle r_) throws Map.InvalidSetViewport {
    MapModel m = get(p);
    Rect rect = get(r);
    if (rect == null || rect.width == 0 || rect.height == 0) {
      throw new Map.InvalidSetViewport("Empty viewport");
    }
    m.viewport = new Rect(rect.topLeft.x, rect.topLeft.y, rect.width, rect.height);
    m.safeArea = m.viewport;
    m.holder.requestDraw();
    return p;
  }

  @Implementation
  protected static long Map_getViewport(long p, Map self) {
    Rect v = MapState.<MapModel>get(p).viewport;
    return ptr(new Rect(v.topLeft.x, v.topLeft.y, v.width, v.height));
  }

  @Implementation
  protected static long Map_setSafeArea(long p, Map self, long r, Rectangle r_) throws Map.InvalidSafeArea {
    MapModel m = get(p);
    Rect rect = get(r);
    if (rect == null || rect.width == 0 || rect.height == 0 || !m.viewport.contains(rect)) {
      throw new Map.InvalidSafeArea("The safe area must lie inside the viewport");
    }
    m.safeArea = new Rect(rect.topLeft.x, rect.topLeft.y, rect.width, rect.height);
    if (!m.operators.isEmpty()) {
      MapState.Operator top = m.operators.get(m.operators.size() - 1);
      if (top.kind == MapState.DIRECTOR) {
        com.obsatro.map.camera.TomTomMapCameraJNI.SwigDirector_CameraOperator_onSafeAreaChanged((com.obsatro.map.camera.CameraOperator) top.self);
      }
      m.camera.move(m.camera.props);
    }
    return p;
  }

  @Implementation
  protected static long Map_getSafeArea(long p, Map self) {
    Rect v = MapState.<MapModel>get(p).safeArea;
    return ptr(new Rect(v.topLeft.x, v.topLeft.y, v.width, v.height));
  }

  @Implementation
  protected static long Map_screenPoint(long p, Map self, long c, Coordinate c_) {
    double[] xy = MapState.<MapModel>get(p).screen(MapState.<Coord>get(c));
    return ptr(new Pt((int) Math.round(xy[0]), (int) Math.round(xy[1])));
  }

  @Implementation
  protected static long Map_worldCoordinate(long p, Map self, long pt, Point pt_) {
    MapModel m = get(p);
    Pt at = get(pt);
    return ptr(m.world(m.camera.props, at.x, at.y));
  }

  @Implementation
  protected static long Map_getBounds(long p, Map self) {
    MapModel m = get(p);
    Rect v = m.viewport;
    Coord nw = m.world(m.camera.props, v.topLeft.x, v.topLeft.y);
    Coord se = m.world(m.camera.props, v.topLeft.x + v.width, v.topLeft.y + v.height);
    return ptr(new MapState.Region(new Coord(se.lat, nw.lon), new Coord(nw.lat, se.lon)));
  }

  @Implementation
  protected static long Map_fitCoordinatesToSafeArea(long p, Map self, long coords, CoordinateVector coords_, long duration) {
    MapModel m = get(p);
    List<Object> items = MapState.<Vec>get(coords).items;
    if (items.isEmpty()) {
      throw new IllegalArgumentException("No coordinates to fit");
    }
    List<Coord> cs = new java.util.ArrayList<>();
    for (Object o : items) {
      cs.add((Coord) o);
    }
    MapState.Props fitted = m.fit(cs);
    m.camera.move(fitted);
    return ptr(m.camera.props.copy());
  }

  /**
   * Whether the region, with padding on each side, is no larger than the safe area at the zoom
   * level: level 0 has scale 524288000 and each level halves it, the ladder the widget's zoom
   * levels follow.
   */
  @Implementation
  protected static boolean Map_fitsInSafeArea(long p, Map self, long r, CoordinateRegion r_, double padding, long zoomLevel) {
    MapModel m = get(p);
    MapState.Region region = get(r);
    double mpp = m.metresPerPixel(524288000 / Math.pow(2, zoomLevel));
    double width = MapState.mercX(region.ne.lon - region.sw.lon + (region.sw.lon > region.ne.lon ? 360 : 0)) / mpp;
    double height = (MapState.mercY(region.ne.lat) - MapState.mercY(region.sw.lat)) / mpp;
    return width + 2 * padding <= m.safeArea.width && height + 2 * padding <= m.safeArea.height;
  }

  @Implementation
  protected static void Map_setMapClickListener(long p, Map self, long l, MapClickListener l_) {
    MapState.<MapModel>get(p).click = l_;
  }

  @Implementation
  protected static void Map_setMapLongClickListener(long p, Map self, long l, MapLongClickListener l_) {
    MapState.<MapModel>get(p).longClick = l_;
  }

  @Implementation
  protected static void Map_setMapLongClickReleaseListener(long p, Map self, long l, MapLongClickReleaseListener l_) {
    MapState.<MapModel>get(p).release = l_;
  }

  @Implementation
  protected static void Map_setPositionMarkerClickListener(long p, Map self, long l, PositionMarkerClickListener l_) {
    MapState.<MapModel>get(p).positionClick = l_;
  }

  @Implementation
  protected static void delete_Map(long p) {
    delete(p);
  }

  @Implementation
  protected static long ExtensionsEnvironment_getDpi(long p, ExtensionsEnvironment self) {
    return MapState.<Ref>get(p).map.holder.dpi;
  }

  @Implementation
  protected static void ExtensionsEnvironment_notifyOnExtensionBusy(long p, ExtensionsEnvironment self) {
    MapState.<Ref>get(p).map.busyExtensions++;
  }

  @Implementation
  protected static void ExtensionsEnvironment_notifyOnExtensionIdle(long p, ExtensionsEnvironment self) throws ExtensionsEnvironment.TooManyExtensionIdleEvents {
    MapModel m = MapState.<Ref>get(p).map;
    if (m.busyExtensions == 0) {
      throw new ExtensionsEnvironment.TooManyExtensionIdleEvents("More idle than busy notifications");
    }
    m.busyExtensions--;
  }

  @Implementation
  protected static void ExtensionsEnvironment_doCallbackOnMainThread(long p, ExtensionsEnvironment self, long callback, Callback callback_) {
    Peer c = get(callback);
    if (c != null) {
      MapState.<Ref>get(p).map.holder.onMainThread(() -> Callback_doCallback(callback, null));
    }
  }

  // ---- layers --------------------------------------------------------------------------------

  @Implementation
  protected static long Map_addLayer__SWIG_0(long p, Map self) {
    MapModel m = get(p);
    MapState.Layer l = new MapState.Layer(m, null);
    m.layers.add(l);
    return ptr(l);
  }

  @Implementation
  protected static long Map_addLayer__SWIG_1(long p, Map self, String id) throws Map.DuplicateLayerId, Map.LayerNotFound {
    MapModel m = get(p);
    if (m.styleLayer(id) != null) {
      throw new Map.DuplicateLayerId("Layer " + id + " was added already");
    }
    JSONArray declared = m.styleLayers();
    for (int i = 0; i < declared.length(); i++) {
      JSONObject l = declared.optJSONObject(i);
      if (l != null && id.equals(l.optString("id"))) {
        MapState.Layer layer = new MapState.Layer(m, id);
        m.layers.add(layer);
        return ptr(layer);
      }
    }
    throw new Map.LayerNotFound("The style has no layer " + id);
  }

  @Implementation
  protected static void Map_removeLayer(long p, Map self, long l, Layer l_) {
    MapModel m = get(p);
    MapState.Layer layer = get(l);
    if (layer != null && m.layers.remove(layer)) {
      for (MapState.Obj o : layer.items) {
        if (o instanceof MapState.Route) {
          MapState.routeChanged((MapState.Route) o, 1);
        }
      }
      m.holder.requestDraw();
    }
  }

  @Implementation
  protected static void delete_Layer(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_Layer_Batch__SWIG_0(long l, Layer l_, int mode) throws Layer.Batch.AlreadyStarted {
    return new_Layer_Batch__SWIG_1(l, l_);
  }

  @Implementation
  protected static long new_Layer_Batch__SWIG_1(long l, Layer l_) throws Layer.Batch.AlreadyStarted {
    MapState.Layer layer = get(l);
    if (layer.batch != null) {
      throw new Layer.Batch.AlreadyStarted("A batch is open on this layer");
    }
    layer.batch = new MapState.Pending(layer);
    return ptr(layer.batch);
  }

  /** Drawing waits while a batch is open; closing the batch draws once. */
  private static void closeBatch(MapState.Pending batch) {
    batch.done = true;
    MapState.Layer layer = (MapState.Layer) batch.owner;
    layer.batch = null;
    layer.changed();
  }

  @Implementation
  protected static void Layer_Batch_commit(long p, Layer.Batch self) throws Layer.Batch.AlreadyCommitted {
    MapState.Pending batch = get(p);
    if (batch.done) {
      throw new Layer.Batch.AlreadyCommitted("Batch already committed");
    }
    closeBatch(batch);
  }

  @Implementation
  protected static void delete_Layer_Batch(long p) {
    MapState.Pending batch = get(p);
    if (batch != null && !batch.done) {
      closeBatch(batch);
    }
    delete(p);
  }

  private static void add(MapState.Layer layer, MapState.Obj item) {
    layer.items.add(item);
    layer.changed();
  }

  private static void remove(MapState.Layer layer, MapState.Obj item) {
    if (layer.items.remove(item)) {
      layer.changed();
    }
  }

  @Implementation
  protected static long new_MarkerBuilder() {
    return ptr(new MarkerSpec());
  }

  @Implementation
  protected static long MarkerBuilder_setCoordinate(long p, MarkerBuilder self, long c, Coordinate c_) {
    MapState.<MarkerSpec>get(p).coordinate = MapState.<Coord>get(c).copy();
    return p;
  }

  private static String uri(String uri) {
    if (uri == null || uri.isEmpty()) {
      throw new IllegalArgumentException("Empty URI");
    }
    return uri;
  }

  @Implementation
  protected static long MarkerBuilder_setIconUri(long p, MarkerBuilder self, String uri) {
    MapState.<MarkerSpec>get(p).iconUri = uri(uri);
    return p;
  }

  @Implementation
  protected static long MarkerBuilder_setPinUri(long p, MarkerBuilder self, String uri) {
    MapState.<MarkerSpec>get(p).pinUri = uri(uri);
    return p;
  }

  @Implementation
  protected static long MarkerBuilder_setShieldUri(long p, MarkerBuilder self, String uri) {
    MapState.<MarkerSpec>get(p).shieldUri = uri(uri);
    return p;
  }

  @Implementation
  protected static long MarkerBuilder_setIconAnchor(long p, MarkerBuilder self, float x, float y) {
    MapState.<MarkerSpec>get(p).iconAnchor = new float[] {x, y};
    return p;
  }

  @Implementation
  protected static long MarkerBuilder_setPlacementAnchor(long p, MarkerBuilder self, float x, float y) {
    MapState.<MarkerSpec>get(p).placementAnchor = new float[] {x, y};
    return p;
  }

  @Implementation
  protected static long MarkerBuilder_setShieldAnchor(long p, MarkerBuilder self, float x, float y) {
    MapState.<MarkerSpec>get(p).shieldAnchor = new float[] {x, y};
    return p;
  }

  @Implementation
  protected static void delete_MarkerBuilder(long p) {
    delete(p);
  }

  @Implementation
  protected static long Layer_addMarker(long l, Layer l_, long b, MarkerBuilder b_) {
    MarkerSpec spec = get(b);
    if (spec.coordinate == null || !spec.coordinate.valid) {
      throw new IllegalArgumentException("A marker needs a coordinate");
    }
    MarkerSpec marker = spec.copy();
    marker.layer = get(l);
    add(marker.layer, marker);
    return ptr(marker);
  }

  @Implementation
  protected static void Layer_removeMarker(long l, Layer l_, long m, Marker m_) {
    remove(MapState.<MapState.Layer>get(l), get(m));
  }

  @Implementation
  protected static void Marker_setClickListener(long p, Marker self, long l, MarkerClickListener l_) {
    MapState.<MarkerSpec>get(p).listener = l_;
  }

  @Implementation
  protected static void delete_Marker(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_LineBuilder() {
    return ptr(new LineSpec());
  }

  @Implementation
  protected static long LineBuilder_addCoordinate__SWIG_0(long p, LineBuilder self, long c, Coordinate c_) {
    MapState.<LineSpec>get(p).coordinates.add(MapState.<Coord>get(c).copy());
    return p;
  }

  @Implementation
  protected static long LineBuilder_addCoordinate__SWIG_1(long p, LineBuilder self, long c, Coordinate c_, double meta) {
    return LineBuilder_addCoordinate__SWIG_0(p, self, c, c_);
  }

  @Implementation
  protected static long LineBuilder_clearCoordinates(long p, LineBuilder self) {
    MapState.<LineSpec>get(p).coordinates.clear();
    return p;
  }

  @Implementation
  protected static long LineBuilder_setWidth(long p, LineBuilder self, double width) {
    if (width < 0) {
      throw new IllegalArgumentException("Negative width");
    }
    MapState.<LineSpec>get(p).width = width;
    return p;
  }

  @Implementation
  protected static long LineBuilder_setOutlineWidth(long p, LineBuilder self, double width) {
    MapState.<LineSpec>get(p).outlineWidth = width;
    return p;
  }

  @Implementation
  protected static long LineBuilder_setColor(long p, LineBuilder self, long c, Color c_) {
    MapState.<LineSpec>get(p).color = MapState.<MapState.Color>get(c).copy();
    return p;
  }

  @Implementation
  protected static long LineBuilder_setOutlineColor(long p, LineBuilder self, long c, Color c_) {
    MapState.<LineSpec>get(p).outlineColor = MapState.<MapState.Color>get(c).copy();
    return p;
  }

  @Implementation
  protected static long LineBuilder_clearWidth(long p, LineBuilder self) {
    MapState.<LineSpec>get(p).width = LineBuilder_kDefaultWidth_get();
    return p;
  }

  @Implementation
  protected static long LineBuilder_clearOutline(long p, LineBuilder self) {
    LineSpec l = get(p);
    l.outlineWidth = LineBuilder_kDefaultOutlineWidth_get();
    l.outlineColor = null;
    return p;
  }

  /**
   * The line styles that nothing is drawn with or reads back: the builder goes on unchanged once
   * the zoom levels and lengths given are checked, as the setters that keep a value check them.
   */
  private static long style(long p, double... notNegative) {
    for (double v : notNegative) {
      if (v < 0) {
        throw new IllegalArgumentException("Negative value " + v);
      }
    }
    return p;
  }

  @Implementation
  protected static long LineBuilder_reserveCoordinates__SWIG_0(long p, LineBuilder self, long n, boolean shared) {
    return p;
  }

  @Implementation
  protected static long LineBuilder_reserveCoordinates__SWIG_1(long p, LineBuilder self, long n) {
    return p;
  }

  @Implementation
  protected static long LineBuilder_setStartCapType(long p, LineBuilder self, int type) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setEndCapType(long p, LineBuilder self, int type) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setCapType(long p, LineBuilder self, int type) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setJoinType(long p, LineBuilder self, int type) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_addWidth(long p, LineBuilder self, double zoom, double width) {
    return style(p, zoom, width);
  }

  @Implementation
  protected static long LineBuilder_clearOffset(long p, LineBuilder self) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setOffset(long p, LineBuilder self, double offset) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_addOffset(long p, LineBuilder self, double zoom, double offset) {
    return style(p, zoom);
  }

  @Implementation
  protected static long LineBuilder_addOutlineWidth(long p, LineBuilder self, double zoom, double width) {
    return style(p, zoom, width);
  }

  @Implementation
  protected static long LineBuilder_setOutlineStartCapType(long p, LineBuilder self, int type) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setOutlineEndCapType(long p, LineBuilder self, int type) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setOutlineCapType(long p, LineBuilder self, int type) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setPassedColor(long p, LineBuilder self, long c, Color c_) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setOutlinePassedColor(long p, LineBuilder self, long c, Color c_) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setPattern__SWIG_0(long p, LineBuilder self, int type, int unit, int repeat) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setPattern__SWIG_1(long p, LineBuilder self, int type, int unit) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setPattern__SWIG_2(long p, LineBuilder self, int type) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_clearPattern(long p, LineBuilder self) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setGapColor(long p, LineBuilder self, long c, Color c_) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_clearGapColor(long p, LineBuilder self) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_clearDashLength(long p, LineBuilder self) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setDashLength(long p, LineBuilder self, double length) {
    return style(p, length);
  }

  @Implementation
  protected static long LineBuilder_addDashLength(long p, LineBuilder self, double zoom, double length) {
    return style(p, zoom, length);
  }

  @Implementation
  protected static long LineBuilder_clearPatternLength(long p, LineBuilder self) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setPatternLength(long p, LineBuilder self, double length) {
    return style(p, length);
  }

  @Implementation
  protected static long LineBuilder_addPatternLength(long p, LineBuilder self, double zoom, double length) {
    return style(p, zoom, length);
  }

  @Implementation
  protected static long LineBuilder_setOutlineStyle(long p, LineBuilder self, int outline) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_clearOutlineStyle(long p, LineBuilder self) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_setOutlineGapColor(long p, LineBuilder self, long c, Color c_) {
    return style(p);
  }

  @Implementation
  protected static long LineBuilder_clearOutlineGapColor(long p, LineBuilder self) {
    return style(p);
  }

  @Implementation
  protected static double LineBuilder_kDefaultWidth_get() {
    return 4;
  }

  @Implementation
  protected static double LineBuilder_kDefaultOutlineWidth_get() {
    return 0;
  }

  @Implementation
  protected static double LineBuilder_kDefaultOffset_get() {
    return 0;
  }

  @Implementation
  protected static void delete_LineBuilder(long p) {
    delete(p);
  }

  @Implementation
  protected static long Layer_addLine(long l, Layer l_, long b, LineBuilder b_) {
    LineSpec spec = get(b);
    if (spec.coordinates.size() < 2) {
      throw new IllegalArgumentException("A line needs two coordinates");
    }
    LineSpec line = spec.copy();
    line.layer = get(l);
    add(line.layer, line);
    return ptr(line);
  }

  @Implementation
  protected static void Layer_removeLine(long l, Layer l_, long line, Line line_) {
    remove(MapState.<MapState.Layer>get(l), get(line));
  }

  @Implementation
  protected static void Line_setClickListener(long p, Line self, long l, LineClickListener l_) {
    MapState.<LineSpec>get(p).listener = l_;
  }

  @Implementation
  protected static void delete_Line(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_ArrowBuilder() {
    return ptr(new MapState.ArrowSpec());
  }

  @Implementation
  protected static long ArrowBuilder_addCoordinate(long p, ArrowBuilder self, long c, Coordinate c_) {
    MapState.<MapState.ArrowSpec>get(p).coordinates.add(MapState.<Coord>get(c).copy());
    return p;
  }

  @Implementation
  protected static long ArrowBuilder_setBaseColor(long p, ArrowBuilder self, long c, Color c_) {
    MapState.<MapState.ArrowSpec>get(p).color = MapState.<MapState.Color>get(c).copy();
    return p;
  }

  @Implementation
  protected static long ArrowBuilder_reserveCoordinates(long p, ArrowBuilder self, long n) {
    return p;
  }

  @Implementation
  protected static long ArrowBuilder_clearCoordinates(long p, ArrowBuilder self) {
    MapState.<MapState.ArrowSpec>get(p).coordinates.clear();
    return p;
  }

  @Implementation
  protected static long ArrowBuilder_clearBaseColor(long p, ArrowBuilder self) {
    MapState.<MapState.ArrowSpec>get(p).color = null;
    return p;
  }

  @Implementation
  protected static void delete_ArrowBuilder(long p) {
    delete(p);
  }

  @Implementation
  protected static long Layer_addArrow(long l, Layer l_, long b, ArrowBuilder b_) {
    MapState.ArrowSpec spec = get(b);
    MapState.ArrowSpec arrow = new MapState.ArrowSpec();
    arrow.coordinates.addAll(spec.coordinates);
    arrow.color = spec.color;
    add(MapState.<MapState.Layer>get(l), arrow);
    return ptr(arrow);
  }

  @Implementation
  protected static void Layer_removeArrow(long l, Layer l_, long a, com.obsatro.map.Arrow a_) {
    remove(MapState.<MapState.Layer>get(l), get(a));
  }

  @Implementation
  protected static long new_Arrow() {
    return ptr(new MapState.ArrowSpec());
  }

  @Implementation
  protected static void delete_Arrow(long p) {
    delete(p);
  }

  // ---- routes ---------------------------------------------------------------------------------

  @Implementation
  protected static long new_RouteBuilder() {
    return ptr(new MapState.Route());
  }

  @Implementation
  protected static long RouteBuilder_addSegment(long p, RouteBuilder self) {
    MapState.Segment s = new MapState.Segment();
    MapState.<MapState.Route>get(p).segments.add(s);
    return ptr(s);
  }

  @Implementation
  protected static long RouteSegmentBuilder_setSegmentType(long p, RouteSegmentBuilder self, int type) {
    MapState.<MapState.Segment>get(p).type = type;
    return p;
  }

  @Implementation
  protected static long RouteSegmentBuilder_addCoordinate(long p, RouteSegmentBuilder self, long c, Coordinate c_, double time) {
    MapState.Segment s = get(p);
    s.coordinates.add(MapState.<Coord>get(c).copy());
    s.times.add(time);
    return p;
  }

  @Implementation
  protected static long RouteSegmentBuilder_reserveCoordinates(long p, RouteSegmentBuilder self, long n) {
    return p;
  }

  @Implementation
  protected static void delete_RouteSegmentBuilder(long p) {
    delete(p);
  }

  @Implementation
  protected static long RouteBuilder_setDeparture(long p, RouteBuilder self, long c, Coordinate c_) {
    MapState.<MapState.Route>get(p).departure = MapState.<Coord>get(c).copy();
    return p;
  }

  @Implementation
  protected static long RouteBuilder_setDestination(long p, RouteBuilder self, long c, Coordinate c_) {
    MapState.<MapState.Route>get(p).destination = MapState.<Coord>get(c).copy();
    return p;
  }

  @Implementation
  protected static long RouteBuilder_setWaypoints(long p, RouteBuilder self, long v, CoordinateVector v_) {
    MapState.Route r = get(p);
    r.waypoints.clear();
    for (Object c : MapState.<Vec>get(v).items) {
      r.waypoints.add(((Coord) c).copy());
    }
    return p;
  }

  @Implementation
  protected static long RouteBuilder_setInstructions(long p, RouteBuilder self, long v, InstructionVector v_) {
    Route_setInstructions(p, null, v, v_);
    return p;
  }

  @Implementation
  protected static long RouteBuilder_setInstructionsVisible(long p, RouteBuilder self, boolean on) {
    Route_setInstructionsVisible(p, null, on);
    return p;
  }

  @Implementation
  protected static long RouteBuilder_setFollowable(long p, RouteBuilder self, boolean on) {
    MapState.<MapState.Route>get(p).followable = on;
    return p;
  }

  @Implementation
  protected static long RouteBuilder_setProgress(long p, RouteBuilder self, BigInteger progress) {
    MapState.<MapState.Route>get(p).progress = progress;
    return p;
  }

  @Implementation
  protected static long RouteBuilder_setVisible(long p, RouteBuilder self, boolean on) {
    MapState.<MapState.Route>get(p).visible = on;
    return p;
  }

  @Implementation
  protected static long RouteBuilder_setRouteTubeBaseColor(long p, RouteBuilder self, long c, Color c_) {
    MapState.<MapState.Route>get(p).tube = MapState.<MapState.Color>get(c).copy();
    return p;
  }

  @Implementation
  protected static long RouteBuilder_setDepartureMarkerVisible(long p, RouteBuilder self, boolean on) {
    Route_setDepartureMarkerVisible(p, null, on);
    return p;
  }

  @Implementation
  protected static long RouteBuilder_setDestinationMarkerVisible(long p, RouteBuilder self, boolean on) {
    Route_setDestinationMarkerVisible(p, null, on);
    return p;
  }

  @Implementation
  protected static long RouteBuilder_setWaypointMarkerVisible(long p, RouteBuilder self, long index, boolean on) {
    Route_setWaypointMarkerVisible(p, null, index, on);
    return p;
  }

  @Implementation
  protected static void delete_RouteBuilder(long p) {
    delete(p);
  }

  @Implementation
  protected static long Layer_addRoute(long l, Layer l_, long b, RouteBuilder b_) {
    MapState.Route spec = get(b);
    if (spec.segments.isEmpty()) {
      throw new IllegalArgumentException("A route needs a segment");
    }
    for (MapState.Segment s : spec.segments) {
      if (s.coordinates.size() < 2) {
        throw new IllegalArgumentException("A route segment needs two coordinates");
      }
    }
    MapState.Route route = spec.copy();
    route.layer = get(l);
    add(route.layer, route);
    MapState.routeListChanged(route.layer);
    return ptr(route);
  }

  @Implementation
  protected static void Layer_removeRoute(long l, Layer l_, long r, Route r_) {
    MapState.Layer layer = get(l);
    MapState.Route route = get(r);
    if (route != null && layer.items.contains(route)) {
      remove(layer, route);
      MapState.routeChanged(route, 1);
      MapState.routeListChanged(layer);
    }
  }

  @Implementation
  protected static void Route_setProgress(long p, Route self, BigInteger progress) {
    MapState.Route r = get(p);
    r.progress = progress;
    MapState.routeChanged(r, 0);
    if (r.layer != null) {
      r.layer.changed();
    }
  }

  @Implementation
  protected static void Route_setFollowable(long p, Route self, boolean on) {
    MapState.Route r = get(p);
    if (r.followable != on) {
      r.followable = on;
      MapState.routeChanged(r, 2);
    }
  }

  @Implementation
  protected static boolean Route_isFollowable(long p, Route self) {
    return MapState.<MapState.Route>get(p).followable;
  }

  @Implementation
  protected static void Route_setInstructions(long p, Route self, long v, InstructionVector v_) {
    MapState.Route r = get(p);
    r.instructions.clear();
    for (Object i : MapState.<Vec>get(v).items) {
      r.instructions.add((MapState.Instruction) i);
    }
  }

  @Implementation
  protected static void Route_clearInstructions(long p, Route self) {
    MapState.<MapState.Route>get(p).instructions.clear();
  }

  @Implementation
  protected static void Route_setVisible(long p, Route self, boolean on) {
    MapState.Route r = get(p);
    r.visible = on;
    if (r.layer != null) {
      r.layer.changed();
    }
  }

  @Implementation
  protected static void Route_setInstructionsVisible(long p, Route self, boolean on) {
    MapState.<MapState.Route>get(p).instructionsVisible = on;
  }

  @Implementation
  protected static void Route_setDepartureMarkerVisible(long p, Route self, boolean on) {
    MapState.Route r = get(p);
    if (r.departure == null) {
      throw new IllegalStateException("The route has no departure");
    }
    r.departureVisible = on;
  }

  @Implementation
  protected static void Route_setDestinationMarkerVisible(long p, Route self, boolean on) {
    MapState.Route r = get(p);
    if (r.destination == null) {
      throw new IllegalStateException("The route has no destination");
    }
    r.destinationVisible = on;
  }

  @Implementation
  protected static void Route_setWaypointMarkerVisible(long p, Route self, long index, boolean on) {
    MapState.Route r = get(p);
    if (index < 0 || index >= r.waypoints.size()) {
      throw new IllegalArgumentException("No waypoint " + index);
    }
    r.hiddenWaypoints.remove(index);
    if (!on) {
      r.hiddenWaypoints.add(index);
    }
  }

  @Implementation
  protected static void Route_setRouteTubeBaseColor(long p, Route self, long c, Color c_) {
    MapState.<MapState.Route>get(p).tube = MapState.<MapState.Color>get(c).copy();
  }

  @Implementation
  protected static void Route_setClickListener(long p, Route self, long l, RouteClickListener l_) {
    MapState.<MapState.Route>get(p).listener = l_;
  }

  @Implementation
  protected static long Route_getBounds(long p, Route self) {
    double s = 90, w = 180, n = -90, e = -180;
    for (Coord c : MapState.<MapState.Route>get(p).allCoordinates()) {
      s = Math.min(s, c.lat);
      n = Math.max(n, c.lat);
      w = Math.min(w, c.lon);
      e = Math.max(e, c.lon);
    }
    return ptr(new MapState.Region(new Coord(s, w), new Coord(n, e)));
  }

  @Implementation
  protected static void Route_doRegisterChangeListener(long p, Route self, long l, RouteChangeListener l_) {
    MapState.<MapState.Route>get(p).changeListeners.add(l_);
  }

  @Implementation
  protected static void Route_doUnregisterChangeListener(long p, Route self, long l, RouteChangeListener l_) {
    MapState.<MapState.Route>get(p).changeListeners.remove(l_);
  }

  @Implementation
  protected static void delete_Route(long p) {
    delete(p);
  }

  // ---- interaction ------------------------------------------------------------------------------

  private static MapModel interacted(long p) {
    return MapState.<Ref>get(p).map();
  }

  @Implementation
  protected static void Interaction_tap(long p, Interaction self, long pt, Point pt_) {
    tap(interacted(p), get(pt));
  }

  /**
   * A tap goes to the topmost object under it whose listener consumes it, else to the map. Objects
   * are only seen inside the viewport, and a point beyond the map's north or south edge reaches
   * nothing.
   */
  private static void tap(MapModel m, Pt at) {
    if (!m.onMap(at)) {
      return;
    }
    Coord where = m.world(m.camera.props, at.x, at.y);
    long event = click(at, where, m.nextEventId());
    if (m.viewport.contains(at) && hitObject(m, at, where, event)) {
      return;
    }
    if (m.click != null) {
      TomTomMapJNI.SwigDirector_MapClickListener_onMapClick(m.click, event);
    }
  }

  private static boolean hitObject(MapModel m, Pt at, Coord where, long event) {
    MapState.Position pos = m.holder.driving.position;
    if (m.positionClick != null && pos != null && pos.valid
        && MapState.distance(m.screen(new Coord(pos.lat, pos.lon)), at.x, at.y) <= TOUCH
        && TomTomMapJNI.SwigDirector_PositionMarkerClickListener_onPositionMarkerClick(m.positionClick, event)) {
      return true;
    }
    List<MapState.Layer> layers = m.layers;
    for (int i = layers.size() - 1; i >= 0; i--) {
      List<MapState.Obj> items = layers.get(i).items;
      for (int j = items.size() - 1; j >= 0; j--) {
        if (hit(m, items.get(j), at, where, event)) {
          return true;
        }
      }
    }
    for (MapState.Extension e : m.running) {
      if (!e.stopped && e.clickListener != null && extensionHit(m, e, at, event)) {
        return true;
      }
    }
    return false;
  }

  private static boolean hit(MapModel m, MapState.Obj item, Pt at, Coord where, long event) {
    if (item instanceof MarkerSpec) {
      MarkerSpec marker = (MarkerSpec) item;
      return marker.listener != null && MapState.distance(m.screen(marker.coordinate), at.x, at.y) <= TOUCH
          && TomTomMapJNI.SwigDirector_MarkerClickListener_onMarkerClick(marker.listener, ptr(marker), event);
    }
    if (item instanceof LineSpec) {
      LineSpec line = (LineSpec) item;
      return line.listener != null && MapState.distanceToLine(m, line.coordinates, at.x, at.y) <= Math.max(TOUCH / 2, line.width / 2)
          && TomTomMapJNI.SwigDirector_LineClickListener_onLineClick(line.listener, ptr(line), event);
    }
    if (item instanceof MapState.Route) {
      MapState.Route r = (MapState.Route) item;
      if (r.listener == null || !r.visible) {
        return false;
      }
      long hit = 0;
      if (r.departure != null && r.departureVisible && MapState.distance(m.screen(r.departure), at.x, at.y) <= TOUCH) {
        hit = RouteClickEvent_constructAsDepartureClick(ptr(at), null, ptr(where), null);
      } else if (r.destination != null && r.destinationVisible && MapState.distance(m.screen(r.destination), at.x, at.y) <= TOUCH) {
        hit = RouteClickEvent_constructAsDestinationClick(ptr(at), null, ptr(where), null);
      } else {
        for (int i = 0; i < r.waypoints.size() && hit == 0; i++) {
          if (!r.hiddenWaypoints.contains((long) i) && MapState.distance(m.screen(r.waypoints.get(i)), at.x, at.y) <= TOUCH) {
            hit = RouteClickEvent_constructAsWaypointClick(ptr(at), null, ptr(where), null, i);
          }
        }
        for (MapState.Segment s : r.segments) {
          if (hit == 0 && MapState.distanceToLine(m, s.coordinates, at.x, at.y) <= TOUCH / 2) {
            hit = RouteClickEvent_constructAsRouteTubeClick(ptr(at), null, ptr(where), null);
          }
        }
      }
      return hit != 0 && TomTomMapJNI.SwigDirector_RouteClickListener_onRouteClick(r.listener, ptr(r), hit);
    }
    return false;
  }

  private static boolean extensionHit(MapModel m, MapState.Extension e, Pt at, long event) {
    if (e.kind.equals("traffic")) {
      for (MapState.Traffic t : MapState.state().traffic) {
        if (MapState.distanceToLine(m, t.line, at.x, at.y) <= TOUCH / 2) {
          return TomTomMapExtensionTrafficJNI.SwigDirector_TrafficClickListener_onTrafficClick(
              (com.obsatro.map.extension.traffic.TrafficClickListener) e.clickListener, t.id, event);
        }
      }
    } else if (e.kind.equals("personalLocations")) {
      for (MapState.PersonalPlace place : MapState.state().places) {
        if (MapState.distance(m.screen(place.at), at.x, at.y) <= TOUCH) {
          return TomTomMapExtensionPersonalLocationsJNI.SwigDirector_PersonalLocationClickListener_onPersonalLocationClick(
              (com.obsatro.map.extension.personallocations.PersonalLocationClickListener) e.clickListener, ptr(place), event);
        }
      }
    }
    return false;
  }

  @Implementation
  protected static void Interaction_longPress(long p, Interaction self, long pt, Point pt_) {
    MapModel m = interacted(p);
    Pt at = get(pt);
    if (m.longClick != null && m.onMap(at)) {
      TomTomMapJNI.SwigDirector_MapLongClickListener_onMapLongClick(m.longClick, click(at, m.world(m.camera.props, at.x, at.y), m.nextEventId()));
    }
  }

  @Implementation
  protected static void Interaction_longPressRelease(long p, Interaction self, long pt, Point pt_) {
    MapModel m = interacted(p);
    Pt at = get(pt);
    if (m.release != null && m.onMap(at)) {
      TomTomMapJNI.SwigDirector_MapLongClickReleaseListener_onMapLongClickRelease(m.release, click(at, m.world(m.camera.props, at.x, at.y), m.nextEventId()));
    }
  }

  @Implementation
  protected static void Interaction_doubleTap(long p, Interaction self, long pt, Point pt_) {
    zoomAt(interacted(p), get(pt), 0.5);
  }

  @Implementation
  protected static void Interaction_twoFingerTap(long p, Interaction self, long pt, Point pt_) {
    zoomAt(interacted(p), get(pt), 2);
  }

  /** Zooms by factor keeping the coordinate under the point where it is. */
  private static void zoomAt(MapModel m, Pt at, double factor) {
    MapState.interaction(m);
    Coord fixed = m.world(m.camera.props, at.x, at.y);
    MapState.Props p = m.camera.props.copy();
    p.scale *= factor;
    double[] moved = m.screen(p, fixed.lat, fixed.lon);
    Coord centre = m.world(p, m.viewport.topLeft.x + m.viewport.width / 2.0 + p.xOffset + moved[0] - at.x,
        m.viewport.topLeft.y + m.viewport.height / 2.0 + p.yOffset + moved[1] - at.y);
    p.lat = centre.lat;
    p.lon = centre.lon;
    m.camera.move(p);
  }

  private static void begin(long p, long pt) {
    MapModel m = interacted(p);
    MapState.interaction(m);
    m.gestureStart = m.camera.props.copy();
    m.gesturePoint = pt == 0 ? null : new Pt(MapState.<Pt>get(pt).x, MapState.<Pt>get(pt).y);
  }

  @Implementation
  protected static void Interaction_panBegin(long p, Interaction self, long pt, Point pt_) {
    begin(p, pt);
  }

  /** The point is the finger's offset from where the pan began: the map follows the finger. */
  @Implementation
  protected static void Interaction_panUpdate(long p, Interaction self, long pt, Point pt_) {
    MapModel m = interacted(p);
    MapState.Props start = m.gestureStart;
    Pt offset = get(pt);
    double cx = m.viewport.topLeft.x + m.viewport.width / 2.0 + start.xOffset;
    double cy = m.viewport.topLeft.y + m.viewport.height / 2.0 + start.yOffset;
    Coord centre = m.world(start, cx - offset.x, cy - offset.y);
    MapState.Props next = m.camera.props.copy();
    next.lat = centre.lat;
    next.lon = centre.lon;
    m.camera.move(next);
  }

  @Implementation
  protected static void Interaction_panEnd(long p, Interaction self, long pt, Point pt_) {
  }

  @Implementation
  protected static void Interaction_pinchBegin(long p, Interaction self, long pt, Point pt_) {
    begin(p, pt);
  }

  /** A pinch by factor s shows the map s times larger. */
  @Implementation
  protected static void Interaction_pinchUpdate(long p, Interaction self, long pt, Point pt_, float s) {
    MapModel m = interacted(p);
    if (s > 0) {
      MapState.Props next = m.camera.props.copy();
      next.scale = m.gestureStart.scale / s;
      m.camera.move(next);
    }
  }

  @Implementation
  protected static void Interaction_pinchEnd(long p, Interaction self, float velocity) {
  }

  @Implementation
  protected static void Interaction_rotateBegin(long p, Interaction self, long pt, Point pt_) {
    begin(p, pt);
  }

  @Implementation
  protected static void Interaction_rotateUpdate(long p, Interaction self, long pt, Point pt_, float angle) {
    MapModel m = interacted(p);
    MapState.Props next = m.camera.props.copy();
    next.bearing = ((m.gestureStart.bearing + angle) % 360 + 360) % 360;
    m.camera.move(next);
  }

  @Implementation
  protected static void Interaction_rotateEnd(long p, Interaction self, float velocity) {
  }

  @Implementation
  protected static void Interaction_tiltBegin(long p, Interaction self, long pt, Point pt_) {
    begin(p, pt);
  }

  @Implementation
  protected static void Interaction_tiltUpdate(long p, Interaction self, int tilt) {
    MapModel m = interacted(p);
    MapState.Props next = m.camera.props.copy();
    next.tilt = Math.max(0, Math.min(90, m.gestureStart.tilt + tilt));
    m.camera.move(next);
  }

  @Implementation
  protected static void Interaction_tiltEnd(long p, Interaction self, int tilt) {
  }

  @Implementation
  protected static void delete_Interaction(long p) {
    delete(p);
  }
}
