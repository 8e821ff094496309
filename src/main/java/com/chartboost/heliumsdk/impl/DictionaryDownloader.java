package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.Intent;

import com.bralerix.model.app.DictDownloadData;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Dictionary downloads from the dictionary server, whose address is a setting (the system property
 * dict.server.url). A downloaded file is installed as its language's dictionary of its type
 * ({@link DictionaryFiles}), and the keyboard is told to load it (the "newdict" broadcast). Requests run one
 * at a time off the main thread; the callbacks come on the main thread.
 */
public class DictionaryDownloader {
    static final String ACTION_NEW_DICT = "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.dictionarypack.aosp.newdict";
    private static final DictionaryDownloader INSTANCE = new DictionaryDownloader();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The temporary file of the download that runs now, which {@link DictionaryFiles#deleteTempFiles} leaves alone. */
    static volatile File writing;

    public static DictionaryDownloader getInstance() {
        return INSTANCE;
    }

    /** The answer to {@link #query}. */
    public interface QueryCallback {
        /** No such dictionary: the server's HTTP status, or -1 when it can't be reached. */
        void onNotFound(int status);

        /** The dictionary the server offers. */
        void onFound(DictDownloadData dict);
    }

    private static String baseUrl() {
        return System.getProperty("dict.server.url", "http://localhost:8791");
    }

    /** Asks the server for the language's dictionary of the type, of the version or newer. */
    public void query(int type, int version, String locale, QueryCallback callback) {
        executor.execute(() -> {
            int status;
            DictDownloadData dict = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + "/dicts?locale="
                        + URLEncoder.encode(locale, "UTF-8") + "&type=" + type + "&version=" + version).openConnection();
                status = connection.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        dict = new Gson().fromJson(reader, DictDownloadData.class);
                    }
                }
            } catch (IOException e) {
                status = -1;
            }
            final int result = status;
            final DictDownloadData found = dict;
            post(() -> {
                if (found != null) {
                    callback.onFound(found);
                } else {
                    callback.onNotFound(result);
                }
            });
        });
    }

    /** Downloads and installs the dictionary, telling the tasks how it goes. */
    public void download(DictDownloadData dict, DownloadTask[] tasks) {
        Context context = AppContextHolder.getInstance().getContext();
        String typeName = DictionaryFiles.typeName(dict.type);
        DownloadRequest request = new DownloadRequest(dict.url, DictionaryFiles.get(context).getFile(LocaleUtils.constructLocale(dict.locale), typeName));
        executor.execute(() -> {
            File temp = new File(request.file.getPath() + ".tmp");
            writing = temp;
            DownloadProgress progress = new DownloadProgress(0, -1);
            int code = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code);
                }
                long total = connection.getContentLengthLong();
                request.file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                        DownloadProgress now = new DownloadProgress(progress.current + n, total);
                        progress = now;
                        post(() -> {
                            for (DownloadTask task : tasks) {
                                task.onDownloadProgress(now);
                            }
                        });
                    }
                }
                if (!temp.renameTo(request.file)) {
                    throw new IOException("Can't install " + request.file);
                }
                DownloadProgress done = progress;
                post(() -> {
                    context.sendBroadcast(new Intent(ACTION_NEW_DICT).setPackage(context.getPackageName())
                            .putExtra("dict_type", typeName));
                    for (DownloadTask task : tasks) {
                        task.onDownloadComplete(request, done);
                    }
                });
            } catch (IOException e) {
                temp.delete();
                DownloadProgress failed = progress;
                int error = code == HttpURLConnection.HTTP_OK ? -1 : code;
                post(() -> {
                    for (DownloadTask task : tasks) {
                        task.onDownloadError(request, failed, error);
                    }
                });
            }
        });
    }

    private static void post(Runnable runnable) {
        AppContextHolder.getInstance().getMainHandler().post(runnable);
    }

    /** The keyboard was hidden: downloads go on in the background. */
    public void onKeyboardHidden() {
    }
}
