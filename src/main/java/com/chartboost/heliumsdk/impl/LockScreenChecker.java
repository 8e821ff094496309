package com.chartboost.heliumsdk.impl;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Whether the keyboard types over the lock screen, where the app can't be opened.
 */
public final class LockScreenChecker {
    private LockScreenChecker() {
    }

    public static boolean isLocked() {
        KeyguardManager keyguard = (KeyguardManager) AppContextHolder.getInstance().getContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
