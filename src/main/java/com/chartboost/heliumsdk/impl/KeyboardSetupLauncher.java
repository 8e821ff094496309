package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.os.Bundle;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;

/** Hands a screen that needs the keyboard over to keyboard setup. */
public final class KeyboardSetupLauncher {
    private KeyboardSetupLauncher() {
    }

    /** Starts the setup screen, reporting where it was started from. */
    public static void startSetup(Activity activity, String source) {
        Bundle extra = new Bundle();
        extra.putString("source", source);
        activity.startActivity(SetupKeyboardActivity.newIntent(activity, extra, null));
    }
}
