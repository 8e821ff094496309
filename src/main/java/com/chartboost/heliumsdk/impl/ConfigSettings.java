package com.chartboost.heliumsdk.impl;

import java.io.File;

/**
 * Settings of FeatureConfigManager: where the fetched config text is cached.
 */
public class ConfigSettings {
    private final File cacheLocation;

    public ConfigSettings(File cacheLocation) {
        this.cacheLocation = cacheLocation;
    }

    public File getCacheLocation() {
        return cacheLocation;
    }
}
