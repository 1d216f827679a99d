/*
 * Exercises the map API from the holder down: a single MapHolder, style parsing and constants,
 * screen and world conversion, the camera and its operator stack, layers, batches and
 * transactions, taps and events. Every test uses the state setUp leaves behind: an 800 by 480
 * surface and a north-up, flat camera at scale 50000 looking at 52.37, 4.89. Listeners append
 * words to a shared log, and the tests compare the whole log, so both the count and the order of
 * callbacks are checked.
 */
package com.obsatro.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obsatro.map.camera.Camera;
import com.obsatro.map.camera.CameraListener;
import com.obsatro.map.camera.CameraOperator;
import com.obsatro.map.camera.CameraOperatorStack;
import com.obsatro.map.camera.CameraProperties;
import com.obsatro.map.camera.CameraUpdateFactory;
import com.obsatro.map.camera.NotifyingCameraOperator;
import com.obsatro.map.camera.OverviewCameraOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;

/** The com.obsatro.map API, through the proxies against the native map library stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapApiTest {
  /**
   * The style declares exactly one layer, "pois", and one constant, "roadColor"; the layer and
   * constant tests depend on both names.
   */
  static final String STYLE = "{\"layers\": [{\"id\": \"pois\"}], \"constants\": {\"roadColor\": \"#808080\"}}";

  /** An environment with a dpi and an asset folder, running callbacks at once. */
  public static class TestEnvironment extends Environment {
    @Override
    public long getDpi() {
      return 160;
    }

    @Override
    public String getAssetBasePath() {
      return "/assets/";
    }
  }

  MapHolder holder;
  Map map;
  /**
   * Filled by the tests' listeners; a new test instance starts it empty.
   */
  final StringBuilder log = new StringBuilder();

  @Before
  public void setUp() throws Exception {
    // Only one holder may be created; a second call throws, as the first test checks.
    holder = MapHolder.createInstance(new TestEnvironment());
    map = holder.getMap().setStyle(STYLE);
    holder.getSurfaceAdapter().onSurfaceCreated();
    holder.getSurfaceAdapter().onSurfaceChanged(800, 480);
    // Scale, bearing, tilt and look-at are all fixed so screen points and bounds are predictable.
    map.getCamera().setProperties(new CameraProperties().setScale(50000).setBearing(0).setTilt(0)
        .setLookAtLatitudeLongitude(52.37, 4.89));
  }

  /**
   * Converts a coordinate to the point it occupies on the surface under the current camera.
   */
  Point screen(double lat, double lon) {
    return map.screenPoint(new Coordinate(lat, lon));
  }

  @Test
  public void holderMakesMapsOnceAndDrawsOnRequestUnlessPaused() throws Exception {
    try {
      // A second holder is refused while this one exists.
      MapHolder.createInstance(new TestEnvironment());
      fail();
    } catch (MapHolder.MapHolderAlreadyCreated expected) {
    }
    Map second = holder.addMap("second");
    assertSame(second, holder.getMap("second"));
    // After removal the id no longer resolves and getMap throws InvalidMapId.
    holder.removeMap("second");
    try {
      holder.getMap("second");
      fail();
    } catch (MapHolder.InvalidMapId expected) {
    }
    // The delegate is set only now, so map setup does not count toward the draws below.
    holder.getSurfaceAdapter().setDelegate(new SurfaceAdapter.SurfaceAdapterDelegate() {
      @Override
      public void requestDraw() {
        log.append("draw ");
      }
    });
    map.getCamera().updateProperties(CameraUpdateFactory.zoomIn());
    holder.pause();
    map.getCamera().updateProperties(CameraUpdateFactory.zoomOut());
    holder.resume();
    // Exactly two draw requests must come out of the zoom in, the zoom out while paused, and the
    // resume.
    assertEquals("draw draw ", log.toString());
  }

  @Test
  public void styleRejectsMalformedJsonAndUnknownConstants() throws Exception {
    try {
      // Truncated JSON is refused.
      map.setStyle("{\"layers\": [");
      fail();
    } catch (Map.InvalidStyleDefinition expected) {
    }
    // The value is JSON text, hence the quotes inside the string; "roadColor" is accepted because
    // the style declares it.
    map.setStyleConstantOverride("roadColor", "\"#ff0000\"").removeStyleConstantOverrides();
    try {
      // A constant the style does not declare is refused, whatever the value's type.
      map.setStyleConstantOverride("noSuch", true);
      fail();
    } catch (Map.InvalidConstant expected) {
    }
  }

  @Test
  public void screenPointAndWorldCoordinateAgreeAndFitFillsTheSafeArea() throws Exception {
    map.setSafeArea(new Rectangle(100, 40, 600, 400));
    // A point converted to the screen and back must land within 1e-4 degrees of where it started.
    Coordinate back = map.worldCoordinate(screen(52.38, 4.90));
    assertEquals(52.38, back.getLatitude(), 1e-4);
    assertEquals(4.90, back.getLongitude(), 1e-4);
    CoordinateRegion bounds = map.getBounds();
    // With the camera flat and north-up, the bounds' mid-latitude matches the look-at latitude
    // 52.37.
    assertEquals(52.37, (bounds.getSouthWest().getLatitude() + bounds.getNorthEast().getLatitude()) / 2, 1e-3);
    CoordinateVector coords = new CoordinateVector();
    coords.add(new Coordinate(52.30, 4.75));
    coords.add(new Coordinate(52.43, 5.02));
    // The fit uses zero padding, and the check then asks whether a region with the same two
    // corners fits with zero margins.
    map.fitCoordinatesToSafeArea(coords, 0);
    assertTrue(map.fitsInSafeArea(new CoordinateRegion(new Coordinate(52.30, 4.75), new Coordinate(52.43, 5.02)), 0, 0));
  }

  @Test
  public void cameraUpdatesReachTheListener() {
    Camera camera = map.getCamera();
    camera.registerListener(new CameraListener() {
      @Override
      public void onCameraPropertiesChange(Camera c) {
        log.append("change ");
      }
    });
    // Zoom and rotation are chained into one update, so the listener hears a single change.
    camera.updateProperties(CameraUpdateFactory.zoomTo(12000).rotateTo(90));
    CameraProperties now = camera.getProperties();
    assertEquals(12000, now.getScale(), 0);
    assertEquals(90, now.getBearing(), 0);
    assertEquals("change ", log.toString());
  }

  @Test
  public void operatorsFilterTheCameraAndAreToldOfTheStack() throws Exception {
    CameraOperatorStack stack = map.getCameraOperatorStack();
    CameraOperator clamp = new CameraOperator() {
      @Override
      public CameraProperties filter(CameraProperties current, CameraProperties proposed) {
        // Raises any proposed scale below 5000 to 5000: zoomTo(1000) ends at 5000.
        return proposed.getScale() < 5000 ? proposed.setScale(5000) : proposed;
      }
    };
    stack.pushCameraOperator(clamp);
    map.getCamera().updateProperties(CameraUpdateFactory.zoomTo(1000));
    assertEquals(5000, map.getCamera().getProperties().getScale(), 0);
    NotifyingCameraOperator notifying = new NotifyingCameraOperator(stack.createNorthUpFollowCameraOperator(),
        new NotifyingCameraOperator.Listener() {
          @Override
          public void onActivated() {
            log.append("on ");
          }

          @Override
          public void onDeactivated() {
            log.append("off ");
          }
        });
    // Pushing the wrapped operator logs "on" and removing it logs "off", in that order.
    stack.pushCameraOperator(notifying);
    stack.removeCameraOperator(notifying);
    assertEquals("on off ", log.toString());
    RouteVector routes = new RouteVector();
    routes.add(map.addLayer().addRoute(route()));
    OverviewCameraOperator overview = stack.createOverviewCameraOperator();
    overview.setOverviewRoutes(routes);
    stack.pushCameraOperator(overview);
    // The overview operator centres on the route's span: (52.30 + 52.43) / 2 = 52.365, checked
    // within 1e-2.
    assertEquals(52.365, map.getCamera().getProperties().getLookAtLatitude(), 1e-2);
  }

  /**
   * One segment from 52.30, 4.75 to 52.43, 5.02, with departure and destination at its two ends.
   */
  static RouteBuilder route() {
    RouteBuilder builder = new RouteBuilder();
    builder.addSegment().addCoordinate(new Coordinate(52.30, 4.75), 0).addCoordinate(new Coordinate(52.43, 5.02), 60);
    return builder.setDeparture(new Coordinate(52.30, 4.75)).setDestination(new Coordinate(52.43, 5.02));
  }

  @Test
  public void layersRefuseDuplicatesAndBatchesDrawOnCommit() throws Exception {
    // "pois" is declared in the style, so the first add succeeds and a second is refused as a
    // duplicate.
    Layer pois = map.addLayer("pois");
    try {
      map.addLayer("pois");
      fail();
    } catch (Map.DuplicateLayerId expected) {
    }
    try {
      // A layer id the style does not declare cannot be added.
      map.addLayer("nowhere");
      fail();
    } catch (Map.LayerNotFound expected) {
    }
    holder.getSurfaceAdapter().setDelegate(new SurfaceAdapter.SurfaceAdapterDelegate() {
      @Override
      public void requestDraw() {
        log.append("draw ");
      }
    });
    Layer.Batch batch = new Layer.Batch(pois);
    pois.addMarker(new MarkerBuilder().setCoordinate(new Coordinate(52.37, 4.89)));
    pois.addLine(new LineBuilder().addCoordinate(new Coordinate(52.36, 4.85)).addCoordinate(new Coordinate(52.36, 4.95)));
    // Both additions made under the batch produce a single draw request when it commits.
    batch.commit();
    assertEquals("draw ", log.toString());
    // While this transaction is open, the holder refuses to add a map.
    new Transaction(map);
    try {
      holder.addMap("during");
      fail();
    } catch (Transaction.TransactionInProgress expected) {
    }
  }

  @Test
  public void tapsReachTheObjectUnderThemElseTheMap() throws Exception {
    map.setMapClickListener(new MapClickListener() {
      @Override
      public void onMapClick(MapClickEvent event) {
        log.append("map ");
      }
    });
    Layer layer = map.addLayer();
    layer.addMarker(new MarkerBuilder().setCoordinate(new Coordinate(52.375, 4.895))).setClickListener(new MarkerClickListener() {
      @Override
      public boolean onMarkerClick(Marker marker, MapClickEvent event) {
        log.append("marker ");
        return true;
      }
    });
    Route route = layer.addRoute(route());
    route.setClickListener(new RouteClickListener() {
      @Override
      public boolean onRouteClick(Route r, RouteClickEvent event) {
        log.append(event.getObjectClicked()).append(" ");
        return false;
      }
    });
    route.registerChangeListener(new RouteChangeListener() {
      @Override
      public void onRouteProgressChanged(Route r) {
        log.append("progress ");
      }

      @Override
      public void onRouteRemoved(Route r) {
        log.append("removed ");
      }
    });
    // The marker's listener returns true, so this tap logs only "marker" and the map listener is
    // not called.
    holder.getInteraction().tap(screen(52.375, 4.895));
    // Centring the camera on the departure puts that point under the next tap.
    map.getCamera().updateProperties(CameraUpdateFactory.lookAtMoveTo(52.30, 4.75));
    // The route listener logs the clicked part and returns false, so the map listener also runs,
    // giving "kObjectClickedDeparture map".
    holder.getInteraction().tap(screen(52.30, 4.75));
    // Nothing lies under this corner point, so only the map listener hears it.
    holder.getInteraction().tap(new Point(10, 10));
    route.setProgress(BigInteger.TEN);
    layer.removeRoute(route);
    // Setting progress and removing the route each reach the change listener once, giving
    // "progress removed".
    assertEquals("marker kObjectClickedDeparture map map progress removed ", log.toString());
  }

  @Test
  public void eventManagerListenersHearPauseAndResume() throws Exception {
    EventManager.EventListener listener = new EventManager.EventListener() {
      @Override
      public void onEvent(Event event) {
        log.append(event.getType()).append(" ");
      }
    };
    holder.getEventManager().registerListener(listener);
    try {
      // Registering the same listener twice is refused.
      holder.getEventManager().registerListener(listener);
      fail();
    } catch (EventManager.ListenerAlreadyRegistered expected) {
    }
    holder.pause();
    holder.resume();
    // Pausing reports the map not ready and resuming reports it ready, in that order.
    assertEquals("kEventTypeMapNotReady kEventTypeMapReady ", log.toString());
  }
}
