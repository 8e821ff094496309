package com.chartboost.heliumsdk.impl;

import com.quaberia.diy.theme.complete.model.DiyUnlockItem;

/**
 * Names the DIY theme editor's tabs in events; an id outside the tabs has the name "".
 */
public final class TabIdMapper {
    public static final TabIdMapper INSTANCE = new TabIdMapper();

    private static final String[] TAB_NAMES = {"background", "button", "font", "effect", "sound"};

    private TabIdMapper() {
    }

    public String getTabName(int tabId) {
        return tabId >= 0 && tabId < TAB_NAMES.length ? TAB_NAMES[tabId] : "";
    }

    public String getItemTabName(DiyUnlockItem item) {
        return getTabName(item.getTabId());
    }
}
