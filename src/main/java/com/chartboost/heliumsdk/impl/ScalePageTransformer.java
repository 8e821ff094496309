/*
 * Transforms pager pages by position. Negative positions keep full scale and shift by width times
 * position. Other positions shrink around the centre and slide left a quarter width per unit.
 */
package com.chartboost.heliumsdk.impl;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ScalePageTransformer extends BasePageTransformer{
    @Override
    protected void onTransform(View view, float position) {
        float height = view.getHeight();
        float width = view.getWidth();
        // Example: position 0.3 gives 0.7, and 0.8 gives 0.2, which is raised to the 0.5 floor.
        float scale = clampMin(position < 0 ? 1f : Math.abs(1f - position), 0.5f);

        ViewCompat.setScaleX(view, scale);
        ViewCompat.setScaleY(view, scale);
        ViewCompat.setPivotX(view, width * 0.5f);
        ViewCompat.setPivotY(view, height * 0.5f);
        ViewCompat.setTranslationX(view, position < 0 ? width * position : -width * position * 0.25f);
    }

    private static float clampMin(final float value, float min) {
        return value < min ? min : value;
    }
}
