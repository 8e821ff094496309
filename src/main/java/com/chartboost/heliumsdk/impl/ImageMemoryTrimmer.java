/*
 * Clears Glide's in-memory image cache when the system reports memory pressure, for as long as it
 * is registered with the keyboard service. unregister detaches it and drops the service reference.
 */
package com.chartboost.heliumsdk.impl;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.Glide;

/**
 * Frees the keyboard's image memory when the system runs short, for as long as the service lives.
 */
public class ImageMemoryTrimmer implements ComponentCallbacks2 {
    private LatinIME ime;

    public void register(LatinIME ime) {
        this.ime = ime;
        ime.registerComponentCallbacks(this);
    }

    public void unregister() {
        if (ime != null) {
            ime.unregisterComponentCallbacks(this);
            ime = null;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // The cache is cleared at TRIM_MEMORY_RUNNING_LOW and every level above it, which includes
        // onLowMemory's TRIM_MEMORY_COMPLETE. After unregister, ime is null and nothing is
        // cleared.
        if (level >= TRIM_MEMORY_RUNNING_LOW && ime != null) {
            Glide.get(ime).clearMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        onTrimMemory(TRIM_MEMORY_COMPLETE);
    }
}
