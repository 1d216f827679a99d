/*
 * Receives a repeating alarm broadcast and, on each one, sets the ringer to normal mode, raises
 * the music stream to its maximum and turns Bluetooth off if it is on. startAlarm builds the alarm
 * manager and pending intent when none is held and schedules the repeating alarm that targets this
 * receiver; stopAlarm cancels it and clears the manager, so a later startAlarm builds both again.
 * The static fields are shared by every instance and by both methods.
 */
package com.obnerel.mobilelistener;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class LockDownManager extends BroadcastReceiver {
	static AlarmManager alarmManager;
	static PendingIntent pendingIntent;
	
	static boolean isDocked;

	@Override
	public void onReceive(Context context, Intent intent) {
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		int musicVolume;
		int maxVolume;
		// The volume is only set when it is below the maximum, so the volume panel shows only then.
		musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if(musicVolume < maxVolume)
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_SHOW_UI);
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if(mBluetoothAdapter.isEnabled())
			mBluetoothAdapter.disable();
		
		
	}
	
	public static void startAlarm(Context context) {
		// A null manager is the sign that no alarm is held, so the pending intent is built only
		// then and reused on later calls.
		if(alarmManager == null){
			alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		    Intent intent = new Intent(context, LockDownManager.class);
		    pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		}

	    // An RTC alarm fires first now and then every 10 seconds, and it does not wake a sleeping
	    // device. Setting it again with the same pending intent replaces the earlier schedule.
	    alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
	      10 * 1000, pendingIntent);
	}
	
	public static void stopAlarm(){
		if(alarmManager != null){
			// If the alarm has been set, cancel it.
			alarmManager.cancel(pendingIntent);
		    
			// Remove the alarm manager
			alarmManager = null;
		}
	}
	

}
