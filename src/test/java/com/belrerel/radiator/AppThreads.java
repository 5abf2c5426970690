package com.belrerel.radiator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;

/** For tests whose screens start the app's worker threads (update check, ad-wall switch, download). */
public abstract class AppThreads {

	/** Idles the main looper in short real-time steps until the app's worker threads make cond hold. */
	public static void until(BooleanSupplier cond) throws InterruptedException {
		// Ten seconds of real time. The sleep lets worker threads progress, and idle runs what
		// they posted to the main looper.
		long end = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A loopback port nothing listens on. */
	public static int closedPort() throws IOException {
		// Port 0 lets the system pick a free port, which is unbound again once the socket closes.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Lets the app's worker threads end within the test, so none posts into the next one. */
	@After
	public void settle() throws InterruptedException {
		// Only threads whose class is in the app's packages are waited for, so plain Thread
		// instances are not. Each gets up to ten seconds.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().startsWith("com.belrerel"))
				t.join(10000);
	}
}
