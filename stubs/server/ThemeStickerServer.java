package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.MultipartReader;
import okio.Okio;

/**
 * Stand-in for the app's theme store API and sticker upload service (what RequestManager calls),
 * run on this machine on a free loopback port. Point the app at it with the system property
 * request.base.url = {@link #baseUrl()}.
 * <ul>
 * <li>GET /themes/categories: the categories it holds, in order.</li>
 * <li>GET /themes/category?key=K: the themes of category K (400 without a key, 404 for an unknown one).</li>
 * <li>POST /stickers/upload, multipart parts "pics": stores each image and answers its url, size,
 * width, height and md5, read from the bytes received (400 when a part is not an image).</li>
 * <li>GET /stickers/files/NAME: a stored image.</li>
 * <li>GET /stickers/groups: the sticker groups it holds, each with its stickers, in order.</li>
 * <li>POST /stickers/config, a JSON array of the pack's images: keeps the pack when every url names
 * a stored image with that md5, and answers the key it is kept under (400 otherwise).</li>
 * </ul>
 * While {@link #setUnavailable(boolean) unavailable} it answers 503 to everything, as in maintenance.
 * Errors carry {"errorMsg": ...}.
 */
public class ThemeStickerServer {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final Map<String, JSONObject> categories = new LinkedHashMap<>();
    private final Map<String, JSONArray> themes = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileMd5 = new LinkedHashMap<>();
    private final Map<String, JSONArray> packs = new LinkedHashMap<>();
    private final JSONArray stickerGroups = new JSONArray();
    private volatile boolean unavailable;
    private HttpServer server;

    /** Adds a category, or replaces the name and icon of one with this key. */
    public synchronized void addCategory(String key, String name, String icon) throws JSONException {
        categories.put(key, new JSONObject().put("key", key).put("name", name).put("icon", icon));
        themes.putIfAbsent(key, new JSONArray());
    }

    /** Adds a theme (fields as the theme API gives them: key, name, pkg_name, icon, previewCompress, download_url). */
    public synchronized void addTheme(String categoryKey, JSONObject theme) {
        themes.get(categoryKey).put(theme);
    }

    /** Adds a sticker group (key, name, icon, type, stickers: each key, name and image {url, width, height}). */
    public synchronized void addStickerGroup(JSONObject group) {
        stickerGroups.put(group);
    }

    /** Stores an image to serve under /stickers/files/NAME; answers its url. */
    public synchronized String addFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return baseUrl() + "stickers/files/" + name;
    }

    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    /** The packs kept so far, by key, each the config array it was sent. */
    public synchronized Map<String, JSONArray> packs() {
        return new LinkedHashMap<>(packs);
    }

    public synchronized int storedFileCount() {
        return files.size();
    }

    public ThemeStickerServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Reply reply;
        try {
            if (unavailable) {
                reply = error(503, "service unavailable");
            } else if ("GET".equals(method) && path.equals("/themes/categories")) {
                reply = categories();
            } else if ("GET".equals(method) && path.equals("/themes/category")) {
                reply = categoryThemes(query(exchange.getRequestURI().getRawQuery(), "key"));
            } else if ("GET".equals(method) && path.equals("/stickers/groups")) {
                reply = ok(new JSONArray(stickerGroups.toString()));
            } else if ("GET".equals(method) && path.startsWith("/stickers/files/")) {
                reply = file(path.substring("/stickers/files/".length()));
            } else if ("POST".equals(method) && path.equals("/stickers/upload")) {
                reply = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else if ("POST".equals(method) && path.equals("/stickers/config")) {
                reply = config(new String(body, StandardCharsets.UTF_8));
            } else {
                reply = error(404, "no such path: " + method + " " + path);
            }
        } catch (JSONException e) {
            reply = error(400, "malformed request: " + e.getMessage());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private synchronized Reply categories() throws JSONException {
        return ok(new JSONArray(new ArrayList<>(categories.values())));
    }

    private synchronized Reply categoryThemes(String key) throws JSONException {
        if (key == null || key.isEmpty()) {
            return error(400, "missing category key");
        }
        if (!themes.containsKey(key)) {
            return error(404, "no such category: " + key);
        }
        return ok(new JSONObject().put("themeList", themes.get(key)));
    }

    private synchronized Reply file(String name) throws JSONException {
        return files.containsKey(name) ? new Reply(200, "application/octet-stream", files.get(name)) : error(404, "no such file: " + name);
    }

    private Reply upload(String contentType, byte[] body) throws IOException, JSONException {
        Matcher boundary = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.startsWith("multipart/") || !boundary.find()) {
            return error(400, "multipart body expected");
        }
        List<byte[]> pics = new ArrayList<>();
        try (MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(new ByteArrayInputStream(body))), boundary.group(1))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Matcher name = PART_NAME.matcher(String.valueOf(part.headers().get("Content-Disposition")));
                byte[] bytes = part.body().readByteArray();
                if (name.find() && name.group(1).equals("pics")) {
                    pics.add(bytes);
                }
            }
        }
        if (pics.isEmpty()) {
            return error(400, "no pics");
        }
        JSONArray infos = new JSONArray();
        synchronized (this) {
            for (int i = 0; i < pics.size(); i++) {
                byte[] bytes = pics.get(i);
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
                if (image == null) {
                    return error(400, "pics[" + i + "] is not an image");
                }
                String md5 = md5(bytes);
                files.put(md5, bytes);
                fileMd5.put(baseUrl() + "stickers/files/" + md5, md5);
                infos.put(new JSONObject().put("url", baseUrl() + "stickers/files/" + md5).put("size", bytes.length)
                        .put("width", image.getWidth()).put("height", image.getHeight()).put("md5", md5));
            }
        }
        return ok(new JSONObject().put("uploadStickerInfos", infos));
    }

    private synchronized Reply config(String body) throws JSONException {
        JSONArray pack = new JSONArray(body);
        if (pack.length() == 0) {
            return error(400, "empty pack");
        }
        for (int i = 0; i < pack.length(); i++) {
            JSONObject image = pack.getJSONObject(i);
            if (!image.getString("md5").equals(fileMd5.get(image.getString("url")))) {
                return error(400, "image " + i + " was not uploaded: " + image.getString("url"));
            }
        }
        String key = "pack-" + (packs.size() + 1);
        packs.put(key, pack);
        return ok(new JSONObject().put("key", key));
    }

    private static String query(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            }
        }
        return null;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply ok(Object data) throws JSONException {
        return json(200, new JSONObject().put("data", data));
    }

    private static Reply error(int status, String message) {
        return json(status, "{\"errorMsg\":" + JSONObject.quote(message) + "}");
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }
}
