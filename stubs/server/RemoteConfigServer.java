package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's remote feature-config server, run on this machine (loopback, a free
 * port). It holds the config items and rule sets and serves them as the app reads them:
 * GET /config answers {"items": {...}, "rules": {"rule": {...}}}; PUT /config/{key} with the
 * value as body sets an item, DELETE /config/{key} removes it. Point the app at it with the
 * system property feature.config.url = {@link #configUrl()}.
 */
public class RemoteConfigServer {
    private final Map<String, String> items = new TreeMap<>();
    private final Map<String, Map<String, String>> rules = new TreeMap<>();
    private HttpServer server;

    public RemoteConfigServer(Map<String, String> initialItems) {
        items.putAll(initialItems);
    }

    public synchronized void putItem(String key, String value) {
        items.put(key, value);
    }

    public synchronized void putRule(String rule, String key, String value) {
        rules.computeIfAbsent(rule, r -> new TreeMap<>()).put(key, value);
    }

    public RemoteConfigServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", this::handle);
        server.start();
        return this;
    }

    public String configUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/config";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = path.startsWith("/config/") ? path.substring("/config/".length()) : "";
        String method = exchange.getRequestMethod();
        int status = 200;
        String body = "";
        synchronized (this) {
            if ("GET".equals(method) && key.isEmpty()) {
                body = toJson();
            } else if ("PUT".equals(method) && !key.isEmpty()) {
                items.put(key, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else if ("DELETE".equals(method) && !key.isEmpty()) {
                status = items.remove(key) != null ? 200 : 404;
            } else {
                status = 405;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String toJson() {
        try {
            JSONObject rulesJson = new JSONObject();
            for (Map.Entry<String, Map<String, String>> rule : rules.entrySet()) {
                rulesJson.put(rule.getKey(), new JSONObject(rule.getValue()));
            }
            return new JSONObject().put("items", new JSONObject(items)).put("rules", rulesJson).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
