/*
 * Reads command lines from standard input inside a Robolectric test run and applies them to a map
 * example. main passes its arguments through a system property, runs Session through JUnit, prints
 * any failure traces and exits with 0 on success or 1 otherwise. Session hands each kept line to
 * run, which splits it on whitespace and lets command handle the renderable verbs. A line that
 * command does not claim goes on to MapExample, and an exception becomes an error line instead of
 * ending the session. Built renderables are kept by name so later lines can hide, show, re-order
 * or remove them, and a map listener prints the tag of any selected renderable.
 */
package com.obsatro.pnd.maplib.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;

import com.obsatro.pnd.maplib.ImageOverlayBuilder;
import com.obsatro.pnd.maplib.MapBitmapRenderer;
import com.obsatro.pnd.maplib.MapListener;
import com.obsatro.pnd.maplib.Marker;
import com.obsatro.pnd.maplib.PolygonBuilder;
import com.obsatro.pnd.maplib.PolylineBuilder;
import com.obsatro.pnd.maplib.Renderable;
import com.obsatro.pnd.maplib.RenderableLayer;
import com.obsatro.pnd.maplib.example.MapExample;
import com.obsatro.stubs.gl.ShadowGLES20;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The map example with renderables: the lines below go to the renderable layer of the example's
 * map (Richfield, or Michi with the argument {@code michi}); every other line goes to
 * {@link MapExample#run(String)} (tap, centre, zoom, …).
 * <pre>
 * polyline NAME Z COLOUR WIDTH LAT,LON LAT,LON…            e.g. colour #ff0000
 * polygon NAME Z FILL BORDER WIDTH LAT,LON LAT,LON LAT,LON…
 * overlay NAME Z LAT,LON LAT,LON                          an image from north-west to south-east
 * remove NAME, hide NAME, show NAME, z NAME Z              on one renderable
 * layer on|off                                             the renderable layer's visibility
 * frame                                                    what the next frame draws (Richfield)
 * bitmap WIDTH HEIGHT LAT LON ZOOM                         MapBitmapRenderer's image
 * </pre>
 * Taps that select a renderable print its name.
 */
public class RenderableExample {

    private final PrintStream mOut;
    private final MapExample mExample;
    /**
     * Name to renderable, filled by add. A repeated name replaces the entry, and nothing here
     * removes the earlier renderable from the layer.
     */
    private final Map<String, Renderable> mRenderables = new HashMap<String, Renderable>();

    public static void main(String[] args) {
        // Robolectric loads the session in its own class loader, so the arguments go by a property.
        System.setProperty("renderable.example.args", Arrays.toString(args));
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs the example inside Robolectric. */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void play() throws IOException {
            RenderableExample example = new RenderableExample(System.out,
                    System.getProperty("renderable.example.args", "").contains("michi"));
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                // Blank lines and lines starting with # are skipped. The # check uses the
                // untrimmed line, so an indented # line is still run.
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    System.out.println("> " + line);
                    example.run(line.trim());
                }
            }
            // Reached only at end of input.
            example.mExample.stop();
        }
    }

    public RenderableExample(PrintStream out, boolean michi) throws IOException {
        mOut = out;
        mExample = new MapExample(out);
        mExample.start(michi);
        // Only renderable selections print; drags, marker selections and plain map touches are
        // ignored.
        mExample.getMapView().addMapListener(new MapListener() {
            @Override
            public void onDrag(int originX, int originY, int x, int y) {
            }

            @Override
            public void onMarkerSelected(Marker marker, TouchType touchType) {
            }

            @Override
            public void onRenderableSelected(Renderable renderable, int x, int y, TouchType touchType) {
                mOut.println("selected " + renderable.getTag() + " " + touchType);
            }

            @Override
            public void onMapTouched(int x, int y, TouchType touchType) {
            }
        });
    }

    public void run(String line) {
        // Session trims the line first, so w[0] is the verb rather than an empty string.
        String[] w = line.split("\\s+");
        try {
            // command returns false only for an unknown verb, and only then does the whole line go
            // to MapExample.
            if (!command(w)) {
                mExample.run(line);
            }
        } catch (Exception e) {
            // A missing word (index out of range), a bad number or an unknown colour all land
            // here. The error is printed and the next line still runs.
            mOut.println("error: " + e);
        }
    }

    private boolean command(String[] w) throws Exception {
        RenderableLayer layer = mExample.getController().getRenderableLayer();
        switch (w[0]) {
            case "polyline":
                // Words are name, z, colour and width, then points from word 5. For example,
                // "polyline road 2 #ff0000 4 1.0,2.0 1.5,2.5" gives z 2, red, width 4 and two
                // points.
                PolylineBuilder line = new PolylineBuilder().zIndex(Integer.parseInt(w[2])).color(Color.parseColor(w[3]))
                        .width(Float.parseFloat(w[4])).selectable(true);
                for (int i = 5; i < w.length; i++) {
                    line.add(lat(w[i]), lon(w[i]));
                }
                add(w[1], line.build());
                break;
            case "polygon":
                // Words are name, z, fill, border and border width, then points from word 6.
                PolygonBuilder polygon = new PolygonBuilder().zIndex(Integer.parseInt(w[2])).fillColor(Color.parseColor(w[3]))
                        .borderColor(Color.parseColor(w[4])).borderWidth(Float.parseFloat(w[5])).selectable(true);
                for (int i = 6; i < w.length; i++) {
                    polygon.add(lat(w[i]), lon(w[i]));
                }
                add(w[1], polygon.build());
                break;
            case "overlay":
                // Words 3 and 4 are the north-west and south-east corners. The image is always the
                // platform's compass drawable.
                add(w[1], new ImageOverlayBuilder().zIndex(Integer.parseInt(w[2])).nw(lat(w[3]), lon(w[3])).se(lat(w[4]), lon(w[4]))
                        .image(mExample.getMapView().getContext(), android.R.drawable.ic_menu_compass).selectable(true).build());
                break;
            case "remove":
                // renderable throws for an unknown name, so remove never gets null. The name stays
                // in mRenderables after removal, so a later hide or show still finds it.
                mOut.println("removed " + w[1] + ": " + layer.remove(renderable(w[1])) + ", layer holds " + layer.size());
                break;
            case "hide":
            case "show":
                // Any verb reaching here other than show hides, since only show gives true.
                renderable(w[1]).setVisibility(w[0].equals("show"));
                mOut.println(w[1] + " visible " + mRenderables.get(w[1]).isVisible());
                break;
            case "z":
                renderable(w[1]).setZIndex(Integer.parseInt(w[2]));
                mOut.println(w[1] + " z " + w[2]);
                break;
            case "layer":
                // Any word other than on turns the layer off.
                layer.setVisibility(w[1].equals("on"));
                mOut.println("renderable layer visible " + layer.isVisible());
                break;
            case "frame":
                // A draw with no colour is textured, so its texture is printed in place of colour
                // and width.
                for (ShadowGLES20.Draw draw : ShadowGLES20.nextFrame()) {
                    mOut.println("draw " + mode(draw.mode) + " " + draw.count + " vertices, "
                            + (draw.color == null ? "texture " + draw.texture : "colour " + colour(draw.color) + " width " + draw.lineWidth));
                }
                mOut.println("frame drawn");
                break;
            case "bitmap":
                MapBitmapRenderer renderer = new MapBitmapRenderer(mExample.getMapView().getContext(), Integer.parseInt(w[1]),
                        Integer.parseInt(w[2]));
                // Words are width, height, lat, lon and zoom. The renderer is released once the
                // PNG is taken, and decoding the PNG back gives the printed size.
                byte[] png = renderer.setMapCenter(d(w[3]), d(w[4]), Integer.parseInt(w[5])).getMapImage();
                renderer.release();
                Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
                mOut.println("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + ", " + png.length + " bytes of PNG");
                break;
            default:
                return false;
        }
        return true;
    }

    private void add(String name, Renderable renderable) {
        // The tag is the name, which the selection listener prints.
        renderable.setTag(name);
        mRenderables.put(name, renderable);
        mExample.getController().getRenderableLayer().add(renderable);
        mOut.println("added " + name + ", layer holds " + mExample.getController().getRenderableLayer().size());
    }

    private Renderable renderable(String name) {
        Renderable renderable = mRenderables.get(name);
        if (renderable == null) {
            // This reaches run's catch, which prints it as an error.
            throw new IllegalArgumentException("no renderable " + name);
        }
        return renderable;
    }

    /**
     * Unnamed modes print as "mode" and their number.
     */
    private static String mode(int mode) {
        switch (mode) {
            case GLES20.GL_POINTS: return "POINTS";
            case GLES20.GL_LINES: return "LINES";
            case GLES20.GL_LINE_STRIP: return "LINE_STRIP";
            case GLES20.GL_LINE_LOOP: return "LINE_LOOP";
            case GLES20.GL_TRIANGLES: return "TRIANGLES";
            default: return "mode " + mode;
        }
    }

    private static String colour(float[] rgba) {
        // Colour arrives as RGBA floats from 0 to 1 and prints as #aarrggbb. For example, {1, 0,
        // 0, 1} gives #ffff0000.
        return String.format(Locale.ROOT, "#%02x%02x%02x%02x", Math.round(rgba[3] * 255), Math.round(rgba[0] * 255),
                Math.round(rgba[1] * 255), Math.round(rgba[2] * 255));
    }

    private static double lat(String latLon) {
        return d(latLon.split(",")[0]);
    }

    private static double lon(String latLon) {
        // A point is LAT,LON with no spaces. A word without a comma makes this index out of range.
        return d(latLon.split(",")[1]);
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }
}
