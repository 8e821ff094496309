package com.chartboost.heliumsdk.impl;

/**
 * Keyboard settings service, got from {@link ServiceLocator} as SERVICE_SETTING.
 */
public class SettingService {

    /**
     * Set while the app was opened from a push notification; cleared when the home screen closes,
     * when setup completes, or when the user switches away from the keyboard in this app.
     */
    private volatile boolean setupPending;

    public boolean isSetupPending() {
        return setupPending;
    }

    public void setSetupPending(boolean pending) {
        setupPending = pending;
    }
}
