package com.bralerix.floatingkbd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The floating keyboard's hold progress, a line growing from both ends; it reports when full.
 */
public class BothLineProgress extends View {
    private OnBothLineProgressFinishListener listener;

    public interface OnBothLineProgressFinishListener {
        void onFinish();
    }

    public BothLineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBothLineProgressFinishListener(OnBothLineProgressFinishListener listener) {
        this.listener = listener;
    }
}
