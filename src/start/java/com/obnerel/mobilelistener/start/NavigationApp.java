package com.obnerel.mobilelistener.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.obsatro.stubs.igo.SlapiService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The navigation app of package com.navngo.igo.javaclient on the device, played through
 * Robolectric's package and activity managers with its SLAPI service stood in by
 * {@link SlapiService}. Device actions: {@code @igo installed}, {@code @igo launch} (it runs, its
 * service is bound to the SLAPI intent, and it sends its hello broadcast) and {@code @igo arrive}.
 */
class NavigationApp {
	private static final String PACKAGE = "com.navngo.igo.javaclient";

	private final Activity _activity;
	private final ShadowApplication _app;
	private String _status = "absent";
	private SlapiService _service;

	NavigationApp(Activity activity) {
		_activity = activity;
		_app = shadowOf(activity.getApplication());
		// As on Android: unbinding does not call the connection's onServiceDisconnected.
		_app.setUnbindServiceCallsOnServiceDisconnected(false);
	}

	void run(String action) {
		if (action.equals("installed")) {
			PackageInfo info = new PackageInfo();
			info.packageName = PACKAGE;
			shadowOf(_activity.getPackageManager()).installPackage(info);
			_status = "installed";
		} else if (action.equals("launch")) {
			if (_status.equals("absent"))
				throw new IllegalStateException("the navigation app is not installed");
			launch();
		} else if (action.equals("arrive") && _service != null) {
			_service.arrive();
		} else {
			throw new IllegalArgumentException("unknown or untimely navigation app action: " + action);
		}
	}

	private void launch() {
		_service = Robolectric.buildService(SlapiService.class).create().get();
		ComponentName name = new ComponentName(PACKAGE, SlapiService.class.getName());
		ActivityManager am = (ActivityManager) _activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>(
				am.getRunningAppProcesses());
		processes.add(new ActivityManager.RunningAppProcessInfo(PACKAGE, 0, new String[] { PACKAGE }));
		shadowOf(am).setProcesses(processes);
		ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
		service.service = name;
		List<ActivityManager.RunningServiceInfo> services = new ArrayList<ActivityManager.RunningServiceInfo>(
				am.getRunningServices(Integer.MAX_VALUE));
		services.add(service);
		shadowOf(am).setServices(services);
		Intent slapi = new Intent(PACKAGE + ".SLAPI_SERVER");
		_app.setComponentNameAndServiceForBindServiceForIntent(slapi, name, _service.onBind(slapi));
		_status = "running";
		_activity.sendBroadcast(new Intent(PACKAGE + ".SLAPI_SERVER_HELLO"));
	}

	/** The messages that crossed the SLAPI service since the last call. */
	List<String> changes() {
		List<String> lines = new ArrayList<String>();
		if (_service != null)
			for (String message : _service.takeLog())
				lines.add("SLAPI " + message);
		return lines;
	}

	Map<String, String> state() {
		Map<String, String> state = new LinkedHashMap<String, String>();
		state.put("navigation app", _status);
		state.put("navigation app hello receiver",
				_app.hasReceiverForIntent(new Intent(PACKAGE + ".SLAPI_SERVER_HELLO")) ? "registered" : "none");
		state.put("service connections bound", String.valueOf(_app.getBoundServiceConnections().size()));
		return state;
	}
}
