/*
 * Drives NavigationPlugin through a Page and checks the captured output for fragments that appear
 * in order. A fresh test instance gives each test its own output buffer and page. The scripts mix
 * plug-in calls with "@igo" device lines and follow the message exchange with the navigation app's
 * service. That exchange has a hello answered with a handle (4711), destinations, arrival updates,
 * and a bye carrying the handle. The tests cover a first connection, a restart of the navigation
 * app, and a handle left in the preferences by an earlier run.
 */
package com.obnerel.mobilelistener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import android.content.Context;

import com.obnerel.mobilelistener.start.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class NavigationPluginTest {
	private final ByteArrayOutputStream _out = new ByteArrayOutputStream();
	private final Page _page = new Page(new PrintStream(_out, true));

	@Test
	public void destinationGoesToTheNavigationAppOverItsHandshakeAndByeOnLeaving() throws Exception {
		// The first initialize comes before the app is installed and the second after it, so their
		// callbacks differ. The "north" destination is the fifth plug-in call, which is why its
		// failure callback is numbered 5.
		play("NavigationPlugin initialize []", "@igo installed", "NavigationPlugin initialize []",
				"NavigationPlugin startNavigateToDestination [\"52.37\", \"4.89\"]", "@igo launch", "@igo arrive",
				"NavigationPlugin startNavigateToDestination [\"51.92\", \"4.48\"]",
				"NavigationPlugin startNavigateToDestination [\"north\", \"4.89\"]");
		// The hello comes only after "@igo launch" and is answered with handle 4711; then the
		// first destination goes out as 206 with its coordinates. The destination given after
		// arrival is still sent, and leaving sends the bye with that same handle before the
		// receiver and bindings are gone.
		shows("\"NavigationPlugin1\", false, 9, -1,", "NavigationPlugin2\", true, 1,", "hello receiver registered",
				"activity started { act=android.intent.action.MAIN cmp=com.navngo.igo.javaclient/.MainActivity",
				"> @igo launch", "received 1 ", "sent 2 (arg1 4711, arg2 1)",
				"received 206 (arg1 0, arg2 0) Latitude=52.37 Longitude=4.89 PlanMode=0", "sent 302",
				"received 120 (arg1 1,", "sent 300", "received 120 (arg1 2,", "startNavigateToDestination [\"51.92\"",
				"received 206 (arg1 0, arg2 0) Latitude=51.92", "\"NavigationPlugin5\", false, 9,", "left the app",
				"received 3 (arg1 4711,", "sent 4", "hello receiver none", "service connections bound 0");
		// Leaving unbinds once: the server's answer to the bye finds nothing left to unbind.
		assertEquals(1, shadowOf(_page.activity().getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void aRestartedNavigationAppGetsAHandshakeButNotTheLastDestinationAgain() throws Exception {
		// Lines are run one by one instead of played, because play ends by leaving the app and the
		// binding must stay alive to be disconnected below.
		for (String line : new String[] { "@igo installed", "@igo launch", "NavigationPlugin initialize []",
				"NavigationPlugin startNavigateToDestination [\"52.37\", \"4.89\"]",
				"NavigationPlugin startNavigateToDestination [\"51.92\", \"4.48\"]" })
			_page.run(line);
		// The navigation app's process dies, as Android reports it, and the app is launched again.
		shadowOf(_page.activity().getApplication()).getBoundServiceConnections().get(0)
				.onServiceDisconnected(new ComponentName("com.navngo.igo.javaclient", "SLAPI"));
		// Only output written after this mark is checked for a resent destination.
		int restart = _out.size();
		play("@igo launch", "NavigationPlugin startNavigateToDestination [\"50.85\", \"4.35\"]");
		String after = _out.toString().substring(restart);
		// The destination stored before the restart must not be sent to the new process; only the
		// new one, 50.85, is.
		assertFalse(after, after.contains("Latitude=51.92"));
		// After the relaunch, a bye for the old handle 4711 comes before the fresh hello.
		shows("> @igo launch", "received 3 (arg1 4711,", "received 1 ", "sent 2 (arg1 4711, arg2 1)",
				"received 206 (arg1 0, arg2 0) Latitude=50.85");
	}

	@Test
	public void connectingToARunningAppSaysByeForAStoredHandleBeforeHello() throws Exception {
		// A handle of 7 is stored under the plug-in's preference key before the app runs, so
		// connecting must first say bye with arg1 7.
		_page.activity().getPreferences(Context.MODE_PRIVATE).edit().putInt("NavigationPluginHWND", 7).commit();
		play("@igo installed", "@igo launch", "NavigationPlugin initialize []",
				"NavigationPlugin startNavigateToDestination [\"52.37\", \"4.89\"]");
		shows("startNavigateToDestination", "received 3 (arg1 7,", "received 1 ", "sent 2 (arg1 4711, arg2 1)",
				"received 206");
	}

	/**
	 * The lines are joined with newlines so the page reads them as one script, which ends with
	 * leaving the app.
	 */
	private void play(String... lines) throws Exception {
		_page.play(new BufferedReader(new StringReader(String.join("\n", lines))));
	}

	/** The output holds these pieces, in this order. */
	private void shows(String... pieces) {
		String shown = _out.toString();
		// Each search starts at the previous match's start, not its end, so order is enforced but
		// two pieces may match overlapping text.
		int at = 0;
		for (String piece : pieces) {
			at = shown.indexOf(piece, at);
			assertTrue(piece + " in\n" + shown, at >= 0);
		}
	}
}
