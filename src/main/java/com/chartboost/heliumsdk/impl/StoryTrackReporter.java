/*
 * Builds TrackSpec analytics payloads for story editing, highlight, hashtag, bios, unlock-popup,
 * DIY tag and apply screens. Each payload goes to TrackManager.INSTANCE.trackEvent as a page name,
 * an event name and the spec. Story edit events start from buildStorySpec, which reads the static
 * storyPageName written by setStoryPageName, so that call must come first for a custom page name
 * to appear. Edit-state events add emoji, sticker, font and colour summaries, made by filtering
 * the state's elements by type and joining extractor results with underscores. Many other methods
 * only null-check a caller-built spec and forward it under fixed names.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.data.model.highlight.HighlightItem;
import com.bralerix.app.track.TrackSpec;
import com.bralerix.app.ui.ins.story.edit.StoryEditState;
import com.bralerix.coolfont.model.ins.HighlightGuide;
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class StoryTrackReporter {

    /**
     * Single shared instance; the private constructor keeps callers on it.
     */
    public static final StoryTrackReporter INSTANCE = new StoryTrackReporter();

    /**
     * Static, so every caller shares one value. Null or empty makes buildStorySpec fall back to
     * "story_page", and no shown method clears it.
     */
    private static String storyPageName;

    private StoryTrackReporter() {
    }

    /**
     * Base spec for story_edit events. The title comes from name and the key from icon, with each
     * null mapped to "". open_type is read from TrackManager at call time, so a change there shows
     * only in later events.
     */
    private final TrackSpec buildStorySpec(String icon, String name) {
        TrackSpec spec = new TrackSpec();
        // An empty name is treated like null, so setting "" still yields "story_page".
        spec.setPageName(storyPageName == null || storyPageName.length() == 0 ? "story_page" : storyPageName);
        spec.setType("ins_story");
        spec.setTitle(name == null ? "" : name);
        spec.setKey(icon == null ? "" : icon);
        spec.putExtra("open_type", TrackManager.INSTANCE.getOpenType());
        return spec;
    }

    /**
     * Keeps TextElement entries in element order and joins FontTitleExtractor results with "_" and
     * no prefix or suffix. A limit of -1 means no truncation, so "..." is never appended. Example:
     * title values "A", then a non-font element, then "B" give "A__B". Returns null when there are
     * no text elements, which putEditTitles turns into "".
     */
    private final String fontTitles(StoryEditState state) {
        Collection<TextElement> texts = new ArrayList<TextElement>();
        for (Object element : state.getElements()) {
            if (element instanceof TextElement) {
                texts.add((TextElement) element);
            }
        }
        return texts.isEmpty() ? null
                : CollectionsKt.joinToString(texts, "_", "", "", -1, "...", FontTitleExtractor.INSTANCE);
    }

    /**
     * Uses the same filter as fontTitles but joins key values through ColorTitleExtractor, so both
     * fall back to "" together when the state has no text elements.
     */
    private final String colorTitles(StoryEditState state) {
        Collection<TextElement> texts = new ArrayList<TextElement>();
        for (Object element : state.getElements()) {
            if (element instanceof TextElement) {
                texts.add((TextElement) element);
            }
        }
        return texts.isEmpty() ? null
                : CollectionsKt.joinToString(texts, "_", "", "", -1, "...", ColorTitleExtractor.INSTANCE);
    }

    /**
     * Keeps only style elements whose content is EmojiContent, so each joined part comes from
     * emoji text; returns null when none match.
     */
    private final String emojiTitles(StoryEditState state) {
        Collection<StoryStyleElement> emojis = new ArrayList<StoryStyleElement>();
        for (Object element : state.getElements()) {
            if (element instanceof StoryStyleElement && ((StoryElement) element).getContent() instanceof EmojiContent) {
                emojis.add((StoryStyleElement) element);
            }
        }
        return emojis.isEmpty() ? null
                : CollectionsKt.joinToString(emojis, "_", "", "", -1, "...", EmojiTitleExtractor.INSTANCE);
    }

    /**
     * Same pattern as emojiTitles, keeping style elements whose content is StickerContent and
     * joining their sticker values with "_".
     */
    private final String stickerTitles(StoryEditState state) {
        Collection<StoryStyleElement> stickers = new ArrayList<StoryStyleElement>();
        for (Object element : state.getElements()) {
            if (element instanceof StoryStyleElement && ((StoryElement) element).getContent() instanceof StickerContent) {
                stickers.add((StoryStyleElement) element);
            }
        }
        return stickers.isEmpty() ? null
                : CollectionsKt.joinToString(stickers, "_", "", "", -1, "...", StickerTitleExtractor.INSTANCE);
    }

    /**
     * Writes all four extras on every call, using "" for an absent kind, so each edit-state event
     * carries the same keys.
     */
    private final void putEditTitles(TrackSpec spec, StoryEditState state) {
        String emojis = emojiTitles(state);
        spec.putExtra("emoji_title", emojis == null ? "" : emojis);
        String stickers = stickerTitles(state);
        spec.putExtra("sticker_title", stickers == null ? "" : stickers);
        String fonts = fontTitles(state);
        spec.putExtra("font_title", fonts == null ? "" : fonts);
        String colors = colorTitles(state);
        spec.putExtra("color_title", colors != null ? colors : "");
    }

    /**
     * Affects only specs built later by buildStorySpec. trackStoryShow and trackStoryRsClick set
     * "story_page" directly and ignore it.
     */
    public final void setStoryPageName(String pageName) {
        storyPageName = pageName;
    }

    /**
     * Builds its spec inline with a fixed page name and no title or key, unlike buildStorySpec.
     */
    public final void trackStoryShow() {
        TrackSpec spec = new TrackSpec();
        spec.setPageName("story_page");
        spec.setType("ins_story");
        spec.putExtra("open_type", TrackManager.INSTANCE.getOpenType());
        TrackManager.INSTANCE.trackEvent("story_page", "show", spec);
    }

    /**
     * The spec's page name comes from the caller, but the event is always logged under
     * "coolfonts_page". Title and key come from the guide's item, with null mapped to "", and the
     * unlock list is fixed.
     */
    public final void trackHighlightTrafficRs(HighlightGuide guide, String pageName) {
        ParamChecks.checkNotNullParameter(guide, "guide");
        ParamChecks.checkNotNullParameter(pageName, "pageName");
        HighlightItem highlightItem = guide.getItem();
        TrackSpec spec = new TrackSpec();
        spec.setPageName(pageName);
        spec.setType("highlight");
        String title = highlightItem.getTitle();
        spec.setTitle(title == null ? "" : title);
        String key = highlightItem.getKey();
        spec.setKey(key != null ? key : "");
        spec.setUnlockList("ad_vip");
        TrackManager.INSTANCE.trackEvent("coolfonts_page", "traffic_rs", spec);
    }

    /**
     * Records only the item title, sending null as "".
     */
    public final void trackHighlightRsClick(HighlightItem item) {
        ParamChecks.checkNotNullParameter(item, "item");
        TrackSpec spec = new TrackSpec();
        spec.setPageName("highlight_page");
        String title = item.getTitle();
        spec.setTitle(title == null ? "" : title);
        TrackManager.INSTANCE.trackEvent("highlight_page", "rs_click", spec);
    }

    /**
     * Sends only the fixed page name, with no type or title.
     */
    public final void trackHighlightShow() {
        TrackSpec spec = new TrackSpec();
        spec.setPageName("highlight_page");
        TrackManager.INSTANCE.trackEvent("highlight_page", "show", spec);
    }

    /**
     * The event page stays "coolfonts_page" while the spec carries the caller's page name.
     */
    public final void trackCoolFontsTraffic(String pageName) {
        ParamChecks.checkNotNullParameter(pageName, "pageName");
        TrackSpec spec = new TrackSpec();
        spec.setPageName(pageName);
        spec.setType("highlight");
        TrackManager.INSTANCE.trackEvent("coolfonts_page", "traffic_list", spec);
    }

    /**
     * Transparency is sent as its decimal string, so 80 becomes "80".
     */
    public final void trackFontTransparency(String icon, String name, int transparency) {
        TrackSpec spec = buildStorySpec(icon, name);
        spec.putExtra("transparency", String.valueOf(transparency));
        TrackManager.INSTANCE.trackEvent("story_edit", "font_transparency", spec);
    }

    /**
     * The four retain and save events share createStoryEditSpec and differ only in event name; a
     * null state leaves out the title extras.
     */
    public final void trackStoryRetainContinue(String icon, String name, StoryEditState state) {
        TrackSpec spec = createStoryEditSpec(icon, name, state);
        TrackManager.INSTANCE.trackEvent("story_edit", "retain_continue", spec);
    }

    public final void trackStoryRetainQuit(String icon, String name, StoryEditState state) {
        TrackSpec spec = createStoryEditSpec(icon, name, state);
        TrackManager.INSTANCE.trackEvent("story_edit", "retain_quit", spec);
    }

    public final void trackStoryRetainShow(String icon, String name, StoryEditState state) {
        TrackSpec spec = createStoryEditSpec(icon, name, state);
        TrackManager.INSTANCE.trackEvent("story_edit", "retain_show", spec);
    }

    public final void trackStorySave(String icon, String name, StoryEditState state) {
        TrackSpec spec = createStoryEditSpec(icon, name, state);
        TrackManager.INSTANCE.trackEvent("story_edit", "save", spec);
    }

    /**
     * A null emoji title is sent as "", which keeps the extra present.
     */
    public final void trackEmojiAdd(String icon, String name, String emojiTitle) {
        TrackSpec spec = buildStorySpec(icon, name);
        spec.putExtra("emoji_title", emojiTitle == null ? "" : emojiTitle);
        TrackManager.INSTANCE.trackEvent("story_edit", "emoji_add", spec);
    }

    /**
     * Emoji, sticker and font panel show events send only the base story spec.
     */
    public final void trackEmojiShow(String icon, String name) {
        TrackSpec spec = buildStorySpec(icon, name);
        TrackManager.INSTANCE.trackEvent("story_edit", "emoji", spec);
    }

    public final void trackFontTtf(String icon, String name, String ttfTitle) {
        TrackSpec spec = buildStorySpec(icon, name);
        spec.putExtra("ttf_title", ttfTitle == null ? "" : ttfTitle);
        TrackManager.INSTANCE.trackEvent("story_edit", "font_ttf", spec);
    }

    /**
     * Sets the same fields as buildStorySpec, but the page name is always "story_page" regardless
     * of storyPageName.
     */
    public final void trackStoryRsClick(String icon, String name) {
        TrackSpec spec = new TrackSpec();
        spec.setPageName("story_page");
        spec.setType("ins_story");
        spec.setTitle(name == null ? "" : name);
        spec.setKey(icon == null ? "" : icon);
        spec.putExtra("open_type", TrackManager.INSTANCE.getOpenType());
        TrackManager.INSTANCE.trackEvent("story_page", "rs_click", spec);
    }

    public final void trackStickerAdd(String icon, String name, String stickerTitle) {
        TrackSpec spec = buildStorySpec(icon, name);
        spec.putExtra("sticker_title", stickerTitle == null ? "" : stickerTitle);
        TrackManager.INSTANCE.trackEvent("story_edit", "sticker_add", spec);
    }

    public final void trackStickerShow(String icon, String name) {
        TrackSpec spec = buildStorySpec(icon, name);
        TrackManager.INSTANCE.trackEvent("story_edit", "sticker", spec);
    }

    /**
     * Null ttf and color map to "", and transparency is sent as a decimal string.
     */
    public final void trackFontAdd(String icon, String name, String ttf, String color, int transparency) {
        TrackSpec spec = buildStorySpec(icon, name);
        spec.putExtra("ttf", ttf == null ? "" : ttf);
        spec.putExtra("color", color == null ? "" : color);
        spec.putExtra("transparency", String.valueOf(transparency));
        TrackManager.INSTANCE.trackEvent("story_edit", "font_add", spec);
    }

    public final void trackFontShow(String icon, String name) {
        TrackSpec spec = buildStorySpec(icon, name);
        TrackManager.INSTANCE.trackEvent("story_edit", "font", spec);
    }

    public final void trackFontColor(String icon, String name, String colorTitle) {
        TrackSpec spec = buildStorySpec(icon, name);
        spec.putExtra("color_title", colorTitle == null ? "" : colorTitle);
        TrackManager.INSTANCE.trackEvent("story_edit", "font_color", spec);
    }

    /**
     * This method and the ones below, through trackUnlockUnlockClick, reject a null spec and then
     * forward it unchanged; only the page and event names differ.
     */
    public final void trackStoryUnlockClick(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("story_unlock_pop", "unlock_click", trackSpec);
    }

    public final void trackStoryUnlockSave(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("story_unlock_pop", "save", trackSpec);
    }

    public final void trackStoryUnlock(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("story_unlock_pop", "unlock", trackSpec);
    }

    /**
     * Forwarders for the "story_finish" page; the caller supplies every spec field.
     */
    public final void trackStoryFinishRetainContinue(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("story_finish", "retain_continue", trackSpec);
    }

    public final void trackStoryFinishRetainQuit(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("story_finish", "retain_quit", trackSpec);
    }

    public final void trackStoryFinishRetainShow(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("story_finish", "retain_show", trackSpec);
    }

    public final void trackStoryFinishSave(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("story_finish", "save", trackSpec);
    }

    public final void trackStoryFinishUnlock(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("story_finish", "unlock", trackSpec);
    }

    /**
     * Forwarders for the "ins_unlockall_popup" page.
     */
    public final void trackUnlockAllDownload(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("ins_unlockall_popup", "download", trackSpec);
    }

    public final void trackUnlockAllDownloadClick(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("ins_unlockall_popup", "download_click", trackSpec);
    }

    public final void trackUnlockAllShow(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("ins_unlockall_popup", "show", trackSpec);
    }

    public final void trackUnlockAllUnlock(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("ins_unlockall_popup", "unlock", trackSpec);
    }

    public final void trackUnlockAllUnlockClick(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("ins_unlockall_popup", "unlock_click", trackSpec);
    }

    /**
     * Forwarders for the "ins_unlock_popup" page. trackUnlockAllClick logs "unlockall_click" here,
     * not on the unlock-all popup.
     */
    public final void trackUnlockApplyClick(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("ins_unlock_popup", "apply_click", trackSpec);
    }

    public final void trackUnlockDownload(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("ins_unlock_popup", "download", trackSpec);
    }

    public final void trackUnlockDownloadClick(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("ins_unlock_popup", "download_click", trackSpec);
    }

    public final void trackUnlockShow(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("ins_unlock_popup", "show", trackSpec);
    }

    public final void trackUnlockUnlock(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("ins_unlock_popup", "unlock", trackSpec);
    }

    public final void trackUnlockAllClick(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("ins_unlock_popup", "unlockall_click", trackSpec);
    }

    public final void trackUnlockUnlockClick(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("ins_unlock_popup", "unlock_click", trackSpec);
    }

    /**
     * The caller's item string becomes the event name under "rs_detail_page", while the spec from
     * createBiosSpec still names "bios_page" as its page.
     */
    public final void trackRsDetail(String item, String key) {
        ParamChecks.checkNotNullParameter(item, "item");
        TrackSpec spec = createBiosSpec(key);
        TrackManager.INSTANCE.trackEvent("rs_detail_page", item, spec);
    }

    /**
     * A null icon leaves the key unset.
     */
    public final void trackBiosShow() {
        TrackSpec spec = createBiosSpec(null);
        TrackManager.INSTANCE.trackEvent("bios_page", "show", spec);
    }

    /**
     * A null title leaves the title as TrackSpec sets it, rather than sending "".
     */
    public final void trackBiosRsClick(String title, String key) {
        TrackSpec spec = createBiosSpec(key);
        if (title != null) {
            spec.setTitle(title);
        }
        TrackManager.INSTANCE.trackEvent("bios_page", "rs_click", spec);
    }

    /**
     * Builds a story-type spec for "wp_page" with no key; a null title becomes "".
     */
    public final void trackWpRsClick(String title) {
        TrackSpec spec = new TrackSpec();
        spec.setPageName("wp_page");
        spec.setType("ins_story");
        spec.setTitle(title == null ? "" : title);
        spec.putExtra("open_type", TrackManager.INSTANCE.getOpenType());
        TrackManager.INSTANCE.trackEvent("wp_page", "rs_click", spec);
    }

    /**
     * Hashtag events are logged under "hashtag_page" while their specs name
     * "highlight_page_hashtag".
     */
    public final void trackHashtagShow() {
        TrackSpec spec = new TrackSpec();
        spec.setPageName("highlight_page_hashtag");
        spec.setType("hashtag");
        TrackManager.INSTANCE.trackEvent("hashtag_page", "show", spec);
    }

    /**
     * The title comes from the group, with null mapped to "".
     */
    public final void trackHashtagRsClick(HashTagItemGroup item) {
        ParamChecks.checkNotNullParameter(item, "item");
        TrackSpec spec = new TrackSpec();
        spec.setPageName("highlight_page_hashtag");
        spec.setType("hashtag");
        String title = item.getTitle();
        spec.setTitle(title == null ? "" : title);
        TrackManager.INSTANCE.trackEvent("hashtag_page", "rs_click", spec);
    }

    public final void trackHashtagCopy(HashTagItemGroup item) {
        ParamChecks.checkNotNullParameter(item, "item");
        TrackSpec spec = new TrackSpec();
        spec.setPageName("highlight_page_hashtag");
        spec.setType("hashtag");
        String title = item.getTitle();
        spec.setTitle(title == null ? "" : title);
        TrackManager.INSTANCE.trackEvent("hashtag_page", "copy", spec);
    }

    public final void trackHashtagDiyIconClick() {
        TrackSpec spec = new TrackSpec();
        spec.setPageName("highlight_page_hashtag");
        spec.setType("hashtag");
        TrackManager.INSTANCE.trackEvent("hashtag_page", "diy_icon_click", spec);
    }

    /**
     * The event page stays "coolfonts_page"; the caller's page name goes only into the spec.
     */
    public final void trackDiyBannerClick(String pageName) {
        ParamChecks.checkNotNullParameter(pageName, "pageName");
        TrackSpec spec = new TrackSpec();
        spec.setPageName(pageName);
        spec.setType("diy_ins");
        TrackManager.INSTANCE.trackEvent("coolfonts_page", "banner_click", spec);
    }

    /**
     * Forwarders for "diy_tags_page", each rejecting a null spec.
     */
    public final void trackDiyTagsApply(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("diy_tags_page", "apply", trackSpec);
    }

    public final void trackDiyTagsApplyClick(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("diy_tags_page", "apply_click", trackSpec);
    }

    public final void trackDiyTagsShow(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("diy_tags_page", "show", trackSpec);
    }

    /**
     * Forwarders for "hl_apply_page".
     */
    public final void trackApplyAddClick(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("hl_apply_page", "add_click", trackSpec);
    }

    public final void trackApplyHlClick(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("hl_apply_page", "hl_click", trackSpec);
    }

    public final void trackApplySaveClick(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("hl_apply_page", "save_click", trackSpec);
    }

    public final void trackApplyShow(TrackSpec trackSpec) {
        ParamChecks.checkNotNullParameter(trackSpec, "trackSpec");
        TrackManager.INSTANCE.trackEvent("hl_apply_page", "show", trackSpec);
    }

    /**
     * Public builder for bios specs, also used by trackRsDetail, trackBiosShow and
     * trackBiosRsClick. The key is set only when iconUrl is non-null, and open_type is read at
     * call time.
     */
    public final TrackSpec createBiosSpec(String iconUrl) {
        TrackSpec spec = new TrackSpec();
        spec.setPageName("bios_page");
        spec.setType("bios");
        spec.putExtra("open_type", TrackManager.INSTANCE.getOpenType());
        if (iconUrl != null) {
            spec.setKey(iconUrl);
        }
        return spec;
    }

    /**
     * The key is set only for a non-null iconUrl, while the title is always set, with a null
     * source sent as "".
     */
    public final TrackSpec createHashtagSpec(String iconUrl, String source) {
        TrackSpec spec = new TrackSpec();
        spec.setPageName("highlight_page_hashtag");
        spec.setType("hashtag");
        spec.putExtra("open_type", TrackManager.INSTANCE.getOpenType());
        if (iconUrl != null) {
            spec.setKey(iconUrl);
        }
        spec.setTitle(source == null ? "" : source);
        return spec;
    }

    /**
     * A null state gives only the base story fields; otherwise putEditTitles adds four summaries.
     * INSTANCE is this same singleton.
     */
    public final TrackSpec createStoryEditSpec(String icon, String name, StoryEditState state) {
        TrackSpec spec = buildStorySpec(icon, name);
        if (state != null) {
            INSTANCE.putEditTitles(spec, state);
        }
        return spec;
    }

    /**
     * Sets only the page name; type, title, key and open_type are left as TrackSpec leaves them.
     */
    public final TrackSpec createPageSpec(String pageName) {
        ParamChecks.checkNotNullParameter(pageName, "pageName");
        TrackSpec spec = new TrackSpec();
        spec.setPageName(pageName);
        return spec;
    }
}
