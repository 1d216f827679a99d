// Stand-in for the native map library: Robolectric shadow of the positioning
// extension's JNI class (driving context, positions, the provider named by class), on MapState.
package com.obsatro.stubs.nativemap;

import static com.obsatro.stubs.nativemap.MapState.delete;
import static com.obsatro.stubs.nativemap.MapState.get;
import static com.obsatro.stubs.nativemap.MapState.ptr;

import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.MapHolder;
import com.obsatro.map.extension.positioning.DrivingContext;
import com.obsatro.map.extension.positioning.DrivingContextChangeListener;
import com.obsatro.map.extension.positioning.DrivingContextProvider;
import com.obsatro.map.extension.positioning.Position;
import com.obsatro.map.extension.positioning.PositioningExtension;
import com.obsatro.map.extension.positioning.TomTomMapExtensionPositioningJNI;
import com.obsatro.stubs.nativemap.MapState.Driving;
import com.obsatro.stubs.nativemap.MapState.Holder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = TomTomMapExtensionPositioningJNI.class, isInAndroidSdk = false)
public class ShadowTomTomMapExtensionPositioningJNI {

  /**
   * Empty, unlike SWIG's native init, which caches the Java callback methods used by directors;
   * nothing in this shadow calls back through them.
   */
  @Implementation
  protected static void swig_module_init() {
  }

  private static MapState.Position position() {
    return new MapState.Position();
  }

  @Implementation
  protected static long new_Position__SWIG_0() {
    return ptr(position());
  }

