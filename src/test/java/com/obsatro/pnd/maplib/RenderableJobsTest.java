/*
 * Plays the renderable jobs as command lines through a RenderableExample on the Richfield path,
 * echoing each line into the output ahead of its result. Other tests build polylines, polygons,
 * overlays and layers directly against a MapExample: on Richfield they count the draw calls of the
 * next GL frame, and on Michi they read the lines the native map was given through MapState. One
 * test backs up and restores GL state with no map at all.
 */
package com.obsatro.pnd.maplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.opengl.GLES20;

import com.obsatro.map.Map;
import com.obsatro.pnd.maplib.example.MapExample;
import com.obsatro.pnd.maplib.render.RenderableExample;
import com.obsatro.stubs.gl.ShadowGLES20;
import com.obsatro.stubs.nativemap.MapState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The renderable jobs, played through the renderable example (Richfield) and the map example (Michi). */
@RunWith(RobolectricTestRunner.class)
public class RenderableJobsTest {

    private static final String ROAD = "polyline road 2 #ff0000 4 52.365,4.88 52.37,4.89 52.365,4.90";
    /** Given clockwise. */
    private static final String PARK = "polygon park 1 #3000ff00 #ff008000 2 52.368,4.885 52.375,4.885 52.375,4.895 52.368,4.895";
    /**
     * An image at z 3 between its north-west and south-east corners.
     */
    private static final String PICTURE = "overlay pic 3 52.3685,4.877 52.3665,4.882";

    /**
     * Every play starts a new example centred on 52.37,4.89 at zoom 14, so the pixels in the taps
     * stand for fixed locations.
     */
    private static String play(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RenderableExample example = new RenderableExample(new PrintStream(out, true), false);
        example.run("centre 52.37 4.89");
        example.run("zoom 14");
        for (String line : lines) {
            // Echoes each command as "> line" so that assertions can tie output to the command
            // that caused it.
            out.write(("> " + line + "\n").getBytes());
            example.run(line);
        }
        return out.toString();
    }

    @Test
    public void eachIsDrawnWithItsColourWidthAndPrimitiveInZOrder() throws Exception {
        String shown = play(ROAD, PARK, PICTURE, "frame");
        // Drawn from the lowest z: the park's fill as two triangles, its outline and corner
        // points, then the road's strip and points, whose #ff0000 gains full alpha as #ffff0000,
        // then the picture at z 3.
        assertTrue(shown, shown.contains("draw TRIANGLES 6 vertices, colour #3000ff00 width 1.0\n"
                + "draw LINE_LOOP 4 vertices, colour #ff008000 width 2.0\n"
                + "draw POINTS 4 vertices, colour #ff008000 width 2.0\n"
                + "draw LINE_STRIP 3 vertices, colour #ffff0000 width 4.0\n"
                + "draw POINTS 3 vertices, colour #ffff0000 width 4.0\n"
                + "draw TRIANGLES 6 vertices, texture"));
    }

    @Test
    public void aRemovedRenderableStaysRemovedAfterALaterChange() throws Exception {
        // Changing the road's z after its removal must not bring it back into frames or hit tests.
        String shown = play(ROAD, "remove road", "z road 5", "frame", "tap 240 400");
        assertFalse(shown, shown.contains("LINE_STRIP"));
        assertFalse(shown, shown.contains("selected road"));
    }

    @Test
    public void aPointGivenATurnEastLiesAtItsLongitude() throws Exception {
        // Longitudes 364.80 and 364.98 lie a full turn east of 4.80 and 4.98, so the line crosses
        // the centre at 4.89 and the centre tap hits it.
        String shown = play("polyline road 2 #ff0000 4 52.37,364.80 52.37,364.98", "tap 240 400");
        assertTrue(shown, shown.contains("selected road"));
    }

    @Test
    public void aHiddenLayerIsNeitherDrawnNorHit() throws Exception {
        String shown = play(ROAD, "layer off", "frame", "tap 240 400");
        // The frame is still drawn, but its line follows the command directly, with no draw lines
        // for the hidden road.
        assertTrue(shown, shown.contains("> frame\nframe drawn"));
        assertFalse(shown, shown.contains("selected road"));
    }

