/*
 * Collects a SoundMenuItem's fields through chained setters, each returning the builder, and build
 * passes them all to the item's constructor. Fields never set keep Java defaults: null title,
 * check and listener, zero icon and level, not selected.
 */
package com.chartboost.heliumsdk.impl;

/**
 * Builds the key-sound item of the menu.
 */
public class SoundMenuItemBuilder {
    private String title;
    private int iconRes;
    private int level;
    private boolean selected;
    private SoundMenuItem.SoundEnabledCheck enabledCheck;
    private SoundMenuItem.SoundMenuClickListener listener;

    public SoundMenuItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public SoundMenuItemBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public SoundMenuItemBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public SoundMenuItemBuilder setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public SoundMenuItemBuilder setEnabledCheck(SoundMenuItem.SoundEnabledCheck enabledCheck) {
        this.enabledCheck = enabledCheck;
        return this;
    }

    public SoundMenuItemBuilder setClickListener(SoundMenuItem.SoundMenuClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call makes a new item from the current fields, so one builder can make several; with no
     * check set, the item's marking falls back to the selected flag.
     */
    public SoundMenuItem build() {
        return new SoundMenuItem(title, iconRes, level, selected, enabledCheck, listener);
    }
}
