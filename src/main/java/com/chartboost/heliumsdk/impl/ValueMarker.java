package com.chartboost.heliumsdk.impl;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Adds no members to KMappedMarker; it only gives the type a narrower name.
 */
public interface ValueMarker extends KMappedMarker {
}
