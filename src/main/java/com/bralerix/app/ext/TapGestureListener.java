/*
 * Reports every single tap-up as handled, so ItemTouchListener's GestureDetector returns true on
 * the up event of a tap.
 */
package com.bralerix.app.ext;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    TapGestureListener() {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "event");
        return true;
    }
}
