package com.bralerix.app.ext;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.chartboost.heliumsdk.impl.wm2;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    TapGestureListener() {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        wm2.f(e, "event");
        return true;
    }
}
