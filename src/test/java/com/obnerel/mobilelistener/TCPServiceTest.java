/*
 * Stands in for the remote end with a real ServerSocket on loopback, then drives TCPServicePlugin
 * through a Page to connect, send, receive and stop. It checks the data on the socket and the
 * status and message JavaScript calls pushed to the page. Leaving the page after each test runs
 * the app's teardown.
 */
package com.obnerel.mobilelistener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnerel.mobilelistener.start.Page;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class TCPServiceTest {
	private final ByteArrayOutputStream _out = new ByteArrayOutputStream();
	private final Page _page = new Page(new PrintStream(_out, true));

	/**
	 * Arguments are host, port and a device id; on connecting, the plug-in's first line is that
	 * id.
	 */
	private static String start(int port) {
		return "TCPServicePlugin StartTCPService [\"127.0.0.1\", " + port + ", \"dev-1\"]";
	}

	@After
	public void leave() {
		_page.leave();
	}

	@Test
	public void pageConnectsSendsReceivesAndDisconnects() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			// The 5 s timeouts make accept and readLine fail instead of hanging if the plug-in
			// never connects or writes.
			server.setSoTimeout(5000);
			_page.run(start(server.getLocalPort()));
			try (Socket device = server.accept()) {
				device.setSoTimeout(5000);
				BufferedReader in = new BufferedReader(new InputStreamReader(device.getInputStream(), "UTF-8"));
				assertEquals("dev-1", in.readLine());
				// The server's line is newline-terminated; the page later receives it as "welcome"
				// without the newline.
				device.getOutputStream().write("welcome\n".getBytes("UTF-8"));
				_page.run("TCPServicePlugin SendTCPMessage [\"hello\"]");
				assertEquals("hello", in.readLine());
				_page.run("TCPServicePlugin StopTCPService []");
				// Null is end of stream, showing that stop closed the connection.
				assertNull(in.readLine());
			}
		}
		String shown = _out.toString();
		assertTrue(shown, shown.contains("page: javascript:_tcpService.ConnectionStatus(\"Connecting\")\n"
				+ "page: javascript:_tcpService.ConnectionStatus(\"Connected\")\n"));
		assertTrue(shown, shown.contains("page: javascript:_tcpService.messageFromServer(\"welcome\")\n"));
		// The stop call is the third plug-in call; it gets its success callback before the
		// Disconnected status.
		assertTrue(shown, shown.contains("\"TCPServicePlugin3\", true, 1, null, false);\n"
				+ "page: javascript:_tcpService.ConnectionStatus(\"Disconnected\")\n"));
	}

	@Test
	public void aPortWhereNothingListensGivesThePageTheDisconnectedState() throws Exception {
		int port;
		// The socket is closed at once, so the port is known to be free with nothing listening.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = free.getLocalPort();
		}
		_page.run(start(port));
		_page.run("TCPServicePlugin SendTCPMessage [\"hello\"]");
		String shown = _out.toString();
		assertTrue(shown, shown.contains("page: javascript:_tcpService.ConnectionStatus(\"Connecting\")\n"
				+ "page: javascript:_tcpService.ConnectionStatus(\"Disconnected\")\n"));
		// The send after the failed connect still gets a success callback as call 2.
		assertTrue(shown, shown.contains("\"TCPServicePlugin2\", true, 1, null, false);"));
	}
}
