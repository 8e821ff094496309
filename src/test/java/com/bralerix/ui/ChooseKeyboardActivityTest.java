/*
 * Robolectric tests that drive ChooseKeyboardActivity through window focus changes, which stand
 * for the system input-method picker opening and closing. Around each test the instance registers
 * on the default EventBus, so every KeyboardEvent the activity posts lands in a list. The tests
 * also read lines logged under the Analytics tag through ShadowLog. start() builds the activity
 * with a source, a type and a theme bundle, gives it its first focus and advances the main looper
 * past the picker delay. Each test then sends more focus changes and checks whether the activity
 * finishes, its result code, the posted events and the analytics line.
 */
package com.bralerix.ui;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.android.inputmethod.latin.setup.ImeState;
import com.chartboost.heliumsdk.impl.KeyboardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseKeyboardActivityTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<KeyboardEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(KeyboardEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        // Registering before the activity is built means events posted during setup are caught as
        // well.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Without this, the default bus would keep delivering to this test's instance in later
        // tests.
        EventBus.getDefault().unregister(this);
    }

    private static ActivityController<ChooseKeyboardActivity> start() {
        Context context = ApplicationProvider.getApplicationContext();
        // The source "yellowbar" and type "0" are the values the first test expects in the
        // activate_kb analytics line.
        Intent intent = ChooseKeyboardActivity.newIntent(context, "yellowbar", "0");
        Bundle theme = new Bundle();
        theme.putString("theme", "neon");
        // The activity is expected to pass this bundle on as the data of the activation event,
        // which is why the first test reads "neon" back from the event.
        intent.putExtra("extra_theme_bundle", theme);
        ActivityController<ChooseKeyboardActivity> controller =
                Robolectric.buildActivity(ChooseKeyboardActivity.class, intent).setup();
        // first focus: the system picker opens 50 ms later
        controller.windowFocusChanged(true);
        ShadowLooper.idleMainLooper(50, MILLISECONDS);
        return controller;
    }

    @Test
    public void focusBackFromThePickerReportsTheKeyboardActivated() {
        // The second ImeState flag is what separates the two tests: true here, where activation is
        // reported, and false in the next test, where the activity cancels.
        ImeState.set(true, true);
        ActivityController<ChooseKeyboardActivity> controller = start();
        // Losing focus and then getting it back stands for the picker showing and then being
        // dismissed.
        controller.windowFocusChanged(false);
        controller.windowFocusChanged(true);

        ChooseKeyboardActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, events.size());
        assertEquals(KeyboardEvent.Type.KEYBOARD_ACTIVED, events.get(0).type);
        assertEquals("neon", ((Bundle) events.get(0).data).getString("theme"));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(l -> l.msg.startsWith("activate_kb {source=yellowbar, type=0}")));
    }

    @Test
    public void focusThatNeverLeftClosesWithoutResult() {
        ImeState.set(true, false);
        ActivityController<ChooseKeyboardActivity> controller = start();
        // Here focus is gained again without being lost first, so the activity treats the picker
        // as never having shown.
        controller.windowFocusChanged(true);

        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
        assertTrue(events.isEmpty());
        // findFirst().orElse(null) is null only when no activate_kb line was logged.
        assertNull(ShadowLog.getLogsForTag("Analytics").stream()
                .filter(l -> l.msg.startsWith("activate_kb")).findFirst().orElse(null));
    }
}
