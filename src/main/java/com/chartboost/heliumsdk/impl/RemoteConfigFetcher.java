/*
 * Downloads the feature-config text with a blocking HTTP GET to the address in a system property
 * and returns the body as UTF-8. Every failure reaches the caller as an IOException: no address
 * set, a status other than 200, a timeout or a read error.
 */
package com.chartboost.heliumsdk.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the feature-config text from the config server. Its address is the setting
 * (system property) {@value #URL_PROPERTY}.
 */
public class RemoteConfigFetcher {
    public static final String URL_PROPERTY = "feature.config.url";

    public static String fetch() throws IOException {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new IOException("no config server set (" + URL_PROPERTY + ")");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each timeout is 10 s, so a silent server fails the call after about 10 s to connect or
        // 10 s without data.
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("config server answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read gives -1 at the end of the stream, and the loop stops on any count not
                // above zero.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and after any throw, so the connection is released either way.
            connection.disconnect();
        }
    }
}
