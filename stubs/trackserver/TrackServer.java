// Stands in for the tracking server the app's REST calls go to: JDK HttpServer + Gson on 127.0.0.1.
package trackserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in tracking server. Start it with {@code java trackserver.TrackServer <port>} (0 = any
 * free port) or, in a test, {@code TrackServer server = TrackServer.start(0)} and later
 * {@code server.stop()}. {@link #baseUrl()} gives "http://127.0.0.1:<port>/" and {@link #store()}
 * the state it answers from.
 */
public class TrackServer {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** A request as the handlers see it: parameters come from the path, the query, a form or a JSON body. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, List<String>> headers;
        public final byte[] body;
        public final String contentType;
        public Store.Session session;
        private JsonElement json;
        private boolean parsed;

        Req(HttpExchange ex, byte[] body) {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            headers = ex.getRequestHeaders();
            this.body = body;
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            contentType = ct == null ? "" : ct;
            parseForm(ex.getRequestURI().getRawQuery(), query);
            if (contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), query);
            }
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** The body parsed as JSON, or null when it is not JSON. */
        public JsonElement json() {
            if (!parsed) {
                parsed = true;
                try {
                    String text = new String(body, StandardCharsets.UTF_8).trim();
                    if (text.startsWith("{") || text.startsWith("[")) json = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    json = null;
                }
            }
            return json;
        }

        public JsonObject jsonObject() {
            JsonElement e = json();
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The first of the names found in the path, the query/form or the top level of a JSON body. */
        public String param(String... names) {
            for (String n : names) {
                if (vars.containsKey(n)) return vars.get(n);
                if (query.containsKey(n)) return query.get(n);
                JsonObject o = jsonObject();
                if (o.has(n) && !o.get(n).isJsonNull()) {
                    JsonElement v = o.get(n);
                    return v.isJsonPrimitive() ? v.getAsString() : v.toString();
                }
            }
            return null;
        }

        public String paramOr(String name, String fallback) {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public long longParam(long fallback, String... names) {
            String v = param(names);
            try {
                return v == null || v.isEmpty() ? fallback : (long) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, 1, "bad number: " + v);
            }
        }

        public int intParam(int fallback, String... names) {
            return (int) longParam(fallback, names);
        }

        public String required(String... names) {
            String v = param(names);
            if (v == null || v.isEmpty()) throw new Fail(200, 1, "missing parameter " + names[0]);
            return v;
        }

        public String header(String name) {
            List<String> v = headers.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }
    }

    /**
     * Ends a request with an error envelope and an HTTP status. A refusal with status 200 goes out
     * as 400 on a bare route (one whose answer has no code field to carry it).
     */
    public static class Fail extends RuntimeException {
        public final int http;
        public final int code;

        public Fail(int http, int code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }
    }

    /** A ready answer: status, content type and bytes (for what is not JSON). */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;
        final Map<String, String> headers = new HashMap<>();

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final boolean bare;
        final Handler handler;

        Route(String method, String pattern, boolean open, boolean bare, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.open = open;
            this.bare = bare;
            this.handler = handler;
        }

        /** A last part "{name...}" takes the rest of the path. */
        boolean matches(Req r, String[] path) {
            if (!method.equals("*") && !method.equals(r.method)) return false;
            boolean rest = parts.length > 0 && parts[parts.length - 1].endsWith("...}");
            if (rest ? path.length < parts.length : path.length != parts.length) return false;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (rest && i == parts.length - 1) {
                    vars.put(parts[i].substring(1, parts[i].length() - 4), String.join("/", List.of(path).subList(i, path.length)));
                } else if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            r.vars.clear();
            r.vars.putAll(vars);
            return true;
        }
    }

    private static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
        return out.toArray(new String[0]);
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    public TrackServer(Store store) {
        this.store = store;
        new Api(this);
    }

    /** Starts a server on 127.0.0.1 with the data file's state; port 0 takes any free port. */
    public static TrackServer start(int port) {
        TrackServer server = new TrackServer(new Store());
        server.listen(port);
        return server;
    }

    public void listen(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "trackserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, false, handler));
    }

    /** A route whose answer has no code field: a refusal is an HTTP error status. */
    public void bare(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, true, handler));
    }

    /** A route that needs no login. */
    public void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, false, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        Route route = null;
        try (InputStream in = ex.getRequestBody()) {
            Req r = new Req(ex, readAll(in));
            String[] path = split(r.path);
            for (Route candidate : routes) {
                if (candidate.matches(r, path)) {
                    route = candidate;
                    break;
                }
            }
            synchronized (store) {
                r.session = session(r);
                if (route == null) throw new Fail(404, 404, "no such path: " + r.method + " " + r.path);
                if (!route.open && r.session == null) throw new Fail(401, 401, "not logged in");
                answer = route.handler.handle(r);
            }
        } catch (Fail f) {
            status = f.http == 200 && route != null && route.bare ? 400 : f.http;
            answer = Api.fail(f.code, f.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = Api.fail(500, String.valueOf(e));
        }
        if (answer instanceof Raw) {
            Raw raw = (Raw) answer;
            raw.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            send(ex, raw.status, raw.contentType, raw.bytes);
        } else {
            byte[] bytes = (answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            send(ex, status, "application/json;charset=UTF-8", bytes);
        }
    }

    /** The session a request carries: a "token" or "Authorization" header, or the JSESSIONID cookie login sets. */
    private Store.Session session(Req r) {
        String token = r.header("token");
        if (token == null) token = r.header("Authorization");
        if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
        if (token == null && r.header("Cookie") != null) {
            for (String c : r.header("Cookie").split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID")) token = kv[1];
            }
        }
        return token == null ? null : store.sessions.get(token);
    }

    /** Opens a session for an account (and a device, for a device login). */
    public Store.Session newSession(int accountId, String imei) {
        Store.Session s = new Store.Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.accountId = accountId;
        s.imei = imei;
        store.sessions.put(s.token, s);
        return s;
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        TrackServer server = start(port);
        System.out.println("Tracking server stand-in listening on " + server.baseUrl());
    }

    /** Convenience for handlers: a JSON array of what Gson makes of each element. */
    public static JsonArray array(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o));
        return a;
    }
}
