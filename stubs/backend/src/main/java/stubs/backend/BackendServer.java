/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on loopback that
 * answers the app's requests from the data files in stubs/backend/data/, computing each answer
 * from the request (look-ups, filters, paging; the push SDK's routes also keep what they are
 * sent). The app reaches it through the system property backend.url (see BackendHostInterceptor),
 * which replaces the placeholder hosts of the code.
 *
 * Start it by hand with:
 *   mvn -q -B test-compile exec:java -Dexec.mainClass=stubs.backend.BackendServer -Dexec.classpathScope=test -Dexec.args=8080
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class BackendServer implements AutoCloseable {

    /** One area's endpoints: answers the request, or null when the path isn't one of its own. */
    public interface Route {
        JsonElement handle(Request request);
    }

    /** An answer other than 200, such as 404 for an unknown id. */
    public static final class Status extends RuntimeException {
        final int code;

        public Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What a route sees of a request: its method, path, query, headers, body and the server's data. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        /** This server's address, ending in "/", for URLs that point back at it. */
        public final String baseUrl;
        /** Each file of the data folder under its name without ".json". */
        public final JsonObject data;
        /** The request's JSON body, JsonNull when it has none. */
        public final JsonElement body;
        private final Headers headers;

        Request(String method, String path, Map<String, String> query, String baseUrl, JsonObject data, JsonElement body, Headers headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.baseUrl = baseUrl;
            this.data = data;
            this.body = body;
            this.headers = headers;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        public String param(String name) {
            return query.get(name);
        }

        public int intParam(String name, int fallback) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }
    }

    private static final Path DATA = Path.of("stubs", "backend", "data");
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject data = new JsonObject();
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        try (Stream<Path> files = Files.list(DATA)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    data.add(file.getFileName().toString().replace(".json", ""), JsonParser.parseReader(reader));
                }
            }
        }
        // each area's endpoints, tried in turn
        routes.add(new VersionRoutes());
        routes.add(new DataRoutes());
        routes.add(new PushRoutes());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        new MediaRoutes(data).register(server);
    }

    /** Starts a server on the port given, 0 for a free one. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    /** The route of this type, to read what it was sent. */
    public <T extends Route> T route(Class<T> type) {
        return routes.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /** The data files as read, by file name: a run may change an answer before the app asks. */
    public JsonObject data() {
        return data;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonElement body = null;
        boolean html = exchange.getRequestURI().getPath().endsWith(".html");
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    parseQuery(exchange.getRequestURI().getRawQuery()), url(), data,
                    text.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(text), exchange.getRequestHeaders());
            for (Route route : routes) {
                body = route.handle(request);
                if (body != null) {
                    break;
                }
            }
            if (body == null) {
                throw new Status(404, "no route for " + request.path);
            }
        } catch (Status status) {
            code = status.code;
            body = error(status.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            body = error(String.valueOf(e));
        }
        // a page (".html") a route answers as a string goes out as that text
        html = html && code == 200 && body.isJsonPrimitive();
        byte[] bytes = (html ? body.getAsString() : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement at " + backend.url());
    }
}
