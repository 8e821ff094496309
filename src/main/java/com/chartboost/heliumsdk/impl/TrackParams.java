package com.chartboost.heliumsdk.impl;

/**
 * How a screen start is tracked: the event reported and the page the screen is opened as.
 */
public final class TrackParams {
    final String event;
    final String page;

    public TrackParams(String event, String page) {
        this.event = event;
        this.page = page;
    }
}
