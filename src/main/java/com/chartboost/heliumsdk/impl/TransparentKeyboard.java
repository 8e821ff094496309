package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.widget.Toast;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The transparent keyboard, which shows the camera picture behind the keys: whether the device
 * has it, the camera grant last seen and the prompt that offers it.
 */
public final class TransparentKeyboard {
    private static final String KEY_CAMERA_GRANTED = "transparent_keyboard_camera_granted";
    private static final String KEY_GRANT_CHANGES = "transparent_keyboard_grant_changes";

    private TransparentKeyboard() {
    }

    /** Whether the device can show the camera behind the keys. */
    public static boolean isSupported() {
        Context context = AppContextHolder.getInstance().getContext();
        return context.getPackageManager().hasSystemFeature("android.hardware.camera.any");
    }

    /** The camera grant last seen. */
    public static boolean isCameraGranted(Context context) {
        return DefaultPrefs.getBoolean(context, KEY_CAMERA_GRANTED, false);
    }

    /** Keeps a new camera grant and counts the change. */
    public static void setCameraGranted(Context context, boolean granted) {
        DefaultPrefs.putBoolean(context, KEY_CAMERA_GRANTED, granted);
        DefaultPrefs.putLong(context, KEY_GRANT_CHANGES, getGrantChanges(context) + 1);
    }

    /** How often the camera grant changed. */
    public static long getGrantChanges(Context context) {
        return DefaultPrefs.getLong(context, KEY_GRANT_CHANGES, 0);
    }

    /** Offers the transparent keyboard once. */
    public static void showPrompt(Context context) {
        DefaultPrefs.putBoolean(context, TransparentPromptState.KEY, true);
        Toast.makeText(context, R.string.transparent_keyboard_prompt, Toast.LENGTH_LONG).show();
    }
}
