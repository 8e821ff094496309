package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/** Whether this app's keyboard is enabled and whether it is the current input method. */
public final class InputMethodUtils {

    private InputMethodUtils() {
    }

    /** The id of the current input method ("package/class"), or null when none is set. */
    public static String getCurrentImeId(Context context, InputMethodManager imm) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    /** True when the system's enabled input methods hold one of this package. */
    public static boolean isThisImeEnabled(Context context, InputMethodManager imm) {
        return getEnabledImeId(context, imm) != null;
    }

    /** As {@link #isThisImeEnabled}, and the secure setting of enabled input methods names it too. */
    public static boolean isThisImeEnabledStrict(Context context, InputMethodManager imm) {
        final String imeId = getEnabledImeId(context, imm);
        if (imeId == null) {
            return false;
        }
        final String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_INPUT_METHODS);
        if (enabled == null) {
            return false;
        }
        for (String entry : enabled.split(":")) {
            // An entry is the input method id, optionally followed by ";subtype" hashes.
            if (imeId.equals(entry.split(";")[0])) {
                return true;
            }
        }
        return false;
    }

    /** True when this package's enabled input method is the current one. */
    public static boolean isThisImeCurrent(Context context, InputMethodManager imm) {
        final String imeId = getEnabledImeId(context, imm);
        return imeId != null && imeId.equals(getCurrentImeId(context, imm));
    }

    private static String getEnabledImeId(Context context, InputMethodManager imm) {
        if (imm == null) {
            return null;
        }
        final String packageName = context.getPackageName();
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (TextUtils.equals(packageName, info.getPackageName())) {
                return info.getId();
            }
        }
        return null;
    }
}
