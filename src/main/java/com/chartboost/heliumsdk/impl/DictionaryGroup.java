package com.chartboost.heliumsdk.impl;

import android.content.Context;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The loaded dictionary files of the current language, by dictionary type (files of {@link DictionaryFiles}).
 */
public class DictionaryGroup {
    private final Context context;
    private final Map<String, File> loaded = new TreeMap<>();
    private Locale locale;

    DictionaryGroup(Context context) {
        this.context = context;
    }

    public Locale getLocale() {
        return locale;
    }

    /** The loaded dictionary files by type. */
    public Map<String, File> getLoaded() {
        return loaded;
    }

    /** Loads the dictionaries of a language. */
    public void load(Locale locale) {
        this.locale = locale;
        loaded.clear();
        File[] files = DictionaryFiles.get(context).getDirectory(locale).listFiles((dir, name) -> name.endsWith(".dict"));
        if (files != null) {
            for (File file : files) {
                loaded.put(file.getName().substring(0, file.getName().length() - 5), file);
            }
        }
    }

    /**
     * A new file of the type was installed: it is loaded, and the file it replaces is deleted.
     */
    public void onFileInstalled(String type, String oldPath) {
        File file = DictionaryFiles.get(context).getFile(locale, type);
        if (oldPath != null && !new File(oldPath).equals(file)) {
            new File(oldPath).delete();
        }
        reload(type);
    }

    /** Loads the type's file again, or drops the type when it has no file. */
    public void reload(String type) {
        File file = DictionaryFiles.get(context).getFile(locale, type);
        if (file.isFile()) {
            loaded.put(type, file);
        } else {
            loaded.remove(type);
        }
    }
}
