package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * What a held key draws over the keyboard, in keyboard coordinates: the trail of the pointer and
 * the key's label enlarged in a bubble above the key.
 */
public class KeyPreview {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path trail = new Path();
    private final int bubbleColor;
    private final int textColor;
    private Key key;

    public KeyPreview(Context context) {
        bubbleColor = ContextCompat.getColor(context, R.color.popup_background);
        textColor = ContextCompat.getColor(context, R.color.popup_text);
        paint.setStrokeWidth(DensityUtils.dpToPx(context, 4f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The key held now. */
    public void setKey(Key key) {
        this.key = key;
    }

    /** The pointer is at (x, y): the trail goes on to there. */
    public void setPreviewPosition(int[] offsets, int x, int y) {
        if (trail.isEmpty()) {
            trail.moveTo(x, y);
        } else {
            trail.lineTo(x, y);
        }
    }

    public void drawPreview(Canvas canvas) {
        if (key == null) {
            return;
        }
        paint.setColor(bubbleColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(trail, paint);
        String label = key.getLabel();
        if (label == null || label.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        int left = key.getDrawX();
        int top = key.getY() - key.getHeight();
        canvas.drawRect(left, top, left + key.getDrawWidth(), top + key.getHeight(), paint);
        paint.setColor(textColor);
        paint.setTextSize(key.getHeight() * 0.6f);
        canvas.drawText(label, left + key.getDrawWidth() / 2f, top + key.getHeight() * 0.75f, paint);
    }

    /** The key was let go: nothing is drawn. */
    public void clear() {
        key = null;
        trail.reset();
    }
}
