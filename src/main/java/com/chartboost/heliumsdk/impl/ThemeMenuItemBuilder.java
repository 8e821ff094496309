/*
 * Collects the theme item's title, icon, remote key, animation and click listener through chained
 * setters. build then passes them to the package-private ThemeMenuItem constructor.
 */
package com.chartboost.heliumsdk.impl;

/**
 * Builds the theme item of the menu.
 */
public class ThemeMenuItemBuilder {
    private String title;
    private int iconRes;
    private String remoteKey;
    private ThemeMenuItem.ThemeAnimation animation;
    private ThemeMenuItem.ThemeClickListener listener;

    public ThemeMenuItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ThemeMenuItemBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /** Key of the remote data whose new content the item announces. */
    public ThemeMenuItemBuilder setRemoteKey(String remoteKey) {
        this.remoteKey = remoteKey;
        return this;
    }

    public ThemeMenuItemBuilder setAnimation(ThemeMenuItem.ThemeAnimation animation) {
        this.animation = animation;
        return this;
    }

    public ThemeMenuItemBuilder setClickListener(ThemeMenuItem.ThemeClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Fields never set reach the item as null or 0. With a null animation the icon never pulses,
     * and with a null listener a tap only marks the remote content as seen.
     */
    public ThemeMenuItem build() {
        return new ThemeMenuItem(title, iconRes, remoteKey, animation, listener);
    }
}
