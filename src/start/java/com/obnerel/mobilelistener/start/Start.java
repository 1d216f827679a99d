package com.obnerel.mobilelistener.start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The app's start: brings MainActivity up under Robolectric, the Android host, and plays its page
 * from standard input (see {@link Page}).
 */
public class Start {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Session.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		@Test
		public void play() throws Exception {
			new Page(System.out).play(new BufferedReader(new InputStreamReader(System.in)));
		}
	}
}
