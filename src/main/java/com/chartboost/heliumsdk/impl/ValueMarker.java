package com.chartboost.heliumsdk.impl;

/**
 * Adds no members to Marker; it only gives the type a narrower name.
 */
public interface ValueMarker extends Marker {
}
