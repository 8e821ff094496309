/*
 * Restyles an activity's status bar by setting its colour and adding flags to the decor view's
 * system UI visibility, keeping flags already there.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/** Status-bar styles. */
public final class StatusBarStyle {
    private StatusBarStyle() {
    }

    /** A white status bar with dark icons. */
    public static void setWhite(Activity activity) {
        // The light-status-bar flag exists from API 23 (M); on older versions the bar is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(Color.WHITE);
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** A transparent status bar with the content drawn under it. */
    public static void setTransparent(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        // LAYOUT_FULLSCREEN lays content out under the transparent bar; LAYOUT_STABLE keeps the
        // insets steady.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
