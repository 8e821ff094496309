/*
 * Holds at most one bubble view and that bubble's dismiss listener. show() first dismisses the
 * current bubble, which fires that bubble's listener, and only then stores the new view and
 * listener. createBubble hands out a builder bound to this layout.
 */
package com.bralerix.widget.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.chartboost.heliumsdk.impl.OnBubbleDismissListener;

/** A full-screen layer that shows one guide bubble at a time, pointing at an anchor view. */
public class BubbleLayout extends FrameLayout {
    private View bubble;
    private OnBubbleDismissListener dismissListener;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleBuilder createBubble(View content) {
        return new BubbleBuilder(this, content);
    }

    void show(View bubbleView, OnBubbleDismissListener listener) {
        // This runs before the new listener is stored, so it is the old bubble's listener that
        // fires, not the new one.
        dismiss();
        bubble = bubbleView;
        dismissListener = listener;
        addView(bubbleView);
        setVisibility(VISIBLE);
    }

    public boolean isShowing() {
        return bubble != null;
    }

    public void dismiss() {
        if (bubble == null) {
            return;
        }
        removeView(bubble);
        bubble = null;
        // The listener is cleared before it is called. A listener that calls dismiss() again
        // returns at once, because bubble is already null. A listener that calls show() keeps the
        // listener it registers.
        OnBubbleDismissListener listener = dismissListener;
        dismissListener = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
