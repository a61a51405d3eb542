/*
 * Starts a loopback HTTP server on a free port and points the app at it through the
 * translation.host and vision.host properties, which close clears again. Every request gets the
 * status and body last set by answer or translation.
 */
package com.telrenor.translate;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the app's calls to the translation and vision services on loopback, with what the test
 * sets, and keeps each request as "METHOD path?query" and its body.
 */
public final class Responder implements AutoCloseable {
    /**
     * Copy-on-write lists, because the server thread adds to them while the test thread reads.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    private final HttpServer mServer;
    /**
     * volatile, so a reply the test sets is seen by the next request handled on the server thread.
     */
    private volatile int mStatus = 200;
    private volatile String mBody = "{}";

    public Responder() {
        try {
            // Port 0 lets the system pick a free port, read back below to build the host.
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mServer.createContext("/", exchange -> {
            // The body is stored before the request line, so a test waiting for requests to grow
            // finds the matching body already in bodies.
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = mBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(mStatus, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        String host = "http://127.0.0.1:" + mServer.getAddress().getPort();
        System.setProperty("translation.host", host);
        System.setProperty("vision.host", host);
    }

    public Responder answer(int status, String body) {
        mStatus = status;
        mBody = body;
        return this;
    }

    public Responder translation(String text) {
        // For example translation("privet") answers 200 with data.translations[0].translatedText
        // set to privet.
        return answer(200, "{\"data\":{\"translations\":[{\"translatedText\":\"" + text + "\"}]}}");
    }

    public String last() {
        // Throws if no request has arrived yet.
        return requests.get(requests.size() - 1);
    }

    @Override
    public void close() {
        mServer.stop(0);
        System.clearProperty("translation.host");
        System.clearProperty("vision.host");
    }
}
