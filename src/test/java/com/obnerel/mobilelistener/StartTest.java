/*
 * Plays two plug-in calls through a Page. It checks that start-up names the four plug-ins in
 * order, that ExternalURL opens a VIEW intent for the URL, and that an unknown plug-in class gets
 * a "Class not found" error callback.
 */
package com.obnerel.mobilelistener;

import static org.junit.Assert.assertTrue;

import com.obnerel.mobilelistener.start.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startBringsMainActivityUpAndDispatchesThePagesCalls() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Page(new PrintStream(out, true)).play(new BufferedReader(new StringReader(
				"ApplicationPlugin ExternalURL [\"https://example.org/\"]\nNoSuchPlugin Foo []\n")));
		String shown = out.toString();
		assertTrue(shown, shown.contains("started com.obnerel.mobilelistener.MainActivity with plug-ins "
				+ "ApplicationPlugin, TCPServicePlugin, NavigationPlugin, TomTomNavigationPlugin"));
		assertTrue(shown, shown.contains("activity started { act=android.intent.action.VIEW dat=https://example.org/ }"));
		// The callback id is the plug-in name plus the call's place among the script's calls: this
		// is the second, after ExternalURL.
		assertTrue(shown, shown.contains("\"NoSuchPlugin2\", false, 2, \"Class not found: NoSuchPlugin\""));
		assertTrue(shown, shown.contains("left the app"));
	}
}
