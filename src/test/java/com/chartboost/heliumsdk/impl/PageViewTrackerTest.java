/*
 * Checks PageViewTracker's page-view timers: a start records a time for a page name, and an end
 * sends "<page>_pv" for fragments or "<page>_activity" for activities with the elapsed
 * milliseconds as t, using up that start. Robolectric's SystemClock.sleep advances its simulated
 * clock by exactly the given amount, so t equals the time slept.
 */
package com.chartboost.heliumsdk.impl;

import static com.chartboost.heliumsdk.impl.DiyTrackReporterTest.lastEvent;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.bralerix.ui.fragment.UserMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PageViewTrackerTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void shownThenHiddenFragmentSendsItsDwellTime() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserMineFragment fragment = new UserMineFragment();
        // commitNow attaches the fragment at once, before its visibility hint changes.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Becoming visible starts the fragment's timer and becoming hidden ends it, so 1500 slept
        // milliseconds give t=1500.
        fragment.setUserVisibleHint(true);
        SystemClock.sleep(1500);
        fragment.setUserVisibleHint(false);
        assertEquals("user_mine_pv {t=1500} 2", lastEvent());

        // the start was used up: a second end sends nothing
        int sent = ShadowLog.getLogsForTag("Analytics").size();
        // createExtra starts an empty set of extras.
        PageViewTracker.endFragmentTimer(context, "Main", "user_mine", PageViewTracker.createExtra());
        assertEquals(sent, ShadowLog.getLogsForTag("Analytics").size());

        // the caller's extras are sent along with the time
        PageViewTracker.startFragmentTimer("user_mine");
        PageViewTracker.endFragmentTimer(context, "Main", "user_mine", PageViewTracker.createExtra().put("from", "menu"));
        assertEquals("user_mine_pv {from=menu, t=0} 2", lastEvent());
    }

    @Test
    public void activityEndWithoutStartIsSentWithoutTime() {
        PageViewTracker.startActivityTimer(context, "home");
        SystemClock.sleep(200);
        PageViewTracker.endActivityTimer(context, "home", null, false);
        assertEquals("home_activity {t=200} 2", lastEvent());
        // A second end with no start left is still sent, just without t, unlike the fragment end
        // above, which sent nothing.
        PageViewTracker.endActivityTimer(context, "home", null, false);
        assertEquals("home_activity {} 2", lastEvent());
    }
}
