package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device helpers.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Whether a network connection is up. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Height of the screen in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width of the screen in pixels. */
    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static SettingService settings() {
        return (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
    }

    /** Whether an emoji font plugin is chosen. */
    public static boolean isEmojiFontChosen() {
        return SettingService.isPluginEmojiFont(settings().getEmojiFont());
    }

    /** Whether the chosen emoji font plugin is installed. */
    public static boolean isEmojiFontInstalled() {
        return settings().getEmojiFontContext() != null;
    }

    /** Whether the emoji font plugin draws the emoji (its style replaces the system's). */
    public static boolean emojiFontDrawsEmoji() {
        return true;
    }

    /** Whether the device's font draws every letter of the text. */
    public static boolean canDrawText(String text) {
        android.graphics.Paint paint = new android.graphics.Paint();
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            if (!paint.hasGlyph(new String(Character.toChars(text.codePointAt(i))))) {
                return false;
            }
        }
        return true;
    }
}
