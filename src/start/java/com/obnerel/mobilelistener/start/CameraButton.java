package com.obnerel.mobilelistener.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

/**
 * The device's camera button: sends the ordered camera broadcast that the camera app, at the lowest
 * priority, would receive.
 */
class CameraButton extends BroadcastReceiver {
	private boolean _received;

	@Override
	public void onReceive(Context context, Intent intent) {
		_received = true;
	}

	/** Presses the button; tells whether the broadcast reached the camera app. */
	static boolean press(Context context) {
		CameraButton camera = new CameraButton();
		IntentFilter filter = new IntentFilter(Intent.ACTION_CAMERA_BUTTON);
		filter.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);
		context.registerReceiver(camera, filter, Context.RECEIVER_EXPORTED);
		context.sendOrderedBroadcast(new Intent(Intent.ACTION_CAMERA_BUTTON), null);
		shadowOf(Looper.getMainLooper()).idle();
		context.unregisterReceiver(camera);
		return camera._received;
	}
}
