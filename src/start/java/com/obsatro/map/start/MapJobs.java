/*
 * Runs named jobs, each a short scripted use of the com.obsatro.map API, inside one Robolectric
 * test so Android classes work. main passes the job names to Session.run through a system
 * property. Session.run checks each name against ALL, resets the camera with home(), and calls the
 * method of that name by reflection on one shared MapJobs. The constructor creates the single
 * MapHolder with HostEnvironment, sets STYLE and opens an 800 × 480 surface whose draw requests
 * add to mDraws, which several jobs compare before and after a call. Provider and ClampOperator
 * are the run's own implementations of library extension points.
 */
package com.obsatro.map.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.obsatro.map.Callback;
import com.obsatro.map.Coordinate;
import com.obsatro.map.CoordinateRegion;
import com.obsatro.map.CoordinateVector;
import com.obsatro.map.Environment;
import com.obsatro.map.Event;
import com.obsatro.map.EventManager;
import com.obsatro.map.Instruction;
import com.obsatro.map.InstructionVector;
import com.obsatro.map.Interaction;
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
import com.obsatro.map.RouteVector;
import com.obsatro.map.SurfaceAdapter;
import com.obsatro.map.Transaction;
import com.obsatro.map.ArrowBuilder;
import com.obsatro.map.Color;
import com.obsatro.map.camera.Camera;
import com.obsatro.map.camera.CameraListener;
import com.obsatro.map.camera.CameraOperator;
import com.obsatro.map.camera.CameraOperatorStack;
import com.obsatro.map.camera.CameraProperties;
import com.obsatro.map.camera.CameraUpdate;
import com.obsatro.map.camera.CameraUpdateFactory;
import com.obsatro.map.camera.NotifyingCameraOperator;
import com.obsatro.map.camera.OverviewCameraOperator;
import com.obsatro.map.extension.personallocations.PersonalLocation;
import com.obsatro.map.extension.personallocations.PersonalLocationClickListener;
import com.obsatro.map.extension.personallocations.PersonalLocationType;
import com.obsatro.map.extension.personallocations.PersonalLocationsExtension;
import com.obsatro.map.extension.poi.PoiCategory;
import com.obsatro.map.extension.poi.PoiCategoryList;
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

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A short run of the com.obsatro.map API against the native map library stand-in, under
 * Robolectric. Arguments name the jobs to run (holder, style, projection, camera, operators,
 * layers, clicks, poi, routes, traffic, positioning, personal); none runs them all. Each job
 * prints what it put in and what came back.
 */
public class MapJobs {
  /**
   * Shared by all jobs: the layer ids that addLayer and the extensions look up, and the two
   * constants the style job overrides.
   */
  static final String STYLE = "{\"layers\": [{\"id\": \"pois\"}, {\"id\": \"routes\", \"extension\": \"routes\"},"
      + " {\"id\": \"traffic\", \"extension\": \"traffic\"}, {\"id\": \"poi\", \"extension\": \"poi\"},"
      + " {\"id\": \"places\", \"extension\": \"personalLocations\"}],"
      + " \"constants\": {\"roadColor\": \"#808080\", \"showLabels\": true}}";
  /**
   * Each name matches a no-argument method of MapJobs; this is also the order in which the jobs
   * run when none are named.
   */
  static final List<String> ALL = Arrays.asList("holder", "style", "projection", "camera", "operators", "layers",
      "clicks", "poi", "routes", "traffic", "positioning", "personal");

