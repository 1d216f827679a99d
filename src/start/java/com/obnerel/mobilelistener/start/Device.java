/*
 * Acts as the Robolectric device for the page player. run parses one action line and applies it to
 * audio, Bluetooth, dialog views, the menu, alarms, the camera button, the navigation app API
 * service or NavigationApp. changes compares a fresh snapshot with the one kept in _state. It also
 * drains queued started activities and services, camera results, the latest toast and
 * NavigationApp's messages, so each item is reported once. state lists the kept snapshot without
 * taking a new one.
 */
package com.obnerel.mobilelistener.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnerel.mobilelistener.Constants;
import com.obsatro.stubs.navui.ApiService;

import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

/**
 * The device under the app, played by Robolectric: reports what the app did to it and runs the
 * device actions of the page player's {@code @} lines.
 */
public class Device {
	private final Activity _activity;
	private final ShadowApplication _app;
	private final NavigationApp _navigationApp;
	/**
	 * The last snapshot taken. changes() replaces it, so a value is reported only when it differs
	 * from the previous report.
	 */
	private Map<String, String> _state;
	/**
	 * The last toast reported, compared by identity so the same toast is not reported twice.
	 */
	private Toast _toast;
	/**
	 * Camera results waiting to be returned by the next changes().
	 */
	private final List<String> _events = new ArrayList<String>();
	/** The navigation app's API service, once installed. */
	private ApiService _navApp;

	Device(Activity activity) {
		_activity = activity;
		_app = shadowOf(activity.getApplication());
		_navigationApp = new NavigationApp(activity);
		_state = snapshot();
	}