    @Test
    public void tapsSelectTheTopmostRenderableUnderThemOnly() throws Exception {
        // The centre tap lands where road and park overlap and picks the road at z 2; the lake at
        // z 4 lies inside the park until the park is raised to z 5.
        String shown = play(ROAD, PARK, PICTURE, "tap 240 400", "tap 240 330", "tap 100 455", "tap 50 700",
                "polygon lake 4 #ff0000ff #ff0000ff 0 52.371,4.886 52.373,4.886 52.373,4.888 52.371,4.888",
                "tap 200 360", "z park 5", "tap 200 360");
        assertTrue(shown, shown.contains("> tap 240 400\nlistener: renderable at 240,400 SINGLE_TAP\nselected road"));
        assertTrue(shown, shown.contains("> tap 240 330\nlistener: renderable at 240,330 SINGLE_TAP\nselected park"));
        assertTrue(shown, shown.contains("> tap 100 455\nlistener: renderable at 100,455 SINGLE_TAP\nselected pic"));
        assertTrue(shown, shown.contains("> tap 50 700\nlistener: map touched"));
        assertTrue(shown, shown.contains("> tap 200 360\nlistener: renderable at 200,360 SINGLE_TAP\nselected lake"));
        assertTrue(shown, shown.contains("park z 5\n> tap 200 360\nlistener: renderable at 200,360 SINGLE_TAP\nselected park"));
    }

    @Test
    public void renderablesRemovedBeforeTheirFirstFrameAreNotDrawn() throws Exception {
        MapExample example = new MapExample(new PrintStream(new ByteArrayOutputStream(), true));
        example.start(false);
        Polyline road = line(1, 4);
        Polygon park = new PolygonBuilder().add(52.368, 4.885).add(52.375, 4.885).add(52.375, 4.895).build();
        ImageOverlay picture = new ImageOverlayBuilder().nw(52.3685, 4.877).se(52.3665, 4.882)
                .image(example.getMapView().getContext(), android.R.drawable.ic_menu_compass).build();
        RenderableLayer layer = new RenderableLayer();
        layer.add(road);
        layer.add(park);
        layer.add(picture);
        // Each renderable is removed before the layer reaches the controller, so none of them may
        // appear in the first frame.
        road.remove();
        park.remove();
        picture.remove();
        example.getController().getRenderableLayer().add(layer);
        // nextFrame gives the draw calls of the next frame; an empty list means nothing removed
        // was drawn.
        assertEquals(0, ShadowGLES20.nextFrame().size());
    }

    @Test
    public void aNestedLayerMovedInZOrderIsHeldAndDrawnOnce() throws Exception {
        MapExample example = new MapExample(new PrintStream(new ByteArrayOutputStream(), true));
        example.start(false);
        RenderableLayer layer = new RenderableLayer();
        layer.add(line(1, 4));
        example.getController().getRenderableLayer().add(layer);
        // Changing z after the layer is inside the controller's layer must not add it there a
        // second time.
        layer.setZIndex(3);
        assertEquals(1, example.getController().getRenderableLayer().size());
        // One polyline gives two draw calls, its strip and its points; four would mean it was
        // drawn twice.
        assertEquals(2, ShadowGLES20.nextFrame().size());
    }

