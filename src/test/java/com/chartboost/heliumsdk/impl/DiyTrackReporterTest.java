/*
 * Verifies the analytics events of the DIY theme reporter by reading the newest message that
 * Robolectric's ShadowLog captured under the "Analytics" tag. The reporter is a shared INSTANCE,
 * so what it stores carries from call to call until reset() runs after each test: the page name
 * taken from a TrackSpec, the item picked on each tab, and which tab shows were already sent.
 * Other test classes import lastEvent from here.
 */
package com.chartboost.heliumsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralerix.app.track.TrackSpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiyTrackReporterTest {
    private final DiyTrackReporter reporter = DiyTrackReporter.INSTANCE;

    /**
     * Returns the newest message under the "Analytics" tag; with nothing logged, logs.get(-1)
     * throws, so an event must be triggered first.
     */
    static String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        return logs.get(logs.size() - 1).msg;
    }

    @After
    public void reset() {
        // Clearing the singleton keeps stored tab picks and the once-per-tab show record out of
        // the next test.
        reporter.reset();
    }

    @Test
    public void saveClickSendsThePicksOfTheEditorPage() {
        reporter.restoreFromSpec(new TrackSpec().putExtra("page_name", "diy_home").putExtra("source", "menu"));
        // Tab index 0 is reported as "background"; the pick is remembered, so the save click below
        // repeats its category, title and key without the unlock_list.
        reporter.trackPageResourceClick(0, "nature", "forest", "ad", "bg_7");
        assertEquals("diy_theme_page_rs_click {category=nature, key=bg_7, page_name=diy_home, tab=background, title=forest, unlock_list=ad} 2", lastEvent());

        reporter.trackPageSaveClick();
        assertEquals("diy_theme_page_save_click {category=nature, key=bg_7, page_name=diy_home, tab=background, title=forest} 2", lastEvent());
    }

    @Test
    public void unlockApplyReportsOnlyTheUnlockedTabsWithTheirCost() {
        reporter.putTabItem(0, "nature", "forest", "bg_7");
        // Tab index 2 is reported as "font", as the expected message below shows.
        reporter.putTabItem(2, "", "script", "font_3");
        // The set names tabs by their index as a string, so "2" selects only the font tab of the
        // two stored.
        reporter.trackUnlockPageApplyClick(UnlockType.VIP, Collections.singleton("2"));
        // only the unlocked one of two stored tabs is sent, its empty category skipped
        assertEquals("diy_theme_unlock_page_apply_click {category=, cost_cnt=0, page_name=, tab=font, title=script, unlock_list=vip_ad, unlock_type=vip} 2", lastEvent());

        reporter.trackUnlockPageApplyClick(UnlockType.AD, Collections.emptySet());
        // an empty set falls back to every stored tab
        String event = lastEvent();
        // With AD the cost count is 1 where VIP gave 0; contains checks leave open how the two
        // tabs' values are laid out in the message.
        assertTrue(event, event.contains("cost_cnt=1") && event.contains("unlock_type=ad") && event.contains("background") && event.contains("forest"));
    }

    @Test
    public void eachTabShowIsSentOnceUntilReset() {
        int before = ShadowLog.getLogsForTag("Analytics").size();
        // The second show of tab 1 adds no log line, so the count grows by one only; counting from
        // before is needed because the log keeps earlier entries.
        reporter.trackTabShow(1);
        reporter.trackTabShow(1);
        assertEquals(before + 1, ShadowLog.getLogsForTag("Analytics").size());
        // Tab index 1 is reported as "button".
        assertEquals("diy_theme_page_show {page_name=, tab=button} 2", lastEvent());
        reporter.reset();
        // After reset the same tab's show is sent again.
        reporter.trackTabShow(1);
        assertEquals(before + 2, ShadowLog.getLogsForTag("Analytics").size());
    }
}
