package com.obnerel.mobilelistener;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The TCP client. A start with an address connects to it (dropping any earlier connection) and
 * sends the device ID as the first line; a start with a message sends it as a line; stopping the
 * service disconnects. Each state change is broadcast as TCP_CONNECTION_STATUS_CHANGED and each
 * line from the server as TCP_MESSAGE_FROM_SERVER_RECEIVED, the value in an extra named like the
 * action.
 */
public class TCPService extends Service {
	public static final String EXTRA_IP = "ip", EXTRA_PORT = "port", EXTRA_DEVICE_ID = "deviceID",
			EXTRA_MESSAGE = "message";

	// Connecting, sending and closing run in order on one thread; reading runs on its own.
	private final ExecutorService _worker = Executors.newSingleThreadExecutor(Daemon::new);
	private Handler _main;
	private Socket _socket;
	private OutputStream _out;
	private Thread _reader;

	private static class Daemon extends Thread {
		Daemon(Runnable task) {
			super(task, "TCPService");
			setDaemon(true);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		_main = new Handler(Looper.getMainLooper());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String message = intent.getStringExtra(EXTRA_MESSAGE);
		if (message != null) {
			_worker.execute(() -> send(message));
		} else {
			final String ip = intent.getStringExtra(EXTRA_IP), deviceID = intent.getStringExtra(EXTRA_DEVICE_ID);
			final int port = intent.getIntExtra(EXTRA_PORT, 0);
			_worker.execute(() -> connect(ip, port, deviceID));
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		_worker.execute(this::disconnect);
		_worker.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void connect(String ip, int port, String deviceID) {
		disconnect();
		broadcast(Constants.TCP_CONNECTION_STATUS_CHANGED, Constants.TCP_CONNECTING);
		try {
			_socket = new Socket(ip, port);
			_out = _socket.getOutputStream();
			write(deviceID);
		} catch (IOException | RuntimeException e) {
			Log.w(Constants.LOG_TAG_NAME, "TCP: cannot connect to " + ip + ":" + port, e);
			disconnect();
			broadcast(Constants.TCP_CONNECTION_STATUS_CHANGED, Constants.TCP_DISCONNECTED);
			return;
		}
		broadcast(Constants.TCP_CONNECTION_STATUS_CHANGED, Constants.TCP_CONNECTED);
		final Socket socket = _socket;
		_reader = new Daemon(() -> read(socket));
		_reader.start();
	}

	private void read(Socket socket) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null; )
				broadcast(Constants.TCP_MESSAGE_FROM_SERVER_RECEIVED, line);
		} catch (IOException e) {
			Log.i(Constants.LOG_TAG_NAME, "TCP: connection ended", e);
		}
		broadcast(Constants.TCP_CONNECTION_STATUS_CHANGED, Constants.TCP_DISCONNECTED);
	}

	private void send(String line) {
		if (_out == null) {
			Log.w(Constants.LOG_TAG_NAME, "TCP: not connected, message dropped");
			return;
		}
		try {
			write(line);
		} catch (IOException e) {
			// Closing ends the reader, which reports the disconnection.
			Log.w(Constants.LOG_TAG_NAME, "TCP: send failed", e);
			disconnect();
		}
	}

	private void write(String line) throws IOException {
		_out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		_out.flush();
	}

	/** Closes the connection, if any, and waits for its reader to report the end. */
	private void disconnect() {
		if (_socket == null)
			return;
		try {
			_socket.close();
		} catch (IOException e) {
			Log.w(Constants.LOG_TAG_NAME, "TCP: close failed", e);
		}
		_socket = null;
		_out = null;
		if (_reader != null) {
			try {
				_reader.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			_reader = null;
		}
	}

	private void broadcast(final String action, String value) {
		final Intent intent = new Intent(action).setPackage(getPackageName()).putExtra(action, value);
		_main.post(() -> sendBroadcast(intent));
	}
}
