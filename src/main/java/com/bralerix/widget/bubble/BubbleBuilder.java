/*
 * Stores each setting in a field through chained setters and applies them only when show() runs.
 * show() then gives the content a new rounded background and padding, and places it with margins
 * in the layout's coordinates. Finally it hands the content to BubbleLayout.show. setCancelable is
 * the one setter that acts at once, on the content's click listener.
 */
package com.bralerix.widget.bubble;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.chartboost.heliumsdk.impl.OnBubbleDismissListener;

/** Sets up a bubble of a BubbleLayout: its content, anchor, look and dismiss listener. */
public class BubbleBuilder {
    /**
     * Holds the bubble once it is shown; the tap-to-dismiss listener also dismisses through it.
     */
    private final BubbleLayout layout;
    private final View content;
    private View anchor;
    private int arrowHeight;
    private int offsetX;
    private int offsetY;
    private int alignX;
    private int alignY;
    private float cornerRadius;
    private int color = Color.WHITE;
    private int paddingHorizontal;
    private int paddingVertical;
    private OnBubbleDismissListener dismissListener;

    /**
     * Package-private: instances come from BubbleLayout.createBubble, which passes the layout
     * itself.
     */
    BubbleBuilder(BubbleLayout layout, View content) {
        this.layout = layout;
        this.content = content;
    }

    public BubbleBuilder setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /** Whether a tap on the bubble dismisses it. */
    public BubbleBuilder setCancelable(boolean cancelable) {
        // Replaces any click listener the content already had; false removes the listener.
        content.setOnClickListener(cancelable ? v -> layout.dismiss() : null);
        return this;
    }

    /** Moves the bubble by these pixels from where the offset puts it. */
    public BubbleBuilder setAlignment(int x, int y) {
        alignX = x;
        alignY = y;
        return this;
    }

    public BubbleBuilder setArrowSize(int width, int height) {
        // Only the height is stored; show() adds it to the gap between the anchor's bottom and the
        // bubble.
        arrowHeight = height;
        return this;
    }

    /**
     * Offset and alignment are simply added together in show(), so each one shifts the bubble by
     * its own amount.
     */
    public BubbleBuilder setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        return this;
    }

    public BubbleBuilder setCornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    public BubbleBuilder setBubbleColor(int color) {
        this.color = color;
        return this;
    }

    public BubbleBuilder setPadding(int horizontal, int vertical) {
        paddingHorizontal = horizontal;
        paddingVertical = vertical;
        return this;
    }

    public BubbleBuilder setDismissListener(OnBubbleDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    /** Shows the bubble below its anchor (the arrow's height apart), or at the top left without one. */
    public void show() {
        // A new background is made on each show(), replacing the content's current background.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(cornerRadius);
        content.setBackground(background);
        content.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (anchor != null) {
            int[] anchorPos = new int[2];
            int[] layoutPos = new int[2];
            anchor.getLocationInWindow(anchorPos);
            layout.getLocationInWindow(layoutPos);
            // Positions are read when show() runs, so the anchor moving later doesn't move the
            // bubble. Example: with the anchor at window (100, 400), the layout at (0, 50), anchor
            // height 60, arrow height 20, offset (0, 10) and alignment (5, 0), leftMargin = 100 -
            // 0 + 0 + 5 = 105 and topMargin = 400 - 50 + 60 + 20 + 10 + 0 = 440.
            params.leftMargin = anchorPos[0] - layoutPos[0] + offsetX + alignX;
            params.topMargin = anchorPos[1] - layoutPos[1] + anchor.getHeight() + arrowHeight + offsetY + alignY;
        }
        // Replaces any layout params the content had, so its size is set to wrap content.
        content.setLayoutParams(params);
        layout.show(content, dismissListener);
    }
}
