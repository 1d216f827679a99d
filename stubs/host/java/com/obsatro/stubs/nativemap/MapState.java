// Stand-in for the native map library that the *JNI classes load: the in-memory state behind the
// Robolectric shadows of the *JNI classes. Native objects are plain Java objects found by a
// made-up pointer; the map is a Web Mercator plane, repeated round the world in longitude, seen
// through a camera, with no drawing.
package com.obsatro.stubs.nativemap;

import com.obsatro.map.Callback;
import com.obsatro.map.Environment;
import com.obsatro.map.EventManager;
import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.LineClickListener;
import com.obsatro.map.MapClickListener;
import com.obsatro.map.MapLongClickListener;
import com.obsatro.map.MapLongClickReleaseListener;
import com.obsatro.map.MarkerClickListener;
import com.obsatro.map.PositionMarkerClickListener;
import com.obsatro.map.RouteChangeListener;
import com.obsatro.map.RouteClickListener;
import com.obsatro.map.SurfaceAdapter;
import com.obsatro.map.TomTomMapJNI;
import com.obsatro.map.camera.CameraListener;
import com.obsatro.map.camera.CameraOperator;
import com.obsatro.map.camera.NotifyingCameraOperator;
import com.obsatro.map.camera.TomTomMapCameraJNI;
import com.obsatro.map.extension.positioning.DrivingContextChangeListener;
import com.obsatro.map.extension.positioning.DrivingContextProvider;
import com.obsatro.map.extension.positioning.TomTomMapExtensionPositioningJNI;
import com.obsatro.map.extension.routes.RouteListChangeListener;
import com.obsatro.map.extension.routes.TomTomMapExtensionRoutesJNI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class MapState {
  private MapState() {
  }

  // ---- pointers ----------------------------------------------------------------------------

  /** Base of every native object; ptr is 0 until the object is first handed to Java. */
  static class Obj {
    long ptr;
  }

  private static final ConcurrentHashMap<Long, Obj> OBJECTS = new ConcurrentHashMap<>();
  private static final AtomicLong NEXT = new AtomicLong(0x1000);

  static synchronized long ptr(Obj o) {
    if (o == null) {
      return 0;
    }
    if (o.ptr == 0) {
      o.ptr = NEXT.addAndGet(16);
      OBJECTS.put(o.ptr, o);
    }
    return o.ptr;
  }

  @SuppressWarnings("unchecked")
  static <T> T get(long p) {
    return p == 0 ? null : (T) OBJECTS.get(p);
  }

  static synchronized void delete(long p) {
    Obj o = OBJECTS.remove(p);
    if (o != null) {
      o.ptr = 0;
      if (o instanceof Holder) {
        ((Holder) o).deleted = true;
      }
    }
  }

  // ---- per-run state: one holder per Robolectric application, and the host's data ------------

  static final class State {
    final Object app;
    Holder holder;
    final List<Traffic> traffic = new ArrayList<>();
    final List<PersonalPlace> places = new ArrayList<>();
    final List<String> poiCategories = new ArrayList<>();
    Object assetManager;

    State(Object app) {
      this.app = app;
    }
  }

  private static State sState;

  static synchronized State state() {
    Object app = RuntimeEnvironment.getApplication();
    if (sState == null || sState.app != app) {
      sState = new State(app);
    }
    return sState;
  }

  /** Host data: a traffic segment (id and lat, lon pairs) that the traffic feed reports. */
  public static void addTrafficSegment(long id, double... latLon) {
    Traffic t = new Traffic();
    t.id = id;
    for (int i = 0; i + 1 < latLon.length; i += 2) {
      t.line.add(new Coord(latLon[i], latLon[i + 1]));
    }
    state().traffic.add(t);
  }

  /** Host data: a personal location stored in the user's account (type is the swig value). */
  public static void addPersonalLocation(String name, int type, double lat, double lon) {
    PersonalPlace p = new PersonalPlace();
    p.name = name;
    p.type = type;
    p.at = new Coord(lat, lon);
    state().places.add(p);
  }

  /** Host data: the POI category paths the POI service knows, e.g. "Food/Cafe". */
  public static void addPoiCategories(String... paths) {
    for (String p : paths) {
      state().poiCategories.add(p);
    }
  }

  /** A line as the stand-in holds it, for tests: (lat, lon) pairs, width and RGBA colour. */
  public static final class LineView {
    public final double[][] coordinates;
    public final double width;
    public final float[] color;

    LineView(LineSpec l) {
      coordinates = new double[l.coordinates.size()][];
      for (int i = 0; i < coordinates.length; i++) {
        coordinates[i] = new double[] {l.coordinates.get(i).lat, l.coordinates.get(i).lon};
      }
      width = l.width;
      color = new float[] {l.color.r, l.color.g, l.color.b, l.color.a};
    }
  }

  /** The lines on the map's layers, layer by layer in the order they were added. */
  public static List<LineView> lines(com.obsatro.map.Map map) {
    List<LineView> lines = new ArrayList<>();
    for (Layer l : MapState.<MapModel>get(com.obsatro.map.Map.getCPtr(map)).layers) {
      lines.addAll(lines(l));
    }
    return lines;
  }

  /** The lines on one layer in the order they were added. */
  public static List<LineView> lines(com.obsatro.map.Layer layer) {
    return lines(MapState.<Layer>get(com.obsatro.map.Layer.getCPtr(layer)));
  }

  /** Whether an extension of the kind ("routes", "traffic") runs on the map. */
  public static boolean runs(com.obsatro.map.Map map, String kind) {
    for (Extension e : MapState.<MapModel>get(com.obsatro.map.Map.getCPtr(map)).running) {
      if (e.kind.equals(kind)) {
        return true;
      }
    }
    return false;
  }

  private static List<LineView> lines(Layer layer) {
    List<LineView> lines = new ArrayList<>();
    for (Obj o : layer.items) {
      if (o instanceof LineSpec) {
        lines.add(new LineView((LineSpec) o));
      }
    }
    return lines;
  }

  // ---- values -------------------------------------------------------------------------------

  static final class Pt extends Obj {
    int x;
    int y;
    boolean valid = true;

    Pt(int x, int y) {
      this.x = x;
      this.y = y;
    }
  }

  static final class Coord extends Obj {
    double lat;
    double lon;
    boolean valid = true;

    Coord(double lat, double lon) {
      this.lat = lat;
      this.lon = lon;
    }

    Coord copy() {
      Coord c = new Coord(lat, lon);
      c.valid = valid;
      return c;
    }
  }

  static final class Rect extends Obj {
    final Pt topLeft;
    final long width;
    final long height;
    Pt bottomRight;

    Rect(int x, int y, long w, long h) {
      topLeft = new Pt(x, y);
      width = w;
      height = h;
      bottomRight = new Pt((int) (x + w), (int) (y + h));
    }

    boolean contains(Rect r) {
      return r.topLeft.x >= topLeft.x && r.topLeft.y >= topLeft.y
          && r.topLeft.x + r.width <= topLeft.x + width && r.topLeft.y + r.height <= topLeft.y + height;
    }

    boolean contains(Pt p) {
      return p.x >= topLeft.x && p.y >= topLeft.y && p.x < topLeft.x + width && p.y < topLeft.y + height;
    }
  }

  static final class Region extends Obj {
    final Coord sw;
    final Coord ne;

    Region(Coord sw, Coord ne) {
      this.sw = sw;
      this.ne = ne;
    }
  }

  static final class Color extends Obj {
    float r;
    float g;
    float b;
    float a;

    Color(float r, float g, float b, float a) {
      this.r = r;
      this.g = g;
      this.b = b;
      this.a = a;
    }

    Color copy() {
      return new Color(r, g, b, a);
    }
  }

  /** CoordinateVector, InstructionVector, RouteVector, DpiMapping, PoiCategoryList. */
  static final class Vec extends Obj {
    final List<Object> items = new ArrayList<>();
    long reserved;

    Vec(long reserved) {
      this.reserved = reserved;
    }

    Vec() {
      this(0);
    }

    long capacity() {
      return Math.max(reserved, items.size());
    }

    void reserve(long n) {
      reserved = Math.max(reserved, n);
    }
  }

  static Vec vec(long p) {
    return get(p);
  }

  /** A value's contents as plain Java values, for the vectors' equals and hashCode. */
  static Object contents(Object o) {
    if (o instanceof Coord) {
      Coord c = (Coord) o;
      return Arrays.asList(c.lat, c.lon, c.valid);
    }
    if (o instanceof Instruction) {
      Instruction i = (Instruction) o;
      return Arrays.asList(i.length, i.routeOffset, contents(i.polyline));
    }
    if (o instanceof Vec) {
      List<Object> all = new ArrayList<>();
      for (Object item : ((Vec) o).items) {
        all.add(contents(item));
      }
      return all;
    }
    return o;
  }

  static final class DpiBucket extends Obj {
    long first;
    String second;
  }

  static final class Instruction extends Obj {
    long length;
    long routeOffset;
    Vec polyline;
  }

  static final class Event extends Obj {
    int type;

    Event(int type) {
      this.type = type;
    }
  }

  /** MapClickEvent, MapLongClickEvent, MapLongClickReleaseEvent and RouteClickEvent. */
  static final class Click extends Obj {
    Pt point;
    Coord coordinate;
    BigInteger id;
    int objectClicked;
    long waypointIndex;

    Click(Pt point, Coord coordinate, BigInteger id) {
      this.point = point;
      this.coordinate = coordinate;
      this.id = id;
    }
  }

  /** A part of a map (its interaction, operator stack, extensions environment) or of a holder. */
  static final class Ref extends Obj {
    final MapModel map;
    final Holder holder;

    Ref(MapModel map, Holder holder) {
      this.map = map;
      this.holder = holder;
    }

    MapModel map() {
      return map != null ? map : holder.first();
    }
  }

  /** An open Transaction (owner: its Holder) or Layer.Batch (owner: its Layer). */
  static final class Pending extends Obj {
    final Object owner;
    boolean done;

    Pending(Object owner) {
      this.owner = owner;
    }
  }

  /** A director peer: the Java object that director_connect bound to the native object. */
  static class Peer extends Obj {
    Object self;
    Runnable work;
  }

  // ---- holder, surface, maps -----------------------------------------------------------------

  static final class Holder extends Obj {
    Peer environment;
    long dpi;
    boolean deleted;
    boolean paused;
    final LinkedHashMap<String, MapModel> maps = new LinkedHashMap<>();
    final Surface surface = new Surface(this);
    final Ref interaction = new Ref(null, this);
    final List<EventManager.EventListener> eventListeners = new CopyOnWriteArrayList<>();
    final Obj eventManager = new Obj();
    Driving driving = new Driving(null, "");
    final List<DrivingContextChangeListener> drivingListeners = new CopyOnWriteArrayList<>();
    DrivingContextProvider provider;
    Obj sink;
    boolean transaction;
    int mapCount;

    MapModel first() {
      return maps.isEmpty() ? null : maps.values().iterator().next();
    }

    void requestDraw() {
      SurfaceAdapter.SurfaceAdapterDelegate d = surface.delegate;
      if (d != null && !paused) {
        TomTomMapJNI.SwigDirector_SurfaceAdapter_SurfaceAdapterDelegate_requestDraw(d);
      }
    }

    void event(int type) {
      Event e = new Event(type);
      for (EventManager.EventListener l : eventListeners) {
        TomTomMapJNI.SwigDirector_EventManager_EventListener_onEvent(l, ptr(e));
      }
    }

    /** Runs work on the main thread through the Environment, as the native library does. */
    void onMainThread(Runnable work) {
      Peer callback = new Peer();
      callback.work = work;
      TomTomMapJNI.SwigDirector_Environment_doCallbackOnMainThread((Environment) environment.self, ptr(callback));
    }
  }

  static final class Surface extends Obj {
    final Holder holder;
    SurfaceAdapter.SurfaceAdapterDelegate delegate;
    Thread renderThread;
    int width;
    int height;
    long frames;

    Surface(Holder holder) {
      this.holder = holder;
    }
  }

  static final class MapModel extends Obj {
    final Holder holder;
    final String id;
    JSONObject style;
    final HashMap<String, Object> overrides = new HashMap<>();
    boolean visible = true;
    final Camera camera = new Camera(this);
    final Ref stack = new Ref(this, null);
    final List<Operator> operators = new ArrayList<>();
    final Ref interaction = new Ref(this, null);
    final Ref extensions = new Ref(this, null);
    int busyExtensions;
    Rect viewport = new Rect(0, 0, 0, 0);
    Rect safeArea = viewport;
    final List<Layer> layers = new CopyOnWriteArrayList<>();
    final List<Extension> running = new CopyOnWriteArrayList<>();
    MapClickListener click;
    MapLongClickListener longClick;
    MapLongClickReleaseListener release;
    PositionMarkerClickListener positionClick;
    BigInteger nextEvent = BigInteger.ONE;
    Props gestureStart;
    Pt gesturePoint;

    MapModel(Holder holder, String id) {
      this.holder = holder;
      this.id = id;
    }

    double metresPerPixel(double scale) {
      return scale * 0.0254 / holder.dpi;
    }

    /** Screen point of a coordinate under the given camera, on the copy of the world nearest it. */
    double[] screen(Props p, double lat, double lon) {
      double mpp = metresPerPixel(p.scale);
      return new double[] {
          viewport.topLeft.x + viewport.width / 2.0 + p.xOffset + mercX(wrap(lon - p.lon)) / mpp,
          viewport.topLeft.y + viewport.height / 2.0 + p.yOffset - (mercY(lat) - mercY(p.lat)) / mpp };
    }

    /** Mercator y of a screen row; past EDGE it lies beyond the map's north or south edge. */
    double mercYAt(Props p, double y) {
      return mercY(p.lat) - (y - viewport.topLeft.y - viewport.height / 2.0 - p.yOffset) * metresPerPixel(p.scale);
    }

    /** Coordinate of a screen point: longitude wrapped round the world, latitude kept on the map. */
    Coord world(Props p, double x, double y) {
      double mx = mercX(p.lon) + (x - viewport.topLeft.x - viewport.width / 2.0 - p.xOffset) * metresPerPixel(p.scale);
      return new Coord(latOf(Math.max(-EDGE, Math.min(EDGE, mercYAt(p, y)))), wrap(lonOf(mx)));
    }

    /** Whether a screen point shows the map rather than what lies beyond its north or south edge. */
    boolean onMap(Pt at) {
      return Math.abs(mercYAt(camera.props, at.y)) <= EDGE;
    }

    double[] screen(Coord c) {
      return screen(camera.props, c.lat, c.lon);
    }

    /** Camera properties that show every coordinate inside the safe area, with a margin. */
    Props fit(List<Coord> coords) {
      double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
      for (Coord c : coords) {
        minX = Math.min(minX, mercX(c.lon));
        maxX = Math.max(maxX, mercX(c.lon));
        minY = Math.min(minY, mercY(c.lat));
        maxY = Math.max(maxY, mercY(c.lat));
      }
      Props p = camera.props.copy();
      p.lat = latOf((minY + maxY) / 2);
      p.lon = lonOf((minX + maxX) / 2);
      double mpp = 1.1 * Math.max((maxX - minX) / Math.max(1, safeArea.width), (maxY - minY) / Math.max(1, safeArea.height));
      p.scale = Math.max(1, mpp * holder.dpi / 0.0254);
      p.bearing = 0;
      p.tilt = 0;
      p.xOffset = (int) (safeArea.topLeft.x + safeArea.width / 2 - viewport.topLeft.x - viewport.width / 2);
      p.yOffset = (int) (safeArea.topLeft.y + safeArea.height / 2 - viewport.topLeft.y - viewport.height / 2);
      return p;
    }

    Layer styleLayer(String styleId) {
      for (Layer l : layers) {
        if (styleId.equals(l.styleId)) {
          return l;
        }
      }
      return null;
    }

    JSONArray styleLayers() {
      JSONArray a = style == null ? null : style.optJSONArray("layers");
      return a == null ? new JSONArray() : a;
    }

    BigInteger nextEventId() {
      BigInteger id = nextEvent;
      nextEvent = nextEvent.add(BigInteger.ONE);
      return id;
    }
  }

  /** Mercator x of longitude 180, and y of the map's north edge (latitude 85.05). */
  static final double EDGE = mercX(180);

  /** A longitude (or a difference of two) brought into -180..180. */
  static double wrap(double lon) {
    return ((lon + 180) % 360 + 360) % 360 - 180;
  }

  static double mercX(double lon) {
    return 6378137.0 * Math.toRadians(lon);
  }

  static double mercY(double lat) {
    return 6378137.0 * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
  }

  static double lonOf(double x) {
    return Math.toDegrees(x / 6378137.0);
  }

  static double latOf(double y) {
    return Math.toDegrees(2 * Math.atan(Math.exp(y / 6378137.0)) - Math.PI / 2);
  }

  // ---- camera ---------------------------------------------------------------------------------

  /** CameraProperties; NaN marks a value that was never set. */
  static final class Props extends Obj {
    double scale = Double.NaN;
    double bearing = Double.NaN;
    double lat = Double.NaN;
    double lon = Double.NaN;
    double tilt = Double.NaN;
    int xOffset;
    int yOffset;

    Props copy() {
      Props p = new Props();
      p.scale = scale;
      p.bearing = bearing;
      p.lat = lat;
      p.lon = lon;
      p.tilt = tilt;
      p.xOffset = xOffset;
      p.yOffset = yOffset;
      return p;
    }

    boolean complete() {
      return !Double.isNaN(scale + bearing + lat + lon + tilt);
    }
  }

  /** CameraUpdate; null marks a field that is not part of the update. */
  static final class Update extends Obj {
    Double zoomTo;
    Double zoomBy;
    Double rotateTo;
    Double rotateBy;
    Double tiltTo;
    Double tiltBy;
    double[] moveTo;
    double[] moveBy;
    int[] offsetTo;
    int[] offsetBy;

    Update copy() {
      Update u = new Update();
      u.zoomTo = zoomTo;
      u.zoomBy = zoomBy;
      u.rotateTo = rotateTo;
      u.rotateBy = rotateBy;
      u.tiltTo = tiltTo;
      u.tiltBy = tiltBy;
      u.moveTo = moveTo;
      u.moveBy = moveBy;
      u.offsetTo = offsetTo;
      u.offsetBy = offsetBy;
      return u;
    }

    boolean isEmpty() {
      return zoomTo == null && zoomBy == null && rotateTo == null && rotateBy == null && tiltTo == null
          && tiltBy == null && moveTo == null && moveBy == null && offsetTo == null && offsetBy == null;
    }

    Props applyTo(Props current) {
      Props p = current.copy();
      if (zoomTo != null) p.scale = zoomTo;
      if (zoomBy != null) p.scale *= zoomBy;
      if (rotateTo != null) p.bearing = rotateTo;
      if (rotateBy != null) p.bearing = ((p.bearing + rotateBy) % 360 + 360) % 360;
      if (tiltTo != null) p.tilt = tiltTo;
      if (tiltBy != null) p.tilt = Math.max(0, Math.min(90, p.tilt + tiltBy));
      if (moveTo != null) {
        p.lat = moveTo[0];
        p.lon = moveTo[1];
      }
      if (moveBy != null) {
        p.lat += moveBy[0];
        p.lon += moveBy[1];
      }
      if (offsetTo != null) {
        p.xOffset = offsetTo[0];
        p.yOffset = offsetTo[1];
      }
      if (offsetBy != null) {
        p.xOffset += offsetBy[0];
        p.yOffset += offsetBy[1];
      }
      return p;
    }
  }

  static final class Camera extends Obj {
    final MapModel map;
    Props props = new Props();
    final List<CameraListener> listeners = new CopyOnWriteArrayList<>();

    Camera(MapModel map) {
      this.map = map;
      props.scale = 50000;
      props.bearing = 0;
      props.lat = 0;
      props.lon = 0;
      props.tilt = 0;
    }

    /** Moves the camera to proposed, through the active camera operator's filter. */
    void move(Props proposed) {
      Operator top = map.operators.isEmpty() ? null : map.operators.get(map.operators.size() - 1);
      Props next = top == null ? proposed : top.filter(props, proposed);
      props = next.copy();
      for (CameraListener l : listeners) {
        TomTomMapCameraJNI.SwigDirector_CameraListener_onCameraPropertiesChange(l, ptr(this));
      }
      for (CameraListener l : listeners) {
        TomTomMapCameraJNI.SwigDirector_CameraListener_onCameraPropertiesSteady(l, ptr(this));
      }
      map.holder.requestDraw();
    }
  }

  static final int DIRECTOR = 0, NORTH_UP = 1, DIRECTION_UP = 2, FOLLOW_ROUTE = 3, OVERVIEW = 4, NOTIFYING = 5, FILTER = 6;

  /** A camera operator (or plain CameraUpdateFilter): a Java director or one of the library's. */
  static final class Operator extends Peer {
    final int kind;
    MapModel map;
    Operator inner;
    NotifyingCameraOperator.Listener listener;
    final List<Route> routes = new ArrayList<>();

    Operator(int kind) {
      this.kind = kind;
    }

    void activated() {
      if (kind == DIRECTOR) {
        TomTomMapCameraJNI.SwigDirector_CameraOperator_onActivated((CameraOperator) self);
      } else if (kind == NOTIFYING) {
        TomTomMapCameraJNI.SwigDirector_NotifyingCameraOperator_Listener_onActivated(listener);
        inner.activated();
      }
    }

    void deactivated() {
      if (kind == DIRECTOR) {
        TomTomMapCameraJNI.SwigDirector_CameraOperator_onDeactivated((CameraOperator) self);
      } else if (kind == NOTIFYING) {
        TomTomMapCameraJNI.SwigDirector_NotifyingCameraOperator_Listener_onDeactivated(listener);
        inner.deactivated();
      }
    }

    boolean deactivateOnInteraction() {
      if (kind == DIRECTOR) {
        return TomTomMapCameraJNI.SwigDirector_CameraOperator_deactivateOnInteraction((CameraOperator) self);
      }
      return kind == NOTIFYING ? inner.deactivateOnInteraction() : own(kind);
    }

    /** The library's own answer, also what the Java base method gets for a library operator. */
    static boolean own(int kind) {
      return kind != DIRECTOR && kind != FILTER;
    }

    Props filter(Props current, Props proposed) {
      if (kind == DIRECTOR) {
        long result = TomTomMapCameraJNI.SwigDirector_CameraOperator_filter((CameraOperator) self, ptr(current.copy()), ptr(proposed.copy()));
        Props p = get(result);
        return p == null ? proposed : p;
      }
      return kind == NOTIFYING ? inner.filter(current, proposed) : ownFilter(proposed);
    }

    Props ownFilter(Props proposed) {
      Props p = proposed.copy();
      Position at = map == null ? null : map.holder.driving.position;
      if ((kind == NORTH_UP || kind == DIRECTION_UP || kind == FOLLOW_ROUTE) && at != null && at.valid) {
        p.lat = at.lat;
        p.lon = at.lon;
        p.bearing = kind == NORTH_UP ? 0 : at.bearing;
      } else if (kind == OVERVIEW && !routes.isEmpty()) {
        List<Coord> all = new ArrayList<>();
        for (Route r : routes) {
          all.addAll(r.allCoordinates());
        }
        p = map.fit(all);
      }
      return p;
    }
  }

  static void push(MapModel map, Operator op) {
    List<Operator> ops = map.operators;
    Operator top = ops.isEmpty() ? null : ops.get(ops.size() - 1);
    if (top == op) {
      return;
    }
    ops.remove(op);
    ops.add(op);
    op.map = map;
    if (op.inner != null) {
      op.inner.map = map;
    }
    if (top != null) {
      top.deactivated();
    }
    op.activated();
    map.camera.move(map.camera.props);
  }

  static void remove(MapModel map, Operator op) {
    List<Operator> ops = map.operators;
    boolean wasTop = !ops.isEmpty() && ops.get(ops.size() - 1) == op;
    if (!ops.remove(op) || !wasTop) {
      return;
    }
    op.deactivated();
    if (!ops.isEmpty()) {
      ops.get(ops.size() - 1).activated();
      map.camera.move(map.camera.props);
    }
  }

  /** A gesture on the map: the active operator leaves the stack if it asks to. */
  static void interaction(MapModel map) {
    if (!map.operators.isEmpty()) {
      Operator top = map.operators.get(map.operators.size() - 1);
      if (top.deactivateOnInteraction()) {
        remove(map, top);
      }
    }
  }

  // ---- layers and their objects ---------------------------------------------------------------

  static final class Layer extends Obj {
    final MapModel map;
    final String styleId;
    final List<Obj> items = new CopyOnWriteArrayList<>();
    Obj batch;

    Layer(MapModel map, String styleId) {
      this.map = map;
      this.styleId = styleId;
    }

    void changed() {
      if (batch == null) {
        map.holder.requestDraw();
      }
    }
  }

  static final class MarkerSpec extends Obj {
    Coord coordinate;
    String iconUri;
    String pinUri;
    String shieldUri;
    float[] iconAnchor = {0.5f, 0.5f};
    float[] placementAnchor = {0.5f, 0.5f};
    float[] shieldAnchor = {0.5f, 0.5f};
    // Set on the marker that a layer holds.
    Layer layer;
    MarkerClickListener listener;

    MarkerSpec copy() {
      MarkerSpec m = new MarkerSpec();
      m.coordinate = coordinate == null ? null : coordinate.copy();
      m.iconUri = iconUri;
      m.pinUri = pinUri;
      m.shieldUri = shieldUri;
      m.iconAnchor = iconAnchor.clone();
      m.placementAnchor = placementAnchor.clone();
      m.shieldAnchor = shieldAnchor.clone();
      return m;
    }
  }

  static final class LineSpec extends Obj {
    final List<Coord> coordinates = new ArrayList<>();
    double width = 4;
    double outlineWidth;
    Color color = new Color(0, 0, 0, 1);
    Color outlineColor;
    Layer layer;
    LineClickListener listener;

    LineSpec copy() {
      LineSpec l = new LineSpec();
      for (Coord c : coordinates) {
        l.coordinates.add(c.copy());
      }
      l.width = width;
      l.outlineWidth = outlineWidth;
      l.color = color.copy();
      l.outlineColor = outlineColor == null ? null : outlineColor.copy();
      return l;
    }
  }

  static final class ArrowSpec extends Obj {
    final List<Coord> coordinates = new ArrayList<>();
    Color color;
  }

  static final class Segment extends Obj {
    int type;
    final List<Coord> coordinates = new ArrayList<>();
    final List<Double> times = new ArrayList<>();
  }

  /** RouteBuilder and Route. */
  static final class Route extends Obj {
    final List<Segment> segments = new ArrayList<>();
    Coord departure;
    Coord destination;
    final List<Coord> waypoints = new ArrayList<>();
    final List<Long> hiddenWaypoints = new ArrayList<>();
    boolean followable;
    boolean visible = true;
    boolean instructionsVisible = true;
    boolean departureVisible = true;
    boolean destinationVisible = true;
    BigInteger progress = BigInteger.ZERO;
    Color tube;
    final List<Instruction> instructions = new ArrayList<>();
    Layer layer;
    RouteClickListener listener;
    final List<RouteChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    BigInteger extensionId;

    Route copy() {
      Route r = new Route();
      r.segments.addAll(segments);
      r.departure = departure;
      r.destination = destination;
      r.waypoints.addAll(waypoints);
      r.hiddenWaypoints.addAll(hiddenWaypoints);
      r.followable = followable;
      r.visible = visible;
      r.instructionsVisible = instructionsVisible;
      r.departureVisible = departureVisible;
      r.destinationVisible = destinationVisible;
      r.progress = progress;
      r.tube = tube;
      r.instructions.addAll(instructions);
      return r;
    }

    List<Coord> allCoordinates() {
      List<Coord> all = new ArrayList<>();
      for (Segment s : segments) {
        all.addAll(s.coordinates);
      }
      if (departure != null) all.add(departure);
      if (destination != null) all.add(destination);
      all.addAll(waypoints);
      return all;
    }
  }

  static void routeChanged(Route r, int what) {
    for (RouteChangeListener l : r.changeListeners) {
      if (what == 0) {
        TomTomMapJNI.SwigDirector_RouteChangeListener_onRouteProgressChanged(l, ptr(r));
      } else if (what == 1) {
        TomTomMapJNI.SwigDirector_RouteChangeListener_onRouteRemoved(l, ptr(r));
      } else {
        TomTomMapJNI.SwigDirector_RouteChangeListener_onFollowableStatusChanged(l, ptr(r));
      }
    }
  }

  /** Tells the route extensions bound to the layer that their route list changed. */
  static void routeListChanged(Layer layer) {
    for (Extension e : layer.map.running) {
      if (e.kind.equals("routes") && !e.stopped && e.layer.equals(layer.styleId)) {
        for (RouteListChangeListener l : e.routeListeners) {
          TomTomMapExtensionRoutesJNI.SwigDirector_RouteListChangeListener_onRouteListChanged(l);
        }
      }
    }
  }

  // ---- extensions and host data ----------------------------------------------------------------

  static final class Extension extends Obj {
    final String kind;
    final String uid;
    final MapModel map;
    final String layer;
    boolean stopped;
    boolean enabled = true;
    boolean ready;
    int policy;
    Object clickListener;
    Peer readyListener;
    PoiCategory root;
    final List<RouteListChangeListener> routeListeners = new CopyOnWriteArrayList<>();
    BigInteger nextRouteId = BigInteger.ONE;

    Extension(String kind, String uid, MapModel map, String layer) {
      this.kind = kind;
      this.uid = uid;
      this.map = map;
      this.layer = layer;
    }

    List<Route> routes() {
      List<Route> routes = new ArrayList<>();
      Layer l = map.styleLayer(layer);
      if (l != null) {
        for (Obj o : l.items) {
          if (o instanceof Route) {
            routes.add((Route) o);
          }
        }
      }
      return routes;
    }
  }

  /** bind for the create overloads that declare no exceptions: null where bind throws. */
  static Extension bindOrNull(long map, String kind, String uid, int index) {
    try {
      return bind(MapState.<MapModel>get(map), kind, uid, index);
    } catch (InvalidExtensionId | com.obsatro.map.Map.LayerNotFound e) {
      return null;
    }
  }

  /**
   * Binds an extension to a style layer: the one at index (null if it is not of the kind), or with
   * index -1 the first layer of the kind.
   */
  static Extension bind(MapModel m, String kind, String uid, int index) throws InvalidExtensionId, com.obsatro.map.Map.LayerNotFound {
    if (uid == null || uid.isEmpty()) {
      throw new InvalidExtensionId("Empty extension id");
    }
    JSONArray layers = m.styleLayers();
    String layerId = null;
    for (int i = Math.max(index, 0); i < layers.length() && layerId == null && (index < 0 || i == index); i++) {
      JSONObject l = layers.optJSONObject(i);
      if (l != null && kind.equals(l.optString("extension"))) {
        layerId = l.optString("id");
      }
    }
    if (layerId == null) {
      if (index >= 0) {
        return null;
      }
      throw new com.obsatro.map.Map.LayerNotFound("The style enables no " + kind + " layer");
    }
    for (Extension e : m.running) {
      if (layerId.equals(e.layer) && !uid.equals(e.uid)) {
        throw new InvalidExtensionId("Layer " + layerId + " belongs to extension " + e.uid);
      }
    }
    Extension e = new Extension(kind, uid, m, layerId);
    m.running.add(e);
    return e;
  }

  static void stop(Extension e) {
    e.stopped = true;
    if (e.map != null) {
      e.map.running.remove(e);
    }
  }

  static final class Traffic {
    long id;
    final List<Coord> line = new ArrayList<>();
  }

  static final class PersonalPlace extends Obj {
    String name;
    int type;
    Coord at;
  }

  static final class PoiCategory extends Obj {
    final String name;
    final PoiCategory parent;
    final Vec children = new Vec();
    boolean enabled = true;

    PoiCategory(String name, PoiCategory parent) {
      this.name = name;
      this.parent = parent;
    }

    void setEnabled(boolean on) {
      enabled = on;
      for (Object c : children.items) {
        ((PoiCategory) c).setEnabled(on);
      }
    }
  }

  static final class Position extends Obj {
    double lat;
    double lon;
    double bearing;
    double speed = Double.NaN;
    boolean valid;
  }

  static final class Driving extends Obj {
    final Position position;
    final String roadClass;

    Driving(Position position, String roadClass) {
      this.position = position;
      this.roadClass = roadClass;
    }
  }

  /** The sink a DrivingContextProvider sends its driving contexts to. */
  static final class Sink extends Obj {
    final Holder holder;
    boolean open = true;

    Sink(Holder holder) {
      this.holder = holder;
    }
  }

  static void connectProvider(Holder h, DrivingContextProvider provider) {
    if (h.provider != null) {
      ((Sink) h.sink).open = false;
      TomTomMapExtensionPositioningJNI.SwigDirector_DrivingContextProvider_setDrivingContextSink(h.provider, 0);
    }
    h.provider = provider;
    h.sink = null;
    if (provider != null) {
      h.sink = new Sink(h);
      TomTomMapExtensionPositioningJNI.SwigDirector_DrivingContextProvider_setDrivingContextSink(provider, ptr(h.sink));
    }
  }

  static void drivingContext(Holder h, Driving d, long flags) {
    h.driving = d;
    for (DrivingContextChangeListener l : h.drivingListeners) {
      TomTomMapExtensionPositioningJNI.SwigDirector_DrivingContextChangeListener_onDrivingContextChange(l, ptr(new Driving(d.position, d.roadClass)), flags);
    }
    for (MapModel m : h.maps.values()) {
      if (!m.operators.isEmpty()) {
        m.camera.move(m.camera.props);
      }
    }
    h.requestDraw();
  }

  // ---- geometry for hit tests --------------------------------------------------------------------

  static double distance(double[] p, double x, double y) {
    return Math.hypot(p[0] - x, p[1] - y);
  }

  static double distanceToLine(MapModel map, List<Coord> line, double x, double y) {
    double best = Double.MAX_VALUE;
    for (int i = 0; i + 1 < line.size(); i++) {
      double[] a = map.screen(line.get(i));
      double[] b = map.screen(line.get(i + 1));
      double dx = b[0] - a[0], dy = b[1] - a[1];
      double len = dx * dx + dy * dy;
      double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / len));
      best = Math.min(best, Math.hypot(a[0] + t * dx - x, a[1] + t * dy - y));
    }
    return best;
  }

  /** How close, in pixels, a tap must be to a point object to hit it. */
  static final double TOUCH = 20;
}
