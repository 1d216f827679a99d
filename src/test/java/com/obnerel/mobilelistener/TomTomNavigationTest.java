/*
 * Drives TomTomNavigationPlugin through a Page. In most tests "@navapp install" and Initialize run
 * first, and only the later lines' output is examined. The checks cover a planned and launched
 * trip, a refused equator latitude, arrival reaching the page and bringing MainActivity forward,
 * and cancellation. Without the app installed, Initialize must log its error under the NAVAPP tag.
 */
package com.obnerel.mobilelistener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obnerel.mobilelistener.start.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class TomTomNavigationTest {

	/** Plays the lines after installing the navigation app and initialising the plug-in; returns what they showed. */
	private static String play(String... lines) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Page page = new Page(new PrintStream(out, true));
		page.run("@navapp install");
		page.run("TomTomNavigationPlugin Initialize []");
		// Resetting drops the install and initialize output so the assertions see only the played
		// lines.
		out.reset();
		for (String line : lines)
			page.run(line);
		// Leaving before reading keeps any teardown output in the result.
		page.leave();
		return out.toString();
	}

	@Test
	public void initializeWithoutTheNavigationAppReachesTheErrorCallback() {
		Page page = new Page(new PrintStream(new ByteArrayOutputStream()));
		page.run("TomTomNavigationPlugin Initialize []");
		page.leave();
		// The first entry under the NAVAPP tag must be this message, since nothing installed the
		// navigation app.
		assertEquals("Navigation is unavailable. please try restarting the application",
				ShadowLog.getLogsForTag("NAVAPP").get(0).msg);
	}

	@Test
	public void startNavigationPlansATripInTheNavigationAppAndLaunchesIt() {
		String shown = play("TomTomNavigationPlugin StartNavigation [52.37, 4.89]");
		assertTrue(shown, shown.contains("device: activity started { act=com.obsatro.navapp.ACTION_LAUNCH_NAVAPP }"));
		assertTrue(shown, shown.contains("device: navigation app trip to 52.37, 4.89 active"));
	}

	@Test
	public void startNavigationToTheEquatorIsRefused() {
		// A latitude of 0 is refused with error 7 naming the action, and no trip is planned at
		// all.
		String shown = play("TomTomNavigationPlugin StartNavigation [0, 4.89]");
		assertTrue(shown, shown.contains("false, 7, \"Invalid action: StartNavigation\""));
		assertFalse(shown, shown.contains("trip to"));
	}

	@Test
	public void arrivalReachesThePageAndBringsTheAppToTheFront() {
		String shown = play("TomTomNavigationPlugin StartNavigation [52.37, 4.89]", "@navapp arrive");
		assertTrue(shown, shown.contains("page: javascript:_tomtomNavigation.arrived()"));
		// Arrival both calls the page's arrived handler and starts MainActivity by its component.
		assertTrue(shown, shown.contains("device: activity started { cmp=com.obnerel.mobilelistener/.MainActivity flg=0x20000 }"));
	}

	@Test
	public void cancelNavigationCancelsTheActiveTrip() {
		String shown = play("TomTomNavigationPlugin StartNavigation [48.85, 2.35]", "TomTomNavigationPlugin CancelNavigation []");
		// Cancelling reports the same trip coordinates as cancelled.
		assertTrue(shown, shown.contains("device: navigation app trip to 48.85, 2.35 cancelled"));
	}
}
