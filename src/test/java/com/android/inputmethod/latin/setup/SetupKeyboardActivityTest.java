/*
 * Drives the keyboard setup screen through its bottom dialog in each starting state: not enabled,
 * enabled but not current, already current, and closed by the user. Tests set the keyboard state
 * with ImeState first, start the screen with a theme report, then read started intents, the
 * activity's result, window count and the analytics log. The dialog helper idles the main looper
 * before looking up the fragment, so it must run before any view in the dialog is touched.
 */
package com.android.inputmethod.latin.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bralerix.ui.ChooseKeyboardActivity;
import com.bralerix.ui.dialog.setup.BottomSetUpDialogFragment;
import com.chartboost.heliumsdk.impl.KeyboardEvent;
import com.chartboost.heliumsdk.impl.ServiceLocator;
import com.chartboost.heliumsdk.impl.ServiceType;
import com.chartboost.heliumsdk.impl.SettingService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

@RunWith(RobolectricTestRunner.class)
public class SetupKeyboardActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * The report bundle's type of theme is handed through the intent and later comes back as the
     * picker's type extra.
     */
    private ActivityController<SetupKeyboardActivity> start() {
        Bundle report = new Bundle();
        report.putString("type", "theme");
        Intent intent = SetupKeyboardActivity.newIntent(app, report, null);
        return Robolectric.buildActivity(SetupKeyboardActivity.class, intent).setup();
    }

    private static BottomSetUpDialogFragment dialog(Activity activity) {
        // Idling first lets the fragment transaction that shows the dialog run; the lookup is by
        // tag and the cast assumes that fragment is the setup dialog.
        ShadowLooper.idleMainLooper();
        return (BottomSetUpDialogFragment) ((SetupKeyboardActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("BottomSetUpDialog");
    }

    private static boolean logged(String event) {
        // Matching the event name plus a space keeps one event from matching another that only
        // shares its prefix.
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.startsWith(event + " "));
    }

    @Test
    public void stepOneEnablesInSystemSettingsWithFloatingTipsThenComesBack() {
        ImeState.set(false, false);
        SetupKeyboardActivity activity = start().get();
        BottomSetUpDialogFragment dialog = dialog(activity);
        assertTrue(dialog.isDialogShowing());
        assertTrue(logged("activate_popup_show"));
        TextView content = dialog.requireView().findViewById(R.id.tv_setup_content);
        assertEquals(app.getString(R.string.setup_dialog1_content, app.getString(R.string.app_name)),
                content.getText().toString());

        // With the keyboard not enabled, the button opens the input-method settings and the
        // floating tips, both started from the application context.
        dialog.requireView().findViewById(R.id.btn_setup).performClick();
        ShadowLooper.idleMainLooper();
        // the tips start last, over the settings
        assertEquals(SetupFloatTipsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());

        // the poll sees the keyboard enabled and brings this screen back over the settings
        ImeState.set(true, false);
        // Flipping to enabled but not current and idling 200 ms of looper time lets the poll
        // notice the change and start this screen again.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(SetupKeyboardActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes the return reach the existing screen by clearing the
        // activities started above it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(logged("activate_keyboard_step1"));
    }

    @Test
    public void stepTwoOpensThePickerAndFinishesOnceCurrent() {
        // Enabled but not current, with the pending setup flag raised before start; that flag must
        // read false at the end, once the screen has seen the keyboard become current.
        ImeState.set(true, false);
        ((SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).setSetupPending(true);
        ActivityController<SetupKeyboardActivity> controller = start();
        SetupKeyboardActivity activity = controller.get();
        BottomSetUpDialogFragment dialog = dialog(activity);
        TextView content = dialog.requireView().findViewById(R.id.tv_setup_content);
        assertEquals(app.getString(R.string.setup_dialog2_content, app.getString(R.string.app_name)),
                content.getText().toString());

        dialog.requireView().findViewById(R.id.btn_setup).performClick();
        ShadowLooper.idleMainLooper();
        // The picker is started for a result from the activity itself, so it is read from the
        // activity's shadow rather than the application's.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChooseKeyboardActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("yellowbar", picker.getStringExtra("key_source"));
        assertEquals("theme", picker.getStringExtra("type"));
        // the bar over the picker goes when the picker reports the keyboard activated
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        // Counting the views in the activity's window manager before and after the event shows the
        // bar was a separate window that the event removes.
        int windows = windowManager.getViews().size();
        EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.KEYBOARD_ACTIVED));
        assertEquals(windows - 1, windowManager.getViews().size());

        ImeState.set(true, true);
        // Pausing and resuming reruns the resume-time check, which now sees the keyboard current
        // and finishes with RESULT_OK and the setup extra set.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(SetupKeyboardActivity.HAS_SETUP_KEYBOARD, false));
        assertTrue(logged("keyboard_activated"));
        assertFalse(((SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).isSetupPending());
    }

    @Test
    public void alreadySetUpFinishesWithoutADialog() {
        // With the keyboard already enabled and current, the screen is finishing as soon as setup
        // returns, with no looper idling needed.
        ImeState.set(true, true);
        SetupKeyboardActivity activity = start().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void closingTheDialogFinishes() {
        ImeState.set(false, false);
        SetupKeyboardActivity activity = start().get();
        BottomSetUpDialogFragment dialog = dialog(activity);
        dialog.requireView().findViewById(R.id.iv_setup_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertTrue(logged("activate_popup_close"));
        // Closing still leaves a result intent set, though the result code is not checked here.
        assertNotNull(shadowOf(activity).getResultIntent());
    }
}
