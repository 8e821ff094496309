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
 * port). It holds the config items and serves them as the app reads them: GET /config answers
 * {"items": {...}}. Point the app at it with the system property feature.config.url =
 * {@link #configUrl()}.
 */
public class RemoteConfigServer {
    private final Map<String, String> items = new TreeMap<>();
    private HttpServer server;

    public RemoteConfigServer(Map<String, String> initialItems) {
        items.putAll(initialItems);
    }

    public synchronized void putItem(String key, String value) {
        items.put(key, value);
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
        boolean get = "GET".equals(exchange.getRequestMethod()) && "/config".equals(exchange.getRequestURI().getPath());
        int status = get ? 200 : 405;
        String body = get ? toJson() : "";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String toJson() {
        try {
            return new JSONObject().put("items", new JSONObject(items)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
