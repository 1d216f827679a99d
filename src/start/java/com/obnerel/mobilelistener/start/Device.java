package com.obnerel.mobilelistener.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;
import android.widget.Toast;

import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device under the app, played by Robolectric: reports what the app did to it and runs the
 * device actions of the page player's {@code @} lines.
 */
public class Device {
	private final Activity _activity;
	private final ShadowApplication _app;
	private Map<String, String> _state;
	private Toast _toast;

	Device(Activity activity) {
		_activity = activity;
		_app = shadowOf(activity.getApplication());
		_state = snapshot();
	}

	/** Runs a device action. */
	void run(String action, Page page) {
		throw new IllegalArgumentException("unknown device action: " + action);
	}

	/** The device's state, one line an entry. */
	List<String> state() {
		List<String> lines = new ArrayList<String>();
		for (Map.Entry<String, String> entry : _state.entrySet())
			lines.add(entry.getKey() + " " + entry.getValue());
		return lines;
	}

	/** What the app did since the last call: intents it started, and each state that changed. */
	List<String> changes() {
		List<String> lines = new ArrayList<String>();
		for (Intent intent; (intent = _app.getNextStartedActivity()) != null; )
			lines.add("activity started " + describe(intent));
		for (Intent intent; (intent = _app.getNextStartedService()) != null; )
			lines.add("service started " + describe(intent));
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != _toast)
			lines.add("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
		_toast = toast;
		Map<String, String> now = snapshot();
		for (Map.Entry<String, String> entry : now.entrySet())
			if (!entry.getValue().equals(_state.get(entry.getKey())))
				lines.add(entry.getKey() + " " + entry.getValue());
		_state = now;
		return lines;
	}

	private Map<String, String> snapshot() {
		Map<String, String> state = new LinkedHashMap<String, String>();
		AudioManager audio = (AudioManager) _activity.getSystemService(Context.AUDIO_SERVICE);
		state.put("ringer mode", audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ? "normal"
				: audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE ? "vibrate" : "silent");
		state.put("music volume", audio.getStreamVolume(AudioManager.STREAM_MUSIC) + "/"
				+ audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		state.put("wake lock", wakeLock != null && wakeLock.isHeld() ? "held" : "not held");
		Dialog dialog = ShadowDialog.getLatestDialog();
		state.put("dialog", dialog != null && dialog.isShowing()
				? "\"" + shadowOf(dialog).getTitle() + "\" showing" : "none");
		return state;
	}

	static String describe(Intent intent) {
		StringBuilder b = new StringBuilder("{");
		if (intent.getAction() != null)
			b.append(" act=").append(intent.getAction());
		if (intent.getCategories() != null)
			b.append(" cat=").append(intent.getCategories());
		if (intent.getData() != null)
			b.append(" dat=").append(intent.getData());
		if (intent.getComponent() != null)
			b.append(" cmp=").append(intent.getComponent().flattenToShortString());
		if (intent.getFlags() != 0)
			b.append(" flg=0x").append(Integer.toHexString(intent.getFlags()));
		return b.append(" }").toString();
	}
}
