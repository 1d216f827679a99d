/*
 * Checks the map extensions for points of interest, routes, traffic, positioning and personal
 * locations. They are set up on the same map as the API tests, but with callbacks posted to the
 * main looper. The style binds a layer to each map extension. MapState calls seed the data the
 * extensions read before they are created. A test that expects a posted callback must idle the
 * main looper before checking for it. Stopping an extension is checked to end its taps or its
 * sink.
 */
package com.obsatro.map.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.obsatro.map.Callback;
import com.obsatro.map.Coordinate;
import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.Layer;
import com.obsatro.map.Map;
import com.obsatro.map.MapApiTest;
import com.obsatro.map.MapClickEvent;
import com.obsatro.map.MapHolder;
import com.obsatro.map.Route;
import com.obsatro.map.RouteBuilder;
import com.obsatro.map.camera.CameraProperties;
import com.obsatro.map.extension.personallocations.PersonalLocation;
import com.obsatro.map.extension.personallocations.PersonalLocationClickListener;
import com.obsatro.map.extension.personallocations.PersonalLocationType;
import com.obsatro.map.extension.personallocations.PersonalLocationsExtension;
import com.obsatro.map.extension.poi.PoiCategory;
import com.obsatro.map.extension.poi.PoiExtension;
import com.obsatro.map.extension.positioning.DrivingContext;
import com.obsatro.map.extension.positioning.DrivingContextChangeListener;
import com.obsatro.map.extension.positioning.DrivingContextProvider;
import com.obsatro.map.extension.positioning.Position;
import com.obsatro.map.extension.positioning.PositioningExtension;
import com.obsatro.map.extension.routes.RouteExtension;
import com.obsatro.map.extension.routes.RouteListChangeListener;
import com.obsatro.map.extension.traffic.TrafficClickListener;
import com.obsatro.map.extension.traffic.TrafficExtension;
import com.obsatro.stubs.nativemap.MapState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;

