/*
 * Runs a map view inside a Robolectric activity from a script read on standard input, printing
 * what the map reports to a stream. main records the chosen path in a system property and runs
 * Session through JUnitCore; Session builds a MapExample, calls start, passes each remaining line
 * to run and finally calls stop. start writes the Michi style when asked, sets the device's OpenGL
 * ES version, builds the activity and calls connect, which plays the surface callbacks, waits for
 * a frame and asks the view for its controller. Every command reads mController, so it works only
 * after onMapConnected has stored it. Virtual time moves only through idle, which advances the
 * main looper; gestures and location fixes are therefore interleaved with idle calls.
 */
package com.obsatro.pnd.maplib.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.obsatro.map.MapHolder;
import com.obsatro.mapviewer2.MapViewer2Wrapper;
import com.obsatro.mapviewer2.mapviewer.TiMapViewer2StockLayer;
import com.obsatro.mapviewer2.utils.OpenGLESVersionTest;
import com.obsatro.mapviewer2.utils.SystemProperties;
import com.obsatro.pnd.maplib.MapController;
import com.obsatro.pnd.maplib.MapEventCallbacks;
import com.obsatro.pnd.maplib.MapListener;
import com.obsatro.pnd.maplib.MapView;
import com.obsatro.pnd.maplib.Marker;
import com.obsatro.pnd.maplib.MarkerLayer;
import com.obsatro.pnd.maplib.Renderable;
import com.obsatro.stubs.nativemap.MapState;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The map library's example: puts a {@link MapView} in an activity under Robolectric, asks it for
 * its {@link MapController} and prints what the controller reports once connected. Then it runs one
 * command a line from standard input (see {@link #run(String)}). With the argument {@code michi} it
 * first puts the Michi asset folder in place, so the view comes up on the Michi path; without it on
 * the Richfield path.
 */
public class MapExample {

    /** The size of the map's window in pixels. */
    public static final int WIDTH = 480;
    /**
     * Together with WIDTH this is passed to surfaceChanged in connect, so touch and screen
     * coordinates in commands fall inside 0..479 by 0..799.
     */
    public static final int HEIGHT = 800;

    /** The style the Michi path starts with: a routes and a traffic layer. */
    private static final String MICHI_STYLE =
            "{\"layers\": [{\"id\": \"routes\", \"extension\": \"routes\"}, {\"id\": \"traffic\", \"extension\": \"traffic\"}]}";

    /**
     * Every line of output goes here; Session passes System.out, while main prints failure traces
     * on System.err.
     */
    private final PrintStream mOut;
    /**
     * Set once in start; stop and recreate drive its lifecycle through it.
     */
    private ActivityController<MapActivity> mActivity;
    /**
     * Taken from the activity on each connect, so after recreate it refers to the new activity's
     * view.
     */
    private MapView mMapView;
    /**
     * Stays null until onMapConnected runs. command and report use it without a check, so a
     * command issued before connection throws a NullPointerException, which run prints as an error
     * line.
     */
    private MapController mController;

    /**
     * Any argument equal to michi selects the Michi path. The process exits with 0 when the
     * session passes and 1 otherwise.
     */
    public static void main(String[] args) {
        // Robolectric loads the session's classes anew, so the path goes through a system property.
        System.setProperty("mapexample.path", Arrays.asList(args).contains("michi") ? "michi" : "richfield");
        // The RobolectricTestRunner on Session provides the Android environment, and it exists
        // only while play runs.
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs the example inside Robolectric. */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        /**
         * Reads until the end of input. A line is skipped when it is blank after trimming or when
         * it starts with #.
         */
        @Test
        public void play() throws IOException {
            MapExample example = new MapExample(System.out);
            // Anything other than michi, including an unset property, means start(false).
            example.start("michi".equals(System.getProperty("mapexample.path")));
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    // The command is echoed before its output, so the transcript pairs each
                    // command with the lines it printed.
                    System.out.println("> " + line);
                    example.run(line.trim());
                }
            }
            // Reached only at the end of input; an IOException from readLine skips it and fails
            // the test.
            example.stop();
        }
    }

    /** The activity that holds the map. */
    public static class MapActivity extends Activity {
        /**
         * Set in onCreate and package-private, so connect can read it through mActivity.get().
         */
        MapView mMapView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mMapView = new MapView(this, null);
            // An id lets Android save and restore the view's state, which the recreate command
            // relies on.
            mMapView.setId(1);
            setContentView(mMapView);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // The view is resumed after the activity and is paused and destroyed before the
            // activity, mirroring the activity's own order.
            mMapView.onResume();
        }

        @Override
        protected void onPause() {
            mMapView.onPause();
            super.onPause();
        }

        @Override
        protected void onDestroy() {
            mMapView.onDestroy();
            super.onDestroy();
        }
    }

    public MapExample(PrintStream out) {
        mOut = out;
    }

    /** Brings the map up and waits until its controller reports connected. */
    public void start(boolean michi) throws IOException {
        // The Michi asset folder lives under the application's files directory.
        File assets = new File(RuntimeEnvironment.getApplication().getFilesDir(), "michi");
        // mkdirs returns true only when it created the folder, so the style is written only when
        // the folder is new; an existing folder keeps its files untouched.
        if (michi && assets.mkdirs()) {
            try (FileWriter style = new FileWriter(new File(assets, "default_day.json"))) {
                style.write(MICHI_STYLE);
            }
        }
        // Set before the activity is built, so the view sees OpenGL ES 2 when it is created.
        setGlEsVersion(2);
        // setup moves the activity through create, start, postCreate and resume and makes it
        // visible, so MapView.onResume has already run when connect starts.
        mActivity = Robolectric.buildActivity(MapActivity.class).setup();
        connect();
    }

    /**
     * The OpenGL ES version in the device's configuration; below 2 OpenGLESVersionTest probes the
     * device's EGL, whose configs follow it.
     */
    private static void setGlEsVersion(int major) {
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits, so major 2 gives 0x20000,
        // which reads as 2.0.
        info.reqGlEsVersion = major << 16;
        // The shadowed ActivityManager then returns this info from getDeviceConfigurationInfo.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(info);
    }

    public void stop() {
        // The surface is destroyed while the view is still attached, reversing connect, before the
        // activity goes through pause, stop and destroy.
        mMapView.surfaceDestroyed(mMapView.getHolder());
        mActivity.pause().stop().destroy();
        mOut.println("map destroyed");
    }

    public MapView getMapView() {
        return mMapView;
    }

    public MapController getController() {
        return mController;
    }

    /** Plays the window that shows the view, then asks for the controller. */
    private void connect() {
        // After recreate, get() returns the new activity, so the view from the old activity is
        // replaced here.
        mMapView = mActivity.get().mMapView;
        // The holder's callbacks are played by hand, first creation and then a size of WIDTH by
        // HEIGHT in RGBA_8888.
        mMapView.surfaceCreated(mMapView.getHolder());
        mMapView.surfaceChanged(mMapView.getHolder(), PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        // surfaceChanged waits for a frame only when the GL thread already has its EGL surface;
        // otherwise the size reaches the renderer later. Wait for the first frame at that size.
        CountDownLatch drawn = new CountDownLatch(1);
        // countDown is the completion callback, so the latch opens when the view reports the
        // redraw as done.
        mMapView.surfaceRedrawNeededAsync(mMapView.getHolder(), drawn::countDown);
        try {
            // The result of await is ignored: after 10 seconds connect carries on even if no frame
            // was drawn. An interrupt restores the flag and carries on too.
            drawn.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The listener is registered before the controller is requested, so it is in place when
        // touch commands arrive.
        mMapView.addMapListener(new PrintingListener());
        mMapView.getMapControllerAsync(new MapEventCallbacks() {
            @Override
            public void onMapConnected(MapController controller) {
                // From here on, command and report can use the controller.
                mController = controller;
                controller.addOnAutoCenterChangedListener(new MapController.OnAutoCenterChangedListener() {
                    @Override
                    public void onAutoCenterChanged(boolean enabled) {
                        mOut.println("listener: auto-centre " + onOff(enabled));
                    }
                });
                controller.addOnPanEnabledChangedListener(new MapController.OnPanEnabledChangedListener() {
                    @Override
                    public void onPanEnabledChanged(boolean enabled) {
                        mOut.println("listener: pan " + onOff(enabled));
                    }
                });
                controller.addOnZoomEnabledChangedListener(new MapController.OnZoomEnabledChangedListener() {
                    @Override
                    public void onZoomEnabledChanged(boolean enabled) {
                        mOut.println("listener: zoom " + onOff(enabled));
                    }
                });
                // The class name without MapController names the path; for example
                // MapControllerMichi prints "connected: Michi path, " followed by the report.
                mOut.println("connected: " + controller.getClass().getSimpleName().replace("MapController", "") + " path, "
                        + report());
            }

            @Override
            public void onMapDisconnected() {
                mOut.println("disconnected");
            }
        });
        // Gives the main looper 200 ms of virtual time, so work posted to it, such as a connection
        // callback delivered there, runs before connect returns.
        idle(200);
    }

    /**
     * Runs one command and prints what the controller reports:
     * <pre>
     * report                       ready, centre, zoom, layers and switches
     * centre LAT LON               setMapCenter(lat, lon); centre-location LAT LON: setMapCenter(Location)
     * zoom LEVEL                   setZoomLevel
     * area TOP LEFT BOTTOM RIGHT   setMapArea, then where its corners are on the screen
     * here                         setMapCenterToCurrentLocation
     * location LAT LON [BEARING]   the device's location provider gets a fix
     * layer                        createLayer;  layers: getLayers;  remove-layer ID: removeLayer
     * visible ID on|off            setLayerVisibility(id, …); layer-visible ID on|off: setLayerVisibility(layer, …)
     * marker LAYER LAT LON         a marker added to the layer
     * move ID LAT LON, icon ID, anchor ID U V, find ID
     * remove-markers ID…           across layers;  remove-markers-in LAYER ID…: in one layer
     * tap X Y, longpress X Y, drag X1 Y1 X2 Y2, pinch X Y FROM TO (finger distance in pixels)
     * point X Y                    the location at a screen point and back
     * autocentre|pan|zoomable|pan-stops-autocentre on|off
     * sensor on|off                sensor location with a marker
     * route on|off, traffic on|off the route (4) and traffic (5) layers, as the renderer then shows them
     * recreate                     the activity is recreated, keeping its saved state
     * gles N, property KEY VALUE   the device's OpenGL ES version, a system property
     * version [KEY]                MapView.getVersion, OpenGLESVersionTest.getVersion, SystemProperties.get
     * </pre>
     */
    public void run(String line) {
        // play has already trimmed the line, so w[0] is the command. Missing arguments throw
        // ArrayIndexOutOfBoundsException and bad numbers throw NumberFormatException; both are
        // printed and the session goes on.
        String[] w = line.split("\\s+");
        try {
            command(w);
        } catch (RuntimeException e) {
            mOut.println("error: " + e);
        } catch (Exception e) {
            // Checked exceptions from command end up here and are printed the same way.
            mOut.println("error: " + e);
        }
    }

    private void command(String[] w) throws Exception {
        // A local copy taken once; only recreate replaces mController, and it does not use c
        // afterwards.
        MapController c = mController;
        switch (w[0]) {
            case "report":
                mOut.println(report());
                break;
            case "centre":
                // The centre is read back after setting it, so the output shows what the
                // controller applied rather than what was asked for.
                c.setMapCenter(d(w[1]), d(w[2]));
                mOut.println("centre " + format(c.getMapCenter()));
                break;
            case "centre-location":
                Location location = new Location("example");
                location.setLatitude(d(w[1]));
                location.setLongitude(d(w[2]));
                c.setMapCenter(location);
                mOut.println("centre " + format(c.getMapCenter()));
                break;
            case "zoom":
                c.setZoomLevel(Integer.parseInt(w[1]));
                // The allowed range is printed with the level, so a request outside it shows what
                // the controller made of it.
                mOut.println("zoom " + c.getZoomLevel() + " (" + c.getMinZoomLevel() + ".." + c.getMaxZoomLevel() + ")");
                break;
            case "area":
                c.setMapArea(d(w[1]), d(w[2]), d(w[3]), d(w[4]));
                // TOP and LEFT are used as the latitude and longitude of one corner and BOTTOM and
                // RIGHT as the other, each projected back to a screen point.
                mOut.println("centre " + format(c.getMapCenter()) + " zoom " + c.getZoomLevel() + ", corners at "
                        + screen(d(w[1]), d(w[2])) + " " + screen(d(w[3]), d(w[4])));
                break;
            case "here":
                c.setMapCenterToCurrentLocation();
                mOut.println("centre " + format(c.getMapCenter()));
                break;
            case "location":
                // BEARING is optional and defaults to 0.
                fix(d(w[1]), d(w[2]), w.length > 3 ? Float.parseFloat(w[3]) : 0f);
                mOut.println("device at " + w[1] + "," + w[2] + "; centre " + format(c.getMapCenter()));
                break;
            case "layer":
                mOut.println("layer " + c.createLayer().getId());
                break;
            case "layers":
                mOut.println("layers " + layers());
                break;
            case "remove-layer":
                c.removeLayer(layer(w[1]));
                mOut.println("layers " + layers());
                break;
            case "visible":
                // An id with no marker layer behind it, such as the route and traffic ids 4 and 5,
                // prints "set", because layer() would throw for it.
                c.setLayerVisibility(Long.parseLong(w[1]), on(w[2]));
                mOut.println(w[1] + (c.getLayerWithId(Long.parseLong(w[1])) == null ? " set"
                        : " visible " + onOff(c.isLayerVisible(layer(w[1])))));
                break;
            case "layer-visible":
                c.setLayerVisibility(layer(w[1]), on(w[2]));
                mOut.println(w[1] + " visible " + onOff(c.isLayerVisible(layer(w[1]))));
                break;
            case "marker":
                // layer() throws IllegalArgumentException for an unknown id, and run prints that
                // as an error.
                mOut.println("marker " + describe(layer(w[1]).addMarker(d(w[2]), d(w[3]))));
                break;
            case "move":
                // The marker is looked up again after the change, so describe shows its stored
                // state.
                marker(w[1]).setLocation(toLocation(d(w[2]), d(w[3])));
                mOut.println("marker " + describe(marker(w[1])));
                break;
            case "icon":
                // Each call makes a fresh icon bitmap.
                marker(w[1]).setIcon(mMapView.getContext(), icon());
                mOut.println("marker " + describe(marker(w[1])));
                break;
            case "anchor":
                marker(w[1]).setAnchorPoint(Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                mOut.println("marker " + describe(marker(w[1])));
                break;
            case "find":
                // Unlike marker(), a missing id is reported here instead of raising an error.
                Marker found = c.getMarkerWithId(Long.parseLong(w[1]));
                mOut.println(found == null ? "no marker " + w[1] : "marker " + describe(found));
                break;
            case "remove-markers":
                // The ids start at index 1; with none given an empty array is passed.
                c.removeMarkers(ids(w, 1));
                mOut.println("removed; layers " + layers());
                break;
            case "remove-markers-in":
                // The layer id comes first and the marker ids follow from index 2.
                c.removeMarkers(Long.parseLong(w[1]), ids(w, 2));
                mOut.println("removed; layers " + layers());
                break;
            case "tap":
                // Down and up are 50 ms of virtual time apart; the 400 ms afterwards lets delayed
                // work from the gesture run before the next command.
                touch(MotionEvent.ACTION_DOWN, i(w[1]), i(w[2]));
                idle(50);
                touch(MotionEvent.ACTION_UP, i(w[1]), i(w[2]));
                idle(400);
                break;
            case "longpress":
                touch(MotionEvent.ACTION_DOWN, i(w[1]), i(w[2]));
                // The finger is held for 800 ms of virtual time, much longer than a tap's 50 ms.
                idle(800);
                touch(MotionEvent.ACTION_UP, i(w[1]), i(w[2]));
                idle(50);
                break;
            case "drag":
                drag(i(w[1]), i(w[2]), i(w[3]), i(w[4]));
                mOut.println("centre " + format(c.getMapCenter()));
                break;
            case "pinch":
                pinch(i(w[1]), i(w[2]), i(w[3]), i(w[4]));
                mOut.println("zoom " + c.getZoomLevel());
                break;
            case "point":
                // Converts a screen point to a location and back; the printed pixel shows whether
                // the round trip returns to the same point.
                Location at = c.getLocationConverter().toLocation(i(w[1]), i(w[2]));
                Point back = c.getLocationConverter().fromLocation(at);
                mOut.println("point " + w[1] + "," + w[2] + " is " + format(at) + ", shown at " + back.x + "," + back.y);
                break;
            case "autocentre":
                c.setAutoCenterEnabled(on(w[1]));
                mOut.println(report());
                break;
            case "pan":
                c.setPanEnabled(on(w[1]));
                mOut.println(report());
                break;
            case "zoomable":
                c.setZoomEnabled(on(w[1]));
                mOut.println(report());
                break;
            case "pan-stops-autocentre":
                c.setUserPanDisablesAutoCenterEnabled(on(w[1]));
                mOut.println(report());
                break;
            case "sensor":
                // An icon is passed only when turning the sensor on; turning it off passes null.
                c.setSensorLocationEnabled(on(w[1]), on(w[1]) ? icon() : null);
                // 100 ms of virtual time lets the change take effect before the state and centre
                // are read.
                idle(100);
                mOut.println("sensor " + onOff(c.isSensorLocationEnabled()) + "; centre " + format(c.getMapCenter()));
                break;
            case "route":
                // The route and traffic layers have fixed ids 4 and 5. The output comes from
                // shown, which reads the renderer rather than the controller.
                c.setLayerVisibility(4L, on(w[1]));
                mOut.println("route layer " + shown(TiMapViewer2StockLayer.EiMapViewer2LayerActiveRoute, "routes"));
                break;
            case "traffic":
                c.setLayerVisibility(5L, on(w[1]));
                mOut.println("traffic layer " + shown(TiMapViewer2StockLayer.EiMapViewer2LayerTraffic, "traffic"));
                break;
            case "gles":
                setGlEsVersion(Integer.parseInt(w[1]));
                mOut.println("device OpenGL ES " + w[1]);
                break;
            case "property":
                // Overrides the value Robolectric's system properties return for the key for the
                // rest of the session.
                ShadowSystemProperties.override(w[1], w[2]);
                mOut.println("device property " + w[1] + "=" + w[2]);
                break;
            case "version":
                mOut.println("MapLib " + MapView.getVersion() + ", OpenGL ES "
                        + OpenGLESVersionTest.getVersion(mMapView.getContext())
                        + (w.length > 1 ? ", " + w[1] + "=" + SystemProperties.get(w[1]) : ""));
                break;
            case "recreate":
                // Cleared first, so if the new view fails to connect during connect, later
                // commands fail instead of using the old activity's controller.
                mController = null;
                // Recreate keeps saved state; the view's id 1 lets its state be restored in the
                // new activity.
                mActivity.recreate();
                connect();
                break;
            default:
                mOut.println("unknown command: " + w[0]);
        }
    }

    /** ready, centre, zoom, layers and switches. */
    public String report() {
        MapController c = mController;
        // Locale.ROOT keeps number formatting the same whatever the default locale is.
        return String.format(Locale.ROOT, "ready %b, centre %s, zoom %d (%d..%d), layers %s, auto-centre %s, pan %s, zoom %s",
                c.isMapReady(), format(c.getMapCenter()), c.getZoomLevel(), c.getMinZoomLevel(), c.getMaxZoomLevel(),
                layers(), onOff(c.isAutoCenterEnabled()), onOff(c.isPanEnabled()), onOff(c.isZoomEnabled()));
    }

    private String layers() {
        List<String> layers = new ArrayList<String>();
        for (MarkerLayer layer : mController.getLayers()) {
            List<Long> markers = new ArrayList<Long>();
            // Markers are found by probing ids 1 to 999 one by one, so a marker whose id falls
            // outside that range is not listed.
            for (long id = 1; id < 1000; id++) {
                if (layer.getMarkerWithId(id) != null) {
                    markers.add(id);
                }
            }
            // For example "3 hidden markers [1, 2]" for a hidden layer 3 holding markers 1 and 2.
            layers.add(layer.getId() + (layer.isVisible() ? "" : " hidden") + " markers " + markers);
        }
        return layers.toString();
    }

    /** What the renderer shows: Richfield's stock layer, or whether Michi's extension of the kind runs. */
    private String shown(TiMapViewer2StockLayer layer, String extension) {
        // The path is chosen by class name. Michi asks MapState whether the extension named routes
        // or traffic runs, matching the ids in MICHI_STYLE; otherwise the stock layer's ordinal
        // indexes the viewer's layer visibility. getHolder and getMapViewer are called by name
        // through reflection, so renaming them breaks this only at run time.
        boolean shown = mController.getClass().getSimpleName().equals("MapControllerMichi")
                ? MapState.runs(ReflectionHelpers.<MapHolder>callInstanceMethod(mController, "getHolder").getMap(), extension)
                : ReflectionHelpers.<MapViewer2Wrapper>callInstanceMethod(mController, "getMapViewer").GetLayers()
                        .GetLayerVisibility(layer.ordinal());
        return onOff(shown);
    }

    private MarkerLayer layer(String id) {
        MarkerLayer layer = mController.getLayerWithId(Long.parseLong(id));
        if (layer == null) {
            // Thrown for an unknown id and printed by run as an error line.
            throw new IllegalArgumentException("no layer " + id);
        }
        return layer;
    }

    private Marker marker(String id) {
        Marker marker = mController.getMarkerWithId(Long.parseLong(id));
        if (marker == null) {
            // Thrown for an unknown id and printed by run as an error line.
            throw new IllegalArgumentException("no marker " + id);
        }
        return marker;
    }

    private String describe(Marker marker) {
        // The marker's own toString is appended after its id and location.
        return marker.getId() + " at " + format(marker.getLocation()) + ", " + marker;
    }

    private String screen(double latitude, double longitude) {
        Point point = mController.getLocationConverter().fromLocation(toLocation(latitude, longitude));
        return point.x + "," + point.y;
    }

    /** The device's GPS gets a fix: it becomes the last known location and reaches the listeners. */
    private void fix(double latitude, double longitude, float bearing) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = toLocation(latitude, longitude);
        // The fix is marked as GPS with accuracy 5 and carries both wall-clock and
        // elapsed-realtime timestamps.
        location.setProvider(LocationManager.GPS_PROVIDER);
        location.setBearing(bearing);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The provider is enabled before the fix is stored as the last known location and
        // delivered to registered listeners.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadowOf(manager).simulateLocation(location);
        // 50 ms of virtual time lets work posted by the listeners run before the centre is read.
        idle(50);
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Each single-finger event gets the current time as both its down time and its event time,
        // with no meta state.
        mMapView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void drag(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // Four moves of a quarter each with integer division; from x 100 to 300 they land at 150,
        // 200, 250 and 300, so the last move is already at the end point.
        for (int step = 1; step <= 4; step++) {
            idle(20);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 4, y1 + (y2 - y1) * step / 4);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        idle(400);
    }

    /** Two fingers about (x, y), side by side, from one distance apart to another. */
    private void pinch(int x, int y, int from, int to) {
        // One down time is shared by all of the pinch's two-finger events.
        long down = SystemClock.uptimeMillis();
        // The first finger goes down where fingers places pointer 0, at x minus half the starting
        // distance.
        touch(MotionEvent.ACTION_DOWN, x - from / 2, y);
        // Pointer index 1 is shifted into the action's index bits, so the second finger is
        // reported as going down.
        fingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, from);
        // Five moves, starting at the initial distance; from 100 to 300 the distances are 100,
        // 150, 200, 250 and 300.
        for (int step = 0; step <= 4; step++) {
            idle(20);
            fingers(down, MotionEvent.ACTION_MOVE, x, y, from + (to - from) * step / 4);
        }
        fingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, to);
        // The last finger lifts where pointer 0 ended, at x minus half the final distance.
        touch(MotionEvent.ACTION_UP, x - to / 2, y);
        idle(400);
    }

    private void fingers(long down, int action, int x, int y, int distance) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 goes left of x and pointer 1 right of it, each by half the distance with
            // integer division; a distance of 101 puts them 100 apart.
            coords[i].x = x + (i == 0 ? -distance / 2 : distance / 2);
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Two pointers are passed with no meta or button state, precision 1 on both axes, and
        // device, edge flags, source and flags all 0.
        mMapView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs the tasks that fall due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private BitmapDrawable icon() {
        // A solid 24 by 24 ARGB bitmap, wrapped with the view's resources.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff2060c0);
        return new BitmapDrawable(mMapView.getResources(), bitmap);
    }

    private static Location toLocation(double latitude, double longitude) {
        Location location = new Location("example");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static String format(Location location) {
        // Five decimals in the root locale; latitude 52.1 and longitude 4.3 print as
        // 52.10000,4.30000.
        return String.format(Locale.ROOT, "%.5f,%.5f", location.getLatitude(), location.getLongitude());
    }

    private static long[] ids(String[] w, int from) {
        // Parses every word from index from to the end as a marker id.
        long[] ids = new long[w.length - from];
        for (int i = from; i < w.length; i++) {
            ids[i - from] = Long.parseLong(w[i]);
        }
        return ids;
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private static boolean on(String s) {
        // Only the exact word on counts as on; ON or yes count as off.
        return s.equals("on");
    }

    private static String onOff(boolean on) {
        return on ? "on" : "off";
    }

    /** Prints what reaches a map listener. */
    private class PrintingListener implements MapListener {
        @Override
        public void onDrag(int originX, int originY, int x, int y) {
            mOut.println("listener: drag " + originX + "," + originY + " to " + x + "," + y);
        }

        @Override
        public void onMarkerSelected(Marker marker, TouchType touchType) {
            // A null marker prints as null.
            mOut.println("listener: marker " + (marker == null ? null : marker.getId()) + " " + touchType);
        }

        @Override
        public void onRenderableSelected(Renderable renderable, int x, int y, TouchType touchType) {
            mOut.println("listener: renderable at " + x + "," + y + " " + touchType);
        }

        @Override
        public void onMapTouched(int x, int y, TouchType touchType) {
            mOut.println("listener: map touched at " + x + "," + y + " " + touchType);
        }
    }
}
