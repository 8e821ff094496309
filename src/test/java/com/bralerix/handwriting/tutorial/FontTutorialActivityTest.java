/*
 * Opens the font tutorial screen under Robolectric with a tracking spec whose page name is
 * diy_font_page, then drives its animation and its two exit buttons. Analytics events are read
 * back from the Robolectric log under the Analytics tag in the order they were logged. Each test
 * therefore asserts on positions: the show event first, then the click.
 */
package com.bralerix.handwriting.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bralerix.app.track.TrackSpec;
import com.chartboost.heliumsdk.impl.TrackSpecs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FontTutorialActivityTest {
    /**
     * The TrackSpec is placed in the launch intent, which is why each logged event carries
     * page_name=diy_font_page.
     */
    private static FontTutorialActivity open() {
        TrackSpec from = new TrackSpec();
        from.setPageName("diy_font_page");
        Intent intent = TrackSpecs.putInIntent(new Intent(), from);
        return Robolectric.buildActivity(FontTutorialActivity.class, intent).setup().get();
    }

    /**
     * Returns the messages logged under the Analytics tag, oldest first, so index 0 is the show
     * event logged during setup.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void animationPlaysAndBackClosesWithEvents() throws InterruptedException {
        FontTutorialActivity activity = open();
        View loading = activity.getBinding().loadingBar;
        // Robolectric keeps the window GONE; showing it, as the system does, lets the animation start.
        activity.getBinding().tutorialLottie.getDrawable().setVisible(true, false);
        // Each pass sleeps 50 ms of real time and advances the main looper's clock by 50 ms, so
        // both kinds of pending work can progress. There are at most 100 passes, about 5 s, before
        // the assertion checks that the bar is gone.
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(activity.getBinding().tutorialLottie.isAnimating());

        activity.getBinding().ivBack.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("confirm_diy_fonts_page_show {page_name=diy_font_page} 2", events().get(0));
        assertEquals("confirm_diy_fonts_page_back_click {page_name=diy_font_page} 2", events().get(1));
    }

    @Test
    public void createNowClosesWithItsEvent() {
        FontTutorialActivity activity = open();
        activity.getBinding().tvCreateNow.performClick();
        assertTrue(activity.isFinishing());
        // Index 1 because the show event logged during setup sits at index 0.
        assertEquals("confirm_diy_fonts_page_create_click {page_name=diy_font_page} 2", events().get(1));
    }
}
