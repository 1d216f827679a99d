// Stand-in for the native map library: Robolectric shadow of the POI extension's JNI
// class. The category tree comes from the host (MapState.addPoiCategories).
package com.obsatro.stubs.nativemap;

import static com.obsatro.stubs.nativemap.MapState.delete;
import static com.obsatro.stubs.nativemap.MapState.get;
import static com.obsatro.stubs.nativemap.MapState.ptr;
import static com.obsatro.stubs.nativemap.MapState.vec;

import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.Map;
import com.obsatro.map.extension.poi.PoiCategory;
import com.obsatro.map.extension.poi.PoiCategoryList;
import com.obsatro.map.extension.poi.PoiExtension;
import com.obsatro.map.extension.poi.TomTomMapExtensionPoiJNI;
import com.obsatro.stubs.nativemap.MapState.Extension;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = TomTomMapExtensionPoiJNI.class, isInAndroidSdk = false)
public class ShadowTomTomMapExtensionPoiJNI {

  /**
   * Empty, unlike SWIG's native init, which caches the director callbacks; this shadow instead
   * invokes the generated static callback from Java itself, as in start.
   */
  @Implementation
  protected static void swig_module_init() {
  }

  /** Loads the categories, then reports ready on the main thread. */
  private static long start(Extension ext, final PoiExtension.OnReadyListener listener) {
    if (ext == null) {
      return 0;
    }
    ext.root = new MapState.PoiCategory("", null);
    for (String path : MapState.state().poiCategories) {
      MapState.PoiCategory at = ext.root;
      for (String name : path.split("/")) {
        MapState.PoiCategory next = null;
        for (Object c : at.children.items) {
          if (((MapState.PoiCategory) c).name.equals(name)) {
            next = (MapState.PoiCategory) c;
          }
        }
        if (next == null) {
          next = new MapState.PoiCategory(name, at);
          at.children.items.add(next);
        }
        at = next;
      }
    }
    ext.map.holder.onMainThread(() -> {
      ext.ready = true;
      if (!ext.stopped && listener != null) {
        // Native code reaches a Java listener through this generated SwigDirector_ static method,
        // which calls the listener's override; calling it from Java here gives the listener the
        // same call.
        TomTomMapExtensionPoiJNI.SwigDirector_PoiExtension_OnReadyListener_onPoiExtensionReady(listener);
      }
    });
    return ptr(ext);
  }

  @Implementation
  protected static long PoiExtension_create__SWIG_0(long map, Map map_, String token, int layer, long l, PoiExtension.OnReadyListener l_) {
    return start(MapState.bindOrNull(map, "poi", token, layer), l_);
  }

  @Implementation
  protected static long PoiExtension_create__SWIG_1(long map, Map map_, long l, PoiExtension.OnReadyListener l_, String token) throws InvalidExtensionId, Map.LayerNotFound {
    return start(MapState.bind(MapState.<MapState.MapModel>get(map), "poi", token, -1), l_);
  }

  @Implementation
  protected static long PoiExtension_getRootCategory(long p, PoiExtension self) throws PoiExtension.PoiExtensionNotReady {
    Extension e = get(p);
    if (!e.ready || e.stopped) {
      throw new PoiExtension.PoiExtensionNotReady("The POI extension is not ready");
    }
    return ptr(e.root);
  }

  @Implementation
  protected static void PoiExtension_stop(long p, PoiExtension self) {
    MapState.stop(MapState.<Extension>get(p));
  }

  @Implementation
  protected static void delete_PoiExtension(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_PoiExtension_OnReadyListener() {
    return ptr(new MapState.Peer());
  }

  @Implementation
  protected static void PoiExtension_OnReadyListener_director_connect(PoiExtension.OnReadyListener self, long p, boolean own, boolean weak) {
    MapState.<MapState.Peer>get(p).self = self;
  }

  @Implementation
  protected static void PoiExtension_OnReadyListener_onPoiExtensionReady(long p, PoiExtension.OnReadyListener self) {
  }

  @Implementation
  protected static void delete_PoiExtension_OnReadyListener(long p) {
    delete(p);
  }

  private static MapState.PoiCategory category(long p) {
    return get(p);
  }

  @Implementation
  protected static long PoiCategory_getChildren(long p, PoiCategory self) {
    return ptr(category(p).children);
  }

  @Implementation
  protected static long PoiCategory_getParent(long p, PoiCategory self) {
    return ptr(category(p).parent);
  }

  @Implementation
  protected static String PoiCategory_getName(long p, PoiCategory self) {
    return category(p).name;
  }

  @Implementation
  protected static void PoiCategory_setEnabled(long p, PoiCategory self, boolean on) {
    category(p).setEnabled(on);
  }

  @Implementation
  protected static boolean PoiCategory_isEnabled(long p, PoiCategory self) {
    return category(p).enabled;
  }

  @Implementation
  protected static void delete_PoiCategory(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_PoiCategoryList__SWIG_0() {
    return ptr(new MapState.Vec());
  }

  /** A list of size empty places, each read back as null. */
  @Implementation
  protected static long new_PoiCategoryList__SWIG_1(long size) {
    MapState.Vec v = new MapState.Vec();
    v.items.addAll(java.util.Collections.nCopies((int) size, null));
    return ptr(v);
  }

  @Implementation
  protected static void PoiCategoryList_add(long p, PoiCategoryList self, long c, PoiCategory c_) {
    vec(p).items.add(category(c));
  }

  @Implementation
  protected static void PoiCategoryList_set(long p, PoiCategoryList self, int i, long c, PoiCategory c_) {
    vec(p).items.set(i, category(c));
  }

  @Implementation
  protected static void PoiCategoryList_clear(long p, PoiCategoryList self) {
    vec(p).items.clear();
  }

  @Implementation
  protected static long PoiCategoryList_capacity(long p, PoiCategoryList self) {
    return vec(p).capacity();
  }

  @Implementation
  protected static void PoiCategoryList_reserve(long p, PoiCategoryList self, long n) {
    vec(p).reserve(n);
  }

  @Implementation
  protected static long PoiCategoryList_size(long p, PoiCategoryList self) {
    return MapState.<MapState.Vec>get(p).items.size();
  }

  @Implementation
  protected static boolean PoiCategoryList_isEmpty(long p, PoiCategoryList self) {
    return MapState.<MapState.Vec>get(p).items.isEmpty();
  }

  @Implementation
  protected static long PoiCategoryList_get(long p, PoiCategoryList self, int i) {
    return ptr((MapState.Obj) MapState.<MapState.Vec>get(p).items.get(i));
  }

  @Implementation
  protected static void delete_PoiCategoryList(long p) {
    delete(p);
  }
}
