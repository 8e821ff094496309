/*
 * Checks the events StoryTrackReporter sends for the story editor, highlight guides and hashtags,
 * read back through DiyTrackReporterTest.lastEvent. The reporter is a shared INSTANCE, so the
 * story page name is set explicitly before the events that carry it.
 */
package com.chartboost.heliumsdk.impl;

import static com.chartboost.heliumsdk.impl.DiyTrackReporterTest.lastEvent;
import static org.junit.Assert.assertEquals;

import com.bralerix.app.data.model.highlight.HighlightItem;
import com.bralerix.app.ui.ins.story.edit.StoryEditState;
import com.bralerix.coolfont.model.ins.HighlightGuide;
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StoryTrackReporterTest {
    private final StoryTrackReporter reporter = StoryTrackReporter.INSTANCE;

    @Test
    public void storySaveCarriesTheTitlesOfTheEditedElements() {
        // Four elements: two text elements, each giving a font and a colour title, a sticker and
        // an emoji.
        StoryEditState state = new StoryEditState(Arrays.asList(
                new TextElement(new FontContent(new TextValue("Bold"), new TextValue("red"))),
                new StoryStyleElement(new StickerContent("cat")),
                new TextElement(new FontContent(null, new TextValue("blue"))),
                new StoryStyleElement(new EmojiContent("smile"))));
        reporter.setStoryPageName(null);
        reporter.trackStorySave("icon_1", "Summer", state);
        // Titles of the same kind are joined with "_": the second text element's null font gives
        // an empty part, hence "Bold_", while the colours give "red_blue"; a null page name yields
        // "story_page".
        assertEquals("story_edit_save {color_title=red_blue, emoji_title=smile, font_title=Bold_, key=icon_1, open_type=, "
                + "page_name=story_page, sticker_title=cat, title=Summer, type=ins_story} 2", lastEvent());

        // without a state the titles are left off; a set page name replaces "story_page"
        reporter.setStoryPageName("story_feed");
        // A null key is sent as an empty key, and without a state the element titles are left off.
        reporter.trackStoryRetainShow(null, "Summer", null);
        assertEquals("story_edit_retain_show {key=, open_type=, page_name=story_feed, title=Summer, type=ins_story} 2", lastEvent());

        // the story page's rs_click names its item the same way
        reporter.trackStoryRsClick("icon_1", "Summer");
        // The rs_click keeps page_name=story_page although "story_feed" was set just before.
        assertEquals("story_page_rs_click {key=icon_1, open_type=, page_name=story_page, title=Summer, type=ins_story} 2", lastEvent());
    }

    @Test
    public void highlightAndHashtagEventsNameTheirItem() {
        // An item with only a key set: its nulls leave the title empty in the event below.
        HighlightItem item = new HighlightItem("hl_3", null, null);
        reporter.trackHighlightTrafficRs(new HighlightGuide(item), "fonts_tab");
        // The page name is the one passed in, and the item's key becomes key.
        assertEquals("coolfonts_page_traffic_rs {key=hl_3, page_name=fonts_tab, title=, type=highlight, unlock_list=ad_vip} 2", lastEvent());

        reporter.trackHashtagCopy(new HashTagItemGroup("travel"));
        // The group's text goes into title, while the page name is fixed at
        // highlight_page_hashtag.
        assertEquals("hashtag_page_copy {page_name=highlight_page_hashtag, title=travel, type=hashtag} 2", lastEvent());
    }
}