  public static void main(String[] args) {
    // The session runs in Robolectric's class loader, so the job list goes by a system property.
    System.setProperty("mapjobs", String.join(",", args.length > 0 ? Arrays.asList(args) : ALL));
    // Failures are printed as stack traces and give exit code 1.
    Result result = new JUnitCore().run(Session.class);
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @RunWith(RobolectricTestRunner.class)
  public static class Session {
    @Test
    public void run() throws Exception {
      MapJobs jobs = new MapJobs(System.out);
      // The default applies only when the property is unset, for example when a test runner starts
      // Session directly.
      for (String job : System.getProperty("mapjobs", String.join(",", ALL)).split(",")) {
        // Checking against ALL stops other methods, such as home, from being invoked as jobs.
        if (!ALL.contains(job)) {
          throw new IllegalArgumentException("unknown job " + job + "; jobs: " + ALL);
        }
        System.out.println("== " + job);
        // Every job starts from the same camera, so the screen points it prints do not depend on
        // earlier jobs.
        jobs.home();
        // Only a method with no parameters is found. An exception inside a job reaches JUnit
        // wrapped in InvocationTargetException and ends the run.
        MapJobs.class.getDeclaredMethod(job).invoke(jobs);
      }
    }
  }

  /** The platform's side of the library: dpi, asset folder, and the main thread for callbacks. */
  public static class HostEnvironment extends Environment {
    /**
     * The asset folder path, ending with a separator as the MapJobs constructor builds it.
     */
    private final String mAssets;

    public HostEnvironment(String assets) {
      mAssets = assets;
    }

    @Override
    public long getDpi() {
      // The same value as the first bucket in MichiEnvironment's DPI table.
      return 160;
    }

    @Override
    public String getAssetBasePath() {
      return mAssets;
    }

    @Override
    public void doCallbackOnMainThread(final Callback action) {
      // Callbacks are posted, not run on the spot, so they happen only when the main looper is
      // idled, as the poi job does.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          action.doCallback();
        }
      });
    }
  }

  /** A driving context provider made by class name: it sends what the run gives it. */
  public static class Provider extends DrivingContextProvider {
    /**
     * The most recently constructed provider. The library may construct one from its class name,
     * and this field is how the jobs then reach it.
     */
    static Provider sLast;
    /**
     * Set by the library through setDrivingContextSink; the positioning job prints whether it is
     * null again after stop.
     */
    DrivingContextSink mSink;

    public Provider() {
      sLast = this;
    }

    @Override
    public void setDrivingContextSink(DrivingContextSink sink) {
      mSink = sink;
    }

    /**
     * Needs a sink to be set first. Speed and flags are fixed values that the positioning job's
     * listener prints back.
     */
    void send(double lat, double lon, double bearing, String roadClass) {
      mSink.onDrivingContextChange(new DrivingContext(new Position(lat, lon, bearing, 13.9), roadClass), 3);
    }
  }

  private final PrintStream mOut;
  private final HostEnvironment mEnvironment;
  private final MapHolder mHolder;
  private final Map mMap;
  /**
   * Counts requestDraw calls from the surface adapter; jobs use differences, never absolute
   * values.
   */
  private int mDraws;

  MapJobs(PrintStream out) throws Exception {
    mOut = out;
    // mkdirs creates the folder under the Robolectric application's files folder and does nothing
    // if it already exists.
    File assets = new File(RuntimeEnvironment.getApplication().getFilesDir(), "map/");
    assets.mkdirs();
    mEnvironment = new HostEnvironment(assets.getPath() + "/");
    // Only one holder may exist (the holder job shows a second one failing), so one MapJobs serves
    // the whole run.
    mHolder = MapHolder.createInstance(mEnvironment);
    mMap = mHolder.getMap();
    // Sets the style before the surface opens, so the layer ids from STYLE, such as "pois" and
    // "routes", are known.
    mMap.setStyle(STYLE);
    SurfaceAdapter surface = mHolder.getSurfaceAdapter();
    surface.setDelegate(new SurfaceAdapter.SurfaceAdapterDelegate() {
      @Override
      public void requestDraw() {
        mDraws++;
      }
    });
    surface.onSurfaceCreated();
    // Screen points run from (0, 0) to (800, 480) in every job; (400, 240) is the middle.
    surface.onSurfaceChanged(800, 480);
  }

  /** Each job starts with the camera over Amsterdam, north up. */
  void home() {
    // Every property is set, so nothing from an earlier job's camera carries over.
    mMap.getCamera().setProperties(new CameraProperties().setScale(50000).setBearing(0).setTilt(0)
        .setLookAtLatitudeLongitude(52.37, 4.89).setOffset(0, 0));
  }

  private void print(String format, Object... args) {
    // Locale.ROOT keeps the decimal point a dot whatever the host locale is.
    mOut.println(String.format(Locale.ROOT, format, args));
  }

  private static String at(Coordinate coordinate) {
    // Five decimals, for example "(52.37000, 4.89000)".
    return String.format(Locale.ROOT, "(%.5f, %.5f)", coordinate.getLatitude(), coordinate.getLongitude());
  }

  private static String at(Point point) {
    return "(" + point.getX() + ", " + point.getY() + ")";
  }

  private static String props(CameraProperties properties) {
    // If read back unchanged, home's camera would print as "scale 50000 bearing 0 tilt 0 look-at
    // (52.37000, 4.89000) offset (0, 0)".
    return String.format(Locale.ROOT, "scale %.0f bearing %.0f tilt %.0f look-at (%.5f, %.5f) offset (%d, %d)", properties.getScale(),
        properties.getBearing(), properties.getTilt(), properties.getLookAtLatitude(), properties.getLookAtLongitude(),
        properties.getXOffset(), properties.getYOffset());
  }

  private Point screen(double lat, double lon) {
    // Uses the current camera, so the same coordinate gives a different point after any camera
    // move in a job.
    return mMap.screenPoint(new Coordinate(lat, lon));
  }

  void holder() throws Exception {
    print("holder: created, first map %s", mMap.getId());
    try {
      // While a holder exists this is expected to throw. The catch prints it, and if nothing is
      // thrown nothing is printed.
      MapHolder.createInstance(new HostEnvironment("/"));
    } catch (MapHolder.MapHolderAlreadyCreated e) {
      print("second holder: MapHolderAlreadyCreated");
    }
    // The extra map is removed again, so later jobs see only the first map.
    Map second = mHolder.addMap("second");
    print("addMap(second): %s, getMap(second) is it: %b", second.getId(), mHolder.getMap("second") == second);
    mHolder.removeMap("second");
    try {
      // Looking up a removed id is expected to throw InvalidMapId.
      mHolder.getMap("second");
    } catch (MapHolder.InvalidMapId e) {
      print("after removeMap: InvalidMapId");
    }
    // Draw counts from here on are relative to this base; the zoomIn below is expected to add one.
    int draws = mDraws;
    mMap.getCamera().updateProperties(CameraUpdateFactory.zoomIn());
    print("requestDraw on a camera move: %d", mDraws - draws);
    mHolder.pause();
    mMap.getCamera().updateProperties(CameraUpdateFactory.zoomOut());
    // The -1 removes the request expected from the zoomIn, so one request from it and none while
    // paused prints 0.
    print("requestDraw while paused: %d", mDraws - draws - 1);
    mHolder.resume();
    // The count runs from the same base, with the zoomIn still removed: zoomIn 1, paused 0 and
    // resume 1 print 1.
    print("requestDraw on resume: %d", mDraws - draws - 1);
    // Called directly on this thread, the way a renderer would call it.
    mHolder.getSurfaceAdapter().onDrawFrame();
    print("surface: frame drawn on the render thread");
  }

  void style() throws Exception {
    try {
      // The JSON array is never closed; the catch prints InvalidStyleDefinition.
      mMap.setStyle("{\"layers\": [");
    } catch (Map.InvalidStyleDefinition e) {
      print("malformed style: InvalidStyleDefinition");
    }
    // Restores the valid style for the rest of this job and for later jobs.
    mMap.setStyle(STYLE);
    // The string override carries its own JSON quotes, while the boolean is passed as a plain Java
    // value.
    mMap.setStyleConstantOverride("roadColor", "\"#ff0000\"").setStyleConstantOverride("showLabels", false);
    print("overrides roadColor, showLabels: set");
    try {
      // An unknown constant name is expected to throw InvalidConstant.
      mMap.setStyleConstantOverride("noSuchConstant", 1.5);
    } catch (Map.InvalidConstant e) {
      print("override noSuchConstant: InvalidConstant");
    }
    // Removing one override and then all of them returns the style to its own constants before the
    // next job.
    mMap.removeStyleConstantOverride("roadColor").removeStyleConstantOverrides();
    int draws = mDraws;
    // The print shows the draw requests made by hiding and then showing the map.
    mMap.setVisibility(false).setVisibility(true);
    print("visibility off and on: requestDraw %d", mDraws - draws);
  }

  void projection() throws Exception {
    // The viewport is the whole 800 × 480 surface; the safe area leaves 100 px at the left and
    // right and 40 px at the top and bottom.
    mMap.setViewport(new Rectangle(0, 0, 800, 480)).setSafeArea(new Rectangle(new Point(100, 40), new Point(700, 440)));
    Rectangle viewport = mMap.getViewport();
    Rectangle safeArea = mMap.getSafeArea();
    print("viewport %s %dx%d, safe area %s-%s", at(viewport.getTopLeft()), viewport.getWidth(), viewport.getHeight(),
        at(safeArea.getTopLeft()), at(safeArea.getBottomRight()));
    Coordinate coordinate = new Coordinate(52.38, 4.90);
    Point point = mMap.screenPoint(coordinate);
    // Going from coordinate to point and back shows how closely the projection round-trips.
    print("screenPoint%s = %s, worldCoordinate%s = %s", at(coordinate), at(point), at(point), at(mMap.worldCoordinate(point)));
    CoordinateRegion bounds = mMap.getBounds();
    print("bounds: south-west %s north-east %s", at(bounds.getSouthWest()), at(bounds.getNorthEast()));
    CoordinateVector coords = new CoordinateVector();
    coords.add(new Coordinate(52.30, 4.75));
    coords.add(new Coordinate(52.43, 5.02));
    // Uses padding 0 and prints the camera properties the call returns.
    print("fitCoordinatesToSafeArea: %s", props(mMap.fitCoordinatesToSafeArea(coords, 0)));
    CoordinateRegion region = new CoordinateRegion(new Coordinate(52.30, 4.75), new Coordinate(52.43, 5.02));
    // The same region is tested three times: with no padding, with 60 px of padding, and one zoom
    // level further in.
    print("region fits in the safe area at zoom 10: %b, with 60 px padding: %b, at zoom 11: %b",
        mMap.fitsInSafeArea(region, 0, 10), mMap.fitsInSafeArea(region, 60, 10), mMap.fitsInSafeArea(region, 0, 11));
  }

  void camera() throws Exception {
    Camera camera = mMap.getCamera();
    // told[0] counts change callbacks and told[1] counts steady ones; an array lets the anonymous
    // listener update them.
    final int[] told = new int[2];
    CameraListener listener = new CameraListener() {
      @Override
      public void onCameraPropertiesChange(Camera c) {
        told[0]++;
      }

      @Override
      public void onCameraPropertiesSteady(Camera c) {
        told[1]++;
      }
    };
    camera.registerListener(listener);
    // Linear interpolation with a duration of 0.
    camera.setProperties(new CameraProperties().setScale(20000).setBearing(0).setTilt(0)
        .setLookAtLatitudeLongitude(48.85, 2.35), Camera.Interpolation.kInterpolationLinear, 0);
    print("setProperties: %s", props(camera.getProperties()));
    camera.updateProperties(CameraUpdateFactory.zoomTo(10000));
    print("zoomTo(10000): scale %.0f", camera.getProperties().getScale());
    CameraUpdate update = new CameraUpdate(CameraUpdateFactory.rotateTo(90));
    // Chained on one update, so rotation, tilt, look-at shift and offset all go through a single
    // updateProperties call.
    update.tiltTo(30).lookAtMoveBy(0.01, -0.01).offsetTo(0, 40);
    camera.updateProperties(update);
    print("rotateTo(90) tiltTo(30) lookAtMoveBy(0.01, -0.01) offsetTo(0, 40): %s", props(camera.getProperties()));
    try {
      // Clearing the update's only change leaves it empty, which is expected to throw
      // IllegalArgumentException.
      camera.updateProperties(new CameraUpdate(CameraUpdateFactory.zoomIn()).clearZoom(),
          Camera.Interpolation.kInterpolationDecelerate, 300);
    } catch (IllegalArgumentException e) {
      print("empty update: IllegalArgumentException");
    }
    camera.unregisterListener(listener);
    // After unregistering, this move should not add to the counts printed next.
    camera.updateProperties(CameraUpdateFactory.zoomIn());
    print("listener told: %d changes, %d steady", told[0], told[1]);
  }

  /** An operator of the run's own that keeps the scale at 5000 or above. */
  static class ClampOperator extends CameraOperator {
    /**
     * Each callback adds one word with a leading space, in the order the calls arrive.
     */
    final StringBuilder mLog = new StringBuilder();

    @Override
    public void onActivated() {
      mLog.append(" activated");
    }

    @Override
    public void onDeactivated() {
      mLog.append(" deactivated");
    }

    @Override
    public CameraProperties filter(CameraProperties current, CameraProperties proposed) {
      mLog.append(" filter");
      // A proposed scale below 5000 is raised to 5000, so zoomTo(1000) ends at 5000; scales of
      // 5000 or more pass unchanged.
      return proposed.getScale() < 5000 ? proposed.setScale(5000) : proposed;
    }
  }

  void operators() throws Exception {
    CameraOperatorStack stack = mMap.getCameraOperatorStack();
    Camera camera = mMap.getCamera();
    ClampOperator clamp = new ClampOperator();
    // The clamp stays on the stack until near the end of the job, so every camera move before then
    // passes through filter.
    stack.pushCameraOperator(clamp);
    camera.updateProperties(CameraUpdateFactory.zoomTo(1000));
    print("custom operator, zoomTo(1000): scale %.0f;%s", camera.getProperties().getScale(), clamp.mLog);
    final StringBuilder told = new StringBuilder();
    NotifyingCameraOperator.Listener listener = new NotifyingCameraOperator.Listener() {
      @Override
      public void onActivated() {
        told.append(" activated");
      }

      @Override
      public void onDeactivated() {
        told.append(" deactivated");
      }
    };
    CameraOperator northUp = stack.createNorthUpFollowCameraOperator();
    // Wraps the north-up follow operator so the listener hears when it is activated and
    // deactivated.
    NotifyingCameraOperator notifying = new NotifyingCameraOperator(northUp, listener);
    stack.pushCameraOperator(notifying);
    // Pushed and removed at once; the print then shows what both the listener and the clamp
    // recorded.
    stack.removeCameraOperator(notifying);
    print("notifying operator pushed and removed: listener%s; custom operator%s", told, clamp.mLog);
    Layer layer = mMap.addLayer();
    Route route = layer.addRoute(route(52.30, 4.75, 52.43, 5.02));
    RouteVector routes = new RouteVector();
    routes.add(route);
    OverviewCameraOperator overview = stack.createOverviewCameraOperator();
    // The overview is given the single route added just above.
    overview.setOverviewRoutes(routes);
    stack.pushCameraOperator(overview);
    print("overview of a route: %s", props(camera.getProperties()));
    overview.stop();
    // With the clamp removed, the next zoomTo(1000) is no longer raised to 5000 by it.
    stack.removeCameraOperator(clamp);
    camera.updateProperties(CameraUpdateFactory.zoomTo(1000));
    print("overview stopped, custom removed, zoomTo(1000): scale %.0f", camera.getProperties().getScale());
    // Removing the layer also removes the route it holds.
    mMap.removeLayer(layer);
  }

  /**
   * One segment of three coordinates, at offsets 0, 60 and 120. From (52.30, 4.75) to (52.43,
   * 5.02) it runs north to (52.365, 4.75), the midpoint latitude, then on to the end. That
   * midpoint is also the only waypoint, and the one instruction sits at route offset 1200 with
   * length 50.
   */
  static RouteBuilder route(double lat1, double lon1, double lat2, double lon2) {
    RouteBuilder builder = new RouteBuilder();
    builder.addSegment().addCoordinate(new Coordinate(lat1, lon1), 0)
        .addCoordinate(new Coordinate((lat1 + lat2) / 2, lon1), 60).addCoordinate(new Coordinate(lat2, lon2), 120);
    CoordinateVector waypoints = new CoordinateVector();
    waypoints.add(new Coordinate((lat1 + lat2) / 2, lon1));
    Instruction turn = new Instruction();
    turn.setRouteOffset(1200);
    turn.setLength(50);
    InstructionVector instructions = new InstructionVector();
    instructions.add(turn);
    // Returned as a builder; Layer.addRoute takes it.
    return builder.setDeparture(new Coordinate(lat1, lon1)).setDestination(new Coordinate(lat2, lon2))
        .setWaypoints(waypoints).setInstructions(instructions).setFollowable(true);
  }

  void layers() throws Exception {
    Layer layer = mMap.addLayer();
    // "pois" is an id from STYLE. Adding it again should throw DuplicateLayerId, and an id not in
    // STYLE, such as "nowhere", should throw LayerNotFound.
    Layer pois = mMap.addLayer("pois");
    try {
      mMap.addLayer("pois");
    } catch (Map.DuplicateLayerId e) {
      print("addLayer(pois) again: DuplicateLayerId");
    }
    try {
      mMap.addLayer("nowhere");
    } catch (Map.LayerNotFound e) {
      print("addLayer(nowhere): LayerNotFound");
    }
    int draws = mDraws;
    // The batch groups the two markers; draw requests during the batch and on commit are printed
    // separately.
    Layer.Batch batch = new Layer.Batch(pois);
    Marker iconMarker = pois.addMarker(new MarkerBuilder().setCoordinate(new Coordinate(52.37, 4.89)).setIconUri("file:///a.png"));
    Marker pinMarker = pois.addMarker(new MarkerBuilder().setCoordinate(new Coordinate(52.38, 4.90)).setPinUri("file:///pin.png"));
    int during = mDraws - draws;
    batch.commit();
    print("batch of two markers: requestDraw %d during, %d on commit", during, mDraws - draws - during);
    try {
      // A batch commits only once; a second commit is expected to throw AlreadyCommitted.
      batch.commit();
    } catch (Layer.Batch.AlreadyCommitted e) {
      print("commit again: AlreadyCommitted");
    }
    // While the transaction is open, addMap is expected to throw TransactionInProgress; commit
    // closes it before the layer work.
    Transaction transaction = new Transaction(mMap);
    try {
      mHolder.addMap("during");
    } catch (Transaction.TransactionInProgress e) {
      print("addMap in a transaction: TransactionInProgress");
    }
    transaction.commit();
    Line line = layer.addLine(new LineBuilder().addCoordinate(new Coordinate(52.36, 4.85))
        .addCoordinate(new Coordinate(52.36, 4.95)).setWidth(6).setColor(new Color(0xff0000)));
    // MapState reads the line back as the map library stored it.
    List<MapState.LineView> lines = MapState.lines(layer);
    // Prints the stored coordinate count, width and colour, for example 2 coordinates and width 6.
    print("line: %d coordinates, width %.0f, colour %s", lines.get(0).coordinates.length, lines.get(0).width,
        Arrays.toString(lines.get(0).color));
    layer.addArrow(new ArrowBuilder().addCoordinate(new Coordinate(52.36, 4.86)).addCoordinate(new Coordinate(52.36, 4.87)));
    Route route = layer.addRoute(route(52.30, 4.75, 52.43, 5.02));
    CoordinateRegion bounds = route.getBounds();
    print("route: followable %b, bounds %s-%s", route.isFollowable(), at(bounds.getSouthWest()), at(bounds.getNorthEast()));
    try {
      // A builder with no waypoints has no index 0, so this is expected to throw.
      new RouteBuilder().setWaypointMarkerVisible(0, false);
    } catch (IllegalArgumentException e) {
      print("waypoint marker of a route without waypoints: IllegalArgumentException");
    }
    route.setFollowable(false);
    route.setRouteTubeBaseColor(new Color(0x00ff00));
    // Index 0 is the one waypoint that route() adds.
    route.setWaypointMarkerVisible(0, false);
    print("route changed: followable %b", route.isFollowable());
    pois.removeMarker(iconMarker);
    pois.removeMarker(pinMarker);
    layer.removeLine(line);
    layer.removeRoute(route);
    // The line count after removeLine.
    print("after removal: %d lines on the layer", MapState.lines(layer).size());
    mMap.removeLayer(layer);
    mMap.removeLayer(pois);
  }

  void clicks() throws Exception {
    final StringBuilder log = new StringBuilder();
    Interaction touch = mHolder.getInteraction();
    mMap.setMapClickListener(new MapClickListener() {
      @Override
      public void onMapClick(MapClickEvent event) {
        // Each listener adds to the same log, so one print shows the order in which events
        // arrived.
        log.append(" map click at ").append(at(event.getCoordinate())).append(" id ").append(event.getId());
      }
    });
    mMap.setMapLongClickListener(new MapLongClickListener() {
      @Override
      public void onMapLongClick(MapLongClickEvent event) {
        log.append(" long click at ").append(at(event.getViewportPoint()));
      }
    });
    mMap.setMapLongClickReleaseListener(new MapLongClickReleaseListener() {
      @Override
      public void onMapLongClickRelease(MapLongClickReleaseEvent event) {
        log.append(" release at ").append(at(event.getViewportPoint()));
      }
    });
    // The middle of the 800 × 480 surface.
    touch.tap(new Point(400, 240));
    touch.longPress(new Point(10, 10));
    // The release point is two pixels right of and one pixel below the long press.
    touch.longPressRelease(new Point(12, 11));
    print("map:%s", log);
    log.setLength(0);
    Layer layer = mMap.addLayer();
    // The marker sits on the map as home() leaves it, so screen() finds it without framing.
    Marker marker = layer.addMarker(new MarkerBuilder().setCoordinate(new Coordinate(52.375, 4.895)));
    marker.setClickListener(new MarkerClickListener() {
      @Override
      public boolean onMarkerClick(Marker m, MapClickEvent event) {
        log.append(" marker click at ").append(at(event.getViewportPoint()));
        return true;
      }
    });
    // The line runs along latitude 52.36 from longitude 4.85 to 4.95; the second tap below hits it
    // at 4.90.
    Line line = layer.addLine(new LineBuilder().addCoordinate(new Coordinate(52.36, 4.85)).addCoordinate(new Coordinate(52.36, 4.95)));
    line.setClickListener(new LineClickListener() {
      @Override
      public boolean onLineClick(Line l, MapClickEvent event) {
        log.append(" line click");
        return true;
      }
    });
    Route route = layer.addRoute(route(52.30, 4.75, 52.43, 5.02));
    route.setClickListener(new RouteClickListener() {
      @Override
      public boolean onRouteClick(Route r, RouteClickEvent event) {
        log.append(" route click on ").append(event.getObjectClicked()).append(" ").append(event.getWaypointIndex());
        return true;
      }
    });
    touch.tap(screen(52.375, 4.895));
    touch.tap(screen(52.36, 4.90));
    // The route and the position below reach past the screen over Amsterdam: frame them first.
    CoordinateRegion bounds = route.getBounds();
    // The two corners of the route's bounds are the coordinates to fit, with padding 0.
    mMap.fitCoordinatesToSafeArea(new CoordinateVector(Arrays.asList(bounds.getSouthWest(), bounds.getNorthEast())), 0);
    // Taps the departure, the destination, the waypoint at (52.365, 4.75), and then a point on the
    // leg between departure and waypoint.
    touch.tap(screen(52.30, 4.75));
    touch.tap(screen(52.43, 5.02));
    touch.tap(screen(52.365, 4.75));
    // (52.33, 4.75) lies between (52.30, 4.75) and (52.365, 4.75), on the first leg.
    touch.tap(screen(52.33, 4.75));
    print("objects:%s", log);
    log.setLength(0);
    // The job constructs the provider itself, so sLast is this instance.
    mHolder.setDrivingContextProvider(new Provider());
    // Places the position at (52.40, 4.80) with bearing 45, where the tap below lands.
    Provider.sLast.send(52.40, 4.80, 45, "street");
    mMap.setPositionMarkerClickListener(new PositionMarkerClickListener() {
      @Override
      public boolean onPositionMarkerClick(MapClickEvent event) {
        log.append(" position marker click");
        return true;
      }
    });
    touch.tap(screen(52.40, 4.80));
    print("position marker:%s", log);
    log.setLength(0);
    EventManager events = mHolder.getEventManager();
    EventManager.EventListener eventListener = new EventManager.EventListener() {
      @Override
      public void onEvent(Event event) {
        log.append(" ").append(event.getType());
      }
    };
    events.registerListener(eventListener);
    try {
      // Registering the same listener a second time is expected to throw
      // ListenerAlreadyRegistered, which is noted in the log.
      events.registerListener(eventListener);
    } catch (EventManager.ListenerAlreadyRegistered e) {
      log.append(" (registered twice: ListenerAlreadyRegistered)");
    }
    // Pause and resume happen while the listener is registered, so the log gathers their events.
    mHolder.pause();
    mHolder.resume();
    events.unregisterListener(eventListener);
    print("events:%s", log);
    log.setLength(0);
    route.registerChangeListener(new RouteChangeListener() {
      @Override
      public void onRouteProgressChanged(Route changed) {
        log.append(" progress");
      }

      @Override
      public void onFollowableStatusChanged(Route changed) {
        log.append(" followable ").append(changed.isFollowable());
      }

      @Override
      public void onRouteRemoved(Route changed) {
        log.append(" removed");
      }
    });
    // Three changes in turn, progress, followable status and removal, each logged by the listener
    // above.
    route.setProgress(BigInteger.valueOf(1500));
    route.setFollowable(false);
    layer.removeRoute(route);
    print("route change listener:%s", log);
    mMap.removeLayer(layer);
    // Clears the provider set above, so later jobs start without one.
    mHolder.setDrivingContextProvider(null);
  }

  void poi() throws Exception {
    // The code below takes the root's first child as Food and prints each leaf as parent/name.
    MapState.addPoiCategories("Food/Restaurant", "Food/Cafe", "Fuel");
    final StringBuilder log = new StringBuilder();
    PoiExtension.OnReadyListener ready = new PoiExtension.OnReadyListener() {
      @Override
      public void onPoiExtensionReady() {
        log.append("ready");
      }
    };
    try {
      // An empty token is expected to throw InvalidExtensionId.
      PoiExtension.create(mMap, ready, "");
    } catch (com.obsatro.map.InvalidExtensionId e) {
      print("empty token: InvalidExtensionId");
    }
    PoiExtension poi = PoiExtension.create(mMap, ready, "app-token");
    try {
      // Categories are not available until the extension is ready, so this is expected to throw
      // PoiExtensionNotReady.
      poi.getRootCategory();
    } catch (PoiExtension.PoiExtensionNotReady e) {
      print("before ready: PoiExtensionNotReady");
    }
    // Runs what was posted to the main looper; the ready listener's log is printed next.
    shadowOf(Looper.getMainLooper()).idle();
    PoiCategory root = poi.getRootCategory();
    PoiCategory food = root.getChildren().get(0);
    // Food is switched off before the tree is listed, so the print shows what that did to Food and
    // its children.
    food.setEnabled(false);
    StringBuilder tree = new StringBuilder();
    PoiCategoryList children = root.getChildren();
    for (int i = 0; i < children.size(); i++) {
      PoiCategory category = children.get(i);
      // Each top-level category, then each of its children as parent/child, with "(off)" after any
      // disabled one.
      tree.append(" ").append(category.getName()).append(category.isEnabled() ? "" : " (off)");
      for (int j = 0; j < category.getChildren().size(); j++) {
        PoiCategory leaf = category.getChildren().get(j);
        tree.append(" ").append(leaf.getParent().getName()).append("/").append(leaf.getName())
            .append(leaf.isEnabled() ? "" : " (off)");
      }
    }
    print("listener: %s; categories after disabling Food:%s", log, tree);
    // stop and then delete end the extension before the next job.
    poi.stop();
    poi.delete();
  }

  void routes() throws Exception {
    // "routes" is the STYLE layer that names the routes extension.
    Layer layer = mMap.addLayer("routes");
    RouteExtension extension = RouteExtension.create(mMap, "routeExtension");
    final int[] changes = new int[1];
    RouteListChangeListener listener = new RouteListChangeListener() {
      @Override
      public void onRouteListChanged() {
        changes[0]++;
      }
    };
    extension.registerRouteListChangeListener(listener);
    extension.enable();
    // Under the automatic policy hideRoute is expected to throw OperationUnavailable; after
    // switching to manual, hide, show and colour go through.
    extension.setPolicy(RouteExtension.Policy.kPolicyAutomatic);
    Route route = layer.addRoute(route(52.30, 4.75, 52.43, 5.02));
    // A second, shorter route, so getRoutes sees two.
    layer.addRoute(route(52.30, 4.75, 52.35, 4.80));
    BigInteger id = extension.getRouteIdentifier(route);
    print("two routes added: list changed %d times, %d routes, first id %s", changes[0], extension.getRoutes().size(), id);
    try {
      extension.hideRoute(id);
    } catch (RouteExtension.OperationUnavailable e) {
      print("hideRoute under the automatic policy: OperationUnavailable");
    }
    extension.setPolicy(RouteExtension.Policy.kPolicyManual);
    extension.hideRoute(id);
    extension.showRoute(id);
    extension.setColor(id, new Color(0x0000ff));
    print("manual policy: hideRoute, showRoute, setColor done; getRoute(id) is the route: %b",
        extension.getRouteIdentifier(extension.getRoute(id)).equals(id));
    try {
      // No route was added with identifier 99.
      extension.showRoute(BigInteger.valueOf(99));
    } catch (RouteExtension.OperationUnavailable e) {
      print("showRoute(99): OperationUnavailable");
    }
    try {
      // A second uid on the same routes layer is expected to throw InvalidExtensionId.
      RouteExtension.create(mMap, "otherRoutes");
    } catch (com.obsatro.map.InvalidExtensionId e) {
      print("another uid on the routes layer: InvalidExtensionId");
    }
    // Layer 0 is not a routes layer; whatever create returns is printed.
    print("create on layer 0 (not a routes layer): %s", RouteExtension.create(mMap, "routeExtension", 0));
    print("follow-route operator for routeExtension: %b",
        mMap.getCameraOperatorStack().createFollowRouteCameraOperator("routeExtension") != null);
    extension.unRegisterRouteListChangeListener(listener);
    // The listener was unregistered first, so the count printed next should not rise.
    layer.removeRoute(route);
    print("route removed after unregistering: list changes %d, %d routes", changes[0], extension.getRoutes().size());
    extension.stop();
    try {
      // After stop the uid is expected to be unknown to the operator stack.
      mMap.getCameraOperatorStack().createFollowRouteCameraOperator("routeExtension");
    } catch (com.obsatro.map.InvalidExtensionId e) {
      print("follow-route operator after stop: InvalidExtensionId");
    }
    extension.delete();
    mMap.removeLayer(layer);
  }

  void traffic() throws Exception {
    // Segment 77 runs along latitude 52.365 from longitude 4.87 to 4.88; both taps below hit its
    // middle at 4.875.
    MapState.addTrafficSegment(77, 52.365, 4.87, 52.365, 4.88);
    TrafficExtension traffic = TrafficExtension.create(mMap, "trafficExtension");
    final StringBuilder log = new StringBuilder();
    traffic.setTrafficClickListener(new TrafficClickListener() {
      @Override
      public boolean onTrafficClick(long segment, MapClickEvent event) {
        log.append(" segment ").append(segment).append(" at ").append(at(event.getViewportPoint()));
        return true;
      }
    });
    MapClickListener mapClick = new MapClickListener() {
      @Override
      public void onMapClick(MapClickEvent event) {
        log.append(" map click");
      }
    };
    mMap.setMapClickListener(mapClick);
    mHolder.getInteraction().tap(screen(52.365, 4.875));
    // The same point is tapped before and after stop, and the log shows which listener took each
    // tap.
    traffic.stop();
    mHolder.getInteraction().tap(screen(52.365, 4.875));
    print("tap on traffic, stop, tap again:%s", log);
    traffic.delete();
    // Clears the map listener so later jobs start without it.
    mMap.setMapClickListener(null);
  }

  void positioning() throws Exception {
    try {
      // A class name that does not resolve is expected to throw InvalidExtensionId.
      PositioningExtension.create(mHolder, "no.such.Provider");
    } catch (com.obsatro.map.InvalidExtensionId e) {
      print("unknown provider class: InvalidExtensionId");
    }
    final StringBuilder log = new StringBuilder();
    DrivingContextChangeListener listener = new DrivingContextChangeListener() {
      @Override
      public void onDrivingContextChange(DrivingContext context, long flags) {
        Position position = context.getPosition();
        log.append(String.format(Locale.ROOT, " (%.2f, %.2f) bearing %.0f speed %.1f %s flags %d", position.getLatitude(),
            position.getLongitude(), position.getBearing(), position.getSpeed(), context.getRoadClass(), flags));
      }
    };
    // Registered before the extension exists, so the first send below reaches it.
    mHolder.registerDrivingContextChangeListener(listener);
    // The library constructs Provider from its class name, and the constructor records it in
    // sLast.
    PositioningExtension positioning = PositioningExtension.create(mHolder, Provider.class.getName(), 0);
    print("provider %s has its sink: %b", Provider.class.getSimpleName(), Provider.sLast.mSink != null);
    // Bearing 90 and road class "motorway", which both the listener and getDrivingContext should
    // report.
    Provider.sLast.send(52.37, 4.89, 90, "motorway");
    DrivingContext now = mHolder.getDrivingContext();
    print("listener told:%s; holder's driving context: %s at (%.2f, %.2f)", log, now.getRoadClass(),
        now.getPosition().getLatitude(), now.getPosition().getLongitude());
    positioning.stop();
    // Prints whether stop took the sink away from the provider.
    print("after stop the provider's sink is gone: %b", Provider.sLast.mSink == null);
    mHolder.unregisterDrivingContextChangeListener(listener);
    positioning.delete();
  }

  void personal() throws Exception {
    // Adds Home to the map state at (52.36, 4.88), where the tap below lands.
    MapState.addPersonalLocation("Home", PersonalLocationType.kPersonalLocationTypeHome.swigValue(), 52.36, 4.88);
    // Built separately to print the id and type a PersonalLocation takes from its name and type.
    PersonalLocation home = new PersonalLocation("Home", PersonalLocationType.kPersonalLocationTypeHome);
    print("PersonalLocation(Home): id %s, type %s", home.getId(), home.getType());
    PersonalLocationsExtension places = PersonalLocationsExtension.create(mMap, "app-token");
    final StringBuilder log = new StringBuilder();
    places.setPersonalLocationClickListener(new PersonalLocationClickListener() {
      @Override
      public boolean onPersonalLocationClick(PersonalLocation location, MapClickEvent event) {
        log.append(" ").append(location.getId()).append(" ").append(location.getType());
        return true;
      }
    });
    // Taps where Home was added; the click listener logs the location it is given.
    mHolder.getInteraction().tap(screen(52.36, 4.88));
    print("tap on Home:%s", log);
    places.stop();
    places.delete();
  }
}
