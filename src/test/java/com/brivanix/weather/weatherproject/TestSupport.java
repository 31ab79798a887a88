/*
 * Shared test helpers. serve starts an HTTP server on a free port that answers from a path-to-body
 * map and records every request URI in requested. address turns the server into a base URL for the
 * app's static server fields. await drives the main looper until a condition holds. serve clears
 * requested, so it only ever describes the latest server.
 */
package com.brivanix.weather.weatherproject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** A server on 127.0.0.1 for the tests' data, and a wait on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The paths, with their queries, that the last server was asked for. */
    public static final List<String> requested = new CopyOnWriteArrayList<>();

    /** Serves each path's body (with its query); any other path answers 404. */
    public static HttpServer serve(final Map<String, byte[]> bodies) throws Exception {
        requested.clear();
        // Port 0 lets the system choose a free port; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The key is the raw URI, path plus query, so "/radar?lat=1.5&lon=2.5" must match
            // exactly, parameter order included.
            String key = exchange.getRequestURI().toString();
            requested.add(key);
            byte[] body = bodies.get(key);
            // A length of -1 means no body follows, which the 404 case needs because it writes
            // nothing.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String address(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 10000 ms. Each round idles the looper, then sleeps 20 ms to let
        // background threads post their results.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks once more after the loop, so a condition met at the deadline passes and a false
        // one fails with this message.
        assertTrue("condition not met in time", condition.call());
    }
}
