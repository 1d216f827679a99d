// Stand-in for the native map library: Robolectric shadow of the traffic extension's
// JNI class. Traffic segments come from the host (MapState.addTrafficSegment).
package com.obsatro.stubs.nativemap;

import static com.obsatro.stubs.nativemap.MapState.delete;
import static com.obsatro.stubs.nativemap.MapState.get;
import static com.obsatro.stubs.nativemap.MapState.ptr;

import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.Map;
import com.obsatro.map.MapClickEvent;
import com.obsatro.map.extension.traffic.TomTomMapExtensionTrafficJNI;
import com.obsatro.map.extension.traffic.TrafficClickListener;
import com.obsatro.map.extension.traffic.TrafficExtension;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = TomTomMapExtensionTrafficJNI.class, isInAndroidSdk = false)
public class ShadowTomTomMapExtensionTrafficJNI {

  /**
   * Empty, unlike SWIG's native init, which caches director callback methods; this shadow never
   * calls back through them.
   */
  @Implementation
  protected static void swig_module_init() {
  }

  @Implementation
  protected static long TrafficExtension_create__SWIG_0(long map, Map map_, String uid, int layer) {
    return ptr(MapState.bindOrNull(map, "traffic", uid, layer));
  }

  @Implementation
  protected static long TrafficExtension_create__SWIG_1(long map, Map map_, String uid) throws InvalidExtensionId, Map.LayerNotFound {
    return ptr(MapState.bind(MapState.<MapState.MapModel>get(map), "traffic", uid, -1));
  }

  @Implementation
  protected static void TrafficExtension_setTrafficClickListener(long p, TrafficExtension self, long l, TrafficClickListener l_) {
    MapState.<MapState.Extension>get(p).clickListener = l_;
  }

  @Implementation
  protected static void TrafficExtension_stop(long p, TrafficExtension self) {
    MapState.stop(MapState.<MapState.Extension>get(p));
  }

  @Implementation
  protected static void delete_TrafficExtension(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_TrafficClickListener() {
    return ptr(new MapState.Peer());
  }

  @Implementation
  protected static void TrafficClickListener_director_connect(TrafficClickListener self, long p, boolean own, boolean weak) {
    MapState.<MapState.Peer>get(p).self = self;
  }

  @Implementation
  protected static boolean TrafficClickListener_onTrafficClick(long p, TrafficClickListener self, long segment, long e, MapClickEvent e_) {
    return false;
  }

  @Implementation
  protected static void delete_TrafficClickListener(long p) {
    delete(p);
  }
}
