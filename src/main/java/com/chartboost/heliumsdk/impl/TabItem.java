package com.chartboost.heliumsdk.impl;

/**
 * The resource last picked in one DIY editor tab: its category, title and key.
 */
public final class TabItem {
    private String category;
    private String title;
    private String key;

    public TabItem(String category, String title, String key) {
        this.category = category;
        this.title = title;
        this.key = key;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public void clear() {
        category = "";
        title = "";
        key = "";
    }
}
