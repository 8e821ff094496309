package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A view floating at the strip's right end.
 */
public class StripFloatView extends FrameLayout {
    public StripFloatView(Context context) {
        super(context);
    }

    /** Whether the strip takes the gesture from its children for this view; it never does. */
    public boolean interceptsTouch(MotionEvent event) {
        return false;
    }
}
