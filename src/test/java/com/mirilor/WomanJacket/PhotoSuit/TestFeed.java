/*
 * Serves files from stubs/feed over HTTP on the host and port of Global.TicktostartURL, so the
 * app's feed requests are answered by local files: a request for /start.xml reads
 * stubs/feed/start.xml. It also gives tests a wait that keeps the Robolectric main looper running
 * while background tasks finish.
 */
package com.mirilor.WomanJacket.PhotoSuit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Serves stubs/feed where Global's feed addresses point, and waits for the app's background work. */
class TestFeed {

	static HttpServer serve() throws IOException {
		URL url = new URL(Global.TicktostartURL);
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext("/", exchange -> {
			byte[] body = Files.readAllBytes(Paths.get("stubs/feed", exchange.getRequestURI().getPath()));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	static void waitFor(BooleanSupplier done) {
		// Runs at most 400 rounds. Each round sleeps 25 ms so background threads can progress,
		// then runs 25 ms of the main looper so their results are delivered. After about ten
		// seconds of sleeping, the final assert fails the test.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		}
		assertTrue(done.getAsBoolean());
	}
}
