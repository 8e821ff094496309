package com.bralerix.widget;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * A turning wheel shown while content loads.
 */
public class ProgressWheel extends ProgressBar {
    public ProgressWheel(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
