package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard setup: the system input settings, the setup state, and the reminder flags of one app
 * run ({@link #getInstance()}).
 */
public class InputSettingsHelper {

    private static final InputSettingsHelper INSTANCE = new InputSettingsHelper();

    /** The first setup reminder was shown (or its moment has passed). */
    public boolean setupDialog1Shown;
    /** The second setup reminder was shown. */
    public boolean setupDialog2Shown;
    /** The app was opened from a push notification. */
    public boolean fromPush;

    public static InputSettingsHelper getInstance() {
        return INSTANCE;
    }

    /** True when this keyboard is enabled and is the current input method. */
    public static boolean isKeyboardSetUp(Context context) {
        final InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return InputMethodUtils.isThisImeEnabled(context, imm)
                && InputMethodUtils.isThisImeCurrent(context, imm);
    }

    /** Opens the system's list of input methods, where the user enables this keyboard. */
    public static void openInputSettings(Activity activity) {
        final Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
    }

    /**
     * Brings the given setup activity back over the system settings; the instance already in the
     * task is reused, so it resumes with its state.
     */
    public static void relaunch(Activity activity, Class<? extends Activity> setupActivity) {
        final Intent intent = new Intent(activity, setupActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
