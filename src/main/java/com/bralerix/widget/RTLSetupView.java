package com.bralerix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * The setup animation: this keyboard's row in the system's input-method list (icon, name and an
 * off switch), and a hand that moves to the switch and turns it on. Mirrored for right-to-left
 * layouts. Plays once, or over and over with {@link #setLoop(boolean)}.
 */
public class RTLSetupView extends View {

    private static final long DURATION = 2000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Bitmap handBitmap;
    private Drawable icon;
    private String imeName = "";
    private boolean loop = true;
    private boolean transparentMode;
    private int backgroundColor = Color.WHITE;
    private int textColor = Color.BLACK;
    private int accentColor = Color.BLUE;
    private ValueAnimator animator;
    private float progress;

    public RTLSetupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RTLSetupView setHandBitmap(Bitmap bitmap) {
        handBitmap = bitmap;
        return this;
    }

    public RTLSetupView setImeName(String name) {
        imeName = name == null ? "" : name;
        return this;
    }

    public RTLSetupView setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    /** Without a background, only the row and the hand are drawn over what lies behind. */
    public RTLSetupView setTransparentMode(boolean transparent) {
        transparentMode = transparent;
        return this;
    }

    public RTLSetupView setIconRes(int iconRes) {
        icon = ContextCompat.getDrawable(getContext(), iconRes);
        return this;
    }

    /** Takes the background, text and accent colours from the given style. */
    public RTLSetupView setKeyboardTheme(int styleRes) {
        TypedArray a = getContext().obtainStyledAttributes(styleRes, new int[] {
                android.R.attr.colorBackground, android.R.attr.textColorPrimary,
                android.R.attr.colorAccent});
        backgroundColor = a.getColor(0, backgroundColor);
        textColor = a.getColor(1, textColor);
        accentColor = a.getColor(2, accentColor);
        a.recycle();
        invalidate();
        return this;
    }

    public void play() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    /** x measured from the start edge: from the left, or from the right in right-to-left layouts. */
    private float x(float fromStart) {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? getWidth() - fromStart : fromStart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        if (!transparentMode) {
            canvas.drawColor(backgroundColor);
        }
        final float unit = h / 4f;
        final float centerY = h / 2f;
        if (icon != null) {
            int left = (int) Math.min(x(unit), x(unit * 3));
            icon.setBounds(left, (int) unit, left + (int) (unit * 2), (int) (unit * 3));
            icon.draw(canvas);
        }
        paint.setColor(textColor);
        paint.setTextSize(unit * 1.2f);
        paint.setTextAlign(getLayoutDirection() == LAYOUT_DIRECTION_RTL
                ? Paint.Align.RIGHT : Paint.Align.LEFT);
        canvas.drawText(imeName, x(unit * 4), centerY + unit * 0.4f, paint);

        // The switch turns on once the hand has tapped it, in the second half of the run.
        final boolean on = progress >= 0.5f;
        final float switchEnd = x(w - unit);
        final float switchStart = x(w - unit * 4);
        rect.set(Math.min(switchStart, switchEnd), centerY - unit / 2,
                Math.max(switchStart, switchEnd), centerY + unit / 2);
        paint.setColor(on ? accentColor : Color.GRAY);
        canvas.drawRoundRect(rect, unit / 2, unit / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(on ? switchEnd - Math.signum(switchEnd - switchStart) * unit / 2
                : switchStart + Math.signum(switchEnd - switchStart) * unit / 2, centerY, unit * 0.6f, paint);

        if (handBitmap != null) {
            // The hand comes up from below to the switch until half way, then stays on it.
            float move = Math.min(progress * 2f, 1f);
            float handX = (switchStart + switchEnd) / 2f;
            float handY = centerY + (h - centerY) * (1f - move);
            canvas.drawBitmap(handBitmap, null, new RectF(handX - unit, handY, handX + unit,
                    handY + unit * 2), null);
        }
    }
}
