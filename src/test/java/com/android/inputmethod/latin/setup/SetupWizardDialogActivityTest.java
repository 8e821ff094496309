/*
 * Covers the reminder dialog activity, which is started through its static start methods: with a
 * step number it shows the setup dialog only after privacy has been agreed, and with the
 * warning-bar flag it goes straight to the keyboard picker. Each test queues the start on the
 * application, then builds the activity from that queued intent.
 */
package com.android.inputmethod.latin.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bralerix.ui.ChooseKeyboardActivity;
import com.chartboost.heliumsdk.impl.InputSettingsHelper;
import com.chartboost.heliumsdk.impl.DefaultPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardDialogActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /** A home screen that another test left open may have kept its push flag. */
    @Before
    public void homeScreenClosed() {
        InputSettingsHelper.getInstance().resetReminders();
    }

    /** Builds the activity that the start call asked for. */
    private ActivityController<SetupWizardDialogActivity> started() {
        // Pops the intent that SetupWizardDialogActivity.start queued on the application, so call
        // it right after start and before anything else starts an activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SetupWizardDialogActivity.class, intent).setup();
    }

    /**
     * Depth-first search for the first Button whose text equals the given string, returning null
     * when none matches; contentEquals lets styled text match too.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void reminderDialogShowsItsStepAndItsButtonRunsTheSetup() {
        // The privacy flag must be set, or the dialog is kept from showing, as the next test
        // checks.
        DefaultPrefs.putBoolean(app, "privacy_has_show", true);
        ImeState.set(false, false);
        // Step 2 is requested while the keyboard is neither enabled nor current; the dialog shows
        // step two's text and logs set_up2_show, yet its button still opens the input-method
        // settings.
        SetupWizardDialogActivity.start(app, 2);
        SetupWizardDialogActivity activity = started().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The app name and the title view come from another library's resource class, while the
        // title format and the content view come from the app's own.
        String appName = app.getString(com.alex.max.R.string.app_name);
        assertEquals(app.getString(R.string.setup_dialog_title, appName),
                ((TextView) dialog.findViewById(com.alex.max.R.id.title)).getText().toString());
        assertEquals(app.getString(R.string.setup_dialog2_content, appName),
                ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(l -> l.msg.startsWith("set_up2_show {type=normal}")));

        button(dialog.getWindow().getDecorView(), app.getString(R.string.activate)).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is dismissed but the activity stays open after the settings and tips are
        // started.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(SetupFloatTipsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void privacyNotYetAgreedKeepsTheDialogFromShowing() {
        ImeState.set(false, false);
        SetupWizardDialogActivity.start(app, 1);
        SetupWizardDialogActivity activity = started().get();
        // No privacy flag is set here, so no dialog was ever created and the activity finishes at
        // once.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void warningBarStartGoesStraightToThePickerAndFinishesOnceCurrent() {
        ImeState.set(true, false);
        // The boolean overload starts the warning-bar path, which skips the dialog; idling the
        // looper below lets the picker start run before it is read.
        SetupWizardDialogActivity.start(app, true);
        ActivityController<SetupWizardDialogActivity> controller = started();
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(ChooseKeyboardActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("yellowbar", picker.getStringExtra("key_source"));

        ImeState.set(true, true);
        // Pause and resume rerun the check that now finds the keyboard current.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(l -> l.msg.startsWith("keyboard_activated")));
    }
}
