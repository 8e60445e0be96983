/*
 * Lets Robolectric tests talk to a local StubServer: start binds it to a port the system picks and
 * writes that address into MyApplication.baseUrl, and waitFor spins the main looper until replies
 * have landed.
 */
package com.ralnetor.tab;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.StubServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the stand-in back end on a free port and points the app at it; waits for Volley. */
public final class TestBackend {
	private TestBackend() {
	}

	/** A fresh server with the seed data; stop it when the test ends. */
	public static StubServer start() throws IOException {
		StubServer server = StubServer.start(0);
		MyApplication.baseUrl = "http://127.0.0.1:" + server.port();
		return server;
	}

	/** Idles the main looper until the condition holds (Volley delivers there), at most 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10_000;
		// Running out of time throws nothing; the caller's next assertion then fails instead.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// A last idle runs tasks posted after the condition turned true.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
