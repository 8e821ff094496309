package com.chartboost.heliumsdk.impl;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.subtype.SubtypeManager;

/**
 * Draws the keys of a keyboard view: rounded key backgrounds and centred labels, and the current
 * language's name on the space bar.
 */
public class KeyboardDrawer {
    private KeyboardView view;
    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public void init(KeyboardView view, AttributeSet attrs) {
        this.view = view;
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Key background, in the key's origin. */
    public void drawKeyBackground(Key key, Canvas canvas, int alpha) {
        KeyDrawParams params = view.getKeyParams();
        int color = key.isPressed() || key.isOn() ? params.pressedKeyColor
                : key.isFunctional() ? params.functionalKeyColor : params.keyColor;
        keyPaint.setColor(color);
        keyPaint.setAlpha(alpha);
        float radius = key.getHeight() / 10f;
        rect.set(0, key.getHeight() / 20f, key.getDrawWidth(), key.getHeight() - key.getHeight() / 20f);
        canvas.drawRoundRect(rect, radius, radius, keyPaint);
    }

    /** Key label, in the key's origin; an alpha of -1 takes the parameters' alpha. */
    public void drawKeyLabel(Keyboard keyboard, Key key, Canvas canvas, KeyDrawParams params, int alpha) {
        String label = key.getLabel();
        if (label == null || label.isEmpty()) {
            return;
        }
        labelPaint.setTypeface(params.typeface);
        labelPaint.setTextSize(params.textSize);
        labelPaint.setColor(params.textColor);
        labelPaint.setAlpha(alpha < 0 ? params.alpha : alpha);
        float baseline = key.getHeight() / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2f;
        canvas.drawText(label, key.getDrawWidth() / 2f, baseline, labelPaint);
    }

    /** Drawn over the keys: the current language's name on the space bar. */
    public void drawLanguageOnSpaceBar(Keyboard keyboard, Canvas canvas) {
        Key space = keyboard.getKey(KeyCodes.CODE_SPACE);
        Subtype subtype = SubtypeManager.getInstance().getCurrentSubtype();
        if (space == null || subtype == null) {
            return;
        }
        KeyDrawParams params = view.getKeyParams();
        labelPaint.setTypeface(params.typeface);
        labelPaint.setTextSize(params.textSize * 0.6f);
        labelPaint.setColor(params.textColor);
        labelPaint.setAlpha(params.alpha / 2);
        float baseline = space.getY() + view.getPaddingTop() + space.getHeight() / 2f
                - (labelPaint.descent() + labelPaint.ascent()) / 2f;
        canvas.drawText(subtype.getDisplayName(), space.getDrawX() + view.getPaddingLeft() + space.getDrawWidth() / 2f, baseline,
                labelPaint);
    }

    /** Shadow under the labels; null draws none. */
    public void setLabelShadow(KeyLabelShadow shadow) {
        if (shadow == null) {
            labelPaint.clearShadowLayer();
        } else {
            labelPaint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
        }
    }

    /** The space bar shows the new language at once. */
    public void showLanguageSwitch(KeyboardView view, boolean params, boolean agileSwitch) {
        view.invalidateAllKeys();
    }

    /** As showLanguageSwitch, then tells the listener the switch is drawn. */
    public void animateLanguageSwitch(KeyboardView view, boolean agileSwitch, Animator.AnimatorListener listener) {
        view.invalidateAllKeys();
        if (listener != null) {
            listener.onAnimationEnd(null);
        }
    }

    /** No layout here has an emoji key. */
    public Key getEmojiKey() {
        return null;
    }

    public void cancelPreview() {
        view.cancelPreview();
    }
}
