package com.obnerel.mobilelistener.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Runs the app's own started services as Android would, which Robolectric leaves to its host: the
 * first start of a service creates it, each start hands it its intent, a stop destroys it.
 */
class Services {
	private final Activity _activity;
	private final ShadowApplication _app;
	// Started intents stay listed until Device reports them, so the ones already run are remembered.
	private final Set<Intent> _started = Collections.newSetFromMap(new IdentityHashMap<Intent, Boolean>());
	private final Map<Class<? extends Service>, ServiceController<? extends Service>> _running =
			new HashMap<Class<? extends Service>, ServiceController<? extends Service>>();
	private int _startId;

	Services(Activity activity) {
		_activity = activity;
		_app = shadowOf(activity.getApplication());
	}

	/** Runs the starts and stops the app made since the last call; true if there were any. */
	boolean run() {
		boolean ran = false;
		for (Intent intent : _app.getAllStartedServices()) {
			Class<? extends Service> type = own(intent);
			if (!_started.add(intent) || type == null)
				continue;
			ServiceController<? extends Service> service = _running.get(type);
			if (service == null)
				_running.put(type, service = Robolectric.buildService(type, intent).create());
			service.withIntent(intent).startCommand(0, ++_startId);
			ran = true;
		}
		for (Intent intent; (intent = _app.getNextStoppedService()) != null; ) {
			ServiceController<? extends Service> service = _running.remove(own(intent));
			if (service != null) {
				service.destroy();
				ran = true;
			}
		}
		return ran;
	}

	boolean running() {
		return !_running.isEmpty();
	}

	/** The class of the app's own service that the intent names, or null if it names none. */
	private Class<? extends Service> own(Intent intent) {
		ResolveInfo info = _activity.getPackageManager().resolveService(intent, 0);
		if (info == null || !info.serviceInfo.packageName.equals(_activity.getPackageName()))
			return null;
		try {
			return Class.forName(info.serviceInfo.name).asSubclass(Service.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("the manifest names a missing service", e);
		}
	}
}
