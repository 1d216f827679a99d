/*
 * Runs JavaScript actions by name: each known action in execute posts its work to the activity's
 * UI thread and returns true at once, while an unknown name returns false. Results go back through
 * the callback context, mostly from the UI thread after the work ends, but InitCustomVariables
 * reports success before its work runs. The power manager, wake lock and keyguard lock are built
 * by the first SetWakeLock call and kept for later calls. UpdateApplication and
 * InitCustomVariables cast the activity to MainActivity.
 */
package com.obnerel.mobilelistener.plugins;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.obnerel.mobilelistener.Constants;
import com.obnerel.mobilelistener.MainActivity;
import com.obnerel.mobilelistener.R;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class ApplicationPlugin extends CordovaPlugin {
	
	/**
	 * Set only by SetWakeLock, together with the two fields below; a null powerManager means none
	 * of them is built yet.
	 */
	KeyguardManager.KeyguardLock keyGuardLock;
	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;

	public ApplicationPlugin(){
		Log.d(Constants.LOG_TAG_NAME,"Application Plugin Initialized");
	}
	
	@Override
	public boolean execute(String action, JSONArray args, final CallbackContext callbackContext)
			throws JSONException {
		
		if(action.equals("UpdateApplication")){
			// getString throws JSONException when no first argument is given, and that leaves
			// execute before any work is queued.
			final String url = args.getString(0);
			cordova.getActivity().runOnUiThread(new Runnable(){

				@Override
				public void run() {
					((MainActivity)cordova.getActivity()).updateApplication(url);
					callbackContext.success();
				}
				
			});

			return true;
		}
		
		if(action.equals("InitCustomVariables")){
			cordova.getActivity().runOnUiThread(new Runnable(){

				@Override
				public void run() {
					((MainActivity)cordova.getActivity()).initCustomVariables();
				}
				
			});
			
			// Success is reported as soon as the work is queued, without waiting for
			// initCustomVariables to finish.
			callbackContext.success();          // Thread-safe.
			return true;
		}
		if(action.equals("ShowCancelPanic")){
			cordova.getActivity().runOnUiThread(new Runnable(){

				@Override
				public void run() {
					final Dialog dialog = new Dialog(cordova.getActivity());
					dialog.setContentView(R.layout.cancel_panic_dialog);
					dialog.setTitle("Panic");
					final EditText txtPassword = (EditText) dialog.findViewById(R.id.txtPassword1);
					Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
					Button submitButton = (Button) dialog.findViewById(R.id.btnSubmit);
					
					// Cancel closes the dialog without calling back, so the JavaScript side gets
					// no result in that case.
					cancelButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					submitButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							//submit the password to the native application
							callbackContext.success(txtPassword.getText().toString());
							dialog.dismiss();
						}
					});
							
					// Shows the soft keyboard as the dialog opens so the password can be typed at
					// once.
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
					dialog.show();
				}
				
			});
			return true;
		}
		if(action.equals("SetWakeLock"))
		{
			// Read before posting, so a missing or non-boolean argument throws here instead of on
			// the UI thread.
			final boolean acquireWakeLock = args.getBoolean(0);
			cordova.getActivity().runOnUiThread(new Runnable(){

				@Override
				public void run() {
					if(powerManager == null){
						powerManager = (PowerManager) cordova.getActivity().getSystemService(Context.POWER_SERVICE);
			            // FULL_WAKE_LOCK keeps the screen and keyboard light on,
			            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and
			            // ON_AFTER_RELEASE keeps it lit briefly after release.
			            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.ON_AFTER_RELEASE,"MyWakeLock");
			            // One release lets go of the lock however often it was acquired, and releasing
			            // an unheld lock does nothing.
			            wakeLock.setReferenceCounted(false);
			            
			            KeyguardManager km= (KeyguardManager) cordova.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
			            keyGuardLock = km.newKeyguardLock("MyKeyguardLock");
					}
					
					// True acquires the lock and turns off the keyguard; false touches only the
					// wake lock.
					if(acquireWakeLock){
						wakeLock.acquire();
						keyGuardLock.disableKeyguard();
					}else{
						wakeLock.release();
					}
					callbackContext.success();
				}
				
			});
			return true;
		}
		else if(action.equals("SetRingerVolumeHigh"))
		{
			cordova.getActivity().runOnUiThread(new Runnable(){

				@Override
				public void run() {
					AudioManager audioManager = (AudioManager)cordova.getActivity().getSystemService(Context.AUDIO_SERVICE);
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					int musicVolume;
					int maxVolume;
					musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					// For example, a music volume of 7 with a maximum of 15 is set to 15 and shows
					// the volume panel; at 15 nothing changes.
					if(musicVolume < maxVolume)
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_SHOW_UI);
					callbackContext.success();
					}
				
			});
			return true;

		}

		else if(action.equals("ExternalURL"))
		{
			final String url = args.getString(0);
			cordova.getActivity().runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// Opens whatever app handles ACTION_VIEW for this URI. Uri.parse does not
					// validate the string, so a URI that no app views answers with an error.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
					// ActivityNotFoundException means no installed app handles the view intent;
					// its message goes to the error callback.
					try {
						cordova.getActivity().startActivity(browserIntent);
						callbackContext.success();
					} catch (ActivityNotFoundException e) {
						callbackContext.error(e.getMessage());
					}
				}
				
			});
			return true;

		}


		// False tells Cordova that the action name is not handled by this plugin.
		return false;
	}

}
