package com.chartboost.heliumsdk.impl;

/**
 * The feature-config text could not be parsed.
 */
public class FeatureConfigException extends Exception {
    public FeatureConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
