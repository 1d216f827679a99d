/*
 * Starts the map example on either path and checks the first line it prints, then runs version
 * commands after setting the device's OpenGL ES level and a system property. Each test gets a
 * fresh example and buffer from the field initializers. The last test checks the Michi gesture
 * tracker's velocity on its own, with no map.
 */
package com.obsatro.pnd.maplib;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.obsatro.pnd.maplib.example.MapExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** A MapView comes up on the path its asset folder selects, through the map example. */
@RunWith(RobolectricTestRunner.class)
public class MapViewTest {

    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();
    private final MapExample mExample = new MapExample(new PrintStream(mOut, true));

    /**
     * Returns the whole buffer, so later endsWith checks see start's output followed by the
     * commands' output.
     */
    private String startExample(boolean michi) throws Exception {
        mExample.start(michi);
        return mOut.toString();
    }

    @Test
    public void withoutMichiFolderComesUpOnRichfield() throws Exception {
        assertTrue(startExample(false).startsWith("connected: Richfield path, ready true"));
    }

    @Test
    public void withMichiFolderComesUpOnMichi() throws Exception {
        assertTrue(startExample(true).startsWith("connected: Michi path, ready true"));
    }

    @Test
    public void versionsAnswerFromTheDevice() throws Exception {
        startExample(false);
        // Sets the device's OpenGL ES level and a system property, which the version command then
        // reports.
        mExample.run("gles 3");
        mExample.run("property ro.product.model TestPhone");
        mExample.run("version ro.product.model");
        assertTrue(mOut.toString(), mOut.toString().endsWith("MapLib 9.0, OpenGL ES 3, ro.product.model=TestPhone\n"));
    }

    @Test
    public void anOpenGlEs1DeviceIsProbedThroughItsEgl() throws Exception {
        startExample(false);
        // At ES level 1 the version is found through the device's EGL, and must still print as
        // OpenGL ES 1.
        mExample.run("gles 1");
        mExample.run("version");
        assertTrue(mOut.toString(), mOut.toString().endsWith("MapLib 9.0, OpenGL ES 1\n"));
    }

    @Test
    public void onMichiGestureVelocityStaysFiniteForMovesInOneMillisecond() {
        // The first update comes straight after construction, which can be within the same
        // millisecond; the sleep puts 50 ms before the second, and the velocity must stay positive
        // and below 1000.
        MapActionsMichi.ChangeTracker pan = new MapActionsMichi.ChangeTracker(100);
        pan.update(130);
        SystemClock.sleep(50);
        pan.update(160);
        assertTrue("velocity " + pan.getVelocity(), pan.getVelocity() > 0 && pan.getVelocity() < 1000);
    }
}