/** The map extensions, through the proxies against the native map library stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapExtensionsTest {
  /**
   * Each layer names its extension with the "extension" key; the route test adds its route to the
   * "routes" layer.
   */
  static final String STYLE = "{\"layers\": [{\"id\": \"routes\", \"extension\": \"routes\"},"
      + " {\"id\": \"traffic\", \"extension\": \"traffic\"}, {\"id\": \"poi\", \"extension\": \"poi\"},"
      + " {\"id\": \"places\", \"extension\": \"personalLocations\"}]}";

  /** Runs the library's callbacks on the main looper, as a platform does. */
  public static class MainThreadEnvironment extends MapApiTest.TestEnvironment {
    @Override
    public void doCallbackOnMainThread(final Callback action) {
      // Posting instead of running at once means callbacks such as POI readiness arrive only when
      // the looper is idled.
      new Handler(Looper.getMainLooper()).post(action::doCallback);
    }
  }

  /** A provider made by class name; the test sends through the sink it was given. */
  public static class Provider extends DrivingContextProvider {
    /**
     * Static so the test can reach the sink of an instance made by class name; it is set only by
     * setDrivingContextSink.
     */
    static DrivingContextSink sSink;

    @Override
    public void setDrivingContextSink(DrivingContextSink sink) {
      sSink = sink;
    }
  }

  MapHolder holder;
  Map map;
  final StringBuilder log = new StringBuilder();

  @Before
  public void setUp() throws Exception {
    holder = MapHolder.createInstance(new MainThreadEnvironment());
    map = holder.getMap().setStyle(STYLE);
    holder.getSurfaceAdapter().onSurfaceCreated();
    holder.getSurfaceAdapter().onSurfaceChanged(800, 480);
    map.getCamera().setProperties(new CameraProperties().setScale(50000).setBearing(0).setTilt(0)
        .setLookAtLatitudeLongitude(52.37, 4.89));
  }

  void tap(double lat, double lon) {
    // Taps the screen point where the coordinate currently appears.
    holder.getInteraction().tap(map.screenPoint(new Coordinate(lat, lon)));
  }

  @Test
  public void poiIsReadyOnTheMainThreadWithItsCategoryTree() throws Exception {
    // "Food/Cafe" gives a Food category with a Cafe child, next to a top-level Fuel category.
    MapState.addPoiCategories("Food/Cafe", "Fuel");
    PoiExtension poi = PoiExtension.create(map, new PoiExtension.OnReadyListener() {
      @Override
      public void onPoiExtensionReady() {
        log.append("ready");
      }
    }, "token");
    try {
      // The extension is not ready until its posted callback has run, so the category tree is
      // refused.
      poi.getRootCategory();
      fail();
    } catch (PoiExtension.PoiExtensionNotReady expected) {
    }
    // Runs the posted ready callback, which appends "ready" to the log.
    shadowOf(Looper.getMainLooper()).idle();
    PoiCategory food = poi.getRootCategory().getChildren().get(0);
    // Disabling Food also makes its child Cafe report disabled, as the expected "Food/Cafe false"
    // shows.
    food.setEnabled(false);
    PoiCategory cafe = food.getChildren().get(0);
    assertEquals("ready Food/Cafe false", log + " " + cafe.getParent().getName() + "/" + cafe.getName() + " " + cafe.isEnabled());
    poi.stop();
  }

  @Test
  public void routeExtensionListsTheLayersRoutesAndShowsThemByHandOnlyUnderTheManualPolicy() throws Exception {
    Layer layer = map.addLayer("routes");
    RouteExtension routes = RouteExtension.create(map, "routeExtension");
    routes.registerRouteListChangeListener(new RouteListChangeListener() {
      @Override
      public void onRouteListChanged() {
        log.append("changed ");
      }
    });
    RouteBuilder builder = new RouteBuilder();
    builder.addSegment().addCoordinate(new Coordinate(52.30, 4.75), 0).addCoordinate(new Coordinate(52.43, 5.02), 60);
    // Adding the route to the extension's layer changes the route list, which the listener logs.
    Route route = layer.addRoute(builder);
    BigInteger id = routes.getRouteIdentifier(route);
    routes.setPolicy(RouteExtension.Policy.kPolicyAutomatic);
    try {
      // Under the automatic policy, hiding by hand is refused.
      routes.hideRoute(id);
      fail();
    } catch (RouteExtension.OperationUnavailable expected) {
    }
    routes.setPolicy(RouteExtension.Policy.kPolicyManual);
    routes.hideRoute(id);
    try {
      // A second extension with a different id on this map is refused.
      RouteExtension.create(map, "otherUid");
      fail();
    } catch (InvalidExtensionId expected) {
    }
    // The same id with an extra argument of 1 gives null instead of an extension.
    assertNull(RouteExtension.create(map, "routeExtension", 1));
    layer.removeRoute(route);
    // Across the add, the hide and the remove, exactly two list changes are logged, and the list
    // ends empty.
    assertEquals("changed changed ", log.toString());
    assertEquals(0, routes.getRoutes().size());
    routes.stop();
  }

  @Test
  public void trafficTapsReachTheListenerUntilStopped() throws Exception {
    // Segment 77 runs along latitude 52.365 from 4.87 to 4.88, so a tap at 4.875 hits its middle.
    MapState.addTrafficSegment(77, 52.365, 4.87, 52.365, 4.88);
    TrafficExtension traffic = TrafficExtension.create(map, "trafficExtension");
    traffic.setTrafficClickListener(new TrafficClickListener() {
      @Override
      public boolean onTrafficClick(long segment, MapClickEvent event) {
        log.append(segment).append(" ");
        return true;
      }
    });
    tap(52.365, 4.875);
    traffic.stop();
    tap(52.365, 4.875);
    // After stop the second tap reaches no listener, leaving only the first "77".
    assertEquals("77 ", log.toString());
  }

  @Test
  public void providerNamedByClassFeedsTheHoldersDrivingContext() throws Exception {
    try {
      // A class name that cannot be found is refused.
      PositioningExtension.create(holder, "no.such.Provider");
      fail();
    } catch (InvalidExtensionId expected) {
    }
    holder.registerDrivingContextChangeListener(new DrivingContextChangeListener() {
      @Override
      public void onDrivingContextChange(DrivingContext context, long flags) {
        log.append(context.getRoadClass()).append(" ").append(context.getPosition().getBearing());
      }
    });
    PositioningExtension positioning = PositioningExtension.create(holder, Provider.class.getName());
    // Sends through the sink the extension handed to Provider; the listener logs the road class
    // and the bearing, 90 printed as 90.0.
    Provider.sSink.onDrivingContextChange(new DrivingContext(new Position(52.4, 4.8, 90), "motorway"), 1);
    assertEquals("motorway 90.0", log.toString());
    // The holder keeps the latest context, so its position reads back the sent latitude.
    assertEquals(52.4, holder.getDrivingContext().getPosition().getLatitude(), 0);
    positioning.stop();
    // Stopping must pass a null sink to the provider, since only setDrivingContextSink assigns the
    // field.
    assertNull(Provider.sSink);
  }

  @Test
  public void personalLocationTapsReportTheLocation() throws Exception {
    PersonalLocation work = new PersonalLocation("Office", PersonalLocationType.kPersonalLocationTypeWork);
    // The seeded location shares the name and type of the one built above, and its type is passed
    // as its numeric value.
    MapState.addPersonalLocation("Office", PersonalLocationType.kPersonalLocationTypeWork.swigValue(), 52.36, 4.88);
    PersonalLocationsExtension places = PersonalLocationsExtension.create(map, "token");
    places.setPersonalLocationClickListener(new PersonalLocationClickListener() {
      @Override
      public boolean onPersonalLocationClick(PersonalLocation location, MapClickEvent event) {
        log.append(location.getId().equals(work.getId())).append(" ").append(location.getType());
        return true;
      }
    });
    // Tapping the seeded spot reports a location whose id equals the one built in the test, with
    // the work type.
    tap(52.36, 4.88);
    assertEquals("true kPersonalLocationTypeWork", log.toString());
    places.stop();
  }
}