  @Implementation
  protected static long new_Position__SWIG_1(double lat, double lon, double bearing) {
    if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180 && bearing >= 0 && bearing < 360)) {
      throw new IllegalArgumentException("Invalid position");
    }
    MapState.Position p = position();
    p.lat = lat;
    p.lon = lon;
    p.bearing = bearing;
    p.valid = true;
    return ptr(p);
  }

  @Implementation
  protected static long new_Position__SWIG_2(double lat, double lon, double bearing, double speed) {
    if (!(speed >= 0)) {
      throw new IllegalArgumentException("Invalid speed");
    }
    long p = new_Position__SWIG_1(lat, lon, bearing);
    MapState.<MapState.Position>get(p).speed = speed;
    return p;
  }

  private static MapState.Position pos(long p) {
    return get(p);
  }

  @Implementation
  protected static double Position_getLatitude(long p, Position self) {
    return pos(p).lat;
  }

  @Implementation
  protected static double Position_getLongitude(long p, Position self) {
    return pos(p).lon;
  }

  @Implementation
  protected static double Position_getBearing(long p, Position self) {
    return pos(p).bearing;
  }

  @Implementation
  protected static double Position_getSpeed(long p, Position self) {
    return pos(p).speed;
  }

  @Implementation
  protected static boolean Position_hasSpeed(long p, Position self) {
    return !Double.isNaN(pos(p).speed);
  }

  @Implementation
  protected static boolean Position_isValid(long p, Position self) {
    return pos(p).valid;
  }

  @Implementation
  protected static void delete_Position(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_DrivingContext__SWIG_0() {
    return ptr(new Driving(position(), ""));
  }

  /** The context keeps a copy of the position. */
  @Implementation
  protected static long new_DrivingContext__SWIG_1(long p, Position p_, String roadClass) {
    MapState.Position from = pos(p);
    MapState.Position copy = position();
    copy.lat = from.lat;
    copy.lon = from.lon;
    copy.bearing = from.bearing;
    copy.speed = from.speed;
    copy.valid = from.valid;
    return ptr(new Driving(copy, roadClass));
  }

  @Implementation
  protected static long DrivingContext_getPosition(long p, DrivingContext self) {
    Driving d = get(p);
    return ptr(d.position == null ? position() : d.position);
  }

  @Implementation
  protected static String DrivingContext_getRoadClass(long p, DrivingContext self) {
    return MapState.<Driving>get(p).roadClass;
  }

  @Implementation
  protected static void delete_DrivingContext(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_DrivingContextChangeListener() {
    return ptr(new MapState.Peer());
  }

  @Implementation
  protected static void DrivingContextChangeListener_director_connect(DrivingContextChangeListener self, long p, boolean own, boolean weak) {
    MapState.<MapState.Peer>get(p).self = self;
  }

  @Implementation
  protected static void DrivingContextChangeListener_onDrivingContextChange(long p, DrivingContextChangeListener self, long d, DrivingContext d_, long flags) {
  }

  @Implementation
  protected static void delete_DrivingContextChangeListener(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_DrivingContextProvider() {
    return ptr(new MapState.Peer());
  }

  @Implementation
  protected static void DrivingContextProvider_director_connect(DrivingContextProvider self, long p, boolean own, boolean weak) {
    MapState.<MapState.Peer>get(p).self = self;
  }

  @Implementation
  protected static void DrivingContextProvider_setDrivingContextSink(long p, DrivingContextProvider self, long sink, DrivingContextProvider.DrivingContextSink sink_) {
  }

  @Implementation
  protected static void delete_DrivingContextProvider(long p) {
    delete(p);
  }

  /** What a provider sends becomes the holder's driving context. */
  @Implementation
  protected static void DrivingContextProvider_DrivingContextSink_onDrivingContextChange(long p, DrivingContextProvider.DrivingContextSink self, long d, DrivingContext d_, long flags) {
    MapState.Sink sink = get(p);
    if (sink != null && sink.open) {
      Driving sent = get(d);
      MapState.drivingContext(sink.holder, MapState.<Driving>get(new_DrivingContext__SWIG_1(ptr(sent.position), null, sent.roadClass)), flags);
    }
  }

  @Implementation
  protected static void delete_DrivingContextProvider_DrivingContextSink(long p) {
    delete(p);
  }

  /** Makes the provider class named, connects it to the holder; 0 when it cannot. */
  private static long create(long holder, String providerClassName) throws InvalidExtensionId {
    Holder h = get(holder);
    DrivingContextProvider provider = null;
    if (providerClassName != null && !providerClassName.isEmpty()) {
      Class<?> c;
      try {
        c = Class.forName(providerClassName, true, ShadowTomTomMapExtensionPositioningJNI.class.getClassLoader());
      } catch (ClassNotFoundException e) {
        throw new InvalidExtensionId("No provider class " + providerClassName);
      }
      if (!DrivingContextProvider.class.isAssignableFrom(c)) {
        throw new IllegalArgumentException(providerClassName + " is not a DrivingContextProvider");
      }
      try {
        provider = (DrivingContextProvider) c.getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalArgumentException("Cannot make " + providerClassName, e);
      }
    }
    MapState.Extension ext = new MapState.Extension("positioning", providerClassName, null, null);
    ext.clickListener = h;
    MapState.connectProvider(h, provider);
    return ptr(ext);
  }

  @Implementation
  protected static long PositioningExtension_create__SWIG_0(long holder, MapHolder holder_, String providerClassName, int flags) {
    try {
      return create(holder, providerClassName);
    } catch (InvalidExtensionId | IllegalArgumentException e) {
      return 0;
    }
  }

  @Implementation
  protected static long PositioningExtension_create__SWIG_1(long holder, MapHolder holder_, String providerClassName) throws InvalidExtensionId {
    return create(holder, providerClassName);
  }

  /** The provider loses its sink. */
  @Implementation
  protected static void PositioningExtension_stop(long p, PositioningExtension self) {
    MapState.Extension ext = get(p);
    if (!ext.stopped) {
      ext.stopped = true;
      MapState.connectProvider((Holder) ext.clickListener, null);
    }
  }

  @Implementation
  protected static void delete_PositioningExtension(long p) {
    delete(p);
  }
}
