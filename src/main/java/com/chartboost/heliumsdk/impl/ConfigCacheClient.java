/*
 * Keeps one cache file as UTF-8 text and reports its last-modified time as the cache time.
 */
package com.chartboost.heliumsdk.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The feature-config text cached in one file; its time is the file's last write.
 */
public class ConfigCacheClient {
    private final File file;

    public ConfigCacheClient(File file) {
        this.file = file;
    }

    /** 0 when nothing is cached. */
    public long getCachedTime() {
        // The file time is in epoch milliseconds.
        return file.exists() ? file.lastModified() : 0;
    }

    public String read() throws IOException {
        if (!file.exists()) {
            // A missing file gives null rather than an exception; read errors on an existing file
            // still throw.
            return null;
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public boolean write(String text) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // FileOutputStream truncates the file, so each write replaces the whole cache.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return false;
        }
        // Stamping the current time makes getCachedTime reflect this write. The method returns
        // false if the stamp fails, even though the text was saved.
        return file.setLastModified(System.currentTimeMillis());
    }
}
