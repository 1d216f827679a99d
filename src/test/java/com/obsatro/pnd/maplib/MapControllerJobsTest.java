/*
 * Drives each map controller job by typing text commands into a MapExample and matching what it
 * prints, once for the Richfield renderer path and once for the Michi path. The parameterized
 * runner builds one test instance per path name, the constructor turns that name into a flag, and
 * the @Before method starts a fresh example on that path with its output captured in a byte
 * buffer. Each test then calls run, which clears the buffer first so only the output of its own
 * commands is matched. A few tests go past the commands to dispatch raw touch events or to read
 * controller fields by reflection.
 */
package com.obsatro.pnd.maplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.obsatro.mapviewer2.mapviewer.TiMapViewer2StockLayer;
import com.obsatro.pnd.maplib.example.MapExample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Each MapController / MapView job, run from the map example's commands on both renderer paths. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MapControllerJobsTest {

    /**
     * The name pattern puts each path string into the reported test name, so a failure shows which
     * renderer path it came from.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> paths() {
        // One row per renderer path; each row is a one-element argument array handed to the
        // constructor.
        return Arrays.asList(new Object[][] { { "richfield" }, { "michi" } });
    }

    /**
     * True for the Michi path; any other path string, here only richfield, selects the Richfield
     * path.
     */
    private final boolean mMichi;
    /**
     * Receives everything the example prints; the PrintStream wraps it with autoflush, so the text
     * is already there when run reads it.
     */
    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();
    private MapExample mExample;

    public MapControllerJobsTest(String path) {
        mMichi = path.equals("michi");
    }

    @Before
    public void startExample() throws Exception {
        // A new example for each test, so no markers, layers or switch settings carry over between
        // tests.
        mExample = new MapExample(new PrintStream(mOut, true));
        mExample.start(mMichi);
    }

    /**
     * The buffer is reset before the commands run, so output from start or from earlier runs is
     * dropped and only these commands' text is returned.
     */
    private String run(String... commands) {
        mOut.reset();
        for (String command : commands) {
            mExample.run(command);
        }
        return mOut.toString();
    }

    /** Makes a layer with a marker at the map's centre; returns the layer id. */
    private String layerWithMarkerAtCentre() {
        // Centres and zooms first so that the marker placed next lands at the screen centre, then
        // reads the new layer's id from the "layer N" line.
        Matcher layer = Pattern.compile("layer (\\d+)").matcher(run("centre 52.37 4.89", "zoom 15", "layer"));
        assertTrue(layer.find());
        run("marker " + layer.group(1) + " 52.37 4.89");
        return layer.group(1);
    }

    @Test
    public void centreAndZoomAreReadBackAndClamped() {
        // Zoom 25 and zoom 0 lie outside the printed range 1..19 and are read back as 19 and 1.
        String out = run("centre 52.37 4.89", "centre-location 48.85 2.35", "zoom 25", "zoom 0");
        assertTrue(out, out.contains("centre 52.37000,4.89000\ncentre 48.85000,2.35000\nzoom 19 (1..19)\nzoom 1 (1..19)"));
    }

    @Test
    public void mapAreaShowsItsCornersAndRefusesAnIncompleteOne() {
        // The second area swaps its west and east longitudes, so its first corner is not to the
        // left of its second and the controller refuses it.
        String out = run("area 52.4 4.8 52.3 5.0", "area 52.4 5.0 52.3 4.8");
        // Latitudes 52.4 and 52.3 give a centre printed as 52.34… or 52.35…, and longitudes 4.8
        // and 5.0 give 4.90000; the four groups are the two corner pixels.
        Matcher area = Pattern.compile("centre 52.3[45]\\d+,4.90000 zoom \\d+, corners at (\\d+),(\\d+) (\\d+),(\\d+)").matcher(out);
        assertTrue(out, area.find());
        // The corners must span more than half the view width, so the chosen zoom fills the view,
        // and the lower corner must stay within the view height.
        assertTrue(out, Integer.parseInt(area.group(3)) - Integer.parseInt(area.group(1)) > MapExample.WIDTH / 2);
        assertTrue(out, Integer.parseInt(area.group(4)) <= MapExample.HEIGHT);
        assertTrue(out, out.contains("error: java.lang.IllegalArgumentException: First location should be to the left"));
    }

    @Test
    public void centreOnCurrentLocationNeedsAFix() {
        // The first "here" has no fix yet and fails; after a fix at 52.1,5.1 the second one
        // centres on it.
        String out = run("here", "location 52.1 5.1", "here");
        assertTrue(out, out.contains("UnknownLocationException"));
        assertTrue(out, out.endsWith("centre 52.10000,5.10000\n"));
    }

    @Test
    public void markersAreAddedChangedFoundAndRemoved() {
        String layer = layerWithMarkerAtCentre();
        // Reads the id of the one marker listed in the layers output, the one placed at the
        // centre.
        String first = run("layers").replaceAll("(?s).*markers \\[(\\d+)\\].*", "$1");
        // A second marker in the same layer at 52.38; its id is taken from the "marker N" line.
        String id = run("marker " + layer + " 52.38 4.89").replaceAll("(?s)marker (\\d+) .*", "$1");
        // Moves, anchors and sets an icon on the second marker, removes the first by id and the
        // second through its layer, then looks the second up again.
        String out = run("move " + id + " 52.0 4.0", "anchor " + id + " 1 -1", "icon " + id, "find " + id,
                "remove-markers " + first, "remove-markers-in " + layer + " " + id, "find " + id);
        // Before the anchor command the marker's JSON still shows anchorX 0; after it, with the
        // icon set, the JSON ends with anchor 1,-1.
        assertTrue(out, out.contains("at 52.00000,4.00000, [{\"type\": \"pushpin\", \"id\": " + id + ", \"latitude\": 52.0, \"longitude\": 4.0, \"anchorX\": 0"));
        assertTrue(out, out.contains("\"icon\": \"file:///") && out.contains("\"anchorX\": 1, \"anchorY\": -1}]"));
        assertTrue(out, out.contains("removed; layers [" + layer + " markers []"));
        assertTrue(out, out.endsWith("no marker " + id + "\n"));
    }

    @Test
    public void layersAreMadeHiddenAndRemoved() {
        String layer = layerWithMarkerAtCentre();
        // The tap at 240,400 is where the marker sits, but with its layer hidden the tap reaches
        // the map listener instead.
        String out = run("layer-visible " + layer + " off", "tap 240 400", "visible " + layer + " on", "remove-layer " + layer, "layers");
        assertTrue(out, out.contains(layer + " visible off\nlistener: map touched at 240,400 SINGLE_TAP\n" + layer + " visible on"));
        assertTrue(out, out.endsWith("layers []\n"));
    }

    @Test
    public void tapsAndLongPressesReachTheListeners() {
        layerWithMarkerAtCentre();
        // Marker ids differ from run to run, so they are cut from the output before the exact
        // comparison.
        String out = run("tap 240 400", "tap 40 40", "longpress 40 40").replaceAll("marker \\d+ ", "marker ");
        // 240,400 is the screen centre, where the marker is; 40,40 is bare map, and a long press
        // there gives a begin event and an end event.
        assertEquals("listener: marker SINGLE_TAP\nlistener: map touched at 40,40 SINGLE_TAP\n"
                + "listener: map touched at 40,40 LONG_PRESS_BEGIN\nlistener: map touched at 40,40 LONG_PRESS_END\n", out);
    }

    @Test
    public void dragPansAndPinchZooms() {
        // The drag moves the finger 100 pixels to the left, and the pinch that follows zooms in.
        String out = run("centre 52.37 4.89", "zoom 12", "drag 240 400 140 400", "pinch 240 400 100 300");
        assertTrue(out, out.contains("listener: drag "));
        // Latitude stays at 52.3699… or 52.3700… because the drag is horizontal; the end anchor
        // makes the pattern read the final centre and zoom lines.
        Matcher centre = Pattern.compile("centre 52.3(699|700)\\d,(\\d+\\.\\d+)\nzoom (\\d+)\n$").matcher(out);
        assertTrue(out, centre.find());
        // A longitude above 4.9 shows the leftward drag moved the centre east of 4.89, and a zoom
        // above 12 shows the pinch zoomed in.
        assertTrue(out, Double.parseDouble(centre.group(2)) > 4.9);
        assertTrue(out, Integer.parseInt(centre.group(3)) > 12);
    }

    @Test
    public void aDragAfterACancelledPinchStartsWhereItTouches() {
        long now = SystemClock.uptimeMillis();
        mExample.getMapView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 400, 0));
        // Adds a second pointer with index 1, encoded in the action bits, so a pinch starts
        // between x 200 and x 280.
        fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 280);
        // The cancel leaves the pinch unfinished; the next drag must not measure its moves from
        // these old fingers.
        fingers(MotionEvent.ACTION_CANCEL, 200, 280);
        String out = run("drag 240 400 140 400");
        // The drag is reported from its own start at 240,400, and its first step must end at
        // 215,400.
        assertTrue(out, out.startsWith("listener: drag 240,400 to 215,400\n"));
    }

    /** Two fingers on the map at (x1, 400) and (x2, 400). */
    private void fingers(int action, int x1, int x2) {
        // Pointer ids 0 and 1, both at y 400; every other field keeps its default.
        MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            coords[i].x = i == 0 ? x1 : x2;
            coords[i].y = 400;
        }
        long now = SystemClock.uptimeMillis();
        // Two pointers with no meta or button state, precision 1 in x and y, and no device, edge
        // flags, source or flags.
        mExample.getMapView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void touchesAreIgnoredWithPanAndZoomOff() {
        String out = run("pan off", "zoomable off", "tap 40 40", "drag 240 400 140 400");
        assertFalse(out, out.contains("listener: map") || out.contains("listener: drag"));
    }

    @Test
    public void userPanEndsAutoCentreWhenSwitchedSo() {
        // While auto-centre is on, a drag alone is ignored and auto-centre stays on.
        String out = run("location 52.1 5.1", "autocentre on", "drag 240 400 140 400");
        assertFalse(out, out.contains("listener: drag"));
        // Once pans may stop auto-centre, the same drag first turns it off and is then reported.
        out = run("pan-stops-autocentre on", "drag 240 400 140 400");
        assertTrue(out, out.contains("listener: auto-centre off\nlistener: drag"));
    }

    @Test
    public void screenPointAndLocationConvertBothWays() {
        // Centred on 52.37,4.89 at zoom 14, the screen centre 240,400 must read back as that
        // centre, and each location must convert back to the same pixel.
        String out = run("centre 52.37 4.89", "zoom 14", "point 100 200", "point 240 400");
        assertTrue(out, out.contains(", shown at 100,200\n") && out.contains("point 240,400 is 52.37000,4.89000, shown at 240,400"));
    }

    @Test
    public void switchListenersFireOnAChangeOnly() {
        // Each switch is set twice; splitting on a message gives one more piece than the message
        // has occurrences, so length - 1 counts them.
        String out = run("autocentre on", "autocentre on", "zoomable off", "zoomable off", "pan off", "pan off");
        assertEquals(1, out.split("listener: auto-centre on").length - 1);
        assertEquals(1, out.split("listener: zoom off").length - 1);
        assertEquals(1, out.split("listener: pan off").length - 1);
    }

    @Test
    public void savedStateKeepsSwitchesZoomAndCentre() {
        // recreate builds the map again, and the connected line must show the centre, zoom and
        // switches that were set before it.
        String out = run("centre 48.85 2.35", "zoom 12", "zoomable off", "autocentre on", "recreate");
        assertTrue(out, out.contains("connected: " + (mMichi ? "Michi" : "Richfield")
                + " path, ready true, centre 48.85000,2.35000, zoom 12 (1..19), layers [], auto-centre on, pan on, zoom off"));
    }

    @Test
    public void sensorLocationShowsAMarkerThatFollowsTheDevice() {
        // A later fix at 52.2,5.2 is centred on so the tap at the screen centre hits the sensor's
        // marker; after sensor off the same tap reaches the map.
        String out = run("location 52.1 5.1", "sensor on", "zoom 15", "location 52.2 5.2", "centre 52.2 5.2", "tap 240 400",
                "sensor off", "tap 240 400");
        assertTrue(out, out.contains("sensor on; centre 52.10000,5.10000"));
        assertTrue(out, out.contains("listener: marker "));
        assertTrue(out, out.endsWith("listener: map touched at 240,400 SINGLE_TAP\n"));
    }

    @Test
    public void sensorLocationStopsItsUpdatesWhenOffAndWhenTheMapGoes() {
        // Robolectric's shadow of this manager lists the listeners still registered for location
        // updates.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        run("location 52.1 5.1", "sensor on", "sensor off");
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        run("sensor on");
        // Stopping the example while the sensor is on must also unregister its listener.
        mExample.stop();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void routeAndTrafficLayersAreShownAndHidden() throws Exception {
        run("route on", "traffic on");
        // Richfield keeps layer visibility in its map viewer, looked up by the stock layer's
        // ordinal, while Michi holds an extension object for each shown layer.
        if (!mMichi) {
            MapControllerRichfield controller = (MapControllerRichfield) mExample.getController();
            assertTrue(controller.getMapViewer().GetLayers().GetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerActiveRoute.ordinal()));
            run("traffic off");
            assertFalse(controller.getMapViewer().GetLayers().GetLayerVisibility(TiMapViewer2StockLayer.EiMapViewer2LayerTraffic.ordinal()));
        } else {
            assertTrue(michiExtension("mRouteExtension") && michiExtension("mTrafficExtension"));
            run("traffic off");
            assertFalse(michiExtension("mTrafficExtension"));
        }
    }

    /** Whether the Michi controller holds the route or traffic extension that shows the layer. */
    private boolean michiExtension(String field) throws Exception {
        // Reads the private field by reflection; a null value means the layer is not shown.
        Field extension = MapControllerMichi.class.getDeclaredField(field);
        extension.setAccessible(true);
        return extension.get(mExample.getController()) != null;
    }
}
