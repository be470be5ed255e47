// Replacement server: a small in-memory stand-in for the app's backend (admin, user, flight, hotel,
// order, pay APIs) and the railway ticketing API, built on the JDK's HTTP server. It loads its data
// from stubs/data/*.json and does the work of each endpoint on that data. Not the real services.
package stubserver;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    public static final int PORT = 18080;

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public String method;
        public String path;
        public Map<String, String> params = new HashMap<>();
        public String body;

        public String param(String name) {
            return params.get(name);
        }
    }

    private static StubServer instance;

    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private HttpServer http;

    /** Starts the server once for this process, on localhost:PORT, with the data in stubs/data. */
    public static synchronized StubServer ensureStarted() throws IOException {
        if (instance == null) {
            StubServer server = new StubServer();
            server.load(new File("stubs/data"));
            AdminEndpoints.register(server);
            UserEndpoints.register(server);
            FlightEndpoints.register(server);
            HotelEndpoints.register(server);
            OrderEndpoints.register(server);
            PayEndpoints.register(server);
            RailwayEndpoints.register(server);
            server.start();
            instance = server;
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        ensureStarted();
        System.out.println("replacement server on http://localhost:" + PORT + "/");
    }

    public void handle(String method, String path, Handler handler) {
        handlers.put(method + " " + path, handler);
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public static Map<String, Object> ok(Object data) {
        return answer("code", 0, "msg", "ok", "data", data);
    }

    public static Map<String, Object> fail(String msg) {
        return answer("code", 1, "msg", msg, "data", null);
    }

    public static Map<String, Object> railway(Object data) {
        return answer("status", true, "httpstatus", 200, "messages", new ArrayList<>(), "data", data);
    }

    public static Map<String, Object> railwayFail(String message) {
        return answer("status", false, "httpstatus", 200, "messages", Arrays.asList(message), "data", null);
    }

    /** The rows of a table whose field equals the value (compared as text). */
    public List<Map<String, Object>> find(String table, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> answer(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private void load(File dir) throws IOException {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            List<Map<String, Object>> rows = mapper.readValue(file, new TypeReference<List<Map<String, Object>>>() { });
            table(file.getName().replace(".json", "")).addAll(rows);
        }
    }

    private void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(request.body, request.params);
        }
        Handler handler = handlers.get(request.method + " " + request.path);
        int status = 200;
        Object answer;
        try {
            answer = handler == null ? null : handler.handle(request);
            if (handler == null) {
                status = 404;
                answer = fail("no such endpoint: " + request.path);
            }
        } catch (Exception e) {
            status = 500;
            answer = fail(String.valueOf(e.getMessage()));
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : answer instanceof String
                ? ((String) answer).getBytes(StandardCharsets.UTF_8) : mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png"
                : answer instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
