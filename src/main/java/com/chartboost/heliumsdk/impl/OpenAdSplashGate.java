package com.chartboost.heliumsdk.impl;

import android.content.Intent;

/**
 * Open-ad splash gating. The open ad is on when the remote config "p_open" is "1"; the splash then
 * waits for it on a launch from the icon, a push or a theme.
 */
public final class OpenAdSplashGate {
    private OpenAdSplashGate() {
    }

    public static boolean isOpenAdOn() {
        return "1".equals(FeatureConfigManager.getInstance().getString("p_open", "0"));
    }

    public static boolean waitsForOpenAd(Intent intent, String source) {
        return !intent.hasExtra("key_source") || "push_notif".equals(source) || "theme".equals(source);
    }
}
