/*
 * Stand-in for the navigation app of package com.navngo.igo.javaclient (a host program): its SLAPI
 * service, reached through a Messenger. It answers what it is sent: hello 1 with 2 (arg1 its window
 * handle, arg2 1: started), bye 3 with 4, set destination 206 with 302; request 120 (bring to front)
 * gets no answer. arrive() sends arrival 300 to the client. It logs each message crossing.
 */
package com.obsatro.stubs.igo;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class SlapiService extends Service {
	/** The window handle the app hands its clients. */
	public static final int HWND = 4711;

	private final List<String> _log = new ArrayList<String>();
	private Messenger _client;
	private final Messenger _messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			_log.add("received " + describe(msg));
			_client = msg.replyTo;
			if (msg.what == 1)
				send(2, HWND, 1);
			else if (msg.what == 3)
				send(4, msg.arg1, 0);
			else if (msg.what == 206)
				send(302, 0, 0);
		}
	});

	@Override
	public IBinder onBind(Intent intent) {
		return _messenger.getBinder();
	}

	/** The app has arrived at the destination: tells the client that said hello last. */
	public void arrive() {
		if (_client == null)
			throw new IllegalStateException("no client has spoken to the SLAPI service");
		send(300, 0, 0);
	}

	private void send(int what, int arg1, int arg2) {
		Message msg = Message.obtain(null, what, arg1, arg2);
		_log.add("sent " + describe(msg));
		try {
			_client.send(msg);
		} catch (RemoteException e) {
			_log.add("client gone: " + e);
		}
	}

	/** The messages that crossed since the last call, in order. */
	public List<String> takeLog() {
		List<String> log = new ArrayList<String>(_log);
		_log.clear();
		return log;
	}

	private static String describe(Message msg) {
		StringBuilder b = new StringBuilder().append(msg.what).append(" (arg1 ").append(msg.arg1)
				.append(", arg2 ").append(msg.arg2).append(")");
		Bundle data = msg.peekData();
		if (data != null)
			for (String key : new TreeSet<String>(data.keySet()))
				b.append(' ').append(key).append('=').append(data.get(key));
		return b.toString();
	}
}
