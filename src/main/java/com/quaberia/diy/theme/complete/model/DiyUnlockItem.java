package com.quaberia.diy.theme.complete.model;

/**
 * A locked resource of a DIY keyboard theme, listed on the unlock page under the editor tab it was
 * picked in.
 */
public class DiyUnlockItem {
    private final int tabId;

    public DiyUnlockItem(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }
}
