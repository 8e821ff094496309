/*
 * Builds and sends analytics events for the DIY theme screens through TrackManager, keeping
 * per-session state in static fields: the page name stamped on specs, the last pick per tab, the
 * tabs already reported as shown and an unlock count. The resource-click methods send their own
 * event and then record the pick with putTabItem. Later save, apply, preview, recheck, undo and
 * unlock events join those picks into '_'-separated tab, category and title extras. Many tracking
 * methods build a spec, add fixed extras and then pass it to a join helper along with a
 * one-argument tracker, which sends the final event once the extras are in place. Until
 * restoreFromSpec runs, specs carry an empty page name, and reset returns all state to its start.
 */
package com.chartboost.heliumsdk.impl;

import com.quaberia.diy.theme.complete.model.DiyUnlockItem;
import com.bralerix.app.track.TrackSpec;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * The instance holds no state of its own; all state is static, so every caller through INSTANCE
 * shares the same picks and page name.
 */
public final class DiyTrackReporter {

    public static final DiyTrackReporter INSTANCE;

    /**
     * Sent as "cnt" by the two undo-page events only; setUnlockCount sets it and reset zeroes it.
     * The unlock-page save event takes its count as an argument instead.
     */
    private static int unlockCount;

    // tab name -> resource last picked in that tab
    private static final HashMap<String, TabItem> tabItems;

    /**
     * Tab ids already reported by trackTabShow, stored as decimal strings from String.valueOf
     * rather than as tab names; only reset empties it.
     */
    private static final HashSet<String> trackedTabs;

    /**
     * Replaced as a whole by setUnlockedItems when that method gets a non-empty set; only reset
     * empties it.
     */
    private static final HashSet<String> unlockedItems;

    /**
     * Put on specs by newPageSpec and createUnlockPageSpec; it stays empty until restoreFromSpec
     * copies a page name in.
     */
    private static String pageName;

    /**
     * Copied from a spec's "source" extra by restoreFromSpec; reset sets it back to empty.
     */
    private static String sourceName;

    static {
        INSTANCE = new DiyTrackReporter();

        tabItems = new HashMap<>();

        // Both sets start with room for 5 entries and grow as needed.
        trackedTabs = new HashSet<>(5);

        unlockedItems = new HashSet<>(5);

        pageName = "";

        sourceName = "";
    }

    private DiyTrackReporter() {
    }

    /**
     * Puts "category" and "title" for the tabs whose ids are in tabIds, then invokes callback once.
     * An empty set falls back to every stored tab.
     */
    private final void trackSelectedCategoryTitle(TrackSpec trackSpec, Set<String> tabIds, Function1<? super TrackSpec, Unit> callback) {
        // Either branch invokes callback exactly once, so the event is sent even when no picks are
        // stored at all.
        if (tabIds.isEmpty()) {
            INSTANCE.trackAllCategoryTitle(trackSpec, callback);
        } else {
            StringBuilder categories = new StringBuilder();

            int index = 0;

            StringBuilder titles = new StringBuilder();

            Iterator<String> iterator = tabIds.iterator();

            while (iterator.hasNext()) {
                String itemId = iterator.next();

                // Ids must be decimal strings; otherwise Integer.parseInt throws
                // NumberFormatException before callback runs. The lookup uses the mapped tab name,
                // which is the key putTabItem stores under.
                itemId = TabIdMapper.INSTANCE.getTabName(Integer.parseInt(itemId));

                TabItem tabItem = tabItems.get(itemId);

                // compared against the set size; trailing separators are trimmed below
                boolean notLast = index != tabIds.size() - 1;

                // An id without a stored pick adds nothing, not even a separator, so the joined
                // strings have no empty slots in the middle.
                if (tabItem != null) {
                    if (tabItem.getCategory().length() > 0) {
                        categories.append(tabItem.getCategory());

                        if (notLast) {
                            categories.append("_");
                        }
                    }

                    if (tabItem.getTitle().length() > 0) {
                        titles.append(tabItem.getTitle());

                        if (notLast) {
                            titles.append("_");
                        }
                    }
                }

                index += 1;
            }

            // A last id without a stored pick or value leaves "a_b_"; trimming gives "a_b".
            String category = StringsKt.trimEnd(categories, '_').toString();

            // Both keys are always put on this branch, as empty strings when none of the listed
            // tabs had a value.
            trackSpec.putExtra("category", category);

            String title = StringsKt.trimEnd(titles, '_').toString();

            trackSpec.putExtra("title", title);

            callback.invoke(trackSpec);
        }
    }

