package com.chartboost.heliumsdk.impl;

import android.graphics.Paint;

/**
 * Shadow of the key labels, as the theme gives it: radius, offsets and colour.
 */
public class KeyLabelShadow {
    private final Paint paint = new Paint();
    float radius;
    float dx;
    float dy;
    int color;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Paint of the layer the shadowed keys are drawn into. */
    public Paint getLayerPaint() {
        return paint;
    }
}
