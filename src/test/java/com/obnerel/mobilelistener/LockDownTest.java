/*
 * Drives the app through the shared play helper, which takes script lines and returns everything
 * shown. The tests check that the lock-down alarm is scheduled from start-up. Each "@alarm" tick
 * must put ringer, volume and Bluetooth back, logout must clear the alarm, a repeated start must
 * not stack alarms, and the camera broadcast must be stopped with a warning before the app is
 * brought back.
 */
package com.obnerel.mobilelistener;

import static com.obnerel.mobilelistener.ApplicationPluginTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.obnerel.mobilelistener.start.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintStream;
import java.io.ByteArrayOutputStream;

/** The lock-down alarm and the camera guard, run in the app. */
@RunWith(RobolectricTestRunner.class)
public class LockDownTest {

	@Test
	public void theAlarmRunsFromTheStartToLogoutAndEachTickRestoresTheDevice() throws Exception {
		// The first three lines change the device so the "@alarm" tick has something to undo.
		String shown = play("@ringer silent", "@volume 2", "@bluetooth on", "@alarm", "@menu logoutMenuItem");
		assertTrue(shown, shown.contains("device: alarm every 10 s for { cmp=com.obnerel.mobilelistener/.LockDownManager }\n"));
		// The restore lines must follow the tick's echo directly and in this order: ringer, then
		// volume, then Bluetooth.
		assertTrue(shown, shown.contains("> @alarm\ndevice: ringer mode normal\ndevice: music volume 15/15\ndevice: bluetooth off\n"));
		// The order at the very end matters: the activity finishes and the app is left before the
		// alarm list is empty.
		assertTrue(shown, shown.endsWith("device: activity finishing\nleft the app\ndevice: alarm none\n"));
	}

	@Test
	public void aSecondStartAlarmReplacesTheAlarm() {
		Page page = new Page(new PrintStream(new ByteArrayOutputStream()));
		// Building the Page already starts the app and its alarm, so this call is the second
		// start.
		LockDownManager.startAlarm(page.activity());
		assertEquals(1, shadowOf((AlarmManager) page.activity().getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms().size());
		page.leave();
	}

	@Test
	public void theCameraBroadcastIsAbortedWithAWarningAndTheAppComesBack() throws Exception {
		// The relaunch shows up under the "@wait 1500" echo, not under "@camera", so it comes
		// later than the abort and the toast.
		String shown = play("@camera", "@wait 1500");
		assertTrue(shown, shown.contains("> @camera\ndevice: camera broadcast aborted\n"
				+ "device: toast \"You are launching the camera, you are not allowed to do this\"\n"));
		assertTrue(shown, shown.contains("> @wait 1500\ndevice: activity started { act=android.intent.action.MAIN"
				+ " cat={android.intent.category.LAUNCHER} cmp=com.obnerel.mobilelistener/.MainActivity flg=0x10000000 }\n"));
	}
}
