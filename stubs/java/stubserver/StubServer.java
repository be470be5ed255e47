// Replacement server for the app's backend and the railway API: in memory, seeded from stubs/data/*.json.
package stubserver;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
    public static final int PORT = 18080;

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public Map<String, String> params = new HashMap<>();

        public String param(String name) {
            return params.get(name);
        }
    }

    private static StubServer instance;
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public static synchronized StubServer ensureStarted() throws IOException {
        if (instance == null) {
            StubServer s = new StubServer();
            for (File file : new File("stubs/data").listFiles()) {
                s.table(file.getName().replace(".json", "")).addAll(s.mapper.readValue(file, new TypeReference<List<Map<String, Object>>>() { }));
            }
            AdminEndpoints.register(s);
            UserEndpoints.register(s);
            FlightEndpoints.register(s);
            HotelEndpoints.register(s);
            OrderEndpoints.register(s);
            PayEndpoints.register(s);
            RailwayEndpoints.register(s);
            HttpServer http = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            http.createContext("/", s::serve);
            http.start();
            instance = s;
        }
        return instance;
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
        Map<String, Object> answer = new HashMap<>(Map.of("code", 0, "msg", "ok"));
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> fail(String msg) {
        return Map.of("code", 1, "msg", msg);
    }

    public static Map<String, Object> railway(Object data) {
        Map<String, Object> answer = new HashMap<>(Map.of("status", true, "httpstatus", 200, "messages", List.of()));
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> railwayFail(String message) {
        return Map.of("status", false, "httpstatus", 200, "messages", List.of(message));
    }

    public static Map<String, Object> first(List<Map<String, Object>> rows, String missing) {
        return rows.isEmpty() ? fail(missing) : ok(rows.get(0));
    }

    public List<Map<String, Object>> find(String table, Object... pairs) {
        List<Map<String, Object>> rows = new ArrayList<>(table(table));
        for (int i = 0; i < pairs.length; i += 2) {
            String field = (String) pairs[i], value = String.valueOf(pairs[i + 1]);
            rows.removeIf(row -> !String.valueOf(row.get(field)).equals(value));
        }
        return rows;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), request.params);
        String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        Handler handler = handlers.getOrDefault(key, req -> fail("no such endpoint"));
        int status = handlers.containsKey(key) ? 200 : 404;
        Object answer;
        try {
            answer = handler.handle(request);
        } catch (Exception e) {
            status = 500;
            answer = fail(String.valueOf(e.getMessage()));
        }
        byte[] bytes = answer instanceof String ? ((String) answer).getBytes(StandardCharsets.UTF_8) : mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof String ? "text/plain; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
    }
}
