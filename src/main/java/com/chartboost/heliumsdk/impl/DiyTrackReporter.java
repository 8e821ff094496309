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
 * Stateless reporter whose shared static state (page name, last pick per tab, shown tabs, unlock
 * count) lives for the process until reset clears it.
 */
public final class DiyTrackReporter {

    public static final DiyTrackReporter INSTANCE;

    /**
     * Set by setUnlockCount. Read as "cnt" by the undo-page events, and 0 again after reset.
     */
    private static int unlockCount;

    // tab name -> resource last picked in that tab
    private static final HashMap<String, TabItem> tabItems;

    /**
     * Holds decimal tab ids (String.valueOf of the int), not tab names. This lets trackTabShow
     * report each tab once until reset.
     */
    private static final HashSet<String> trackedTabs;

    /**
     * Replaced as a whole by setUnlockedItems and emptied by reset.
     */
    private static final HashSet<String> unlockedItems;

    /**
     * Stamped on every spec from newPageSpec. It stays "" until restoreFromSpec runs, so events
     * sent earlier carry an empty page name.
     */
    private static String pageName;

    private static String sourceName;

    static {
        DiyTrackReporter diyTrackReporter = new DiyTrackReporter();

        INSTANCE = diyTrackReporter;

        tabItems = new HashMap<>();

        trackedTabs = new HashSet<>(5);

        unlockedItems = new HashSet<>(5);

        pageName = "";

        sourceName = "";
    }

    private DiyTrackReporter() {
    }

    /**
     * Puts "category" and "title" for the tabs whose ids are in set, then invokes function1 once.
     * An empty set falls back to every stored tab.
     */
    private final void trackSelectedCategoryTitle(TrackSpec trackSpec, Set<String> set, Function1<? super TrackSpec, Unit> function1) {
        if (set.isEmpty()) {
            INSTANCE.trackAllCategoryTitle(trackSpec, function1);
        } else {
            StringBuilder sb = new StringBuilder();

            int index = 0;

            StringBuilder sb2 = new StringBuilder();

            Iterator<String> iterator = set.iterator();

            while (iterator.hasNext()) {
                String itemId = iterator.next();

                // Each set entry must be a decimal integer string, or Integer.parseInt throws
                // NumberFormatException and no event is sent.
                itemId = TabIdMapper.INSTANCE.getTabName(Integer.parseInt(itemId));

                // An id with no stored pick adds nothing but still advances index.
                TabItem tabItem = tabItems.get(itemId);

                // compared against the set size; trailing separators are trimmed below
                boolean notLast = index != set.size() - 1;

                if (tabItem != null) {
                    if (tabItem.getCategory().length() > 0) {
                        sb.append(tabItem.getCategory());

                        if (notLast) {
                            sb.append("_");
                        }
                    }

                    if (tabItem.getTitle().length() > 0) {
                        sb2.append(tabItem.getTitle());

                        if (notLast) {
                            sb2.append("_");
                        }
                    }
                }

                index += 1;
            }

            // A last id without a stored pick or value leaves "a_b_"; trimming gives "a_b".
            String category = StringsKt.trimEnd(sb, '_').toString();

            trackSpec.putExtra("category", category);

            String title = StringsKt.trimEnd(sb2, '_').toString();

            trackSpec.putExtra("title", title);

            function1.invoke(trackSpec);
        }
    }

