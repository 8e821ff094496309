package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The privacy-policy dialog. It shows until the user agrees once; the agreement is kept in the
 * preference "privacy_has_show".
 */
public class PrivacyPolicyDialog {
    /** Shown from the home screen. */
    public static final int FROM_HOME = 1;

    private DialogInterface.OnDismissListener dismissListener;
    private AlertDialog dialog;

    /** Whether the app asks for privacy consent before its other dialogs. */
    public static boolean asksConsent() {
        return true;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    /** Whether the dialog is showing. */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Shows the dialog unless the user has agreed already; true when it shows. */
    public boolean show(Activity activity, int from) {
        if (!asksConsent() || DefaultPrefs.getBoolean(activity, "privacy_has_show", false) || activity.isFinishing()) {
            return false;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_content)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree,
                        (d, which) -> DefaultPrefs.putBoolean(activity, "privacy_has_show", true))
                .setOnDismissListener(dismissListener)
                .show();
        return true;
    }
}
