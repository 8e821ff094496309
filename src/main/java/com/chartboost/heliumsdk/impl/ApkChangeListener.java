package com.chartboost.heliumsdk.impl;

/**
 * Told when an app is installed or removed.
 */
public interface ApkChangeListener {
    void OnAPKChanged(String action, String packageName);
}
