// A stand-in for the app's server (which cannot be had here): answers every call CodibookApi makes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * A small HTTP server on the JDK's HttpServer. Replies are JSON computed from the in-memory
 * {@link Store}; GET files/NAME serves uploaded files, or a plain placeholder picture for a seeded image name.
 * Start it with {@link #start(int)} or from the command line (port argument, 18080 by default).
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 18080;

    private static StubServer running;

    private final HttpServer http;
    private final Store store = Store.fromSeed();
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        Api.register(this, store);
    }

    /** Starts the server on port, or returns the one already running. */
    public static synchronized StubServer start(int port) {
        if (running == null) {
            try {
                running = new StubServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on port " + port, e);
            }
            running.http.start();
        }
        return running;
    }

    public static synchronized StubServer start() {
        return start(DEFAULT_PORT);
    }

    public synchronized void stop() {
        http.stop(0);
        synchronized (StubServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stub server on http://localhost:" + server.port() + "/");
        Thread.currentThread().join();
    }

    // ---- routing

    /** A handler: the JSON reply for a request, or a {@link Fail} for an error status. */
    interface Handler {
        JsonElement run(Req r) throws Exception;
    }

    /** Token use of a route: none, used when valid, or required (401 without a valid one). */
    enum Auth { NONE, OPTIONAL, REQUIRED }

    private record Route(String method, String[] pattern, Auth auth, Handler handler) {
    }

    /** Adds a route; "{}" in the pattern matches one path segment, handed to the handler as an arg. */
    void on(String method, String pattern, Auth auth, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), auth, handler));
    }

    /** An error reply with its HTTP status. */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        Fail(int status, String message) {
            super(message, null, false, false);
            this.status = status;
            this.body = Json.obj("err", true, "errorCode", status, "message", message, "msg", message);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            if (ex.getRequestMethod().equals("GET") && path.startsWith("files/")) {
                serveFile(ex, URLDecoder.decode(path.substring(6), StandardCharsets.UTF_8));
                return;
            }
            int status = 200;
            JsonElement reply;
            try {
                reply = dispatch(ex, path.split("/"));
            } catch (Fail f) {
                status = f.status;
                reply = f.body;
            } catch (Exception e) {
                status = 500;
                reply = Json.obj("err", true, "errorCode", 500, "message", String.valueOf(e));
            }
            send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement dispatch(HttpExchange ex, String[] segments) throws Exception {
        boolean pathFound = false;
        for (Route route : routes) {
            List<String> args = match(route.pattern, segments);
            if (args == null) {
                continue;
            }
            pathFound = true;
            if (!route.method.equals(ex.getRequestMethod())) {
                continue;
            }
            Req r = new Req(ex, args);
            String header = ex.getRequestHeaders().getFirst("Authorization");
            r.token = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
            r.user = store.userForToken(r.token);
            if (route.auth == Auth.REQUIRED && r.user == null) {
                throw new Fail(401, "expired or unknown token");
            }
            if (route.auth == Auth.NONE) {
                r.user = null;
            }
            return route.handler.run(r);
        }
        throw new Fail(pathFound ? 405 : 404, pathFound ? "method not allowed" : "no such path");
    }

    private static List<String> match(String[] pattern, String[] segments) {
        if (pattern.length != segments.length) {
            return null;
        }
        List<String> args = new ArrayList<>();
        for (int i = 0; i < pattern.length; i++) {
            String segment = URLDecoder.decode(segments[i], StandardCharsets.UTF_8);
            if (pattern[i].equals("{}")) {
                args.add(segment);
            } else if (!pattern[i].equals(segment)) {
                return null;
            }
        }
        return args;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = store.file(name);
        if (bytes == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
