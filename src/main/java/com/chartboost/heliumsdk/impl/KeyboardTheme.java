package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import java.util.Collections;
import java.util.Set;

/**
 * A keyboard theme. This one is the built-in plain theme: keys in the keyboard view's style, no
 * background effects, no key items drawn on top and no per-key transforms. Its colours and
 * drawables are the app's resources of the same names.
 */
public class KeyboardTheme {
    private static int resource(String name, String type) {
        Context context = AppContextHolder.getInstance().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** Drawable of the theme under a name (a drawable, else a colour), or null. */
    public Drawable e(String name) {
        Resources res = AppContextHolder.getInstance().getContext().getResources();
        int id = resource(name, "drawable");
        if (id != 0) {
            return ResourcesCompat.getDrawable(res, id, null);
        }
        id = resource(name, "color");
        return id == 0 ? null : new ColorDrawable(ResourcesCompat.getColor(res, id, null));
    }

    /** Colour of the theme under a name, or the default. */
    public int b(String name, int defaultColor) {
        int id = resource(name, "color");
        return id == 0 ? defaultColor
                : ResourcesCompat.getColor(AppContextHolder.getInstance().getContext().getResources(), id, null);
    }

    /** Keys the theme draws itself, on top of the keyboard. */
    public Set<Key> p() {
        return Collections.emptySet();
    }

    /** Alpha of a key. */
    public int n(Key key) {
        return 255;
    }

    /** Per-key horizontal and vertical offsets. */
    public float L(Key key) {
        return 0;
    }

    public float M(Key key) {
        return 0;
    }

    /** Per-key horizontal and vertical scale. */
    public float I(Key key) {
        return 1;
    }

    public float J(Key key) {
        return 1;
    }

    /** Per-key rotation in degrees. */
    public float H(Key key) {
        return 0;
    }

    /** Pivot of a key's rotation and scale, as fractions of its size. */
    public float D(Key key) {
        return 0.5f;
    }

    public float E(Key key) {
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
