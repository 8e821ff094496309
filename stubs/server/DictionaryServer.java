package server;

import com.android.inputmethod.core.dictionary.internal.DictionaryBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the dictionary server, which can't be had here. A small HTTP server on this machine
 * that holds word lists with frequencies per language and dictionary type (the number of
 * {@code DictionaryFiles.typeName}), each with a version.
 * {@code GET /dicts?locale=&type=&version=} answers the dictionary it holds of that version or
 * newer as JSON (locale, type, version, url), or 404; the url serves the dictionary file, built
 * from the words with the app's own DictionaryBuilder.
 */
public final class DictionaryServer {
    private final HttpServer server;
    private final Map<String, Map<String, Integer>> words = new HashMap<>();
    private final Map<String, Integer> versions = new HashMap<>();

    private DictionaryServer(HttpServer server) {
        this.server = server;
        put("en_US", 0, 15, "the 255 hello 200 help 150 have 170 happy 120 home 140 how 180");
        put("en_GB", 0, 15, "the 255 hello 200 help 150 have 170 happy 120 colour 110 how 180");
        put("es_ES", 0, 15, "hola 200 hoy 150 hacer 160 hombre 120 gracias 190 bueno 170 buenas 140");
        put("pt_BR", 0, 15, "olá 200 obrigado 190 bom 170 boa 160 casa 150 como 180");
        put("it_IT", 0, 15, "ciao 200 grazie 190 buongiorno 150 casa 140 come 180");
        put("in_ID", 0, 15, "halo 200 terima 180 kasih 180 selamat 170 pagi 150");
        server.createContext("/dicts", this::info);
        server.createContext("/files/", this::file);
    }

    /** Starts on the given port of this machine (0 takes a free one). */
    public static DictionaryServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        DictionaryServer dictionaries = new DictionaryServer(http);
        http.start();
        return dictionaries;
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Holds a dictionary: words and frequencies as "word frequency word frequency ...". */
    public synchronized void put(String locale, int type, int version, String wordsAndFrequencies) {
        Map<String, Integer> list = new LinkedHashMap<>();
        String[] parts = wordsAndFrequencies.split(" ");
        for (int i = 0; i + 1 < parts.length; i += 2) {
            list.put(parts[i], Integer.parseInt(parts[i + 1]));
        }
        words.put(locale + '/' + type, list);
        versions.put(locale + '/' + type, version);
    }

    private synchronized void info(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String key = query.get("locale") + '/' + query.get("type");
        Integer version = versions.get(key);
        if (version == null || version < Integer.parseInt(query.getOrDefault("version", "0"))) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String json = "{\"locale\":\"" + query.get("locale") + "\",\"type\":" + query.get("type") + ",\"version\":"
                + version + ",\"url\":\"" + baseUrl() + "/files/" + key + ".dict\"}";
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = path.substring("/files/".length(), path.length() - ".dict".length());
        Map<String, Integer> list = words.get(key);
        if (list == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        DictionaryBuilder builder = new DictionaryBuilder(null, "main");
        for (Map.Entry<String, Integer> word : list.entrySet()) {
            builder.addUnigramWord(word.getKey(), null, word.getValue(), 0, false);
        }
        File file = File.createTempFile("dict", ".dict");
        try {
            builder.write(file, Collections.singletonMap("locale", key.substring(0, key.indexOf('/'))));
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            send(exchange, 500, new byte[0]);
        } finally {
            file.delete();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
