/*
 * Serves a fixed block of pseudo-random bytes over the JDK's built-in HttpServer, so a download
 * test can compare what it fetched with the public bytes field. The constructor fills the bytes,
 * binds and starts the server; url builds an address on the bound port; close stops the server at
 * once.
 */
package unnamed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Random;

/**
 * Serves one file on 127.0.0.1 (a free port) for download tests; any other path answers 404.
 */
public class LoopbackFileServer implements AutoCloseable {
    public final byte[] bytes;
    private final HttpServer server;

    public LoopbackFileServer(String path, int size) throws IOException {
        bytes = new byte[size];
        // Seeding with the size makes the same size give the same bytes on every run.
        new Random(size).nextBytes(bytes);
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals(path)) {
                // Content length is the exact byte count.
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } else {
                // Length -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
