// Stand-in for the native map library: Robolectric shadow of the personal locations
// extension's JNI class. The user's places come from the host (MapState.addPersonalLocation).
package com.obsatro.stubs.nativemap;

import static com.obsatro.stubs.nativemap.MapState.delete;
import static com.obsatro.stubs.nativemap.MapState.get;
import static com.obsatro.stubs.nativemap.MapState.ptr;

import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.Map;
import com.obsatro.map.MapClickEvent;
import com.obsatro.map.extension.personallocations.PersonalLocation;
import com.obsatro.map.extension.personallocations.PersonalLocationClickListener;
import com.obsatro.map.extension.personallocations.PersonalLocationsExtension;
import com.obsatro.map.extension.personallocations.TomTomMapExtensionPersonalLocationsJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = TomTomMapExtensionPersonalLocationsJNI.class, isInAndroidSdk = false)
public class ShadowTomTomMapExtensionPersonalLocationsJNI {

  /**
   * Left empty: SWIG's generated native init caches the Java callback methods that native code
   * later calls, but nothing is native here, so this shadow has nothing to cache.
   */
  @Implementation
  protected static void swig_module_init() {
  }

  @Implementation
  protected static long new_PersonalLocation(String name, int type) {
    MapState.PersonalPlace p = new MapState.PersonalPlace();
    p.name = name;
    p.type = type;
    return ptr(p);
  }

  /** The same name and type give the same id. */
  @Implementation
  protected static String PersonalLocation_getId(long p, PersonalLocation self) {
    MapState.PersonalPlace place = get(p);
    return place.type + "/" + place.name;
  }

  @Implementation
  protected static int PersonalLocation_getType(long p, PersonalLocation self) {
    return MapState.<MapState.PersonalPlace>get(p).type;
  }

  @Implementation
  protected static void delete_PersonalLocation(long p) {
    delete(p);
  }

  @Implementation
  protected static long PersonalLocationsExtension_create__SWIG_0(long map, Map map_, String token, int layer) {
    return ptr(MapState.bindOrNull(map, "personalLocations", token, layer));
  }

  @Implementation
  protected static long PersonalLocationsExtension_create__SWIG_1(long map, Map map_, String token) throws InvalidExtensionId, Map.LayerNotFound {
    return ptr(MapState.bind(MapState.<MapState.MapModel>get(map), "personalLocations", token, -1));
  }

  @Implementation
  protected static void PersonalLocationsExtension_setPersonalLocationClickListener(long p, PersonalLocationsExtension self, long l, PersonalLocationClickListener l_) {
    MapState.<MapState.Extension>get(p).clickListener = l_;
  }

  @Implementation
  protected static void PersonalLocationsExtension_stop(long p, PersonalLocationsExtension self) {
    MapState.stop(MapState.<MapState.Extension>get(p));
  }

  @Implementation
  protected static void delete_PersonalLocationsExtension(long p) {
    delete(p);
  }

  @Implementation
  protected static long new_PersonalLocationClickListener() {
    return ptr(new MapState.Peer());
  }

  @Implementation
  protected static void PersonalLocationClickListener_director_connect(PersonalLocationClickListener self, long p, boolean own, boolean weak) {
    MapState.<MapState.Peer>get(p).self = self;
  }

  @Implementation
  protected static boolean PersonalLocationClickListener_onPersonalLocationClick(long p, PersonalLocationClickListener self, long l, PersonalLocation l_, long e, MapClickEvent e_) {
    return false;
  }

  @Implementation
  protected static void delete_PersonalLocationClickListener(long p) {
    delete(p);
  }
}
