package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;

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

    /** Whether the remote config turns the setup wizard at app start off ("setup_wizard_off" = "1"). */
    public static boolean isSetupWizardOff(Context context) {
        return "1".equals(FeatureConfigManager.getInstance().getString("setup_wizard_off", "0"));
    }

    /** Shows the first setup reminder: the setup screen, when the keyboard isn't set up. */
    public void showFirstSetupReminder(Activity activity) {
        setupDialog1Shown = true;
        if (!isKeyboardSetUp(activity)) {
            activity.startActivity(SetupKeyboardActivity.newIntent(activity, new Bundle(), null));
        }
    }

    /** The home screen closed: its reminders and push state start over next time. */
    public void resetReminders() {
        setupDialog1Shown = false;
        setupDialog2Shown = false;
        fromPush = false;
    }

    /** True while the keyboard is not set up, so a screen that needs it hands over to setup. */
    public boolean needsSetup(Context context) {
        return !isKeyboardSetUp(context);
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
