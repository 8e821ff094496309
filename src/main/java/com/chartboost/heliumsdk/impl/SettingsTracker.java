package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.Intent;

import com.bralerix.ui.SettingsActivity;

/**
 * Opens the keyboard settings from outside an activity and reports where they were opened from.
 */
public final class SettingsTracker {
    private SettingsTracker() {
    }

    public static void launch(Context context, String source) {
        Analytics.getInstance().reportEvent(source, 2);
        context.startActivity(new Intent(context, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