    /**
     * Joins the category and title of every stored pick in HashMap iteration order, which is not
     * insertion order, and then invokes callback once. With no picks stored, the spec goes to
     * callback without these extras.
     */
    private final void trackAllCategoryTitle(TrackSpec trackSpec, Function1<? super TrackSpec, Unit> callback) {
        if (tabItems.isEmpty()) {
            callback.invoke(trackSpec);
        } else {
            StringBuilder categories = new StringBuilder();

            int index = 0;

            StringBuilder titles = new StringBuilder();

            Iterator<Map.Entry<String, TabItem>> iterator = tabItems.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, TabItem> entry = iterator.next();

                TabItem tabItem = entry.getValue();

                // Every entry exists here, so a stray separator only appears after an empty value.
                // For example, picks (c1,t1) and ("",t2) give categories "c1_", which is trimmed
                // to "c1", and titles "t1_t2".
                boolean notLast = index != tabItems.size() - 1;

                if (tabItem.getCategory().length() > 0) {
                    categories.append(tabItem.getCategory());

                    if (notLast) {
                        categories.append("_");
                    }
                }

                if (tabItem.getTitle().length() > 0) {
                    titles.append(tabItem.getTitle());

                    if (notLast) {
                        titles.append("_");
                    }
                }

                index += 1;
            }

            String category = StringsKt.trimEnd(categories, '_').toString();

            trackSpec.putExtra("category", category);

            String title = StringsKt.trimEnd(titles, '_').toString();

            trackSpec.putExtra("title", title);

            callback.invoke(trackSpec);
        }
    }

    /**
     * Base spec for the tracking methods in this class: a fresh TrackSpec carrying the stored
     * pageName.
     */
    private final TrackSpec newPageSpec() {
        TrackSpec trackSpec = new TrackSpec();

        trackSpec.setPageName(pageName);

        return trackSpec;
    }

    /**
     * Returns a page spec with "tab", "category" and "title" joined over every stored pick, just
     * as trackAllItems builds them but without a callback. With nothing stored it returns a bare
     * page spec.
     */
    private final TrackSpec newAllItemsSpec() {
        TrackSpec trackSpec = newPageSpec();

        if (tabItems.isEmpty()) {
            return trackSpec;
        }

        StringBuilder tabs = new StringBuilder();

        int index = 0;

        StringBuilder categories = new StringBuilder();

        StringBuilder titles = new StringBuilder();

        Iterator<Map.Entry<String, TabItem>> iterator = tabItems.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, TabItem> entry = iterator.next();

            String key = entry.getKey();

            TabItem tabItem = entry.getValue();

            boolean notLast = index != tabItems.size() - 1;

            tabs.append(key);

            if (notLast) {
                tabs.append("_");
            }

            if (tabItem.getCategory().length() > 0) {
                categories.append(tabItem.getCategory());

                if (notLast) {
                    categories.append("_");
                }
            }

            if (tabItem.getTitle().length() > 0) {
                titles.append(tabItem.getTitle());

                if (notLast) {
                    titles.append("_");
                }
            }

            index += 1;
        }

        // Every key is appended and the last key gets no separator, so the tab list needs no
        // trimming. Only category and title can end in '_' after an empty last value.
        String tab = tabs.toString();

        String category = StringsKt.trimEnd(categories, '_').toString();

        String title = StringsKt.trimEnd(titles, '_').toString();

        trackSpec.putExtra("tab", tab);

        trackSpec.putExtra("category", category);

        trackSpec.putExtra("title", title);

        return trackSpec;
    }

    /**
     * Returns the spec instead of invoking a callback. Unlike trackSelectedItems, an empty set
     * does not fall back to all picks; the spec then has no tab, category or title extras.
     */
    private final TrackSpec newSelectedItemsSpec(Set<String> tabIds) {
        TrackSpec trackSpec = newPageSpec();

        if (tabItems.isEmpty()) {
            return trackSpec;
        }

        if (tabIds.isEmpty()) {
            return trackSpec;
        }

        StringBuilder tabs = new StringBuilder();

        int index = 0;

        StringBuilder categories = new StringBuilder();

        StringBuilder titles = new StringBuilder();

        Iterator<String> iterator = tabIds.iterator();

        while (iterator.hasNext()) {
            String itemId = iterator.next();

            // Uses the same id-to-name mapping as trackSelectedItems, and the same rule applies: a
            // non-numeric id makes parseInt throw.
            itemId = TabIdMapper.INSTANCE.getTabName(Integer.parseInt(itemId));

            TabItem tabItem = tabItems.get(itemId);

            boolean notLast = index != tabIds.size() - 1;

            if (tabItem != null) {
                tabs.append(itemId);
                if (notLast) {
                    tabs.append("_");
                }

                if (tabItem.getCategory().length() > 0) {
                    categories.append(tabItem.getCategory());
                    if (notLast) {
                        categories.append("_");
                    }
                }

                if (tabItem.getTitle().length() > 0) {
                    titles.append(tabItem.getTitle());
                    if (notLast) {
                        titles.append("_");
                    }
                }
            }

            index += 1;
        }

        String tab = StringsKt.trimEnd(tabs, '_')
                .toString();

        String category = StringsKt.trimEnd(categories, '_')
                .toString();

        String title = StringsKt.trimEnd(titles, '_')
                .toString();

        trackSpec.putExtra("tab", tab);

        trackSpec.putExtra("category", category);

        trackSpec.putExtra("title", title);

        return trackSpec;
    }

    /**
     * Describes a single resource click. Tab is always put. Category and title become extras only
     * when non-empty, and unlockList and key go through their setters only when non-empty. A null
     * argument counts as empty.
     */
    private final TrackSpec newResourceSpec(int tabId, String category, String title, String unlockList, String key) {
        if (title == null) {
            title = "";
        }

        if (unlockList == null) {
            unlockList = "";
        }

        if (key == null) {
            key = "";
        }

        TrackSpec trackSpec = newPageSpec();

        trackSpec.putExtra("tab", TabIdMapper.INSTANCE.getTabName(tabId));

        if (!(category == null || category.length() == 0)) {
            trackSpec.putExtra("category", category);
        }

        if (title.length() != 0) {
            trackSpec.putExtra("title", title);
        }

        if (unlockList.length() != 0) {
            trackSpec.setUnlockList(unlockList);
        }

        if (key.length() != 0) {
            trackSpec.setKey(key);
        }

        return trackSpec;
    }

    /**
     * Puts "tab", "category" and "title" for the ids in tabIds and invokes callback once. Set
     * entries must be decimal integer strings.
     */
    private final void trackSelectedItems(TrackSpec trackSpec, Set<String> tabIds, Function1<? super TrackSpec, Unit> callback) {
        // An empty set falls back to trackAllItems without keys, so every stored tab is reported.
        if (tabIds.isEmpty()) {
            INSTANCE.trackAllItems(trackSpec, false, callback);
        } else {
            StringBuilder tabs = new StringBuilder();

            int index = 0;

            StringBuilder categories = new StringBuilder();

            StringBuilder titles = new StringBuilder();

            Iterator<String> iterator = tabIds.iterator();

            while (iterator.hasNext()) {
                String itemId = iterator.next();

                // Example: tab 1 is stored as (c1,t1) and tab 2 is not stored. The set {"1","2"}
                // then gives tab, category and title each ending in '_', which trimming reduces to
                // the values for tab 1 alone.
                itemId = TabIdMapper.INSTANCE.getTabName(Integer.parseInt(itemId));

                TabItem tabItem = tabItems.get(itemId);

                boolean notLast = index != tabIds.size() - 1;

                // Missing picks are skipped. A set whose ids are all unstored therefore still puts
                // the three keys, as empty strings.
                if (tabItem != null) {
                    tabs.append(itemId);
                    if (notLast) {
                        tabs.append("_");
                    }

                    if (tabItem.getCategory().length() > 0) {
                        categories.append(tabItem.getCategory());
                        if (notLast) {
                            categories.append("_");
                        }
                    }

                    if (tabItem.getTitle().length() > 0) {
                        titles.append(tabItem.getTitle());
                        if (notLast) {
                            titles.append("_");
                        }
                    }
                }

                index += 1;
            }

            String tab = StringsKt.trimEnd(tabs, '_')
                    .toString();

            String category = StringsKt.trimEnd(categories, '_')
                    .toString();

            String title = StringsKt.trimEnd(titles, '_')
                    .toString();

            trackSpec.putExtra("tab", tab);

            trackSpec.putExtra("category", category);

            trackSpec.putExtra("title", title);

            callback.invoke(trackSpec);
        }
    }

    /**
     * Puts joined "tab", "category" and "title" for every stored tab, plus "key" when withKeys is true,
     * then invokes callback exactly once.
     */
    private final void trackAllItems(TrackSpec trackSpec, boolean withKeys, Function1<? super TrackSpec, Unit> callback) {
        // With no picks stored, the callback still runs once, and the event is sent without tab,
        // category, title or key.
        if (tabItems.isEmpty()) {
            callback.invoke(trackSpec);
        } else {
            StringBuilder tabs = new StringBuilder();

            int index = 0;

            StringBuilder categories = new StringBuilder();

            StringBuilder titles = new StringBuilder();

            StringBuilder keys = new StringBuilder();

            Iterator<Map.Entry<String, TabItem>> iterator = tabItems.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, TabItem> entry = iterator.next();

                String key = entry.getKey();

                TabItem tabItem = entry.getValue();

                boolean notLast = index != tabItems.size() - 1;

                tabs.append(key);
                if (notLast) {
                    tabs.append("_");
                }

                if (tabItem.getCategory().length() > 0) {
                    categories.append(tabItem.getCategory());
                    if (notLast) {
                        categories.append("_");
                    }
                }

                if (tabItem.getTitle().length() > 0) {
                    titles.append(tabItem.getTitle());
                    if (notLast) {
                        titles.append("_");
                    }
                }

                // Keys are collected only when withKeys is true, so the "key" extra is absent, not empty,
                // when withKeys is false.
                if (withKeys) {
                    if (tabItem.getKey().length() > 0) {
                        keys.append(tabItem.getKey());
                        if (notLast) {
                            keys.append("_");
                        }
                    }
                }

                index += 1;
            }

            String tab = StringsKt.trimEnd(tabs, '_')
                    .toString();

            String category = StringsKt.trimEnd(categories, '_')
                    .toString();

            String title = StringsKt.trimEnd(titles, '_')
                    .toString();

            trackSpec.putExtra("tab", tab);

            trackSpec.putExtra("category", category);

            trackSpec.putExtra("title", title);

            if (withKeys) {
                String key = StringsKt.trimEnd(keys, '_')
                        .toString();

                trackSpec.putExtra("key", key);
            }

            callback.invoke(trackSpec);
        }
    }

    // default-argument bridge: bit 2 of the mask means the flag was omitted and defaults to false
    static void trackAllItemsDefault(DiyTrackReporter reporter, TrackSpec trackSpec, boolean withKeys, Function1<? super TrackSpec, Unit> callback, int mask, Object marker) {
        // Each call in this class passes mask 2 with false, so events sent through this bridge
        // never carry a "key" extra.
        reporter.trackAllItems(trackSpec, (mask & 2) != 0 ? false : withKeys, callback);
    }

    /**
     * Sends the unlock page save event, with count as "cnt", for the tabs in unlockedSet.
     */
    public final void trackUnlockPageSaveClick(int count, Set<String> unlockedSet) {
        // Here "cnt" comes from the argument, whereas the undo-page events read the stored
        // unlockCount.
        TrackSpec trackSpec = newPageSpec();

        trackSpec.putExtra("unlock_list", "vip_ad")
                .putExtra("cnt", String.valueOf(count));

        // The extras put above are already on the spec that UnlockSaveTracker sends; the helper
        // adds tab, category and title before it invokes the tracker.
        trackSelectedItems(trackSpec, unlockedSet, UnlockSaveTracker.INSTANCE);
    }

    public final void trackDiyPageShow() {
        // Builds its own spec with a fixed page name instead of calling newPageSpec, so this event
        // does not depend on restoreFromSpec.
        TrackSpec trackSpec = new TrackSpec();

        trackSpec.setPageName("diy_keyboard");

        TrackSpecPageSetter.apply(trackSpec, "diy_keyboard");

        TrackManager.INSTANCE.trackEvent("diy_page", "show", trackSpec);
    }

    public final void trackPhotoClick() {
        TrackManager.INSTANCE.trackEvent("diy_theme_page", "photo_click", newPageSpec());
    }

    public final void trackPreviewOkClick(int tabId) {
        TrackSpec trackSpec = newPageSpec();

        // The tracker holds the same spec object that trackAllItems fills and passes back, so the
        // tab it puts lands on the spec it sends.
        trackAllItemsDefault(this, trackSpec, false, new PreviewOkTracker(trackSpec, tabId), 2, null);
    }

    public final void trackPreviewResourceClick(int tabId, String category, String title, String unlockList, String key) {
        TrackSpec trackSpec = newResourceSpec(tabId, category, title, unlockList, key);

        TrackManager.INSTANCE.trackEvent("diy_theme_preview", "rs_click", trackSpec);

        // The map is updated after the event, so this event reflects the arguments, not the
        // earlier pick. The call replaces any stored pick for the tab and drops unlockList.
        INSTANCE.putTabItem(tabId, category, title, key);
    }

    public final void trackPreviewSaveClick() {
        TrackSpec trackSpec = newPageSpec();

        // Passing withKeys true adds the joined "key" extra that the default-path events leave
        // out.
        trackAllItems(trackSpec, true, PreviewSaveTracker.INSTANCE);
    }

    public final void trackPreviewShow(int tabId) {
        TrackSpec trackSpec = newPageSpec();

        trackAllItemsDefault(this, trackSpec, false, new PreviewShowTracker(trackSpec, tabId), 2, null);
    }

    public final void trackPageResourceClick(int tabId, String category, String title, String unlockList, String key) {
        TrackSpec trackSpec = newResourceSpec(tabId, category, title, unlockList, key);

        TrackManager.INSTANCE.trackEvent("diy_theme_page", "rs_click", trackSpec);

        // This event goes to diy_theme_page. As in the preview variant, the stored pick is
        // replaced only after the event is sent.
        INSTANCE.putTabItem(tabId, category, title, key);
    }

    public final void trackPageSaveClick() {
        // Same joined extras and keys as trackPreviewSaveClick, but PageSaveTracker sends the
        // event to diy_theme_page.
        trackAllItems(newPageSpec(), true, PageSaveTracker.INSTANCE);
    }

    public final void trackUnlockPageApplyClick(UnlockType unlockType, Set<String> unlockedSet) {
        TrackSpec trackSpec = newPageSpec();

        String costCount;

        // A VIP unlock reports cost_cnt "0" and any other type reports "1". A null type fails the
        // comparison and then throws NullPointerException at getTypeName.
        if (unlockType == UnlockType.VIP) {
            costCount = "0";
        } else {
            costCount = "1";
        }

        trackSpec.putExtra("unlock_list", "vip_ad");

        trackSpec.putExtra("unlock_type", unlockType.getTypeName());

        trackSpec.putExtra("cost_cnt", costCount);

        // An empty unlockedSet falls back to all stored picks, without keys.
        trackSelectedItems(trackSpec, unlockedSet, UnlockApplyTracker.INSTANCE);
    }

    public final void trackUnlockPageUnlockClick(DiyUnlockItem diyUnlockItem, int costCount, UnlockType unlockType, Set<String> unlockedSet) {
        // Here cost_cnt comes from the argument rather than being derived from the unlock type.
        TrackSpec trackSpec = newPageSpec();

        trackSpec.putExtra("unlock_list", "vip_ad");

        trackSpec.putExtra("cost_cnt", String.valueOf(costCount));

        // The tracker holds this same spec. unlock_type, although put after the tracker is built,
        // is therefore present when the tracker sends; the tracker then adds "tab" from the unlock
        // item.
        Function1 tracker = new UnlockClickTracker(trackSpec, diyUnlockItem);

        trackSpec.putExtra("unlock_type", unlockType.getTypeName());

        // Only category and title are joined on this path; "tab" comes only from the tracker.
        trackSelectedCategoryTitle(trackSpec, unlockedSet, tracker);
    }

    public final void trackUnlockPageShow(String tab) {
        TrackSpec trackSpec = newPageSpec();

        // Joins category and title over all stored picks. UnlockShowTracker then puts the tab
        // argument exactly as given, without mapping it.
        trackAllCategoryTitle(trackSpec, new UnlockShowTracker(trackSpec, tab));
    }

    public final void trackPageUnlock(UnlockType unlockType) {
        // The extras for all picks go on first, then the unlock fields, and the event is sent
        // directly with no tracker.
        TrackSpec trackSpec = newAllItemsSpec();

        String costCount;

        if (unlockType == UnlockType.VIP) {
            costCount = "0";
        } else {
            costCount = "1";
        }

        trackSpec.putExtra("unlock_list", "vip_ad")
                .putExtra("unlock_type", unlockType.getTypeName());

        trackSpec.putExtra("cost_cnt", costCount);

        TrackManager.INSTANCE.trackEvent("diy_theme_page", "unlock", trackSpec);
    }

    /**
     * Only the undo-page events read this value, as their "cnt".
     */
    public final void setUnlockCount(int count) {
        unlockCount = count;
    }

    public final void setUnlockedItems(Set<String> items) {
        // An empty set is ignored and the previous contents are kept; reset is the only way to
        // empty the set.
        if (items.isEmpty()) {
            return;
        }

        unlockedItems.clear();

        unlockedItems.addAll(items);
    }

    /**
     * Does not use stored state: the page name comes from the argument, and key, title and tp are
     * preset to "0".
     */
    public final TrackSpec createPageSpec(String pageName) {
        TrackSpec trackSpec = new TrackSpec();

        trackSpec.setPageName(pageName);

        trackSpec.setKey("0");

        trackSpec.setTitle("0");

        trackSpec.setTp("0");

        return trackSpec;
    }

    /**
     * Same "0" presets as createPageSpec, but it uses the stored pageName and adds the "source"
     * extra.
     */
    public final TrackSpec createUnlockPageSpec() {
        TrackSpec trackSpec = new TrackSpec();

        trackSpec.setPageName(pageName);

        trackSpec.putExtra("source", "diy_unlock_page");

        trackSpec.setKey("0");

        trackSpec.setTitle("0");

        trackSpec.setTp("0");

        return trackSpec;
    }

    /**
     * Returns every static field to its initial value, so the next session starts with no picks,
     * no shown tabs and a count of 0.
     */
    public final void reset() {
        pageName = "";
        sourceName = "";
        unlockCount = 0;
        tabItems.clear();
        trackedTabs.clear();
        unlockedItems.clear();
    }

    public final void clearTabItem(int tabId) {
        // The entry is cleared in place rather than removed, so its tab name still appears in
        // joined "tab" lists. A tab with no stored entry is ignored.
        TabItem tabItem = tabItems.get(TabIdMapper.INSTANCE.getTabName(tabId));

        if (tabItem == null) {
            return;
        }

        tabItem.clear();
    }

    public final void restoreFromSpec(TrackSpec trackSpec) {
        // Sets the page name that newPageSpec and createUnlockPageSpec put on specs built
        // afterwards.
        pageName = trackSpec.getPageName();

        sourceName = trackSpec.getExtra("source");
    }

    public final void putTabItem(int tabId, String category, String title, String key) {
        // Entries are keyed by mapped tab name, so a later pick for the same tab replaces the
        // earlier one. Nulls become empty strings, which the join loops skip.
        String tabName = TabIdMapper.INSTANCE.getTabName(tabId);

        if (category == null) {
            category = "";
        }

        if (title == null) {
            title = "";
        }

        if (key == null) {
            key = "";
        }

        tabItems.put(tabName, new TabItem(category, title, key));
    }

    public final void trackPageApply(UnlockType unlockType) {
        // Same unlock fields as trackPageUnlock, but the picks are joined by the helper and
        // ApplyTracker sends the event.
        TrackSpec trackSpec = newPageSpec();

        String costCount;

        if (unlockType == UnlockType.VIP) {
            costCount = "0";
        } else {
            costCount = "1";
        }

        trackSpec.putExtra("unlock_list", "vip_ad")
                .putExtra("unlock_type", unlockType.getTypeName());

        trackSpec.putExtra("cost_cnt", costCount);

        trackAllItemsDefault(this, trackSpec, false, ApplyTracker.INSTANCE, 2, null);
    }

    public final void trackPageApplyClick(UnlockType unlockType, Set<String> unlockedSet) {
        // An empty set leaves out tab, category and title entirely, because newSelectedItemsSpec
        // has no fallback to all picks.
        TrackSpec trackSpec = newSelectedItemsSpec(unlockedSet);

        String costCount;

        if (unlockType == UnlockType.VIP) {
            costCount = "0";
        } else {
            costCount = "1";
        }

        trackSpec.putExtra("unlock_list", "vip_ad")
                .putExtra("unlock_type", unlockType.getTypeName());

        trackSpec.putExtra("cost_cnt", costCount);

        TrackManager.INSTANCE.trackEvent("diy_theme_page", "apply_click", trackSpec);
    }

    public final void trackPageBackClick() {
        trackAllItemsDefault(this, newPageSpec(), false, BackTracker.INSTANCE, 2, null);
    }

    public final void trackCameraClick() {
        TrackManager.INSTANCE.trackEvent("diy_theme_page", "camera_click", newPageSpec());
    }

    public final void trackRecheckAddClick() {
        // The recheck popup's add, icon and show events share this no-key path; only
        // trackRecheckSaveClick adds keys.
        trackAllItemsDefault(this, newPageSpec(), false, RecheckAddTracker.INSTANCE, 2, null);
    }

    public final void trackRecheckIconClick() {
        trackAllItemsDefault(this, newPageSpec(), false, RecheckIconTracker.INSTANCE, 2, null);
    }

    public final void trackRecheckSaveClick() {
        trackAllItems(newPageSpec(), true, RecheckSaveTracker.INSTANCE);
    }

    public final void trackRecheckShow() {
        trackAllItemsDefault(this, newPageSpec(), false, RecheckShowTracker.INSTANCE, 2, null);
    }

    public final void trackUnlockPageDelete(DiyUnlockItem diyUnlockItem, int costCount, UnlockType unlockType, Set<String> unlockedSet) {
        // Built the same way as trackUnlockPageUnlockClick, including extras put after the tracker
        // is created, but this tracker sends the delete event.
        TrackSpec trackSpec = newPageSpec();

        trackSpec.putExtra("unlock_list", "vip_ad")
                .putExtra("cost_cnt", String.valueOf(costCount));

        Function1 tracker = new UnlockDeleteTracker(trackSpec, diyUnlockItem);

        trackSpec.putExtra("unlock_type", unlockType.getTypeName());

        trackSelectedCategoryTitle(trackSpec, unlockedSet, tracker);
    }

    public final void trackUndoPageShow(Set<String> unlockedSet) {
        TrackSpec trackSpec = newPageSpec();

        // "cnt" is the stored unlockCount, which is 0 until setUnlockCount runs.
        trackSpec.putExtra("unlock_list", "vip_ad")
                .putExtra("cnt", String.valueOf(unlockCount));

        trackSelectedItems(trackSpec, unlockedSet, UndoShowTracker.INSTANCE);
    }

    public final void trackUndoPageUnlockClick(Set<String> unlockedSet) {
        TrackSpec trackSpec = newPageSpec();

        trackSpec.putExtra("unlock_list", "vip_ad")
                .putExtra("cnt", String.valueOf(unlockCount));

        trackSelectedItems(trackSpec, unlockedSet, UndoUnlockTracker.INSTANCE);
    }

    // reports each tab only once per session
    public final void trackTabShow(int tabId) {
        // Ids are compared as decimal strings, so a call with 7 matches the "7" stored by an
        // earlier call.
        String id = String.valueOf(tabId);

        if (trackedTabs.contains(id)) {
            return;
        }

        TrackSpec trackSpec = newPageSpec();

        trackSpec.putExtra("tab", TabIdMapper.INSTANCE.getTabName(tabId));

        TrackManager.INSTANCE.trackEvent("diy_theme_page", "show", trackSpec);

        // The id is recorded only after trackEvent returns, so if trackEvent throws, the tab is
        // not marked as shown.
        trackedTabs.add(String.valueOf(tabId));
    }

    public final void trackPageUnlockClick() {
        // Same tab, category and title extras as trackPageUnlock but without the unlock fields;
        // with no picks stored, the spec carries only the page name.
        TrackManager.INSTANCE.trackEvent("diy_theme_page", "unlock_click", newAllItemsSpec());
    }
}
