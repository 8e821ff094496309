/*
 * Serves a fixed catalogue over HTTP on the loopback address. The constructor builds the avatars
 * and three highlight sets of eight covers each, with picture paths relative to the server.
 * answer() routes each /diyins/ request by its path and its name or key parameter, or answers 404,
 * and puts the base URL before picture paths only in copies made for each answer. Avatars and
 * highlight sets come in pages of twelve from the offset parameter, which reads as 0 when it is
 * missing or not a number, with the next offset, or -1 after the last page: 30 avatars at offset
 * 24 give six items and -1.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in for the DIY-profile content source (avatars, bios and highlight sets), which can't be
 * had here. A small HTTP server on this machine that holds its own catalogue, answers the pages the
 * app asks for from it (paged by offset) and serves each picture as a PNG of one colour.
 */
public final class DiyInsContentServer {
    public static final int PAGE_SIZE = 12;
    private static final String[] BIOS = {
        "(｡◕‿◕｡) Living my best life", "☕ Coffee first, then the world", "ʕ•ᴥ•ʔ Bear with me",
        "✈️ Wanderer | 📷 Dreamer", "(ノ◕ヮ◕)ノ*:･ﾟ✧ Sparkle every day", "🌙 Night owl, sun chaser",
        "(づ｡◕‿‿◕｡)づ Hugs for all", "🎧 Music is my language",
    };
    private static final String[] HIGHLIGHT_SETS = {"pastel", "travel", "food"};

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final List<Map<String, Object>> avatars = new ArrayList<>();
    private final Map<String, Map<String, Object>> highlights = new LinkedHashMap<>();

    private DiyInsContentServer(HttpServer server, int avatarCount) {
        this.server = server;
        for (int i = 1; i <= avatarCount; i++) {
            avatars.add(item("avatar_" + i, "Avatar " + i, image("avatar_" + i)));
        }
        for (String set : HIGHLIGHT_SETS) {
            List<Map<String, Object>> covers = new ArrayList<>();
            for (int i = 1; i <= 8; i++) {
                covers.add(item(null, null, image(set + "_" + i)));
            }
            Map<String, Object> content = new HashMap<>();
            content.put("hlConfigs", covers);
            Map<String, Object> highlight = item(set, set, null);
            highlight.put("highlightContent", content);
            highlights.put(set, highlight);
        }
        server.createContext("/diyins/", this::answer);
        server.createContext("/img/", this::picture);
    }

    /** Starts on the given port of this machine (0 takes a free one) with that many avatars. */
    public static DiyInsContentServer start(int port, int avatarCount) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        DiyInsContentServer content = new DiyInsContentServer(http, avatarCount);
        http.start();
        return content;
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, Object> item(String key, String title, String url) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("key", key);
        item.put("title", title);
        item.put("url", url);
        return item;
    }

    private String image(String name) {
        return "/img/" + name + ".png";
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String base = baseUrl();
        Object body = null;
        if (path.equals("/diyins/dataset") && "avatar".equals(query.get("name"))) {
            body = page(withBase(avatars, base), offset(query));
        } else if (path.equals("/diyins/page") && "highlight".equals(query.get("name"))) {
            List<Map<String, Object>> sections = new ArrayList<>();
            sections.add(item("highlight", "Highlight", null));
            body = Map.of("sections", sections);
        } else if (path.equals("/diyins/highlight") && "highlight".equals(query.get("key"))) {
            List<Map<String, Object>> sets = new ArrayList<>();
            for (Map<String, Object> set : highlights.values()) {
                Map<String, Object> copy = new LinkedHashMap<>(set);
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> covers =
                        (List<Map<String, Object>>) ((Map<String, Object>) set.get("highlightContent")).get("hlConfigs");
                copy.put("highlightContent", Map.of("hlConfigs", withBase(covers, base)));
                sets.add(copy);
            }
            body = page(sets, offset(query));
        } else if (path.equals("/diyins/kaomoji") && "bios".equals(query.get("name"))) {
            List<Map<String, Object>> contents = new ArrayList<>();
            for (int i = 0; i < BIOS.length; i++) {
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("content", BIOS[i]);
                content.put("key", "bio_" + (i + 1));
                contents.add(content);
            }
            body = List.of(Map.of("kaomojiContent", contents));
        }
        if (body == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    private List<Map<String, Object>> withBase(List<Map<String, Object>> items, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> copy = new LinkedHashMap<>(item);
            copy.put("url", base + item.get("url"));
            out.add(copy);
        }
        return out;
    }

    /** One page from the offset on; the next offset, or -1 when this page is the last. */
    private Map<String, Object> page(List<Map<String, Object>> all, int offset) {
        int from = Math.min(Math.max(offset, 0), all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("offset", to < all.size() ? to : -1);
        page.put("items", all.subList(from, to));
        return page;
    }

    private int offset(Map<String, String> query) {
        try {
            return Integer.parseInt(query.getOrDefault("offset", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns a 64-pixel PNG of one colour, its hue taken from the name's hash, for a held
     * avatar's name or any .png name that starts with a set name and an underscore; any other name
     * gets 404.
     */
    private void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length());
        boolean known = false;
        for (Map<String, Object> avatar : avatars) {
            known |= image((String) avatar.get("key")).equals("/img/" + name);
        }
        for (String set : HIGHLIGHT_SETS) {
            known |= name.startsWith(set + "_");
        }
        if (!known || !name.endsWith(".png")) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