    /**
     * Puts "category" and "title" for every stored tab. With no stored tabs the callback still
     * runs on the bare spec, so the event is always sent.
     */
    private final void trackAllCategoryTitle(TrackSpec trackSpec, Function1<? super TrackSpec, Unit> function1) {
        if (tabItems.isEmpty()) {
            function1.invoke(trackSpec);
        } else {
            StringBuilder sb = new StringBuilder();

            int index = 0;

            StringBuilder sb2 = new StringBuilder();

            // HashMap iteration order is unspecified, so the joined order need not match the order
            // tabs were picked.
            Iterator<Map.Entry<String, TabItem>> iterator = tabItems.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, TabItem> entry = iterator.next();

                TabItem tabItem = entry.getValue();

                boolean notLast = index != tabItems.size() - 1;

                // Empty categories and titles are skipped, so positions in the category and title
                // lists need not line up with each other.
                if (tabItem.getCategory().length() > 0) {
                    sb.append(tabItem.getCategory());

                    if (notLast) {
                        sb.append("_");
                    }
                }

                if (tabItem.getTitle().length() > 0) {
                    sb2.append(tabItem.getTitle());

                    if (notLast) {
                        sb2.append("_");
                    }
                }

                index += 1;
            }

            String category = StringsKt.trimEnd(sb, '_').toString();

            trackSpec.putExtra("category", category);

            String title = StringsKt.trimEnd(sb2, '_').toString();

            trackSpec.putExtra("title", title);

            function1.invoke(trackSpec);
        }
    }

    private final TrackSpec newPageSpec() {
        TrackSpec trackSpec = new TrackSpec();

        trackSpec.setPageName(pageName);

        return trackSpec;
    }

    /**
     * Builds a page spec carrying "tab", "category" and "title" for all stored tabs. It returns
     * the bare page spec when nothing is stored.
     */
    private final TrackSpec newAllItemsSpec() {
        TrackSpec trackSpec = newPageSpec();

        if (tabItems.isEmpty()) {
            return trackSpec;
        }

        StringBuilder sb3 = new StringBuilder();

        int index = 0;

        StringBuilder sb4 = new StringBuilder();

        StringBuilder sb5 = new StringBuilder();

        Iterator<Map.Entry<String, TabItem>> iterator = tabItems.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, TabItem> entry = iterator.next();

            String key = entry.getKey();

            TabItem tabItem = entry.getValue();

            boolean notLast = index != tabItems.size() - 1;

            // Tab names go in unconditionally, unlike category and title, which need a non-empty
            // value.
            sb3.append(key);

            if (notLast) {
                sb3.append("_");
            }

            if (tabItem.getCategory().length() > 0) {
                sb4.append(tabItem.getCategory());

                if (notLast) {
                    sb4.append("_");
                }
            }

            if (tabItem.getTitle().length() > 0) {
                sb5.append(tabItem.getTitle());

                if (notLast) {
                    sb5.append("_");
                }
            }

            index += 1;
        }

        String tab = sb3.toString();

        String category = StringsKt.trimEnd(sb4, '_').toString();

        String title = StringsKt.trimEnd(sb5, '_').toString();

        trackSpec.putExtra("tab", tab);

        trackSpec.putExtra("category", category);

        trackSpec.putExtra("title", title);

        return trackSpec;
    }

    /**
     * Unlike trackSelectedItems, an empty set here gives a page-only spec with no tab extras,
     * rather than falling back to all tabs.
     */
    private final TrackSpec newSelectedItemsSpec(Set<String> set) {
        TrackSpec trackSpec = newPageSpec();

        if (tabItems.isEmpty()) {
            return trackSpec;
        }

        if (set.isEmpty()) {
            return trackSpec;
        }

        StringBuilder sb3 = new StringBuilder();

        int index = 0;

        StringBuilder sb4 = new StringBuilder();

        StringBuilder sb5 = new StringBuilder();

        Iterator<String> iterator = set.iterator();

        while (iterator.hasNext()) {
            String itemId = iterator.next();

            itemId = TabIdMapper.INSTANCE.getTabName(Integer.parseInt(itemId));

            TabItem tabItem = tabItems.get(itemId);

            boolean notLast = index != set.size() - 1;

            if (tabItem != null) {
                sb3.append(itemId);
                if (notLast) {
                    sb3.append("_");
                }

                if (tabItem.getCategory().length() > 0) {
                    sb4.append(tabItem.getCategory());
                    if (notLast) {
                        sb4.append("_");
                    }
                }

                if (tabItem.getTitle().length() > 0) {
                    sb5.append(tabItem.getTitle());
                    if (notLast) {
                        sb5.append("_");
                    }
                }
            }

            index += 1;
        }

        String tab = StringsKt.trimEnd(sb3, '_')
                .toString();

        String category = StringsKt.trimEnd(sb4, '_')
                .toString();

        String title = StringsKt.trimEnd(sb5, '_')
                .toString();

        trackSpec.putExtra("tab", tab);

        trackSpec.putExtra("category", category);

        trackSpec.putExtra("title", title);

        return trackSpec;
    }

    /**
     * Builds the spec for one resource pick. "tab" is always set. Null or empty category, title,
     * unlock list and key are left off the spec rather than sent as empty values.
     */
    private final TrackSpec newResourceSpec(int i, String str, String str2, String str3, String str4) {
        if (str2 == null) {
            str2 = "";
        }

        if (str3 == null) {
            str3 = "";
        }

        if (str4 == null) {
            str4 = "";
        }

        TrackSpec trackSpec = newPageSpec();

        trackSpec.putExtra("tab", TabIdMapper.INSTANCE.getTabName(i));

        if (!(str == null || str.length() == 0)) {
            trackSpec.putExtra("category", str);
        }

        if (str2.length() != 0) {
            trackSpec.putExtra("title", str2);
        }

        if (str3.length() != 0) {
            trackSpec.setUnlockList(str3);
        }

        if (str4.length() != 0) {
            trackSpec.setKey(str4);
        }

        return trackSpec;
    }

    /**
     * Puts "tab", "category" and "title" for the ids in set and invokes function1 once. Set
     * entries must be decimal integer strings.
     */
    private final void trackSelectedItems(TrackSpec trackSpec, Set<String> set, Function1<? super TrackSpec, Unit> function1) {
        if (set.isEmpty()) {
            // The fallback never adds the "key" list.
            INSTANCE.trackAllItems(trackSpec, false, function1);
        } else {
            StringBuilder sb = new StringBuilder();

            int index = 0;

            StringBuilder sb2 = new StringBuilder();

            StringBuilder sb3 = new StringBuilder();

            Iterator<String> iterator = set.iterator();

            while (iterator.hasNext()) {
                String itemId = iterator.next();

                itemId = TabIdMapper.INSTANCE.getTabName(Integer.parseInt(itemId));

                TabItem tabItem = tabItems.get(itemId);

                boolean notLast = index != set.size() - 1;

                if (tabItem != null) {
                    sb.append(itemId);
                    if (notLast) {
                        sb.append("_");
                    }

                    if (tabItem.getCategory().length() > 0) {
                        sb2.append(tabItem.getCategory());
                        if (notLast) {
                            sb2.append("_");
                        }
                    }

                    if (tabItem.getTitle().length() > 0) {
                        sb3.append(tabItem.getTitle());
                        if (notLast) {
                            sb3.append("_");
                        }
                    }
                }

                index += 1;
            }

            String tab = StringsKt.trimEnd(sb, '_')
                    .toString();

            String category = StringsKt.trimEnd(sb2, '_')
                    .toString();

            String title = StringsKt.trimEnd(sb3, '_')
                    .toString();

            trackSpec.putExtra("tab", tab);

            trackSpec.putExtra("category", category);

            trackSpec.putExtra("title", title);

            function1.invoke(trackSpec);
        }
    }

    /**
     * Puts joined "tab", "category" and "title" for every stored tab, plus "key" when z is true,
     * then invokes function1 exactly once.
     */
    private final void trackAllItems(TrackSpec trackSpec, boolean z, Function1<? super TrackSpec, Unit> function1) {
        if (tabItems.isEmpty()) {
            function1.invoke(trackSpec);
        } else {
            StringBuilder sb3 = new StringBuilder();

            int index = 0;

            StringBuilder sb4 = new StringBuilder();

            StringBuilder sb5 = new StringBuilder();

            StringBuilder sb6 = new StringBuilder();

            Iterator<Map.Entry<String, TabItem>> iterator = tabItems.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, TabItem> entry = iterator.next();

                String key = entry.getKey();

                TabItem tabItem = entry.getValue();

                boolean notLast = index != tabItems.size() - 1;

                sb3.append(key);
                if (notLast) {
                    sb3.append("_");
                }

                if (tabItem.getCategory().length() > 0) {
                    sb4.append(tabItem.getCategory());
                    if (notLast) {
                        sb4.append("_");
                    }
                }

                if (tabItem.getTitle().length() > 0) {
                    sb5.append(tabItem.getTitle());
                    if (notLast) {
                        sb5.append("_");
                    }
                }

                // Keys are collected only when z is true, so the "key" extra is absent, not empty,
                // when z is false.
                if (z) {
                    if (tabItem.getKey().length() > 0) {
                        sb6.append(tabItem.getKey());
                        if (notLast) {
                            sb6.append("_");
                        }
                    }
                }

                index += 1;
            }

            String tab = StringsKt.trimEnd(sb3, '_')
                    .toString();

            String category = StringsKt.trimEnd(sb4, '_')
                    .toString();

            String title = StringsKt.trimEnd(sb5, '_')
                    .toString();

            trackSpec.putExtra("tab", tab);

            trackSpec.putExtra("category", category);

            trackSpec.putExtra("title", title);

            if (z) {
                String keys = StringsKt.trimEnd(sb6, '_')
                        .toString();

                trackSpec.putExtra("key", keys);
            }

            function1.invoke(trackSpec);
        }
    }

    // default-argument bridge: bit 2 of the mask means the flag was omitted and defaults to false
    static void trackAllItemsDefault(DiyTrackReporter diyTrackReporter, TrackSpec trackSpec, boolean z, Function1<? super TrackSpec, Unit> function1, int i, Object marker) {
        diyTrackReporter.trackAllItems(trackSpec, (i & 2) != 0 ? false : z, function1);
    }

    /**
     * Sends the unlock page save event, with i as "cnt", for the tabs in unlockedSet.
     */
    public final void trackUnlockPageSaveClick(int i, Set<String> unlockedSet) {
        String[] unlockList = new String[] {"vip_ad"};

        TrackSpec trackSpec = newPageSpec();

        trackSpec.putExtra("unlock_list", unlockList[0])
                .putExtra("cnt", String.valueOf(i));

        Function1 function1 = UnlockSaveTracker.INSTANCE;

        trackSelectedItems(trackSpec, unlockedSet, function1);
    }

    public final void trackDiyPageShow() {
        TrackSpec trackSpec = new TrackSpec();

        trackSpec.setPageName("diy_keyboard");

        TrackSpecPageSetter.apply(trackSpec, "diy_keyboard");

        TrackManager.INSTANCE.trackEvent("diy_page", "show", trackSpec);
    }

    public final void trackPhotoClick() {
        TrackManager.INSTANCE.trackEvent("diy_theme_page", "photo_click", newPageSpec());
    }

    /**
     * The callback writes the single previewed tab after the joined tab list has been put.
     */
    public final void trackPreviewOkClick(int i) {
        TrackSpec trackSpec = newPageSpec();

        Function1 function1 = new PreviewOkTracker(trackSpec, i);

        // Every call shown passes mask 2, so the flag is forced to false and no "key" list is
        // added.
        trackAllItemsDefault(this, trackSpec, false, function1, 2, null);
    }

    public final void trackPreviewResourceClick(int i, String str, String str2, String str3, String str4) {
        TrackSpec trackSpec = newResourceSpec(i, str, str2, str3, str4);

        TrackManager.INSTANCE.trackEvent("diy_theme_preview", "rs_click", trackSpec);

        // The map is updated after the event, so this event reflects the arguments, not the
        // earlier pick. The call replaces any stored pick for the tab and drops str3.
        INSTANCE.putTabItem(i, str, str2, str4);
    }

    public final void trackPreviewSaveClick() {
        TrackSpec trackSpec = newPageSpec();

        // Passing true adds the joined "key" list to the save event.
        trackAllItems(trackSpec, true, PreviewSaveTracker.INSTANCE);
    }

    public final void trackPreviewShow(int i) {
        TrackSpec trackSpec = newPageSpec();

        Function1 function1 = new PreviewShowTracker(trackSpec, i);

        trackAllItemsDefault(this, trackSpec, false, function1, 2, null);
    }

    public final void trackPageResourceClick(int i, String str, String str2, String str3, String str4) {
        TrackSpec trackSpec = newResourceSpec(i, str, str2, str3, str4);

        TrackManager.INSTANCE.trackEvent("diy_theme_page", "rs_click", trackSpec);

        // Same storing rule as the preview click: the stored pick for this tab is replaced after
        // the event is sent.
        INSTANCE.putTabItem(i, str, str2, str4);
    }

    public final void trackPageSaveClick() {
        trackAllItems(newPageSpec(), true, PageSaveTracker.INSTANCE);
    }

    /**
     * Sends the unlock page apply event for the tabs in unlockedSet.
     */
    public final void trackUnlockPageApplyClick(UnlockType unlockType, Set<String> unlockedSet) {
        TrackSpec trackSpec = newPageSpec();

        String type;

        // "cost_cnt" is "0" for VIP and "1" for every other unlock type.
        if (unlockType == UnlockType.VIP) {
            type = "0";
        } else {
            type = "1";
        }

        String[] cntArr = new String[] {type};

        String[] unlockListArr = new String[] {"vip_ad"};

        String[] unlockTypeArr = new String[] {unlockType.getTypeName()};

        trackSpec.putExtra("unlock_list", unlockListArr[0]);

        trackSpec.putExtra("unlock_type", unlockTypeArr[0]);

        trackSpec.putExtra("cost_cnt", cntArr[0]);

        Function1 function1 = UnlockApplyTracker.INSTANCE;

        trackSelectedItems(trackSpec, unlockedSet, function1);
    }

    /**
     * Sends the unlock page click. "tab" comes from diyUnlockItem inside UnlockClickTracker, not
     * from the stored tabs.
     */
    public final void trackUnlockPageUnlockClick(DiyUnlockItem diyUnlockItem, int i, UnlockType unlockType, Set<String> unlockedSet) {
        TrackSpec trackSpec = newPageSpec();

        String[] unlockListArr = new String[] {"vip_ad"};

        String[] cntArr = new String[] {String.valueOf(i)};

        String[] unlockTypeArr = new String[] {unlockType.getTypeName()};

        trackSpec.putExtra("unlock_list", unlockListArr[0]);

        trackSpec.putExtra("cost_cnt", cntArr[0]);

        Function1 function1 = new UnlockClickTracker(trackSpec, diyUnlockItem);

        // This still lands before the event because the tracker holds this same spec and reads it
        // only when invoked.
        trackSpec.putExtra("unlock_type", unlockTypeArr[0]);

        trackSelectedCategoryTitle(trackSpec, unlockedSet, function1);
    }

    /**
     * The given tab string, not the stored tab names, ends up as "tab".
     */
    public final void trackUnlockPageShow(String tab) {
        TrackSpec trackSpec = newPageSpec();

        Function1 function1 = new UnlockShowTracker(trackSpec, tab);

        trackAllCategoryTitle(trackSpec, function1);
    }

    /**
     * Unlike trackPageApply, this event carries all stored tabs already built into the spec, and
     * sends directly without a callback.
     */
    public final void trackPageUnlock(UnlockType unlockType) {
        TrackSpec trackSpec = newAllItemsSpec();

        String type;

        if (unlockType == UnlockType.VIP) {
            type = "0";
        } else {
            type = "1";
        }

        String[] unlockListArr = new String[] {"vip_ad"};

        String[] unlockTypeArr = new String[] {unlockType.getTypeName()};

        String[] cntArr = new String[] {type};

        trackSpec.putExtra("unlock_list", unlockListArr[0])
                .putExtra("unlock_type", unlockTypeArr[0]);

        trackSpec.putExtra("cost_cnt", cntArr[0]);

        TrackManager.INSTANCE.trackEvent("diy_theme_page", "unlock", trackSpec);
    }

    public final void setUnlockCount(int i) {
        unlockCount = i;
    }

    /**
     * An empty set is ignored and the previous contents are kept. A non-empty set replaces them
     * entirely.
     */
    public final void setUnlockedItems(Set<String> set) {
        if (set.isEmpty()) {
            return;
        }

        HashSet<String> hashSet = unlockedItems;

        hashSet.clear();

        hashSet.addAll(set);
    }

    /**
     * Uses the pageName argument, not the stored page name. Key, title and tp are preset to "0".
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
     * Uses the stored page name and marks the source as the unlock page.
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
     * Returns all shared state to its initial values, so each tab's show event can fire again.
     */
    public final void reset() {
        pageName = "";
        sourceName = "";
        unlockCount = 0;
        tabItems.clear();
        trackedTabs.clear();
        unlockedItems.clear();
    }

    /**
     * Has no effect when the tab has no stored pick.
     */
    public final void clearTabItem(int i) {
        TabItem tabItem = tabItems.get(TabIdMapper.INSTANCE.getTabName(i));

        if (tabItem == null) {
            return;
        }

        // The entry stays in the map, so this tab's name is still counted in the tab lists and map
        // size.
        tabItem.clear();
    }

    /**
     * Must run before tracking for events to carry the page name. The page name comes from
     * getPageName and the source from the "source" extra.
     */
    public final void restoreFromSpec(TrackSpec trackSpec) {
        pageName = trackSpec.getPageName();

        sourceName = trackSpec.getExtra("source");
    }

    /**
     * Null category, title or key are stored as "", which the list builders then skip.
     */
    public final void putTabItem(int i, String str, String str2, String str3) {
        HashMap<String, TabItem> hashMap = tabItems;

        String text = TabIdMapper.INSTANCE.getTabName(i);

        if (str == null) {
            str = "";
        }

        if (str2 == null) {
            str2 = "";
        }

        if (str3 == null) {
            str3 = "";
        }

        hashMap.put(text, new TabItem(str, str2, str3));
    }

    public final void trackPageApply(UnlockType unlockType) {
        TrackSpec trackSpec = newPageSpec();

        String type;

        if (unlockType == UnlockType.VIP) {
            type = "0";
        } else {
            type = "1";
        }

        String[] unlockListArr = new String[] {"vip_ad"};

        String[] cntArr = new String[] {type};

        String[] unlockTypeArr = new String[] {unlockType.getTypeName()};

        trackSpec.putExtra("unlock_list", unlockListArr[0])
                .putExtra("unlock_type", unlockTypeArr[0]);

        trackSpec.putExtra("cost_cnt", cntArr[0]);

        Function1 function1 = ApplyTracker.INSTANCE;

        trackAllItemsDefault(this, trackSpec, false, function1, 2, null);
    }

    /**
     * Only the tabs in unlockedSet are reported. An empty set or no stored tabs leaves only the
     * page name and unlock extras.
     */
    public final void trackPageApplyClick(UnlockType unlockType, Set<String> unlockedSet) {
        TrackSpec trackSpec = newSelectedItemsSpec(unlockedSet);

        String type;

        if (unlockType == UnlockType.VIP) {
            type = "0";
        } else {
            type = "1";
        }

        String[] unlockListArr = new String[] {"vip_ad"};

        String[] unlockTypeArr = new String[] {unlockType.getTypeName()};

        String[] cntArr = new String[] {type};

        trackSpec.putExtra("unlock_list", unlockListArr[0])
                .putExtra("unlock_type", unlockTypeArr[0]);

        trackSpec.putExtra("cost_cnt", cntArr[0]);

        TrackManager.INSTANCE.trackEvent("diy_theme_page", "apply_click", trackSpec);
    }

    public final void trackPageBackClick() {
        Function1 function1 = BackTracker.INSTANCE;

        trackAllItemsDefault(this, newPageSpec(), false, function1, 2, null);
    }

    public final void trackCameraClick() {
        TrackManager.INSTANCE.trackEvent("diy_theme_page", "camera_click", newPageSpec());
    }

    public final void trackRecheckAddClick() {
        Function1 function1 = RecheckAddTracker.INSTANCE;

        trackAllItemsDefault(this, newPageSpec(), false, function1, 2, null);
    }

    public final void trackRecheckIconClick() {
        Function1 function1 = RecheckIconTracker.INSTANCE;

        trackAllItemsDefault(this, newPageSpec(), false, function1, 2, null);
    }

    public final void trackRecheckSaveClick() {
        Function1 function1 = RecheckSaveTracker.INSTANCE;

        trackAllItems(newPageSpec(), true, function1);
    }

    public final void trackRecheckShow() {
        Function1 function1 = RecheckShowTracker.INSTANCE;

        trackAllItemsDefault(this, newPageSpec(), false, function1, 2, null);
    }

    public final void trackUnlockPageDelete(DiyUnlockItem diyUnlockItem, int i, UnlockType unlockType, Set<String> unlockedSet) {
        TrackSpec trackSpec = newPageSpec();

        String[] unlockListArr = new String[] {"vip_ad"};

        String[] cntArr = new String[] {String.valueOf(i)};

        String[] unlockTypeArr = new String[] {unlockType.getTypeName()};

        trackSpec.putExtra("unlock_list", unlockListArr[0])
                .putExtra("cost_cnt", cntArr[0]);

        Function1 function1 = new UnlockDeleteTracker(trackSpec, diyUnlockItem);

        trackSpec.putExtra("unlock_type", unlockTypeArr[0]);

        trackSelectedCategoryTitle(trackSpec, unlockedSet, function1);
    }

    public final void trackUndoPageShow(Set<String> unlockedSet) {
        TrackSpec trackSpec = newPageSpec();

        String[] unlockListArr = new String[] {"vip_ad"};

        // unlockCount is the value from the last setUnlockCount call, or 0 after reset.
        String[] cntArr = new String[] {String.valueOf(unlockCount)};

        trackSpec.putExtra("unlock_list", unlockListArr[0])
                .putExtra("cnt", cntArr[0]);

        Function1 function1 = UndoShowTracker.INSTANCE;

        trackSelectedItems(trackSpec, unlockedSet, function1);
    }

    public final void trackUndoPageUnlockClick(Set<String> unlockedSet) {
        TrackSpec trackSpec = newPageSpec();

        String[] unlockListArr = new String[] {"vip_ad"};

        String[] cntArr = new String[] {String.valueOf(unlockCount)};

        trackSpec.putExtra("unlock_list", unlockListArr[0])
                .putExtra("cnt", cntArr[0]);

        Function1 function1 = UndoUnlockTracker.INSTANCE;

        trackSelectedItems(trackSpec, unlockedSet, function1);
    }

    // reports each tab only once per session
    public final void trackTabShow(int i) {
        String str = String.valueOf(i);

        // This check compares decimal id strings.
        if (trackedTabs.contains(str)) {
            return;
        }

        String key;

        String[] tabNames = new String[] {TabIdMapper.INSTANCE.getTabName(i)};

        TrackSpec trackSpec = newPageSpec();

        key = "tab";

        trackSpec.putExtra(key, tabNames[0]);

        TrackManager.INSTANCE.trackEvent("diy_theme_page", "show", trackSpec);

        // The tab is marked only after trackEvent returns, so a throwing call leaves it unmarked
        // for a later retry.
        trackedTabs.add(String.valueOf(i));
    }

    public final void trackPageUnlockClick() {
        // Carries the tab, category and title lists for all stored tabs.
        TrackManager.INSTANCE.trackEvent("diy_theme_page", "unlock_click", newAllItemsSpec());
    }
}
