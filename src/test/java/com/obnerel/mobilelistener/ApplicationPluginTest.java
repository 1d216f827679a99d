/*
 * Tests ApplicationPlugin by scripting a Page: each line is either an action the page sends to the
 * plug-in or an @-prefixed step on the device. The test then checks the transcript the Page
 * writes. play joins the lines, runs them through Page.play and returns everything printed. The
 * assertions match the callbackFromNative answers, whose callback ids run ApplicationPlugin1, 2, 3
 * in call order within a script, together with the device lines printed after them.
 */
package com.obnerel.mobilelistener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obnerel.mobilelistener.start.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

/** ApplicationPlugin's actions, played as the page through Cordova's dispatch into MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationPluginTest {

	static String play(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Page(new PrintStream(out, true)).play(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString();
	}

	@Test
	public void updateApplicationHandsThePackageToTheInstallerThenAnswers() throws Exception {
		// The expected answer is a success followed by a VIEW intent carrying the URL, typed as an
		// Android package archive.
		String shown = play("ApplicationPlugin UpdateApplication [\"https://example.org/app.apk\"]");
		assertTrue(shown, shown.contains("page: cordova.callbackFromNative(\"ApplicationPlugin1\", true, 1, null, false);\n"
				+ "device: activity started { act=android.intent.action.VIEW dat=https://example.org/app.apk"
				+ " typ=application/vnd.android.package-archive }"));
	}

	@Test
	public void aMissingArgumentAnswersWithAnErrorAndTheAppStaysUp() throws Exception {
		// The empty array makes the first call answer with an error carrying the index message.
		// The second call's success shows the plug-in still answers afterwards.
		String shown = play("ApplicationPlugin UpdateApplication []", "ApplicationPlugin InitCustomVariables []");
		assertTrue(shown, shown.contains("(\"ApplicationPlugin1\", false, 8, \"Index 0 out of range [0..0)\", false);"));
		assertTrue(shown, shown.contains("(\"ApplicationPlugin2\", true, 1, null, false);"));
	}

	@Test
	public void initCustomVariablesNamesTheTcpBroadcastsInTheAppsPackage() throws Exception {
		String shown = play("ApplicationPlugin InitCustomVariables []");
		assertTrue(shown, shown.contains("(\"ApplicationPlugin1\", true, 1, null, false);"));
		// The broadcast name is checked directly, since the call's answer carries no value.
		assertEquals("com.obnerel.mobilelistener.messageFromServer", Constants.TCP_MESSAGE_FROM_SERVER_RECEIVED);
	}

	@Test
	public void cancelPanicSubmitsTheTypedPasswordAndCancelAnswersNothing() throws Exception {
		// Submit answers with the typed password and closes the dialog. In the second dialog,
		// cancel only closes it and sends no answer.
		String shown = play("ApplicationPlugin ShowCancelPanic []", "@type txtPassword1 s3cret", "@click btnSubmit",
				"ApplicationPlugin ShowCancelPanic []", "@click btnCancel");
		assertTrue(shown, shown.contains("> @click btnSubmit\n"
				+ "page: cordova.callbackFromNative(\"ApplicationPlugin1\", true, 1, \"s3cret\", false);\ndevice: dialog none\n"));
		assertTrue(shown, shown.contains("> @click btnCancel\ndevice: dialog none\n"));
	}

	@Test
	public void wakeLockIsHeldWithTheKeyguardOffThenReleased() throws Exception {
		// The first false, with no lock held yet, still answers success. true takes the lock and
		// disables the keyguard, and the last false releases the lock.
		String shown = play("ApplicationPlugin SetWakeLock [false]", "ApplicationPlugin SetWakeLock [true]",
				"ApplicationPlugin SetWakeLock [false]");
		assertTrue(shown, shown.contains("(\"ApplicationPlugin1\", true, 1, null, false);"));
		assertTrue(shown, shown.contains("(\"ApplicationPlugin2\", true, 1, null, false);\n"
				+ "device: wake lock held\ndevice: keyguard disabled\n"));
		assertTrue(shown, shown.contains("(\"ApplicationPlugin3\", true, 1, null, false);\ndevice: wake lock not held\n"));
	}

	@Test
	public void ringerVolumeHighSetsNormalRingerAndFullMusicVolume() throws Exception {
		// The device starts on vibrate at volume 1 so that the change shows as ringer normal and
		// music at 15/15.
		String shown = play("@ringer vibrate", "@volume 1", "ApplicationPlugin SetRingerVolumeHigh []");
		assertTrue(shown, shown.contains("(\"ApplicationPlugin1\", true, 1, null, false);\n"
				+ "device: ringer mode normal\ndevice: music volume 15/15\n"));
	}

	@Test
	public void externalUrlOpensTheViewerAndAnswersAndOneThatNoAppViewsAnswersAnError() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Page page = new Page(new PrintStream(out, true));
		page.run("ApplicationPlugin ExternalURL [\"https://example.org/\"]");
		// Once activities are checked, starting an intent that no app resolves throws, so the
		// scheme-less URL answers with an error.
		shadowOf(page.activity().getApplication()).checkActivities(true);
		page.run("ApplicationPlugin ExternalURL [\"example.org\"]");
		String shown = out.toString();
		assertTrue(shown, shown.contains("(\"ApplicationPlugin1\", true, 1, null, false);\n"
				+ "device: activity started { act=android.intent.action.VIEW dat=https://example.org/ }\n"));
		// The plug-in answers with the exception's message: the device names the action it found no app for.
		assertTrue(shown, shown.endsWith("(\"ApplicationPlugin2\", false, 9, \"android.intent.action.VIEW\", false);\n"));
	}
}
