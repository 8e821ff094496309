package com.chartboost.heliumsdk.impl;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.Set;

/**
 * A keyboard theme. This one is the built-in plain theme: keys in the keyboard view's style, no
 * background effects, no key items drawn on top and no per-key transforms.
 */
public class o03 {
    /** Drawable of the theme under a name, or null. */
    public Drawable e(String name) {
        return null;
    }

    /** Keys the theme draws itself, on top of the keyboard. */
    public Set<ux2> p() {
        return Collections.emptySet();
    }

    /** Alpha of a key. */
    public int n(ux2 key) {
        return 255;
    }

    /** Per-key horizontal and vertical offsets. */
    public float L(ux2 key) {
        return 0;
    }

    public float M(ux2 key) {
        return 0;
    }

    /** Per-key horizontal and vertical scale. */
    public float I(ux2 key) {
        return 1;
    }

    public float J(ux2 key) {
        return 1;
    }

    /** Per-key rotation in degrees. */
    public float H(ux2 key) {
        return 0;
    }

    /** Pivot of a key's rotation and scale, as fractions of its size. */
    public float D(ux2 key) {
        return 0.5f;
    }

    public float E(ux2 key) {
        return 0.5f;
    }

    /** Whether the labels have a shadow, and its radius, x and y offsets and colour. */
    public boolean i0() {
        return false;
    }

    public float n0() {
        return 0;
    }

    public float o0() {
        return 0;
    }

    public int p0() {
        return 0;
    }

    public float q0() {
        return 0;
    }

    /** Whether the background moves with the device (gravity), over the keys (a0) or under. */
    public boolean h0() {
        return false;
    }

    public boolean b0() {
        return false;
    }

    public boolean a0() {
        return false;
    }

    /** Whether the background is a parallax picture. */
    public boolean j0() {
        return false;
    }

    /** Whether the keyboard is transparent over the camera picture. */
    public boolean k0() {
        return false;
    }
}