    @Test
    public void theGlStateIsPutBackAsItWasBeforeTheRenderablesWereDrawn() {
        // Blend on and depth writes off are the state saved; the calls after the backup change all
        // of them and turn on depth test and culling.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glDepthMask(false);
        OpenGlContextBackup backup = new OpenGlContextBackup();
        backup.backup();
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthMask(true);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        backup.restore();
        int[] depthMask = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_DEPTH_WRITEMASK, depthMask, 0);
        // After restore, blend is on again, depth test and culling are off, and depth writes are
        // off again, read back as 0.
        assertEquals("[true, false, false, 0]", Arrays.toString(new Object[] {GLES20.glIsEnabled(GLES20.GL_BLEND),
                GLES20.glIsEnabled(GLES20.GL_DEPTH_TEST), GLES20.glIsEnabled(GLES20.GL_CULL_FACE), depthMask[0]}));
    }

    @Test
    public void theBitmapRendererReturnsAnImageOfTheAskedSize() throws Exception {
        // Asks for a 300 by 200 image centred on 52.37,4.89 at zoom 12.
        String shown = play("bitmap 300 200 52.37 4.89 12");
        assertTrue(shown, shown.contains("bitmap 300x200, "));
    }

    @Test
    public void onMichiAPolylineIsHandedToTheMapUntilHiddenOrRemoved() throws Exception {
        MapControllerMichi controller = michi();
        // The native map behind the Michi controller, whose lines MapState reads back.
        Map map = controller.getHolder().getMap();
        Polyline road = new PolylineBuilder().add(52.365, 4.88).add(52.37, 4.89).color(Color.RED).width(4).build();
        controller.getRenderableLayer().add(road);
        assertEquals(4, MapState.lines(map).get(0).width, 0);
        // Red as RGBA floats has a red component of 1.
        assertEquals(1, MapState.lines(map).get(0).color[0], 0);
        road.setVisibility(false);
        assertEquals(0, MapState.lines(map).size());
        // Shown again but then removed, so setting its z afterwards must not put it back on the
        // map.
        road.setVisibility(true);
        controller.getRenderableLayer().remove(road);
        road.setZIndex(3);
        assertEquals(0, MapState.lines(map).size());
        Polyline lane = line(0, 2);
        controller.getRenderableLayer().add(lane);
        // Removing through the polyline itself also takes it off the map.
        lane.remove();
        assertEquals(0, MapState.lines(map).size());
    }

    @Test
    public void onMichiALineKeepsThePointsItWasBuiltWith() throws Exception {
        MapControllerMichi controller = michi();
        PolylineBuilder builder = new PolylineBuilder().add(52.365, 4.88).add(52.37, 4.89);
        Polyline first = builder.build();
        // Adding a third point and building again must leave the polyline built earlier with its
        // two points.
        builder.add(52.375, 4.90).build();
        controller.getRenderableLayer().add(first);
        assertEquals(2, MapState.lines(controller.getHolder().getMap()).get(0).coordinates.length);
    }

    @Test
    public void onMichiAHiddenLayerTakesItsLinesOffTheMapAndPutsTheVisibleOnesBackInZOrder() throws Exception {
        MapControllerMichi controller = michi();
        Map map = controller.getHolder().getMap();
        RenderableLayer layer = controller.getRenderableLayer();
        Polyline hidden = line(2, 5);
        // Z 3 width 7, then z 2 width 5 hidden, then z 1 width 4: the map gets only the visible
        // lines, in z order, 4 and then 7.
        layer.add(line(3, 7));
        layer.add(hidden);
        hidden.setVisibility(false);
        layer.add(line(1, 4));
        assertEquals("[4.0, 7.0]", widths(map));
        layer.setVisibility(false);
        // Added while the layer is hidden, this z 5 line stays off the map until the layer is
        // shown, and then comes last.
        layer.add(line(5, 2));
        assertEquals("[]", widths(map));
        layer.setVisibility(true);
        assertEquals("[4.0, 7.0, 2.0]", widths(map));
    }

    @Test
    public void onMichiANestedLayerBringsItsLinesToTheMap() throws Exception {
        MapControllerMichi controller = michi();
        RenderableLayer nested = new RenderableLayer();
        nested.add(line(2, 5));
        nested.add(line(1, 4));
        controller.getRenderableLayer().add(nested);
        // The nested lines reach the map in z order, the z 1 width 4 line ahead of the z 2 width 5
        // one.
        assertEquals("[4.0, 5.0]", widths(controller.getHolder().getMap()));
    }

    private static MapControllerMichi michi() throws Exception {
        MapExample example = new MapExample(new PrintStream(new ByteArrayOutputStream(), true));
        // Starts on the Michi path, so the controller can be cast to MapControllerMichi.
        example.start(true);
        return (MapControllerMichi) example.getController();
    }

    /**
     * A two-point polyline whose width tells it apart in the widths list.
     */
    private static Polyline line(int z, float width) {
        return new PolylineBuilder().add(52.365, 4.88).add(52.37, 4.89).zIndex(z).width(width).build();
    }

    /**
     * Widths of the map's lines in the order MapState lists them, printed as a list.
     */
    private static String widths(Map map) {
        List<Double> widths = new ArrayList<>();
        for (MapState.LineView line : MapState.lines(map)) {
            widths.add(line.width);
        }
        return widths.toString();
    }
}
