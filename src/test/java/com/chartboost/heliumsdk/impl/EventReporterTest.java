/*
 * Checks which keyboard panels send a "<event>_show" event through EventReporter.reportShow, using
 * anonymous subclasses that differ only in getEvent. The gif panel adds gif_api_source, the
 * sticker panel sends no parameters and the emoji panel sends nothing.
 */
package com.chartboost.heliumsdk.impl;

import static com.chartboost.heliumsdk.impl.DiyTrackReporterTest.lastEvent;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    /**
     * The callbacks are no-ops, so only the returned event name affects what reportShow logs.
     */
    static EventReporter panel(String event) {
        return new EventReporter() {
            @Override
            protected String getEvent() {
                return event;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onResult(int resultCode, String result, boolean fallback) {
            }
        };
    }

    @Test
    public void panelShowIsSentButNotForTheEmojiPanel() {
        panel("keyboard_gif").reportShow();
        assertEquals("keyboard_gif_show {gif_api_source=TENOR} 2", lastEvent());
        panel("keyboard_sticker").reportShow();
        assertEquals("keyboard_sticker_show {} 2", lastEvent());

        // Absence is proved by the log size staying put, since lastEvent would still return the
        // sticker event.
        int sent = ShadowLog.getLogsForTag("Analytics").size();
        panel("keyboard_emoji").reportShow();
        assertEquals(sent, ShadowLog.getLogsForTag("Analytics").size());
    }
}
