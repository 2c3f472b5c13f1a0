// Stand-in for the utility's server (not reachable from here): a small HTTP server on this machine that
// answers the endpoints the app's jobs call from the data set in stubs/server/data, checks their input as
// the app's parsers expect and applies what a job changes. The app reaches it through the system
// property nisource.server, read where its HTTP client is built.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
    /** One class a part: each registers the endpoints its jobs call. */
    private static final String[] ENDPOINTS = {
        "standin.CoreEndpoints", "standin.SigninEndpoints", "standin.DashboardEndpoints",
        "standin.BillingEndpoints", "standin.BudgetEndpoints", "standin.PaymentEndpoints", "standin.UsageEndpoints",
        "standin.OutageEndpoints", "standin.ServiceEndpoints", "standin.ContactEndpoints", "standin.MessageEndpoints",
        "standin.ProfileEndpoints", "standin.EfficiencyEndpoints",
        "standin.RegistrationEndpoints",
        "standin.SmartHomeEndpoints",
        "standin.AssistanceEndpoints",
        "standin.GuestUserEndpoints",
    };
    private static final String[] DATA = {
        "customer", "signin", "dashboard", "billing", "payments", "usage", "outages", "services",
        "messages", "profile", "efficiency",
        "registration",
        "smarthome",
        "assistance",
        "guestusers",
    };

    /** An endpoint: answers a request with JSON (a JsonElement or a String), or throws Refusal. */
    public interface Handler {
        Object handle(Request request);
    }

    /** The answer for input the server refuses: an HTTP status and a body. */
    public static final class Refusal extends RuntimeException {
        public final int status;
        public final Object body;

        public Refusal(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final JsonElement json;
        public final Map<String, String> headers;
        /** Headers the endpoint adds to its reply (e.g. the Set-Cookie of a sign-in). */
        public final Map<String, String> replyHeaders = new HashMap<>();

        Request(String method, String path, Map<String, String> query, Map<String, String> form,
                JsonElement json, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.json = json;
            this.headers = headers;
        }

        /** A parameter from the query, the form body or a JSON object body, matched without case. */
        public String param(String name) {
            for (Map<String, String> m : List.of(query, form)) {
                for (Map.Entry<String, String> e : m.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
                }
            }
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonPrimitive()) {
                        return e.getValue().getAsString();
                    }
                }
            }
            return null;
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    /** The data set: one JSON object a file of stubs/server/data, by file name. */
    public final JsonObject data = new JsonObject();

    private StandInServer(int port) throws IOException {
        reload();
        for (String name : ENDPOINTS) {
            try {
                Class<?> type = Class.forName(name);
                type.getMethod("register", StandInServer.class).invoke(null, this);
            } catch (ClassNotFoundException absent) {
                // that part has no endpoints yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Reads the data set as shipped again, and drops the failures asked for: a new run starts from them. */
    public void reload() throws IOException {
        synchronized (data) {
            for (String name : DATA) {
                InputStream in = StandInServer.class.getResourceAsStream("/standin/data/" + name + ".json");
                if (in != null) {
                    try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        data.add(name, JsonParser.parseReader(reader));
                    }
                }
            }
        }
        failures.clear();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a handler for a path such as /R1CISAPI/api/v1/login (matched without case). */
    public void on(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** Whether a part registered before has answered this path already (for endpoints several parts call). */
    public boolean has(String path) {
        return routes.containsKey(path.toLowerCase(Locale.ROOT));
    }

    private final Map<String, Integer> failures = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * For tests: the path fails until clear() - with that HTTP status, or for status 0 by closing the
     * connection without an answer (the app then sees a network failure).
     */
    public void fail(String path, int status) {
        failures.put(path.toLowerCase(Locale.ROOT), status);
    }

    public void clearFailures() {
        failures.clear();
    }

    /** The object of one data file (customer, billing, ...). */
    public JsonObject data(String file) {
        return data.getAsJsonObject(file);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        Handler handler = routes.get(path.toLowerCase(Locale.ROOT));
        // a path ending in a value (e.g. .../GetBankInfo/071000013): the handler registered for its parent + "/*"
        if (handler == null && path.lastIndexOf('/') > 0) handler = routes.get(path.substring(0, path.lastIndexOf('/')).toLowerCase(Locale.ROOT) + "/*");
        // a path ending in two values (e.g. .../Profile/CR-7001/1001): the handler registered for its grandparent + "/*/*"
        String parent = path.substring(0, Math.max(0, path.lastIndexOf('/')));
        if (handler == null && parent.lastIndexOf('/') > 0) handler = routes.get(parent.substring(0, parent.lastIndexOf('/')).toLowerCase(Locale.ROOT) + "/*/*");
        int status = 200;
        Object body;
        Integer failure = failures.get(path.toLowerCase(Locale.ROOT));
        if (failure != null && failure == 0) {
            // the connection breaks: a reply is announced and cut off before its body
            exchange.sendResponseHeaders(200, 64);
            try {
                exchange.close();
            } catch (RuntimeException e) {
                // the server drops the connection
            }
            return;
        } else if (failure != null) {
            status = failure;
            body = "{\"Message\":\"The service is unavailable\"}";
        } else if (handler == null) {
            status = 404;
            body = "{\"Message\":\"No stand-in endpoint for " + path + "\"}";
        } else {
            try {
                synchronized (data) {
                    Request request = read(exchange, path);
                    body = handler.handle(request);
                    request.replyHeaders.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
                }
            } catch (Refusal refusal) {
                status = refusal.status;
                body = refusal.body;
            } catch (RuntimeException e) {
                status = 500;
                body = "{\"Message\":\"" + e + "\"}";
            }
        }
        byte[] bytes = String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Request read(HttpExchange exchange, String path) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(buffer);
        String body = buffer.toString(StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = new HashMap<>();
        JsonElement json = null;
        if (type.contains("application/x-www-form-urlencoded")) {
            form = decode(body);
        } else if (type.contains("multipart/form-data")) {
            form = multipart(buffer.toString(StandardCharsets.ISO_8859_1), type);
        } else if (!body.isBlank()) {
            try {
                json = JsonParser.parseString(body);
            } catch (RuntimeException notJson) {
                form = decode(body);
            }
        }
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, String.join(",", v)));
        return new Request(exchange.getRequestMethod(), path, decode(exchange.getRequestURI().getRawQuery()),
                form, json, headers);
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /**
     * The text fields of a multipart body, read byte for byte (file parts keep their file name as value, and their size
     * in bytes under their name + ".size").
     */
    private static Map<String, String> multipart(String body, String type) {
        Map<String, String> map = new HashMap<>();
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String name = head.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            String file = head.contains("filename=\"") ? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
            String value = part.substring(split + 4).replaceAll("\r\n$", "");
            map.put(name, file != null ? file : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            if (file != null) map.put(name + ".size", String.valueOf(value.length()));
        }
        return map;
    }

    /** Runs the server alone: java standin.StandInServer [port]. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
