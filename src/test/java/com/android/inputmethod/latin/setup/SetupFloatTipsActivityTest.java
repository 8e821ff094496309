/*
 * Checks the floating tips screen shown over system settings: its privacy text and setup
 * animation, its self-closing timer, its container height after a real layout, and closing on
 * touch. Each test builds a fresh activity through Robolectric.
 */
package com.android.inputmethod.latin.setup;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bralerix.widget.RTLSetupView;
import com.chartboost.heliumsdk.impl.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

@RunWith(RobolectricTestRunner.class)
public class SetupFloatTipsActivityTest {

    /**
     * Runs create, start and resume but not the visible step, which is enough for the text, timer
     * and touch checks.
     */
    private static SetupFloatTipsActivity start() {
        return Robolectric.buildActivity(SetupFloatTipsActivity.class).create().start().resume().get();
    }

    @Test
    public void showsAnimationAndPrivacyTipThenClosesAfterConfiguredTime() {
        SetupFloatTipsActivity activity = start();
        TextView privacy = activity.findViewById(R.id.privacy_text);
        assertEquals(activity.getString(R.string.setup_wizard_privacy_tips), privacy.getText().toString());
        assertTrue(activity.findViewById(R.id.v_setup_animation) instanceof RTLSetupView);

        // "setup_toast_duration" is not configured: 5000 ms
        ShadowLooper.idleMainLooper(4900, MILLISECONDS);
        // 4900 ms is just short of the 5000 ms default, so the activity must still be open; the
        // next 100 ms reaches it exactly.
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void containerFitsTheTipsAsLaidOut() {
        // setup also makes the activity visible, and with native graphics the views are measured
        // and laid out, so getHeight reports real sizes.
        SetupFloatTipsActivity activity = Robolectric.buildActivity(SetupFloatTipsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        int tips = activity.findViewById(R.id.privacy_tips).getHeight();
        // The container is expected to be exactly the tips' height plus 78 dp converted to pixels
        // for this density.
        assertEquals(tips + DensityUtils.dpToPx(activity, 78), activity.findViewById(R.id.container).getHeight());
    }

    @Test
    public void aTouchClosesItOnAndroid12AndLater() {
        SetupFloatTipsActivity activity = start();
        long now = SystemClock.uptimeMillis();
        // A single down event at (1, 1) inside the tips container is enough; no up event follows.
        activity.findViewById(R.id.tips_container).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(activity.isFinishing());
    }
}
