package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server (a game's server, not rebuilt): a loopback HTTP responder on the host JVM,
 * started by the start command and by the tests that need it. The app reaches it through its own host setting
 * (res/values/strings.xml server_host, or the debug host switch).
 * <p>
 * It makes up nothing: a request whose path ends with a key of the replies it was handed at start gets that reply
 * (status and JSON body), the data of the run or test; any other request gets status 200 and an empty JSON object, or
 * an empty body when it posts protobuf. Every request is recorded.
 */
public final class ServerStandIn {

    /** One request as the server saw it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String contentType;
        public final byte[] body;

        Request(String method, String path, String query, String contentType, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.contentType = contentType;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** A reply: the status, the body and its content type. */
    public static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    private final HttpServer server;
    private final Map<String, Reply> replies = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private ServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server on the loopback port of the given address (e.g. the app's server_host setting). */
    public static ServerStandIn start(String hostUrl) throws IOException {
        return new ServerStandIn(java.net.URI.create(hostUrl).getPort());
    }

    /**
     * Starts the server and hands it the replies of a JSON file: {"path suffix": {"status": 200, "body": {...}}, ...}
     * ("status" may be left out).
     */
    public static ServerStandIn start(String hostUrl, Path replies) throws IOException {
        ServerStandIn server = start(hostUrl);
        try {
            org.json.JSONObject all = new org.json.JSONObject(new String(Files.readAllBytes(replies), StandardCharsets.UTF_8));
            for (java.util.Iterator<String> keys = all.keys(); keys.hasNext(); ) {
                String key = keys.next();
                org.json.JSONObject reply = all.getJSONObject(key);
                server.reply(key, reply.optInt("status", 200), String.valueOf(reply.opt("body")));
            }
        } catch (org.json.JSONException e) {
            server.stop();
            throw new IOException("bad replies file " + replies, e);
        }
        return server;
    }

    /** Answers requests whose path ends with the suffix with a JSON body. */
    public ServerStandIn reply(String pathSuffix, int status, String body) {
        return reply(pathSuffix, status, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Answers requests whose path ends with the suffix with the given bytes (e.g. a protobuf message). */
    public ServerStandIn reply(String pathSuffix, int status, byte[] body, String contentType) {
        replies.put(pathSuffix, new Reply(status, body, contentType));
        return this;
    }

    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), contentType, body));
        Reply reply = null;
        int longest = -1;
        for (Map.Entry<String, Reply> entry : replies.entrySet()) {
            if (path.endsWith(entry.getKey()) && entry.getKey().length() > longest) {
                reply = entry.getValue();
                longest = entry.getKey().length();
            }
        }
        boolean protobuf = contentType != null && contentType.contains("protobuf");
        byte[] out;
        int status;
        if (reply != null) {
            status = reply.status;
            out = reply.body;
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        } else {
            status = 200;
            out = protobuf ? new byte[0] : "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", protobuf ? "application/x-protobuf" : "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
