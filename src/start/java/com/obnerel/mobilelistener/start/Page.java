package com.obnerel.mobilelistener.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnerel.mobilelistener.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Plays the app's page. Each line is either a plug-in call as the page makes it,
 * {@code Service Action [JSON arguments]}, sent through Cordova's dispatch, or a device action
 * that starts with {@code @} (see {@link Device}). After each line it prints what reached the page
 * ({@code page:}) and what the app did to the device ({@code device:}).
 */
public class Page {
	private final PrintStream _out;
	private final ActivityController<MainActivity> _controller;
	private final Device _device;
	private final Services _services;
	private int _calls;

	public Page(PrintStream out) {
		_out = out;
		_controller = Robolectric.buildActivity(MainActivity.class).setup();
		_device = new Device(activity());
		_services = new Services(activity());
		_out.println("started " + activity().getClass().getName() + " with plug-ins "
				+ String.join(", ", activity().getWebView().pluginManager.getServices()));
		for (String state : _device.state())
			_out.println("device: " + state);
		report();
	}

	public MainActivity activity() {
		return _controller.get();
	}

	public Device device() {
		return _device;
	}

	/** Plays every line of the input, then leaves the app. */
	public void play(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null; ) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			_out.println("> " + line);
			run(line);
		}
		leave();
	}

	/** Runs one line and reports what came of it. */
	public void run(String line) {
		try {
			if (line.startsWith("@")) {
				_device.run(line.substring(1).trim());
			} else {
				String[] parts = line.split("\\s+", 3);
				if (parts.length < 2)
					throw new IllegalArgumentException("expected: Service Action [JSON arguments]");
				activity().getWebView().pluginManager.exec(parts[0], parts[1], parts[0] + (++_calls),
						parts.length > 2 ? parts[2] : "[]");
			}
		} catch (RuntimeException e) {
			_out.println("error: " + e);
		}
		settle();
		report();
	}

	/**
	 * Lets the main thread run what the call posted to it, and the app's started services run. Their
	 * threads post results back to the main thread: those are let in until none came for 200 ms, 2 s
	 * at most.
	 */
	public void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 2000, quiet = 0;
		for (;;) {
			boolean posted = !looper.isIdle();
			looper.idle();
			if (_services.run() || posted && _services.running())
				quiet = System.currentTimeMillis() + 200;
			if (System.currentTimeMillis() >= Math.min(quiet, end))
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/** Leaves the app: the activity is paused, stopped and destroyed. */
	public void leave() {
		_controller.pause().stop().destroy();
		_out.println("left the app");
		settle();
		report();
	}

	private void report() {
		for (String statement : activity().getWebView().takeJavascript())
			_out.println("page: " + statement);
		for (String change : _device.changes())
			_out.println("device: " + change);
	}
}
