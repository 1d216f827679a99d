package com.obnerel.mobilelistener;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a warning toast for every broadcast it receives, tries to keep that broadcast from reaching
 * other receivers, kills the camera's background processes and a second later brings the app back.
 */
public class CameraEventReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "You are launching the camera, you are not allowed to do this", Toast.LENGTH_LONG).show();
		// This only has an effect for ordered broadcasts, where receivers of lower priority then
		// never get it.
		this.abortBroadcast();
		getCameraApplication(context);
		new Timer().schedule(new KillCameraTask(context, "com.android.camera"), 1000);
	}
	
	/**
	 * Kills the background processes of the camera package, then only logs the top activity
	 * package of each running task.
	 */
	public void getCameraApplication(Context context){
		ActivityManager activityManager = (ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.killBackgroundProcesses("com.android.camera");
		// Get all the running tasks
		List<ActivityManager.RunningTaskInfo> infoList = activityManager.getRunningTasks(Integer.MAX_VALUE);
		    for (int i = 0; i < infoList.size(); i++) {
			     // Top activity of each task
			     ComponentName componentName = infoList.get(i).topActivity;
			     String packageName = componentName.getPackageName();
			     Log.d(Constants.LOG_TAG_NAME,"Running Packages: " + packageName);
		    }
	}
	
	class KillCameraTask extends TimerTask{
		
		Context context;
		String packageName;
		
		public KillCameraTask(Context context, String packageName){
			this.context = context;
	     	this.packageName = packageName;
		}

		@Override
		public void run() {
			Intent intent = new Intent(context, MainActivity.class);
			// Needed because the context need not be an Activity, and starting an activity from
			// such a context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    intent.setAction(Intent.ACTION_MAIN);
		    intent.addCategory(Intent.CATEGORY_LAUNCHER);
		    context.startActivity(intent);
  
		}
		
	}

}
