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
    public Drawable getDrawable(String name) {
        Resources res = AppContextHolder.getInstance().getContext().getResources();
        int id = resource(name, "drawable");
        if (id != 0) {
            return ResourcesCompat.getDrawable(res, id, null);
        }
        id = resource(name, "color");
        return id == 0 ? null : new ColorDrawable(ResourcesCompat.getColor(res, id, null));
    }

    /** Colour of the theme under a name, or the default. */
    public int getColor(String name, int defaultColor) {
        int id = resource(name, "color");
        return id == 0 ? defaultColor
                : ResourcesCompat.getColor(AppContextHolder.getInstance().getContext().getResources(), id, null);
    }

    /** Keys the theme draws itself, on top of the keyboard. */
    public Set<Key> getKeyItems() {
        return Collections.emptySet();
    }

    /** Alpha of a key. */
    public int getKeyAlpha(Key key) {
        return 255;
    }

    /** Per-key horizontal and vertical offsets. */
    public float getKeyTranslationX(Key key) {
        return 0;
    }

    public float getKeyTranslationY(Key key) {
        return 0;
    }

    /** Per-key horizontal and vertical scale. */
    public float getKeyScaleX(Key key) {
        return 1;
    }

    public float getKeyScaleY(Key key) {
        return 1;
    }

    /** Per-key rotation in degrees. */
    public float getKeyRotation(Key key) {
        return 0;
    }

    /** Pivot of a key's rotation and scale, as fractions of its size. */
    public float getKeyPivotX(Key key) {
        return 0.5f;
    }

    public float getKeyPivotY(Key key) {
        return 0.5f;
    }

    /** Whether the labels have a shadow, and its radius, x and y offsets and colour. */
    public boolean hasLabelShadow() {
        return false;
    }

    public float getShadowRadius() {
        return 0;
    }

    public float getShadowDx() {
        return 0;
    }

    public int getShadowColor() {
        return 0;
    }

    public float getShadowDy() {
        return 0;
    }

    /**
     * Whether the background moves with the device (gravity), over the keys
     * (isGravityOverKeys) or under.
     */
    public boolean hasGravityBackground() {
        return false;
    }

    public boolean isGravityBackgroundOn() {
        return false;
    }

    public boolean isGravityOverKeys() {
        return false;
    }

    /** Whether the background is a parallax picture. */
    public boolean isParallaxBackground() {
        return false;
    }

    /** Whether the keyboard is transparent over the camera picture. */
    public boolean isTransparentKeyboard() {
        return false;
    }
}