	/** Runs a device action. */
	void run(String action) {
		// Splitting into at most three words keeps the text of "type" whole, for example "type
		// name hello world" gives name and "hello world".
		String[] words = action.split("\\s+", 3);
		AudioManager audio = (AudioManager) _activity.getSystemService(Context.AUDIO_SERVICE);
		// Any ringer word other than normal or vibrate sets silent mode. "igo launch" below passes
		// "launch" on, since substring(3) keeps the space and trim drops it.
		if (action.startsWith("ringer "))
			audio.setRingerMode(words[1].equals("normal") ? AudioManager.RINGER_MODE_NORMAL
					: words[1].equals("vibrate") ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_SILENT);
		else if (action.startsWith("volume "))
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(words[1]), 0);
		else if (action.startsWith("bluetooth "))
			shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(words[1].equals("on"));
		else if (action.startsWith("type "))
			((EditText) view(words[1])).setText(words.length > 2 ? words[2] : "");
		else if (action.startsWith("click "))
			view(words[1]).performClick();
		else if (action.startsWith("menu "))
			shadowOf(_activity).clickMenuItem(id(words[1]));
		else if (action.equals("alarm"))
			shadowOf(alarms()).fireAlarm(shadowOf(alarms()).peekNextScheduledAlarm());
		else if (action.equals("camera"))
			_events.add(CameraButton.press(_activity) ? "camera broadcast reached the camera app" : "camera broadcast aborted");
		else if (action.startsWith("wait "))
			LockSupport.parkNanos(Long.parseLong(words[1]) * 1000000);
		else if (action.equals("navapp install"))
			_navApp = ApiService.install(_activity.getApplication());
		else if (action.equals("navapp arrive"))
			_navApp.arrive();
		else if (action.startsWith("igo "))
			_navigationApp.run(action.substring(3).trim());
		else
			throw new IllegalArgumentException("unknown device action: " + action);
	}

	/**
	 * getIdentifier returns 0 when the app has no id of that name.
	 */
	private int id(String name) {
		return _activity.getResources().getIdentifier(name, "id", _activity.getPackageName());
	}

	/** A view of the dialog showing. */
	private View view(String name) {
		// Only the latest dialog Robolectric recorded is searched, not the activity's own views.
		return ShadowDialog.getLatestDialog().findViewById(id(name));
	}

	private AlarmManager alarms() {
		return (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
	}

	/** The device's state, one line an entry. */
	List<String> state() {
		// Reads the kept snapshot as it is; unlike changes() it does not take a new one.
		List<String> lines = new ArrayList<String>();
		for (Map.Entry<String, String> entry : _state.entrySet())
			lines.add(entry.getKey() + " " + entry.getValue());
		return lines;
	}

	/** What the app did since the last call: intents it started, and each state that changed. */
	List<String> changes() {
		// Camera results come first, then started activities and services in the order the app
		// started them.
		List<String> lines = new ArrayList<String>(_events);
		_events.clear();
		// Each call takes the intent off Robolectric's queue, so every started activity is
		// reported once.
		for (Intent intent; (intent = _app.getNextStartedActivity()) != null; )
			lines.add("activity started " + describe(intent));
		for (Intent intent; (intent = _app.getNextStartedService()) != null; )
			lines.add("service started " + describe(intent));
		lines.addAll(_navigationApp.changes());
		Toast toast = ShadowToast.getLatestToast();
		// A new toast is reported even when its text matches the previous one.
		if (toast != null && toast != _toast)
			lines.add("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
		_toast = toast;
		Map<String, String> now = snapshot();
		// A key new to the snapshot has a null old value, so it is reported. An example is
		// "navigation app trip" after "navapp install". Keys that vanish are not reported.
		for (Map.Entry<String, String> entry : now.entrySet())
			if (!entry.getValue().equals(_state.get(entry.getKey())))
				lines.add(entry.getKey() + " " + entry.getValue());
		_state = now;
		return lines;
	}

	private Map<String, String> snapshot() {
		Map<String, String> state = new LinkedHashMap<String, String>();
		AudioManager audio = (AudioManager) _activity.getSystemService(Context.AUDIO_SERVICE);
		// Modes other than normal and vibrate read as silent, matching how run sets them.
		state.put("ringer mode", audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ? "normal"
				: audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE ? "vibrate" : "silent");
		// Current over maximum volume, for example "5/15".
		state.put("music volume", audio.getStreamVolume(AudioManager.STREAM_MUSIC) + "/"
				+ audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		state.put("wake lock", wakeLock != null && wakeLock.isHeld() ? "held" : "not held");
		// Reads the enabled state through the shadow of a new KeyguardLock named "Device", made on
		// each snapshot.
		state.put("keyguard", shadowOf(((KeyguardManager) _activity.getSystemService(Context.KEYGUARD_SERVICE))
				.newKeyguardLock("Device")).isEnabled() ? "enabled" : "disabled");
		state.put("bluetooth", BluetoothAdapter.getDefaultAdapter().isEnabled() ? "on" : "off");
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
		// interval is in milliseconds, so 900000 prints as "every 900 s for { ... }".
		state.put("alarm", alarm == null ? "none" : "every " + alarm.interval / 1000 + " s for "
				+ describe(shadowOf(alarm.operation).getSavedIntent()));
		// A fixed pair of action names. It never changes, so it appears in state() only and never
		// in changes().
		state.put("TCP broadcast actions", String.join(" ",
				Constants.TCP_MESSAGE_FROM_SERVER_RECEIVED, Constants.TCP_CONNECTION_STATUS_CHANGED));
		state.put("activity", _activity.isFinishing() ? "finishing" : "running");
		Dialog dialog = ShadowDialog.getLatestDialog();
		state.put("dialog", dialog != null && dialog.isShowing()
				? "\"" + shadowOf(dialog).getTitle() + "\" showing" : "none");
		// Present only after "navapp install" has set _navApp.
		if (_navApp != null)
			state.put("navigation app trip", _navApp.trip());
		state.putAll(_navigationApp.state());
		return state;
	}

	/**
	 * Writes only the parts of the intent that are set. An intent with only an action gives "{
	 * act=... }", and an empty intent gives "{ }".
	 */
	static String describe(Intent intent) {
		StringBuilder b = new StringBuilder("{");
		if (intent.getAction() != null)
			b.append(" act=").append(intent.getAction());
		if (intent.getCategories() != null)
			b.append(" cat=").append(intent.getCategories());
		if (intent.getData() != null)
			b.append(" dat=").append(intent.getData());
		if (intent.getType() != null)
			b.append(" typ=").append(intent.getType());
		if (intent.getComponent() != null)
			b.append(" cmp=").append(intent.getComponent().flattenToShortString());
		// Flags print in hex, so 268435456 shows as flg=0x10000000.
		if (intent.getFlags() != 0)
			b.append(" flg=0x").append(Integer.toHexString(intent.getFlags()));
		return b.append(" }").toString();
	}
}
