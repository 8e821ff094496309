package com.chartboost.heliumsdk.impl;

import android.content.Context;

/**
 * Remote content announced in the keyboard: the remote config gives the latest version of each
 * key's content, and the preferences keep the version the user last opened.
 */
public final class RemoteDataConfig {
    public interface RemoteDataKeys {
        /** The keyboard themes. */
        String RD_KB_THEME = "rd_kb_theme";
    }

    private RemoteDataConfig() {
    }

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    /** Whether the key's content has a version newer than the one last opened. */
    static boolean isNew(String key) {
        return key != null && FeatureConfigManager.getInstance().getInt(key, 0) > DefaultPrefs.getLong(context(), "seen_" + key, 0);
    }

    /** The user opened the key's content: its current version is seen. */
    static void markSeen(String key) {
        if (key != null) {
            DefaultPrefs.putLong(context(), "seen_" + key, FeatureConfigManager.getInstance().getInt(key, 0));
        }
    }
}
