package com.gp.videodownloader;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Test stand-in for the servers the app calls, on this machine only: it serves the bytes a test
 * puts under a path, honours Range with 206, answers 500 for an unknown path, and can slow its
 * answers down. Each request's path and Range is kept.
 */
class StandInServer implements HttpHandler {
    final HttpServer server;
    final Map<String, byte[]> bodies = new ConcurrentHashMap<String, byte[]>();
    final List<String> requests = new CopyOnWriteArrayList<String>();
    volatile int pause_per_chunk_ms;

    StandInServer() throws IOException {
        // Port 0 lets the system pick a free port, which url and port report.
        this(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
    }

    StandInServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this);
        // A cached pool gives each request its own thread, so a slowed transfer does not hold up a
        // second download.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** HTTPS on port 443 with the build's certificate for vimeo.com, which the tests' hosts file maps here. */
    static StandInServer https() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // The keystore named by javax.net.ssl.trustStore must also hold the private key, since it
        // feeds the key manager here.
        keys.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore")), "standin".toCharArray());
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        return new StandInServer(server);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    int port() {
        return server.getAddress().getPort();
    }

    static byte[] random_bytes(int size) {
        byte[] data = new byte[size];
        // Seeding with the size makes the data repeatable: the same size always gives the same
        // bytes.
        new Random(size).nextBytes(data);
        return data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        String path = exchange.getRequestURI().getPath();
        // Kept as path, a space and the Range header, e.g. "/first.mp4 bytes=1000-" or "/first.mp4
        // null".
        requests.add(path + " " + range);
        byte[] body = bodies.get(path);
        if (body == null) {
            // A length of -1 sends no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        int from = 0;
        int to = body.length - 1;
        if (range != null) {
            // Splitting with limit -1 keeps an empty end, so for a 3000-byte body "bytes=1000-"
            // serves 1000 to 2999, with Content-Range "bytes 1000-2999/3000" and length 2000. A
            // given end is capped at the last index.
            String[] bounds = range.substring("bytes=".length()).split("-", -1);
            from = Integer.parseInt(bounds[0]);
            if (bounds[1].length() > 0) {
                to = Math.min(to, Integer.parseInt(bounds[1]));
            }
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
        OutputStream out = exchange.getResponseBody();
        try {
            // Bytes go out in 4096-byte chunks, each flushed and followed by the pause, so a
            // 200000-byte body takes 49 chunks.
            for (int at = from; at <= to; at += 4096) {
                out.write(body, at, Math.min(4096, to - at + 1));
                out.flush();
                if (pause_per_chunk_ms > 0) {
                    Thread.sleep(pause_per_chunk_ms);
                }
            }
        } catch (Exception stopped) {
            // the client went away: a paused or cancelled download
        }
        exchange.close();
    }

    void stop() {
        server.stop(0);
    }
}
