package com.chartboost.heliumsdk.impl;

/** The services {@link ServiceLocator} hands out. */
public enum ServiceType {
    SERVICE_SETTING,
    SERVICE_STATE,
    SERVICE_EMOJI
}
